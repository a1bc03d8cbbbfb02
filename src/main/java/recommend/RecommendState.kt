package recommend

/**
 * State of one page of search recommendations: loading, loaded (refresh = the first page of a
 * keyword) or empty (firstPage = the keyword found nothing, otherwise paging ran out).
 */
sealed class RecommendState {
    object Loading : RecommendState()
    class Loaded(val refresh: Boolean) : RecommendState()
    class Empty(val firstPage: Boolean) : RecommendState()
}
