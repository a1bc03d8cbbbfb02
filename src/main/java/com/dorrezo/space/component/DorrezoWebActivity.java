package com.dorrezo.space.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.dorrezo.sdk.ActivityOpenCallback;
import app.dorrezo.sdk.PlacementWebController;

/**
 * Same lifecycle forwarding as DorrezoSecActivity, but with ActivityOpenCallback, whose releaseView
 * does the teardown.
 */
@Keep
public class DorrezoWebActivity extends Activity {

    private ActivityOpenCallback mViewController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewController = new ActivityOpenCallback(this, false, 0);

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

    @Override
    public void onDestroy() {
        if (mViewController != null) {
            mViewController.releaseView();
        }
        super.onDestroy();
    }

    /**
     * Unlike DorrezoSecActivity, finishing while close is visible also calls finishAndRelease on
     * the controller. Without a controller the default back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (mViewController != null) {
            if (!mViewController.isEmbedded && mViewController.webController != null) {
                mViewController.webController.onBackPressed();
            }

            if (mViewController.closeVisible) {
                super.onBackPressed();
                PlacementWebController webController = mViewController.webController;
                if (webController != null) {
                    webController.finishAndRelease();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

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

    @Override
    public void onStart() {
        super.onStart();
        if (mViewController != null) {
            mViewController.startLoading();
        }
    }
}
