package loadmore;

/**
 * Told when a list has scrolled near its end and the next page should be loaded.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
