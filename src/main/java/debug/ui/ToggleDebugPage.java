/*
 * Base for debug screens that edit one setting made of a boolean flag and a string value, leaving
 * storage to subclasses through the abstract getters, setters and resetValue. createView builds
 * the widgets, labels them with getKey(), shows the current flag and string, and routes the three
 * buttons to onClick. The toggle button opens a true/false picker that calls setBooleanValue,
 * apply passes non-empty input to setStringValue, and reset calls resetValue and clears the field.
 */
package debug.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import debugview.ToggleViews;
import appcontext.AppContextHolder;

public abstract class ToggleDebugPage extends DebugPage {
    public ToggleViews views;

    /**
     * Each format holds one %s that createView fills with getKey().
     */
    public String titleFormat = "是否请求 Debug 的 %s";

    public String valueFormat = "设置 %s 的 测试值";

    public abstract void setStringValue(String str);

    public abstract void resetValue();

    public abstract String getStringValue();

    public abstract boolean getBooleanValue();

    public abstract String getKey();

    public abstract void setBooleanValue(boolean isOpen);

    public ToggleDebugPage() {
        super(0);
    }

    public static ToggleViews getViews(ToggleDebugPage page) {
        return page.views;
    }

    @Override
    public View createView() {

        // The widgets are built from the context stored by bind, so bind must run before this.
        views = new ToggleViews(this.context);

        // Both labels name the setting returned by getKey().
        views.titleText.setText(String.format(titleFormat, getKey()));
        views.valueLabel.setText(String.format(valueFormat, getKey()));

        views.toggleButton.setOnClickListener(this);

        views.resetButton.setOnClickListener(this);

        views.applyButton.setOnClickListener(this);

        // The flag is shown as the text "true" or "false", the same strings the picker uses.
        views.valueText.setText(String.valueOf(getBooleanValue()));

        String value = getStringValue();

        views.inputEdit.setText(value);

        return views.root;
    }

    public final void showToggleDialog() {
        final String[] options = {"true", "false"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The dialog title is fixed text and does not include getKey().
        builder.setTitle("是否调试 RemoteConfig")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is parsed back to a boolean, so the options must stay exactly
                        // "true" and "false".
                        boolean isOpen = Boolean.parseBoolean(options[which]);
                        setBooleanValue(isOpen);
                        views.valueText.setText(options[which]);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Handled first and returns at once, so the apply and reset checks are skipped.
        if (views.toggleButton == v) {
            showToggleDialog();
            return;
        }

        if (v == views.applyButton) {

            // Empty input is ignored: no value is set and no toast appears.
            if (views.inputEdit.getText() != null && !TextUtils.isEmpty(views.inputEdit.getText().toString())) {
                setStringValue(views.inputEdit.getText().toString());
                ToastUtils.showToastDuration(AppContextHolder.getContext(), "生效", Toast.LENGTH_SHORT);
            }


        } else if (v == views.resetButton) {

            resetValue();

            // Only the input field is cleared; the flag text keeps whatever it showed before the
            // reset.
            views.inputEdit.setText("");

            ToastUtils.showToastDuration(AppContextHolder.getContext(), "生效", Toast.LENGTH_SHORT);

        }
    }

}
