/*
 * Holds typed, non-null references to the views of the fragment_home_tab_template layout, plus one
 * bindable Boolean, and offers static factories that build the binding. The inflate overloads
 * inflate the layout, and the bindView pair wraps a view that already exists. Each overload
 * without a component argument fills in DataBindingUtil's default component and forwards to the
 * deprecated overload that takes one. Those overloads hand the layout id to
 * ViewDataBinding.inflateInternal or bind. FragmentHomeTabTemplateBindingImpl supplies every view
 * through the constructor and implements setEnabled, so callers read the public fields once a
 * factory has returned.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.home.R;

/**
 * Abstract because setEnabled has no body here; every view field is final, so it is assigned once
 * in the constructor and never replaced.
 */
public abstract class FragmentHomeTabTemplateBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrierCloudRight;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final ConstraintLayout clValmeVikState;

    @NonNull
    public final ConstraintLayout clLikeTip;

    @NonNull
    public final ConstraintLayout defaultView;

    @NonNull
    public final AppCompatImageView ivBackHomePop;

    @NonNull
    public final AppCompatImageView ivValmeVikStateClose;

    @NonNull
    public final ImageFilterView ivCloudImg;

    @NonNull
    public final AppCompatImageView ivCloudLoadArrow;

    @NonNull
    public final ImageView ivGameCenter;

    @NonNull
    public final ImageView ivHomeFloaterBanner;

    @NonNull
    public final ImageView ivHomeFloaterBannerClose;

    @NonNull
    public final ImageView ivLoadFailed;

    @NonNull
    public final LottieAnimationView ivMagicTool;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final ImageView ivTabsCollapse;

    @NonNull
    public final LinearLayout llHomeFloaterBanner;

    /**
     * Receives bindings slot 0 from FragmentHomeTabTemplateBindingImpl, which is the root view of
     * the layout rather than a view found by id.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout okspinLayout;

    @NonNull
    public final LinearLayout rlTemplateSearch;

    @NonNull
    public final RecyclerView rvTemplateTag;

    @NonNull
    public final RecyclerView rvTopBanner;

    @NonNull
    public final AppCompatTextView tvCloudStateDoBtn;

    @NonNull
    public final AppCompatTextView tvCloudStateText;

    @NonNull
    public final TextView tvExported;

    @NonNull
    public final TextView tvLoadFailedRetry;

    @NonNull
    public final TextView tvLoadFailedTips;

    @NonNull
    public final RelativeLayout tvSearch;

    @NonNull
    public final ImageView viewCommunity;

    @NonNull
    public final View viewFeedbackNew;

    @NonNull
    public final ViewPager2 viewPagerTemplate;

    @Bindable
    public Boolean mEnabled;

    /**
     * Takes every view already looked up by the subclass and stores each one in the matching final
     * field. _localFieldCount passes unchanged to ViewDataBinding, which uses it as the number of
     * observable fields it can track.
     */
    public FragmentHomeTabTemplateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Barrier barrierCloudRight, Button btnOk,
            ConstraintLayout clValmeVikState, ConstraintLayout clLikeTip,
            ConstraintLayout defaultView, AppCompatImageView ivBackHomePop,
            AppCompatImageView ivValmeVikStateClose, ImageFilterView ivCloudImg,
            AppCompatImageView ivCloudLoadArrow, ImageView ivGameCenter,
            ImageView ivHomeFloaterBanner, ImageView ivHomeFloaterBannerClose,
            ImageView ivLoadFailed, LottieAnimationView ivMagicTool, ImageView ivProfile,
            ImageView ivTabsCollapse, LinearLayout llHomeFloaterBanner,
            ConstraintLayout rootLayout, LinearLayout okspinLayout, LinearLayout rlTemplateSearch,
            RecyclerView rvTemplateTag, RecyclerView rvTopBanner,
            AppCompatTextView tvCloudStateDoBtn, AppCompatTextView tvCloudStateText,
            TextView tvExported, TextView tvLoadFailedRetry, TextView tvLoadFailedTips,
            RelativeLayout tvSearch, ImageView viewCommunity, View viewFeedbackNew,
            ViewPager2 viewPagerTemplate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierCloudRight = barrierCloudRight;
        this.btnOk = btnOk;
        this.clValmeVikState = clValmeVikState;
        this.clLikeTip = clLikeTip;
        this.defaultView = defaultView;
        this.ivBackHomePop = ivBackHomePop;
        this.ivValmeVikStateClose = ivValmeVikStateClose;
        this.ivCloudImg = ivCloudImg;
        this.ivCloudLoadArrow = ivCloudLoadArrow;
        this.ivGameCenter = ivGameCenter;
        this.ivHomeFloaterBanner = ivHomeFloaterBanner;
        this.ivHomeFloaterBannerClose = ivHomeFloaterBannerClose;
        this.ivLoadFailed = ivLoadFailed;
        this.ivMagicTool = ivMagicTool;
        this.ivProfile = ivProfile;
        this.ivTabsCollapse = ivTabsCollapse;
        this.llHomeFloaterBanner = llHomeFloaterBanner;
        this.rootLayout = rootLayout;
        this.okspinLayout = okspinLayout;
        this.rlTemplateSearch = rlTemplateSearch;
        this.rvTemplateTag = rvTemplateTag;
        this.rvTopBanner = rvTopBanner;
        this.tvCloudStateDoBtn = tvCloudStateDoBtn;
        this.tvCloudStateText = tvCloudStateText;
        this.tvExported = tvExported;
        this.tvLoadFailedRetry = tvLoadFailedRetry;
        this.tvLoadFailedTips = tvLoadFailedTips;
        this.tvSearch = tvSearch;
        this.viewCommunity = viewCommunity;
        this.viewFeedbackNew = viewFeedbackNew;
        this.viewPagerTemplate = viewPagerTemplate;
    }

    /**
     * FragmentHomeTabTemplateBindingImpl implements this by storing the value in mEnabled and
     * nothing more.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);

    /**
     * Returns what setEnabled last stored, or null if it was never called or was called with null.
     */
    @Nullable
    public Boolean getEnabled() {
        return mEnabled;
    }

    /**
     * Inflates with no parent by passing the default component to the two-argument overload, which
     * uses a null parent and attachToParent false.
     */
    @NonNull
    public static FragmentHomeTabTemplateBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument overload with the default component. When attachToParent is true,
     * LayoutInflater adds the inflated root to parent.
     */
    @NonNull
    public static FragmentHomeTabTemplateBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateLayout(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path ends here or in the next overload. inflateInternal inflates
     * fragment_home_tab_template and returns the binding made for that layout id, typed as this
     * class.
     */
    @Deprecated
    @NonNull
    public static FragmentHomeTabTemplateBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_tab_template, parent, attachToParent, component);
    }

    /**
     * Equals the overload above with a null parent and attachToParent false. With no parent,
     * LayoutInflater ignores the root's layout params and returns the view unattached.
     */
    @Deprecated
    @NonNull
    public static FragmentHomeTabTemplateBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_tab_template, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_home_tab_template, using the default component.
     */
    public static FragmentHomeTabTemplateBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeTabTemplateBinding bindView(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding by view and layout id. The cast holds only if the view was
        // inflated from fragment_home_tab_template.
        return (FragmentHomeTabTemplateBinding)bind(component, view, R.layout.fragment_home_tab_template);
    }
}
