/*
 * Binds the activity_multi_face_effect layout: a ConstraintLayout root with a face selection view,
 * back and face images, a title row, two RecyclerViews for effects and faces, a next label and a
 * bottom background view. bind resolves each child by ID in order and throws a
 * NullPointerException naming the first one missing. The inflate overloads build the tree and pass
 * it to bind.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

/**
 * This class contains a view based on the provided XML layout file,
 * specifically "activity_multi_face_effect.xml".
 */
public final class ActivityMultiFaceEffectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FaceEffectFaceSelectView faceSelectBorderView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFaceImg;

    @NonNull
    public final LinearLayout llTitle;

    /**
     * Same object as rootView; bind casts the root into this field rather than searching for it.
     */
    @NonNull
    public final ConstraintLayout mainView;

    @NonNull
    public final RecyclerView rvEffectList;

    @NonNull
    public final RecyclerView rvFaceList;

    @NonNull
    public final TextView tvNext;

    /**
     * Typed as plain View, so any view class with this ID in the layout satisfies the lookup.
     */
    @NonNull
    public final View viewBottomBg;

    public ActivityMultiFaceEffectBinding(@NonNull ConstraintLayout rootView,
            @NonNull FaceEffectFaceSelectView faceSelectBorderView, @NonNull ImageView ivBack,
            @NonNull ImageView ivFaceImg, @NonNull LinearLayout llTitle,
            @NonNull ConstraintLayout mainView, @NonNull RecyclerView rvEffectList,
            @NonNull RecyclerView rvFaceList, @NonNull TextView tvNext, @NonNull View viewBottomBg) {
        this.rootView = rootView;
        this.faceSelectBorderView = faceSelectBorderView;
        this.ivBack = ivBack;
        this.ivFaceImg = ivFaceImg;
        this.llTitle = llTitle;
        this.mainView = mainView;
        this.rvEffectList = rvEffectList;
        this.rvFaceList = rvFaceList;
        this.tvNext = tvNext;
        this.viewBottomBg = viewBottomBg;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMultiFaceEffectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMultiFaceEffectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout parameters here; attachment
        // happens in the next step and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_multi_face_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMultiFaceEffectBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // id is reassigned before every lookup so the error path below can name whichever view
            // was absent; if only iv_face_img were missing, id would hold R.id.iv_face_img when
            // the block exits.
            id = R.id.face_select_border_view;
            // The generic lookup casts to FaceEffectFaceSelectView at assignment, so a view of
            // another class with this ID fails with ClassCastException.
            FaceEffectFaceSelectView faceSelectBorderView = ViewBindings.findChildViewById(rootView, id);
            if (faceSelectBorderView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_face_img;
            ImageView ivFaceImg = ViewBindings.findChildViewById(rootView, id);
            if (ivFaceImg == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            // Taken directly from the root because the child search does not return the root
            // itself.
            ConstraintLayout mainView = (ConstraintLayout) rootView;

            id = R.id.rv_effect_list;
            RecyclerView rvEffectList = ViewBindings.findChildViewById(rootView, id);
            if (rvEffectList == null) {
                break missingId;
            }

            id = R.id.rv_face_list;
            RecyclerView rvFaceList = ViewBindings.findChildViewById(rootView, id);
            if (rvFaceList == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.view_bottom_bg;
            View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomBg == null) {
                break missingId;
            }

            // Built only after all eight lookups succeed; the cast requires the layout root to be
            // a ConstraintLayout.
            return new ActivityMultiFaceEffectBinding((ConstraintLayout) rootView,
                    faceSelectBorderView, ivBack, ivFaceImg, llTitle, mainView, rvEffectList,
                    rvFaceList, tvNext, viewBottomBg);
        }
        // Converts the stored ID to its full resource name, of the form package:id/entry, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
