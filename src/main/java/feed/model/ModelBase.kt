package feed.model

/**
 * Sealed: subclasses must sit in the same package and module.
 */
sealed class ModelBase () {
}

/**
 * Load states of a template list page.
 */
object LoadStatusLoading : ModelBase()

object LoadStatusHidden : ModelBase()

object LoadStatusEmpty : ModelBase()

object LoadStatusNetworkError : ModelBase()
