/*
 * Shares content by starting a system send intent from the owning DialogFragment and reporting the
 * outcome to the ShareListener that the base class records. share lets the base class store the
 * listener first, then shareViaIntent builds the intent. Text goes in EXTRA_TEXT, and any streams
 * switch the action to ACTION_SEND_MULTIPLE with a list of file Uris. The result comes back
 * through onActivityResult, which reports success and finish and then drops the listener.
 */
package app.share4;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.jallarix.sns.BaseShareHandler;
import com.dordeno.jallarix.sns.R;

import java.util.ArrayList;

import app.share.ShareListener;
import appcontext.AppContextHolder;
import fileutil.FileUriUtils;

/**
 * 系统intent分享
 */
public class IntentShareHandler extends BaseShareHandler {

    /**
     * 构造方法
     *
     * @param fragment
     */
    public IntentShareHandler(DialogFragment fragment) {
        super(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both callbacks run whatever requestCode and resultCode hold, then the listener is
        // cleared to end this share.
        this.shareListener.onShareSuccess(47);
        this.shareListener.onShareFinish(47);
        this.shareListener = null;
    }

    @Override
    public void share(ShareParamsConfig sharePara, ShareListener listener) {
        super.share(sharePara, listener);

        shareViaIntent(sharePara);
    }

    public final boolean shareViaIntent(ShareParamsConfig shareParamsConfig) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/*");
        if (shareParamsConfig.getmShareContent() != null && !shareParamsConfig.getmShareContent().isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, shareParamsConfig.getmShareContent());
        }
        // getStreams is read without a null check. A single stream also uses ACTION_SEND_MULTIPLE,
        // and Uris keep the order of the streams.
        if (!shareParamsConfig.getStreams().isEmpty()) {

            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> fileUris = new ArrayList<>();
            for (ShareStream content : shareParamsConfig.getStreams()) {
                Uri fileUri = FileUriUtils.getFileUri(AppContextHolder.getAppContext(), content.getPath());
                fileUris.add(fileUri);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        }
        try {

            // Request code 47 matches the value passed to the listener in onActivityResult. When
            // no activity handles the intent, a toast is shown, the listener hears failure and
            // finish, and false is returned.
            fragment.startActivityForResult(intent, 47);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastDuration(AppContextHolder.getAppContext(),
                    String.format(AppContextHolder.appContext.getResources()
                            .getString(R.string.str_share_fail), "Other"), 1);
            if (this.shareListener != null) {
                this.shareListener.onShareFailed(47, -1, "ActivityNotFoundException");
                this.shareListener.onShareFinish(47);
                this.shareListener = null;
            }
            return false;
        }
    }

    /**
     * The int argument is ignored; this behaves like the one-argument constructor.
     */
    public IntentShareHandler(DialogFragment fragment, int i) {
        super(fragment);
    }
}
