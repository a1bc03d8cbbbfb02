/*
 * Ties the crop screen's layout to typed fields. inflate turns R.layout.activity_module_crop_crop
 * into a view tree and passes its root to bind. bind finds each required child by ID and builds
 * one holder through the constructor. Callers either inflate a new tree or bind one that already
 * exists, and both paths end in bind. The lookups run in a fixed order, and the first ID not found
 * stops the whole bind with a NullPointerException, so every looked-up field in a returned binding
 * is non-null.
 */
package com.dordeno.mast.crop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.mast.crop.R;
import com.dordeno.mobile.component.crop.view.UCropView;
import com.dordeno.mobile.component.crop.view.widget.RotateWrapperView;

public final class ActivityModuleCropCropBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind stores the same ConstraintLayout here and in rootLayout, so
     * the two fields refer to one object.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * The field order, the constructor's parameter order and bind's lookup order all match, so a
     * new view has to go in the same place in all three.
     */
    @NonNull
    public final ConstraintLayout clSampleGuideContent;
    /**
     * A ConstraintLayout Group, a helper that sets the visibility of the views it references
     * rather than holding them as children.
     */
    @NonNull
    public final Group groupRotateGuide;
    /**
     * A ConstraintLayout Guideline, an invisible positioning helper; bind looks it up like the
     * visible views, and if it is missing bind fails the same way.
     */
    @NonNull
    public final Guideline guideLineHelp;
    @NonNull
    public final ImageView imageViewLogo;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivRotateGuideBottom;
    @NonNull
    public final ImageView ivTopGuide;
    @NonNull
    public final ImageView ivTopGuideContent;
    @NonNull
    public final ImageView ivTopGuideContentBg;
    @NonNull
    public final LinearLayout llReset;
    @NonNull
    public final LinearLayout llRotate90;
    @NonNull
    public final LinearLayout llRotateGuide;
    @NonNull
    public final LinearLayout llSampleGuide;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final LinearLayout llTopGuideContent;
    /**
     * Typed as the component library's RotateWrapperView, as ucropView below is typed as its
     * UCropView.
     */
    @NonNull
    public final RotateWrapperView rotateView;
    /**
     * cropSaveText (tv_crop_save), ucropView (ucrop) and blockingView (view_blocking) have names
     * that differ from their layout IDs, so when changing them, search bind by ID rather than by
     * field name.
     */
    @NonNull
    public final TextView cropSaveText;
    @NonNull
    public final TextView tvGuideGotIt;
    @NonNull
    public final TextView tvScale;
    @NonNull
    public final UCropView ucropView;
    @NonNull
    public final FrameLayout ucropFrame;
    /**
     * Not a child lookup: bind casts the root view itself to ConstraintLayout and passes it for
     * both this field and rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * blockingView, viewRotateTouchHelp and viewTopGuideBg are declared as plain View, so bind
     * accepts any View subclass under their IDs.
     */
    @NonNull
    public final View blockingView;
    @NonNull
    public final View viewRotateTouchHelp;
    @NonNull
    public final View viewTopGuideBg;

    public ActivityModuleCropCropBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSampleGuideContent, @NonNull Group groupRotateGuide, @NonNull Guideline guideLineHelp, @NonNull ImageView imageViewLogo, @NonNull ImageView ivBack, @NonNull ImageView ivRotateGuideBottom, @NonNull ImageView ivTopGuide, @NonNull ImageView ivTopGuideContent, @NonNull ImageView ivTopGuideContentBg, @NonNull LinearLayout llReset, @NonNull LinearLayout llRotate90, @NonNull LinearLayout llRotateGuide, @NonNull LinearLayout llSampleGuide, @NonNull LinearLayout llTitle, @NonNull LinearLayout llTopGuideContent, @NonNull RotateWrapperView rotateView, @NonNull TextView cropSaveText, @NonNull TextView tvGuideGotIt, @NonNull TextView tvScale, @NonNull UCropView ucropView, @NonNull FrameLayout ucropFrame, @NonNull ConstraintLayout rootLayout, @NonNull View blockingView, @NonNull View viewRotateTouchHelp, @NonNull View viewTopGuideBg) {
        this.rootView = rootView;
        this.clSampleGuideContent = clSampleGuideContent;
        this.groupRotateGuide = groupRotateGuide;
        this.guideLineHelp = guideLineHelp;
        this.imageViewLogo = imageViewLogo;
        this.ivBack = ivBack;
        this.ivRotateGuideBottom = ivRotateGuideBottom;
        this.ivTopGuide = ivTopGuide;
        this.ivTopGuideContent = ivTopGuideContent;
        this.ivTopGuideContentBg = ivTopGuideContentBg;
        this.llReset = llReset;
        this.llRotate90 = llRotate90;
        this.llRotateGuide = llRotateGuide;
        this.llSampleGuide = llSampleGuide;
        this.llTitle = llTitle;
        this.llTopGuideContent = llTopGuideContent;
        this.rotateView = rotateView;
        this.cropSaveText = cropSaveText;
        this.tvGuideGotIt = tvGuideGotIt;
        this.tvScale = tvScale;
        this.ucropView = ucropView;
        this.ucropFrame = ucropFrame;
        this.rootLayout = rootLayout;
        this.blockingView = blockingView;
        this.viewRotateTouchHelp = viewRotateTouchHelp;
        this.viewTopGuideBg = viewTopGuideBg;
    }

    /**
     * Meets the ViewBinding contract by returning the inflated root, typed as plain View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToParent false, so no parent creates LayoutParams for the
     * root, and the root's own layout_width and layout_height are not applied until it is added to
     * a container.
     */
    @NonNull
    public static ActivityModuleCropCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModuleCropCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. A non-null parent is used only to create the
        // root's LayoutParams, and inflate returns the layout's own root instead of the parent,
        // which bind needs.
        View root = inflater.inflate(R.layout.activity_module_crop_crop, parent, false);
        // attachToParent true requires a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout missing any required ID fails at inflation
        // rather than at first field use.
        return bind(root);
    }

    @NonNull
    public static ActivityModuleCropCropBinding bind(@NonNull View rootView) {
        // viewId is set just before each lookup and still holds the failing ID when a check fails,
        // which lets the throw at the end name the missing view.
        int viewId;
        viewId = R.id.cl_sample_guide_content;
        // findChildViewById searches the root's descendants. Its generic result is cast to the
        // declared type on assignment, so an element of the wrong class throws ClassCastException
        // here before the null check. Each branch is nested inside the previous success, so
        // lookups stop at the first missing ID.
        ConstraintLayout clSampleGuideContent = ViewBindings.findChildViewById(rootView, viewId);
        if (clSampleGuideContent != null) {
            viewId = R.id.group_rotate_guide;
            Group groupRotateGuide = ViewBindings.findChildViewById(rootView, viewId);
            if (groupRotateGuide != null) {
                viewId = R.id.guide_line_help;
                Guideline guideLineHelp = ViewBindings.findChildViewById(rootView, viewId);
                if (guideLineHelp != null) {
                    viewId = R.id.image_view_logo;
                    ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, viewId);
                    if (imageViewLogo != null) {
                        viewId = R.id.iv_back;
                        ImageView ivBack = ViewBindings.findChildViewById(rootView, viewId);
                        if (ivBack != null) {
                            viewId = R.id.iv_rotate_guide_bottom;
                            ImageView ivRotateGuideBottom = ViewBindings.findChildViewById(rootView, viewId);
                            if (ivRotateGuideBottom != null) {
                                viewId = R.id.iv_top_guide;
                                ImageView ivTopGuide = ViewBindings.findChildViewById(rootView, viewId);
                                if (ivTopGuide != null) {
                                    viewId = R.id.iv_top_guide_content;
                                    ImageView ivTopGuideContent = ViewBindings.findChildViewById(rootView, viewId);
                                    if (ivTopGuideContent != null) {
                                        viewId = R.id.iv_top_guide_content_bg;
                                        ImageView ivTopGuideContentBg = ViewBindings.findChildViewById(rootView, viewId);
                                        if (ivTopGuideContentBg != null) {
                                            // For example, if ll_reset is missing, the nine
                                            // lookups before it have succeeded, viewId holds
                                            // R.id.ll_reset, and control leaves every nested
                                            // branch and reaches the throw.
                                            viewId = R.id.ll_reset;
                                            LinearLayout llReset = ViewBindings.findChildViewById(rootView, viewId);
                                            if (llReset != null) {
                                                viewId = R.id.ll_rotate_90;
                                                LinearLayout llRotate90 = ViewBindings.findChildViewById(rootView, viewId);
                                                if (llRotate90 != null) {
                                                    viewId = R.id.ll_rotate_guide;
                                                    LinearLayout llRotateGuide = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (llRotateGuide != null) {
                                                        viewId = R.id.ll_sample_guide;
                                                        LinearLayout llSampleGuide = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (llSampleGuide != null) {
                                                            viewId = R.id.ll_title;
                                                            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (llTitle != null) {
                                                                viewId = R.id.ll_top_guide_content;
                                                                LinearLayout llTopGuideContent = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (llTopGuideContent != null) {
                                                                    viewId = R.id.rotate_view;
                                                                    RotateWrapperView rotateView = ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (rotateView != null) {
                                                                        viewId = R.id.tv_crop_save;
                                                                        TextView cropSaveText = ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (cropSaveText != null) {
                                                                            viewId = R.id.tv_guide_got_it;
                                                                            TextView tvGuideGotIt = ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (tvGuideGotIt != null) {
                                                                                viewId = R.id.tv_scale;
                                                                                TextView tvScale = ViewBindings.findChildViewById(rootView, viewId);
                                                                                if (tvScale != null) {
                                                                                    viewId = R.id.ucrop;
                                                                                    UCropView ucropView = ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (ucropView != null) {
                                                                                        viewId = R.id.ucrop_frame;
                                                                                        FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (ucropFrame != null) {
                                                                                            // The root itself, not a child. This cast runs only
                                                                                            // after the first 21 lookups succeed, and it throws
                                                                                            // ClassCastException if the layout's root element is
                                                                                            // not a ConstraintLayout.
                                                                                            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                                                            viewId = R.id.view_blocking;
                                                                                            View blockingView = ViewBindings.findChildViewById(rootView, viewId);
                                                                                            if (blockingView != null) {
                                                                                                viewId = R.id.view_rotate_touch_help;
                                                                                                View viewRotateTouchHelp = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                if (viewRotateTouchHelp != null) {
                                                                                                    viewId = R.id.view_top_guide_bg;
                                                                                                    View viewTopGuideBg = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                    if (viewTopGuideBg != null) {
                                                                                                        // rootLayout is passed twice, so the rootView and
                                                                                                        // rootLayout parameters both receive the same root.
                                                                                                        return new ActivityModuleCropCropBinding(rootLayout, clSampleGuideContent, groupRotateGuide, guideLineHelp, imageViewLogo, ivBack, ivRotateGuideBottom, ivTopGuide, ivTopGuideContent, ivTopGuideContentBg, llReset, llRotate90, llRotateGuide, llSampleGuide, llTitle, llTopGuideContent, rotateView, cropSaveText, tvGuideGotIt, tvScale, ucropView, ucropFrame, rootLayout, blockingView, viewRotateTouchHelp, viewTopGuideBg);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored viewId into
        // its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
