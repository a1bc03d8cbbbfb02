/*
 * Fullscreen dialog that shows a message, copies a hashtag to the clipboard when the submit view
 * is tapped, and saves a show-again flag from a checkbox. The constructor inflates the layout into
 * contentView and wires the listeners. show fades contentView in; dismiss fades it out and closes
 * the window only after a 400 ms delay, so the fade can play. The stored context is used for
 * clipboard access, the toast and the finishing checks.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.garvotia.mast.R;

import app.config3.PreferenceHelper;

public class CopyHashtagDialog extends Dialog {
    public View contentView;

    public interface ConfirmListener {
        void onSubmit();
    }

    public Context context;

    public CopyHashtagDialog(@NonNull Context context, String content, String hashtag,
            ConfirmListener confirmListener) {
        super(context, R.style.FullscreenDialog);
        this.context = context;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.vid_mast_dialog_ins_feed_copy_mast, null, false);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // A default ColorDrawable is transparent, so only the inflated layout shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        setCanceledOnTouchOutside(false);
        TextView tvContentTxt = contentView.findViewById(R.id.tv_content);
        TextView tvSubmit = contentView.findViewById(R.id.tv_submit);
        ImageView close_imageView = contentView.findViewById(R.id.iv_close);
        CheckBox checkbox = contentView.findViewById(R.id.checkbox);
        // Null or empty content keeps the layout's own text.
        if (!TextUtils.isEmpty(content)) {
            tvContentTxt.setText(content);
        }
        close_imageView.setOnClickListener(view -> dismiss());

        // The hashtag is copied before the listener runs; tapping submit does not close the
        // dialog.
        tvSubmit.setOnClickListener(view -> {
            copyToClipboard(hashtag);
            if (confirmListener != null) {
                confirmListener.onSubmit();
            }
        });

        // The stored flag is the inverse of the checkbox: checked stores false, unchecked stores
        // true.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PreferenceHelper.putBoolean(
                        "SP_SHOW_INS_FEED_COPY", false);
            } else {
                PreferenceHelper.putBoolean(
                        "SP_SHOW_INS_FEED_COPY", true);
            }
        });
    }

    @Override
    public void dismiss() {
        // While the activity is finishing, the dialog closes at once, skipping the animation and
        // the delayed close.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
            return;
        }
        Animation slideOut = AnimationUtils.loadAnimation(
                getContext(),
                android.R.anim.fade_out
        );
        contentView.startAnimation(slideOut);

        // The activity and visibility checks are repeated because either may change during the 400
        // ms wait.
        contentView.postDelayed(() -> {
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing() && isShowing()) {
                super.dismiss();
            }
        }, 400L);
    }

    @Override
    public void show() {
        // The window is shown first so the fade-in runs on visible content.
        super.show();
        Animation slideIn = AnimationUtils.loadAnimation(
                getContext(),
                android.R.anim.fade_in
        );
        contentView.startAnimation(slideIn);
    }

    public final void copyToClipboard(String str) {
        // The clip label is fixed and the copied text is str as given; a success toast follows
        // through ToastUtils.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("#mAstapp", str);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToastOnThread(context, "mAst: hashtag copied to clipboard.", Toast.LENGTH_SHORT,
                ToastUtils.ToastType.SUCCESS);
    }
}
