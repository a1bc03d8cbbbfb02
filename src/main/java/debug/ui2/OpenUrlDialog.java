/*
 * Builds a small panel with a URL field and an open button, and passes the typed text to a
 * registered listener when the button is pressed. buildView must run before any click, because it
 * fills urlInput and openButton. An empty field shows a toast instead of calling the listener.
 * With no listener set, a click does nothing.
 */
package debug.ui2;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.view.factory.ViewFactory;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.selterel.vidbox.R;

public class OpenUrlDialog extends ViewFactory implements View.OnClickListener {
    public OnUrlOpenListener listener;

    public EditText urlInput;

    public Button openButton;

    public OpenUrlDialog() {
        super(0);
    }

    @Override
    public View buildView() {
        // With a null parent, the layout_* attributes on the layout's root are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.vidbox_debug_open_url_layout, null);
        urlInput = view.findViewById(R.id.urlET);
        openButton = view.findViewById(R.id.openUrl);
        openButton.setOnClickListener(this);
        return view;
    }

    public void setListener(OnUrlOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == openButton) {
            Editable editable = urlInput.getText();
            // The text is not trimmed, so a field holding only spaces passes this check and is
            // sent unchanged.
            if (editable == null || editable.toString().isEmpty()) {
                ToastUtils.showToastDuration(context, "请输入URL", Toast.LENGTH_SHORT);
                return;
            }
            if (listener != null) {
                listener.onOpenUrl(editable.toString());
            }
        }
    }

    public OpenUrlDialog(int i) {
        super(0);
    }

    public interface OnUrlOpenListener {
        void onOpenUrl(String url);
    }
}
