/*
 * Shares text and files to one fixed app package through an ACTION_SEND_MULTIPLE intent started
 * for a result from the hosting DialogFragment. The listener and fragment are fields inherited
 * from BaseShareHandler, and every callback carries the fixed code 28.
 */
package app.share3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import app.share.ShareListener;

import appcontext.AppContextHolder;

import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.jallarix.sns.BaseShareHandler;

import fileutil.FileUriUtils;

import java.util.ArrayList;

public class FacebookShareHandler extends BaseShareHandler {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public FacebookShareHandler(DialogFragment dialogFragment) {
        super(dialogFragment);
    }

    public FacebookShareHandler(DialogFragment dialogFragment, int ignored) {
        super(dialogFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareListener != null) {
            shareListener.onShareSuccess(28);
            shareListener.onShareFinish(28);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void share(ShareParamsConfig config, ShareListener listener) {
        super.share(config, listener);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // Pinning the package lets only that app resolve the intent; if it is absent,
        // startActivityForResult throws ActivityNotFoundException.
        intent.setPackage(FACEBOOK_PACKAGE);
        intent.setType("*/*");
        // Text is attached only when the content is non-null and non-empty.
        if (null != config.getmShareContent() && !config.getmShareContent().isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, config.getmShareContent());
        }

        // Each stream path becomes a Uri through FileUriUtils with the application context; an
        // empty list adds no EXTRA_STREAM.
        if (!config.getStreams().isEmpty()) {
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (ShareStream stream : config.getStreams()) {
                imageUris.add(FileUriUtils.getFileUri(AppContextHolder.getContext(), stream.getPath()));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        }

        try {
            fragment.startActivityForResult(intent, 32);
        } catch (android.content.ActivityNotFoundException ex) {
            // The failure is reported with code -1 and the exception name, and then release runs.
            shareListener.onShareFailed(28, -1, "ActivityNotFoundException");
            release();
        }
    }
}
