/*
 * Lets the user pick a date and share that date's log file. showDatePicker opens a dialog preset
 * from LogDate.create() and stores the picked date before telling the view. shareLogFile shares
 * the file at that date's log path through ShareService, or shows a toast when no file exists
 * there. setView must run first, since both methods use the view's activity.
 */
package app.logupload;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import app.crash.FileUtils2;
import app.log.Logger;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.vivashow.router.ModuleServiceMgr;

import logmodel.LogDate;

import logcontract.UploadLogContract;

public class LogUploadPresenter implements UploadLogContract {
    public static final String TAG = "UploadLogPresenterImpl";

    public UploadLogContract.Callback view;
    public LogDate dateEntity;

    public LogUploadPresenter() {
    }

    /**
     * The int argument is ignored; this behaves like the no-arg constructor.
     */
    public LogUploadPresenter(int i) {
    }

    @Override
    public void showDatePicker() {
        final LogDate logDate = LogDate.create();
        // The dialog opens on the current LogDate; its stored month is a 1-based string, so 1 is
        // subtracted for the 0-based month the dialog expects.
        DatePickerDialog datePickerDialog = new DatePickerDialog(view.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateEntity = new LogDate(0);
                dateEntity.year = year;
                // The dialog reports 0-based months; after adding 1, values below 10 get a leading
                // zero, e.g. month 2 and day 5 become "03" and "05".
                int monthId = month + 1;
                String logMonth = monthId < 10 ? "0" + String.valueOf(monthId) : String.valueOf(monthId);
                dateEntity.setMonth(logMonth);
                String logDay = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                dateEntity.setDay(logDay);

                LogUploadPresenter.this.view.onDateChanged(dateEntity);
            }
        }, logDate.year, Integer.valueOf(logDate.month) - 1, Integer.valueOf(logDate.day));

        datePickerDialog.show();
    }

    @Override
    public void setView(Callback view) {
        this.view = view;
    }


    @Override
    public void shareLogFile() {
        // With no date picked yet, falls back to LogDate.create(), the same default the dialog
        // opens on, and keeps it for later calls.
        if (dateEntity == null) {
            dateEntity = LogDate.create();
        }

        Logger.debug(TAG, "dateEntity.toLogFilePath():" + FileUtils2.isFileExists(dateEntity.toLogFilePath()));


        // The path is rebuilt from dateEntity for the check and again for the share stream; a
        // missing file only shows a short toast.
        if (FileUtils2.isFileExists(dateEntity.toLogFilePath())) {
            ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
            ShareParamsConfig shareParamsConfig = new ShareParamsConfig()
                    .setmShareSnsType(32)
                    .addStream(new ShareStream(ShareStreamType.FILE, dateEntity.toLogFilePath()));
            shareService.share(view.getActivity(), shareParamsConfig, null);
        } else {
            ToastUtils.showToastDuration(view.getActivity(), "not Log File!", Toast.LENGTH_SHORT);
        }
    }

}
