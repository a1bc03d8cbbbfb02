package app.dorrezo.sdk;

import android.content.Intent;

import com.dorrezo.space.common.util.IntentUtils;
import com.dorrezo.space.component.DorrezoSecActivity;

/**
 * Opens a URL in the SDK's secondary web page ({@link DorrezoSecActivity}) in a new web view.
 * from says who asked (0 a placement page's link, 1 the host app); pid is the placement, if any.
 */
public final class WebLauncher {

    private WebLauncher() {
    }

    public static void open(int from, String pid, String url) {
        Intent intent = IntentHelper.createIntent(DorrezoSecActivity.class);
        intent.putExtra(IntentUtils.EXTRA_URL, url);
        intent.putExtra("PlacementId", pid);
        intent.putExtra("from", from);
        intent.putExtra("newWv", true);
        IntentHelper.startIntent(intent);
    }
}
