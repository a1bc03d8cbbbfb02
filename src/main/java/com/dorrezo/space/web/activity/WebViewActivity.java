/*
 * Hosts one web page for the URL in the intent. onCreate builds a CustomWebController with this
 * activity as its callback and shows its web view. The life-cycle methods forward resume, pause,
 * back and destroy to the controller, and the page's close call finishes the screen.
 */
package com.dorrezo.space.web.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dorrezo.space.common.util.IntentUtils;
import com.dorrezo.space.web.BaseJsCallback;
import com.dorrezo.space.web.CustomWebController;

/**
 * A plain page opened from an offerwall page ("openWebview", nativewebview: links): the address in
 * the "Url" extra, in a web view with the JS bridge; the page's "close" call finishes it.
 */
@Keep
public class WebViewActivity extends Activity implements BaseJsCallback {
    /**
     * Stays null when no URL was given, which is why every later callback checks it.
     */
    private CustomWebController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(IntentUtils.EXTRA_URL);
        // Without a URL there is nothing to show, so it finishes and returns before any controller
        // is made.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mController = new CustomWebController(this, this);
        setContentView(mController.getWebView());
        mController.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mController != null) {
            mController.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mController != null) {
            mController.onPause(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's history first; only on the first page is the controller told,
        // before super closes the screen.
        if (mController != null && mController.getWebView().canGoBack()) {
            mController.getWebView().goBack();
            return;
        }
        if (mController != null) {
            mController.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mController != null) {
            // Destroyed before super.onDestroy and then cleared, so the null checks in any later
            // callback skip it.
            mController.destroy();
            mController = null;
        }
        super.onDestroy();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void ready() {
    }
}
