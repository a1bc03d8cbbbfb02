package com.dorrezo.space.component;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrezo.space.common.util.log.DevLog;

import java.util.Map;

import app.dorrezo.sdk.ActivityOpenCallback;
import app.dorrezo.sdk.InitResponse;
import app.dorrezo.sdk.InitManager;
import app.dorrezo.sdk.Placement;

/**
 * Fragment form of the web placement host. It has no back handling, unlike the activities.
 */
@Keep
public class DorrezoWebFragment extends Fragment {

    private ActivityOpenCallback mViewController;

    private static final String KEY_PLACEMENT = "PlacementId";

    private static final String TAG = DorrezoWebFragment.class.getSimpleName();

    /**
     * onCreateView reads the tag back from the arguments under KEY_PLACEMENT, so the fragment must
     * be built here.
     */
    @NonNull
    public static DorrezoWebFragment newInstance(@NonNull String placementTag) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PLACEMENT, placementTag);
        DorrezoWebFragment playFragment = new DorrezoWebFragment();
        playFragment.setArguments(bundle);
        return playFragment;
    }

    /**
     * A new controller and container are made for every view creation. The arguments must not be
     * null. placementType falls back to 0 when the config, the placement map or the entry is
     * missing, and an empty id leaves it as the controller set it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        ActivityOpenCallback viewController = new ActivityOpenCallback(activity, true, 0);
        mViewController = viewController;
        BaseBundle arguments = getArguments();
        viewController.contentContainer = new FrameLayout(activity);
        viewController.placementId = arguments.getString(KEY_PLACEMENT);
        if (!TextUtils.isEmpty(viewController.placementId)) {
            // Look up the placement's type in the loaded configuration
            String placementId = viewController.placementId;
            InitResponse config;
            Map<String, Placement> placements;
            Placement placement;
            if (!TextUtils.isEmpty(placementId)
                    && (config = InitManager.InstanceHolder.INSTANCE.config) != null
                    && (placements = config.placements) != null) {
                placement = placements.get(placementId);
            } else {
                placement = null;
            }
            viewController.placementType = placement != null ? placement.type : 0;
        }
        return mViewController.contentContainer;
    }

    /**
     * There is no null check here because onCreateView runs before onStart and sets
     * mViewController.
     */
    @Override
    public void onStart() {
        super.onStart();
        DevLog.logD(TAG + " onStart");
        mViewController.startLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        DevLog.logD(TAG + " onResume");
        FragmentActivity fragmentActivity = getActivity();
        if (mViewController != null && mViewController.webController != null) {
            mViewController.webController.onResume(fragmentActivity);
        }
    }

    @Override
    public void onPause() {
        DevLog.logD(TAG + " onPause");
        FragmentActivity fragmentActivity = getActivity();
        if (mViewController != null && mViewController.webController != null) {
            mViewController.webController.onPause(fragmentActivity);
        }
        super.onPause();
    }

    /**
     * The release happens in onDestroy, not onDestroyView, so the controller outlives a destroyed
     * view until the fragment itself goes.
     */
    @Override
    public void onDestroy() {
        DevLog.logD(TAG + " onDestroy");
        if (mViewController != null) {
            mViewController.releaseView();
        }
        super.onDestroy();
    }

    /**
     * The framework does not call this. The host must pass its onActivityResult here for file
     * chooser results to arrive.
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (mViewController != null) {
            mViewController.handleFileChooserResult(requestCode, resultCode, data);
        }
    }

}
