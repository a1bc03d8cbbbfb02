/*
 * Callback with onLoaded for a list of items and onEmpty without arguments.
 */
package app.util.callback;

import java.util.List;

public interface ListCallback<T> {
    void onLoaded(List<T> items);

    void onEmpty();
}
