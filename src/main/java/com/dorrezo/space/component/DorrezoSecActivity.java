package com.dorrezo.space.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.dorrezo.sdk.PlacementWebController;
import app.dorrezo.sdk.ShakeDetector;
import app.dorrezo.sdk.WebPageActivity;

import com.dorrezo.space.web.ControllerStatus;

/**
 * Activity hosting a WebPageActivity controller, to which it forwards the lifecycle, back and file
 * chooser events.
 */
@Keep
public class DorrezoSecActivity extends Activity {

    private WebPageActivity mViewController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewController = new WebPageActivity(this, false);

        Intent intent = getIntent();
        mViewController.loadPlacementFromIntent(intent);

        setContentView(mViewController.contentContainer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mViewController != null) {
            mViewController.handleFileChooserResult(requestCode, resultCode, data);
        }
    }

    /**
     * Detaches the web controller before super.onDestroy. It clears the close listener, marks it
     * INVISIBLE, resets the load flags and removes it from ShakeDetector. A controller opened in a
     * new WebView is destroyed; otherwise it is kept and its WebView reloaded.
     */
    @Override
    public void onDestroy() {
        if (mViewController != null) {
            mViewController.contentContainer.removeAllViews();
            mViewController.closeButton = null;
            mViewController.contentContainer = null;
            PlacementWebController webController = mViewController.webController;
            if (webController != null) {
                webController.closeListener = null;
                webController.mStatus = ControllerStatus.INVISIBLE;
                webController.setJsLoaded(false);
                webController.isDataLoaded = false;
                ShakeDetector.InstanceHolder.INSTANCE.removeController(webController);
                if (mViewController.openInNewWebView) {
                    webController.destroy();
                } else {
                    webController.getWebView().reload();
                }
            }

        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mViewController != null) {
            mViewController.startLoading();
        }
    }

    /**
     * Back is first forwarded to the page when not embedded. The activity then closes only while
     * the close button is visible; otherwise back is swallowed.
     */
    @Override
    public void onBackPressed() {
        if (mViewController != null) {
            if (!mViewController.isEmbedded && mViewController.webController != null) {
                mViewController.webController.onBackPressed();
            }

            if (!mViewController.closeVisible) {
                return;
            }

        }

        super.onBackPressed();
    }

    /**
     * The controller pauses before super.onPause and resumes after super.onResume.
     */
    @Override
    public void onPause() {
        if (mViewController != null && mViewController.webController != null) {
            mViewController.webController.onPause(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewController != null && mViewController.webController != null) {
            mViewController.webController.onResume(this);
        }
    }

}
