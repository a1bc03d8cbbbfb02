/*
 * The view for the log-upload screen. The constructor finds its widgets through ViewHolder, routes
 * clicks on the date row, the upload label and the title to the presenter, and makes the title bar
 * transparent. It also shows the stored device id as text that can be selected. The presenter
 * arrives afterwards through setPresenter, and setUploadDate lets it write the chosen date back.
 */
package logupload;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config3.PreferenceHelper;

import com.dordeno.vivashow.setting.R;
import com.dordeno.vivashow.wiget.VivaShowTitleView;

import logview.UploadLogView;

public class LogUploadPanel implements UploadLogView {

    public LogUploadPanel.ViewHolder views;

    /**
     * Null until setPresenter runs. The click handlers read this field when a click happens, so a
     * click before setPresenter throws NullPointerException.
     */
    public UploadLogView.Presenter listener;

    public LogUploadPanel(View view) {
        views = new LogUploadPanel.ViewHolder(view);
        views.dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectDate();
            }
        });
        views.uploadLogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.uploadLog();
            }
        });
        views.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the title closes the presenter's activity, which makes the title act as
                // the back control.
                listener.getActivity().finish();
            }
        });
        // Gives the title a fresh ColorDrawable background and sets it, and the bottom line, to
        // zero alpha. The title bar then draws no background and no divider.
        views.titleView.setBackground(new ColorDrawable());
        views.titleView.getBackground().setAlpha(0);
        views.titleView.getBottomLine().setAlpha(0f);
        view.getContext();
        // Falls back to "" when no device_id is stored, so the field shows empty rather than
        // failing.
        String deviceId = PreferenceHelper.getString("device_id", "");
        views.deviceIdView.setText(deviceId);
        // Selectable text lets the user copy the device id from the screen.
        views.deviceIdView.setTextIsSelectable(true);
    }

    @Override
    public void setPresenter(UploadLogView.Presenter listener) {
        this.listener = listener;
    }

    @Override
    public void setUploadDate(String date) {
        views.uploadDateView.setText(date);
    }

    public static class ViewHolder {
        public RelativeLayout dateLayout;
        public TextView uploadLogView;
        public TextView uploadDateView;
        public VivaShowTitleView titleView;
        public TextView deviceIdView;

        /**
         * Each lookup relies on the given view containing these ids; any id missing from the
         * layout leaves its field null.
         */
        public ViewHolder(View view) {
            dateLayout = view.findViewById(R.id.selectDateLayout);
            uploadLogView = view.findViewById(R.id.uploadLog);
            uploadDateView = view.findViewById(R.id.uploadDate);
            titleView = view.findViewById(R.id.titleView);
            deviceIdView = view.findViewById(R.id.deviceId);
        }

    }
}
