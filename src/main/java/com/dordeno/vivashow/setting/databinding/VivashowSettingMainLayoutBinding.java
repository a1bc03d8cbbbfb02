package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;

/**
 * Holds one reference per id'd view of the settings main layout. bind fills every field or throws,
 * so a bound instance never carries a null view, and fields are final and never looked up again.
 */
public final class VivashowSettingMainLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Bound from id btn_fb. The four share buttons drop the btn_ prefix, so search the layout by
     * id, not by field name, when renaming.
     */
    @NonNull
    public final TextView facebookButton;

    @NonNull
    public final TextView instagramButton;

    @NonNull
    public final TextView telegramButton;

    @NonNull
    public final TextView whatsappButton;

    /**
     * Bound from id imageArrow; the field name reverses the id's word order.
     */
    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final RelativeLayout aboutUsLayout;

    @NonNull
    public final RelativeLayout cacheLayout;

    @NonNull
    public final RelativeLayout communityLayout;

    @NonNull
    public final RelativeLayout faceInfoAuthLayout;

    @NonNull
    public final RelativeLayout layoutFacePermission;

    @NonNull
    public final RelativeLayout feedbackLayout;

    @NonNull
    public final RelativeLayout otherTitleLayout;

    @NonNull
    public final LinearLayout othersLayout;

    @NonNull
    public final RelativeLayout layoutPersonalRecommend;

    @NonNull
    public final RelativeLayout privacyPolicyLayout;

    @NonNull
    public final RelativeLayout rateUsLayout;

    @NonNull
    public final RelativeLayout recommendFriendLayout;

    @NonNull
    public final RelativeLayout rulesLayout;

    @NonNull
    public final RelativeLayout userAgreementLayout;

    // The root view again, bound under its own id
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Bound from id scroll_view_setting, which does not match the field name.
     */
    @NonNull
    public final ScrollView settingScrollView;

    @NonNull
    public final SwitchCompat faceInfoAuthSwitch;

    @NonNull
    public final SwitchCompat facePermissionSwitch;

    @NonNull
    public final SwitchCompat recommendSwitch;

    @NonNull
    public final TextView becomeCreatorText;

    @NonNull
    public final TextView feedbackNewText;

    @NonNull
    public final TextView communityText;

    @NonNull
    public final TextView cacheText;

    /**
     * Parameters follow field declaration order, one per field. bind passes the root both as
     * relativeLayout and as relativeLayout15. bind's locals are numbered one lower than these
     * parameters (its relativeLayout lands in relativeLayout2), so match arguments by position,
     * not by name.
     */
    public VivashowSettingMainLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayout4, @NonNull RelativeLayout relativeLayout5, @NonNull RelativeLayout relativeLayout6, @NonNull RelativeLayout relativeLayout7, @NonNull RelativeLayout relativeLayout8, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout9, @NonNull RelativeLayout relativeLayout10, @NonNull RelativeLayout relativeLayout11, @NonNull RelativeLayout relativeLayout12, @NonNull RelativeLayout relativeLayout13, @NonNull RelativeLayout relativeLayout14, @NonNull RelativeLayout relativeLayout15, @NonNull ScrollView scrollView, @NonNull SwitchCompat switchCompat, @NonNull SwitchCompat switchCompat2, @NonNull SwitchCompat switchCompat3, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
        this.rootView = relativeLayout;
        this.facebookButton = textView;
        this.instagramButton = textView2;
        this.telegramButton = textView3;
        this.whatsappButton = textView4;
        this.arrowImage = imageView;
        this.backImg = imageView2;
        this.aboutUsLayout = relativeLayout2;
        this.cacheLayout = relativeLayout3;
        this.communityLayout = relativeLayout4;
        this.faceInfoAuthLayout = relativeLayout5;
        this.layoutFacePermission = relativeLayout6;
        this.feedbackLayout = relativeLayout7;
        this.otherTitleLayout = relativeLayout8;
        this.othersLayout = linearLayout;
        this.layoutPersonalRecommend = relativeLayout9;
        this.privacyPolicyLayout = relativeLayout10;
        this.rateUsLayout = relativeLayout11;
        this.recommendFriendLayout = relativeLayout12;
        this.rulesLayout = relativeLayout13;
        this.userAgreementLayout = relativeLayout14;
        this.contentLayout = relativeLayout15;
        this.settingScrollView = scrollView;
        this.faceInfoAuthSwitch = switchCompat;
        this.facePermissionSwitch = switchCompat2;
        this.recommendSwitch = switchCompat3;
        this.becomeCreatorText = textView5;
        this.feedbackNewText = textView6;
        this.communityText = textView7;
        this.cacheText = textView8;
    }

    /**
     * Resolves all 28 id'd views under view and fails on the first one missing. Each nested check
     * runs only if every earlier lookup succeeded. Lookup order only changes which id the error
     * names; it never makes a view optional.
     */
    @NonNull
    public static VivashowSettingMainLayoutBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress, so the throw at the end names exactly
        // the id that came back null.
        int i = R.id.btn_fb;
        TextView textView = ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.btn_ins;
            TextView textView2 = ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.btn_telegram;
                TextView textView3 = ViewBindings.findChildViewById(view, i);
                if (textView3 != null) {
                    i = R.id.btn_whatsapp;
                    TextView textView4 = ViewBindings.findChildViewById(view, i);
                    if (textView4 != null) {
                        i = R.id.imageArrow;
                        ImageView imageView = ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.img_back;
                            ImageView imageView2 = ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                i = R.id.layout_about_as;
                                RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, i);
                                if (relativeLayout != null) {
                                    i = R.id.layout_cache;
                                    RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, i);
                                    if (relativeLayout2 != null) {
                                        i = R.id.layout_community;
                                        RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(view, i);
                                        if (relativeLayout3 != null) {
                                            i = R.id.layout_face_info_auth;
                                            RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(view, i);
                                            if (relativeLayout4 != null) {
                                                i = R.id.layout_face_permission;
                                                RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(view, i);
                                                if (relativeLayout5 != null) {
                                                    i = R.id.layout_feed_back;
                                                    RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(view, i);
                                                    if (relativeLayout6 != null) {
                                                        i = R.id.layoutOtherTitle;
                                                        RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(view, i);
                                                        if (relativeLayout7 != null) {
                                                            i = R.id.layoutOthers;
                                                            LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
                                                            if (linearLayout != null) {
                                                                i = R.id.layout_personal_recommend;
                                                                RelativeLayout relativeLayout8 = ViewBindings.findChildViewById(view, i);
                                                                if (relativeLayout8 != null) {
                                                                    i = R.id.layout_privacy_policy;
                                                                    RelativeLayout relativeLayout9 = ViewBindings.findChildViewById(view, i);
                                                                    if (relativeLayout9 != null) {
                                                                        i = R.id.layout_rate_us;
                                                                        RelativeLayout relativeLayout10 = ViewBindings.findChildViewById(view, i);
                                                                        if (relativeLayout10 != null) {
                                                                            i = R.id.layout_recommend_friend;
                                                                            RelativeLayout relativeLayout11 = ViewBindings.findChildViewById(view, i);
                                                                            if (relativeLayout11 != null) {
                                                                                i = R.id.layout_rules;
                                                                                RelativeLayout relativeLayout12 = ViewBindings.findChildViewById(view, i);
                                                                                if (relativeLayout12 != null) {
                                                                                    i = R.id.layout_user_agreement;
                                                                                    RelativeLayout relativeLayout13 = ViewBindings.findChildViewById(view, i);
                                                                                    if (relativeLayout13 != null) {
                                                                                        // The root is taken by cast, not by id lookup, so it
                                                                                        // cannot be missing. A root of another type throws
                                                                                        // ClassCastException here, but only after the
                                                                                        // thirteen earlier lookups succeed. This same object
                                                                                        // fills both rootView and contentLayout.
                                                                                        RelativeLayout relativeLayout14 = (RelativeLayout) view;
                                                                                        i = R.id.scroll_view_setting;
                                                                                        ScrollView scrollView = ViewBindings.findChildViewById(view, i);
                                                                                        if (scrollView != null) {
                                                                                            i = R.id.switch_face_info_auth;
                                                                                            SwitchCompat switchCompat = ViewBindings.findChildViewById(view, i);
                                                                                            if (switchCompat != null) {
                                                                                                i = R.id.switch_face_permission;
                                                                                                SwitchCompat switchCompat2 = ViewBindings.findChildViewById(view, i);
                                                                                                if (switchCompat2 != null) {
                                                                                                    i = R.id.switchRecommend;
                                                                                                    SwitchCompat switchCompat3 = ViewBindings.findChildViewById(view, i);
                                                                                                    if (switchCompat3 != null) {
                                                                                                        i = R.id.viewBecomeCreator;
                                                                                                        TextView textView5 = ViewBindings.findChildViewById(view, i);
                                                                                                        if (textView5 != null) {
                                                                                                            i = R.id.view_feedback_new;
                                                                                                            TextView textView6 = ViewBindings.findChildViewById(view, i);
                                                                                                            if (textView6 != null) {
                                                                                                                i = R.id.vivashow_community_text;
                                                                                                                TextView textView7 = ViewBindings.findChildViewById(view, i);
                                                                                                                if (textView7 != null) {
                                                                                                                    i = R.id.vivashow_setting_cache_text;
                                                                                                                    TextView textView8 = ViewBindings.findChildViewById(view, i);
                                                                                                                    if (textView8 != null) {
                                                                                                                        return new VivashowSettingMainLayoutBinding(relativeLayout14, textView, textView2, textView3, textView4, imageView, imageView2, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, relativeLayout6, relativeLayout7, linearLayout, relativeLayout8, relativeLayout9, relativeLayout10, relativeLayout11, relativeLayout12, relativeLayout13, relativeLayout14, scrollView, switchCompat, switchCompat2, switchCompat3, textView5, textView6, textView7, textView8);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int into a
        // readable name of the form package:id/entry, e.g. ending in id/layout_rules.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static VivashowSettingMainLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach. The layout_* attributes of the root element
        // get no parent to resolve against, so they do not apply until the caller adds the view
        // with its own LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VivashowSettingMainLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root rather than the
        // parent. When a parent is given it only supplies LayoutParams; attaching is done
        // separately below.
        View inflate = layoutInflater.inflate(R.layout.vivashow_setting_main_layout, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, or addView throws NullPointerException.
        // The view is added before bind checks its children, so it stays attached even if bind then
        // throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Same object as contentLayout and as getRootLayout's result.
        return this.rootView;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
