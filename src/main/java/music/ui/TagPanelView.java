package music.ui;

import android.content.Context;
import android.view.View;

/**
 * Tag panel UI handler.
 */
public interface TagPanelView {
    /**
     * On start.
     */
    void onStart();

    /**
     * On stop.
     */
    void onStop();

    /**
     * Close the search bar and show the title bar.
     */
    void closeSearchBar();

    /**
     * Open the search bar in place of the title bar.
     */
    void openSearchBar();

    /**
     * On destroy view.
     */
    void onDestroyView();

    /**
     * On refresh.
     */
    void onRefresh();

    /**
     * Set callback.
     *
     * @param listener callback
     */
    void setCallback(TagPanelListener listener);

    /**
     * Set panel visibility.
     *
     * @param visible true if visible
     */
    void setVisible(boolean visible);

    /**
     * Set panel enabled.
     *
     * @param enabled true if enabled
     */
    void setEnabledState(boolean enabled);

    /**
     * Set panel select state.
     *
     * @param selected true if selected
     */
    void setSelectedState(boolean selected);


    /**
     * Tag panel callback.
     */
    interface TagPanelListener {
        /**
         * Called when tag selected.
         *
         * @param tagId tag id
         */
        void onTagSelected(String tagId);

        /**
         * Called when name changed.
         *
         * @param name name
         */
        void onNameChanged(String name);

        /**
         * Called when cancel button clicked.
         */
        void onCancel();

        /**
         * Called when confirm button clicked.
         */
        void onConfirm();

        /**
         * Called when save button clicked.
         */
        void onSaveClick();

        /**
         * Called when retry button clicked.
         */
        void onRetry();

        /**
         * A close action declared apart from onCancel and onConfirm.
         */
        void onClickClose();

        /**
         * The Context and View are passed in, so the listener needs no reference of its own to
         * either.
         */
        void onShare(Context context, View v);
    }
}
