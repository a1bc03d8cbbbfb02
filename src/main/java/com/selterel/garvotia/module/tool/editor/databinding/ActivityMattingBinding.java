/*
 * Binds the activity_matting layout and holds typed references to its bottom bar, buttons, image
 * views, photo RecyclerView, ScaleAndRotateLayout and other containers. bind looks up each child
 * by ID in a fixed order. It stops at the first one that is absent and throws a
 * NullPointerException naming it, and it builds the binding only when all are found. The inflate
 * overloads produce the view tree and delegate to bind, so instances from inflate or bind have
 * every field set.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.widget.scale.ScaleAndRotateLayout;

/**
 * This class contains a view based on the provided XML layout file,
 * specifically "activity_matting.xml".
 */
public final class ActivityMattingBinding implements ViewBinding {
    /**
     * Root of the layout; getRoot and getRootLayout both return it, the latter typed as
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RelativeLayout btnNext;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final RelativeLayout btnPrevious;

    @NonNull
    public final FrameLayout flBackContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivReset;

    @NonNull
    public final ImageView ivRight;

    /**
     * The same object as rootView, because bind assigns the root here instead of searching for it.
     */
    @NonNull
    public final RelativeLayout mainView;

    @NonNull
    public final RelativeLayout previewview;

    @NonNull
    public final RelativeLayout rlEngineContent;

    @NonNull
    public final RecyclerView rvPhoto;

    /**
     * The generic lookup is cast to ScaleAndRotateLayout at assignment, so a view of another class
     * with sar_layout fails with ClassCastException.
     */
    @NonNull
    public final ScaleAndRotateLayout sarLayout;

    @NonNull
    public final TextView tvDesc;

    public ActivityMattingBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout btnNext,
            @NonNull TextView btnOk, @NonNull RelativeLayout btnPrevious,
            @NonNull FrameLayout flBackContainer, @NonNull ImageView ivBack,
            @NonNull ImageView ivReset, @NonNull ImageView ivRight,
            @NonNull RelativeLayout mainView, @NonNull RelativeLayout previewview,
            @NonNull RelativeLayout rlEngineContent, @NonNull RecyclerView rvPhoto,
            @NonNull ScaleAndRotateLayout sarLayout, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnNext = btnNext;
        this.btnOk = btnOk;
        this.btnPrevious = btnPrevious;
        this.flBackContainer = flBackContainer;
        this.ivBack = ivBack;
        this.ivReset = ivReset;
        this.ivRight = ivRight;
        this.mainView = mainView;
        this.previewview = previewview;
        this.rlEngineContent = rlEngineContent;
        this.rvPhoto = rvPhoto;
        this.sarLayout = sarLayout;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMattingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMattingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed with attach false so the inflater can derive layout parameters; the
        // explicit addView below then attaches when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_matting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMattingBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // Each lookup sets id first, so a break leaves id at the missing view; for example, if
            // bottom_layout and btn_next exist but btn_ok does not, id is R.id.btn_ok when the
            // block exits and the error names btn_ok.
            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.btn_next;
            RelativeLayout btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            // Later lookups are skipped once one fails, so only the first missing view is ever
            // reported.
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btn_previous;
            RelativeLayout btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            id = R.id.fl_back_container;
            FrameLayout flBackContainer = ViewBindings.findChildViewById(rootView, id);
            if (flBackContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_reset;
            ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            // The root is taken as mainView instead of looked up, since findChildViewById searches
            // only the root's descendants and would not return the root itself.
            RelativeLayout mainView = (RelativeLayout) rootView;

            id = R.id.previewview;
            RelativeLayout previewview = ViewBindings.findChildViewById(rootView, id);
            if (previewview == null) {
                break missingId;
            }

            id = R.id.rl_engine_content;
            RelativeLayout rlEngineContent = ViewBindings.findChildViewById(rootView, id);
            if (rlEngineContent == null) {
                break missingId;
            }

            id = R.id.rv_photo;
            RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rvPhoto == null) {
                break missingId;
            }

            id = R.id.sar_layout;
            ScaleAndRotateLayout sarLayout = ViewBindings.findChildViewById(rootView, id);
            if (sarLayout == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded; the root is cast to RelativeLayout, which
            // throws ClassCastException for any other root type.
            return new ActivityMattingBinding((RelativeLayout) rootView, bottomLayout, btnNext,
                    btnOk, btnPrevious, flBackContainer, ivBack, ivReset, ivRight, mainView,
                    previewview, rlEngineContent, rvPhoto, sarLayout, tvDesc);
        }
        // getResourceName turns the integer ID into its full name, of the form package:id/entry,
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
