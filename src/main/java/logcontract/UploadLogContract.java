package logcontract;

import androidx.fragment.app.FragmentActivity;

import logmodel.LogDate;

/**
 * The upload-log screen's presenter: pick a day, then share that day's log file.
 */
public interface UploadLogContract {

    void showDatePicker();

    void setView(Callback view);

    void shareLogFile();

    /** The screen the presenter works on. */
    interface Callback {
        void onDateChanged(LogDate model);

        FragmentActivity getActivity();
    }
}
