package logview;

import androidx.fragment.app.FragmentActivity;

/**
 * The upload-log panel: shows the chosen day and passes the taps on to its presenter.
 */
public interface UploadLogView {

    void setPresenter(Presenter presenter);

    void setUploadDate(String date);

    /** What the panel's taps start. */
    interface Presenter {
        void selectDate();

        void uploadLog();

        FragmentActivity getActivity();
    }
}
