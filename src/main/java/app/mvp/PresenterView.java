/*
 * View contract that stores and returns a presenter of type T.
 */
package app.mvp;

public interface PresenterView<T> {
    void setPresenter(T presenter);

    T getPresenter();
}
