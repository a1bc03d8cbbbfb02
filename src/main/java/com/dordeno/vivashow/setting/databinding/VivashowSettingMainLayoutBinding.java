/*
 * Holds typed references to the views of the settings screen layout, so callers reach each view
 * without doing their own id lookups. inflate builds R.layout.vivashow_setting_main_layout, adds
 * it to a parent if asked, and hands the root to bind. bind looks up twenty-eight required
 * descendants by id in a fixed order, casts the root to RelativeLayout, and passes everything to
 * the constructor, which stores each value in a final field. The first lookup that comes back null
 * ends the chain with a NullPointerException naming that id. No other state is kept, so a binding
 * stays tied to the one view tree it was built from.
 */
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
 * Instances come from bind, directly or through inflate. Every field is final and assigned once in
 * the constructor, so a binding never changes after creation; inflating the layout again needs a
 * new binding.
 */
public final class VivashowSettingMainLayoutBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot and getRootLayout. bind fills it by casting the view
     * it receives, not by an id lookup.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Looked up under btn_fb. The next three buttons come from btn_ins, btn_telegram and
     * btn_whatsapp, searched in that order, which sets which missing id is reported first.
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
     * Looked up under imageArrow; backImg below comes from img_back.
     */
    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ImageView backImg;

    /**
     * Looked up under layout_about_as, spelled that way in the layout. feedbackLayout comes from
     * layout_feed_back, and otherTitleLayout and othersLayout come from layoutOtherTitle and
     * layoutOthers. So an id renamed in the XML must be changed in bind, not only here.
     */
    @NonNull
    public final RelativeLayout aboutUsLayout;

    @NonNull
    public final RelativeLayout cacheLayout;

    @NonNull
    public final RelativeLayout communityLayout;

    /**
     * Looked up under layout_face_info_auth; layoutFacePermission below comes from
     * layout_face_permission and layoutPersonalRecommend from layout_personal_recommend.
     */
    @NonNull
    public final RelativeLayout faceInfoAuthLayout;

    @NonNull
    public final RelativeLayout layoutFacePermission;

    @NonNull
    public final RelativeLayout feedbackLayout;

    @NonNull
    public final RelativeLayout otherTitleLayout;

    /**
     * The only LinearLayout among the bound rows. bind assigns the layoutOthers result to this
     * type, so changing that element's class in the XML without changing this field gives a
     * ClassCastException during bind.
     */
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
     * Looked up under scroll_view_setting, the first lookup bind makes after casting the root.
     */
    @NonNull
    public final ScrollView settingScrollView;

    /**
     * The three switches come from switch_face_info_auth, switch_face_permission and
     * switchRecommend. They are typed SwitchCompat, so the layout must declare that class or a
     * subclass for each id.
     */
    @NonNull
    public final SwitchCompat faceInfoAuthSwitch;

    @NonNull
    public final SwitchCompat facePermissionSwitch;

    @NonNull
    public final SwitchCompat recommendSwitch;

    /**
     * Looked up under viewBecomeCreator; feedbackNewText below comes from view_feedback_new.
     */
    @NonNull
    public final TextView becomeCreatorText;

    @NonNull
    public final TextView feedbackNewText;

    /**
     * communityText and cacheText come from vivashow_community_text and
     * vivashow_setting_cache_text, the last two lookups bind makes.
     */
    @NonNull
    public final TextView communityText;

    @NonNull
    public final TextView cacheText;

    /**
     * Parameters follow field declaration order, one per field. bind passes the root both as
     * rootView and as contentLayout.
     */
    public VivashowSettingMainLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView facebookButton, @NonNull TextView instagramButton, @NonNull TextView telegramButton, @NonNull TextView whatsappButton, @NonNull ImageView arrowImage, @NonNull ImageView backImg, @NonNull RelativeLayout aboutUsLayout, @NonNull RelativeLayout cacheLayout, @NonNull RelativeLayout communityLayout, @NonNull RelativeLayout faceInfoAuthLayout, @NonNull RelativeLayout layoutFacePermission, @NonNull RelativeLayout feedbackLayout, @NonNull RelativeLayout otherTitleLayout, @NonNull LinearLayout othersLayout, @NonNull RelativeLayout layoutPersonalRecommend, @NonNull RelativeLayout privacyPolicyLayout, @NonNull RelativeLayout rateUsLayout, @NonNull RelativeLayout recommendFriendLayout, @NonNull RelativeLayout rulesLayout, @NonNull RelativeLayout userAgreementLayout, @NonNull RelativeLayout contentLayout, @NonNull ScrollView settingScrollView, @NonNull SwitchCompat faceInfoAuthSwitch, @NonNull SwitchCompat facePermissionSwitch, @NonNull SwitchCompat recommendSwitch, @NonNull TextView becomeCreatorText, @NonNull TextView feedbackNewText, @NonNull TextView communityText, @NonNull TextView cacheText) {
        // Plain assignments with no null checks. The @NonNull markers are only annotations, so
        // non-null fields depend on the caller; bind passes a value only after its null check has
        // passed.
        this.rootView = rootView;
        this.facebookButton = facebookButton;
        this.instagramButton = instagramButton;
        this.telegramButton = telegramButton;
        this.whatsappButton = whatsappButton;
        this.arrowImage = arrowImage;
        this.backImg = backImg;
        this.aboutUsLayout = aboutUsLayout;
        this.cacheLayout = cacheLayout;
        this.communityLayout = communityLayout;
        this.faceInfoAuthLayout = faceInfoAuthLayout;
        this.layoutFacePermission = layoutFacePermission;
        this.feedbackLayout = feedbackLayout;
        this.otherTitleLayout = otherTitleLayout;
        this.othersLayout = othersLayout;
        this.layoutPersonalRecommend = layoutPersonalRecommend;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.rateUsLayout = rateUsLayout;
        this.recommendFriendLayout = recommendFriendLayout;
        this.rulesLayout = rulesLayout;
        this.userAgreementLayout = userAgreementLayout;
        this.contentLayout = contentLayout;
        this.settingScrollView = settingScrollView;
        this.faceInfoAuthSwitch = faceInfoAuthSwitch;
        this.facePermissionSwitch = facePermissionSwitch;
        this.recommendSwitch = recommendSwitch;
        this.becomeCreatorText = becomeCreatorText;
        this.feedbackNewText = feedbackNewText;
        this.communityText = communityText;
        this.cacheText = cacheText;
    }

    /**
     * Each step stores its id in i before searching, and a null result skips every remaining
     * nested block and falls straight to the throw at the end. So at the throw, i always holds the
     * id of the first view not found. Example: if btn_fb and btn_ins are found but btn_telegram is
     * not, i equals R.id.btn_telegram and the message names that resource. All twenty-eight
     * lookups must succeed before the constructor runs, so no partly bound object is ever
     * returned.
     */
    @NonNull
    public static VivashowSettingMainLayoutBinding bind(@NonNull View view) {
        int i = R.id.btn_fb;
        // findChildViewById searches the children of view and their descendants, not view itself.
        // If view is not a ViewGroup it has no children, so this first lookup already fails and
        // the error names btn_fb. The result is generic, so a view found under this id but of
        // another class throws ClassCastException at this assignment rather than the missing-view
        // error.
        TextView facebookButton = ViewBindings.findChildViewById(view, i);
        if (facebookButton != null) {
            i = R.id.btn_ins;
            TextView instagramButton = ViewBindings.findChildViewById(view, i);
            if (instagramButton != null) {
                i = R.id.btn_telegram;
                TextView telegramButton = ViewBindings.findChildViewById(view, i);
                if (telegramButton != null) {
                    i = R.id.btn_whatsapp;
                    TextView whatsappButton = ViewBindings.findChildViewById(view, i);
                    if (whatsappButton != null) {
                        i = R.id.imageArrow;
                        ImageView arrowImage = ViewBindings.findChildViewById(view, i);
                        if (arrowImage != null) {
                            i = R.id.img_back;
                            ImageView backImg = ViewBindings.findChildViewById(view, i);
                            if (backImg != null) {
                                i = R.id.layout_about_as;
                                RelativeLayout aboutUsLayout = ViewBindings.findChildViewById(view, i);
                                if (aboutUsLayout != null) {
                                    i = R.id.layout_cache;
                                    RelativeLayout cacheLayout = ViewBindings.findChildViewById(view, i);
                                    if (cacheLayout != null) {
                                        i = R.id.layout_community;
                                        RelativeLayout communityLayout = ViewBindings.findChildViewById(view, i);
                                        if (communityLayout != null) {
                                            i = R.id.layout_face_info_auth;
                                            RelativeLayout faceInfoAuthLayout = ViewBindings.findChildViewById(view, i);
                                            if (faceInfoAuthLayout != null) {
                                                i = R.id.layout_face_permission;
                                                RelativeLayout layoutFacePermission = ViewBindings.findChildViewById(view, i);
                                                if (layoutFacePermission != null) {
                                                    i = R.id.layout_feed_back;
                                                    RelativeLayout feedbackLayout = ViewBindings.findChildViewById(view, i);
                                                    if (feedbackLayout != null) {
                                                        i = R.id.layoutOtherTitle;
                                                        RelativeLayout otherTitleLayout = ViewBindings.findChildViewById(view, i);
                                                        if (otherTitleLayout != null) {
                                                            i = R.id.layoutOthers;
                                                            LinearLayout othersLayout = ViewBindings.findChildViewById(view, i);
                                                            if (othersLayout != null) {
                                                                i = R.id.layout_personal_recommend;
                                                                RelativeLayout layoutPersonalRecommend = ViewBindings.findChildViewById(view, i);
                                                                if (layoutPersonalRecommend != null) {
                                                                    i = R.id.layout_privacy_policy;
                                                                    RelativeLayout privacyPolicyLayout = ViewBindings.findChildViewById(view, i);
                                                                    if (privacyPolicyLayout != null) {
                                                                        i = R.id.layout_rate_us;
                                                                        RelativeLayout rateUsLayout = ViewBindings.findChildViewById(view, i);
                                                                        if (rateUsLayout != null) {
                                                                            i = R.id.layout_recommend_friend;
                                                                            RelativeLayout recommendFriendLayout = ViewBindings.findChildViewById(view, i);
                                                                            if (recommendFriendLayout != null) {
                                                                                i = R.id.layout_rules;
                                                                                RelativeLayout rulesLayout = ViewBindings.findChildViewById(view, i);
                                                                                if (rulesLayout != null) {
                                                                                    i = R.id.layout_user_agreement;
                                                                                    RelativeLayout userAgreementLayout = ViewBindings.findChildViewById(view, i);
                                                                                    if (userAgreementLayout != null) {
                                                                                        // The root is taken by cast, not by id lookup, so it
                                                                                        // cannot be missing. A root of another type throws
                                                                                        // ClassCastException here, but only after the
                                                                                        // thirteen earlier lookups succeed. This same object
                                                                                        // fills both rootView and contentLayout.
                                                                                        RelativeLayout contentLayout = (RelativeLayout) view;
                                                                                        i = R.id.scroll_view_setting;
                                                                                        // Lookups resume after the cast. A failure from here
                                                                                        // on still reports its own id, because i is updated
                                                                                        // before each search.
                                                                                        ScrollView settingScrollView = ViewBindings.findChildViewById(view, i);
                                                                                        if (settingScrollView != null) {
                                                                                            i = R.id.switch_face_info_auth;
                                                                                            SwitchCompat faceInfoAuthSwitch = ViewBindings.findChildViewById(view, i);
                                                                                            if (faceInfoAuthSwitch != null) {
                                                                                                i = R.id.switch_face_permission;
                                                                                                SwitchCompat facePermissionSwitch = ViewBindings.findChildViewById(view, i);
                                                                                                if (facePermissionSwitch != null) {
                                                                                                    i = R.id.switchRecommend;
                                                                                                    SwitchCompat recommendSwitch = ViewBindings.findChildViewById(view, i);
                                                                                                    if (recommendSwitch != null) {
                                                                                                        i = R.id.viewBecomeCreator;
                                                                                                        TextView becomeCreatorText = ViewBindings.findChildViewById(view, i);
                                                                                                        if (becomeCreatorText != null) {
                                                                                                            i = R.id.view_feedback_new;
                                                                                                            TextView feedbackNewText = ViewBindings.findChildViewById(view, i);
                                                                                                            if (feedbackNewText != null) {
                                                                                                                i = R.id.vivashow_community_text;
                                                                                                                TextView communityText = ViewBindings.findChildViewById(view, i);
                                                                                                                if (communityText != null) {
                                                                                                                    i = R.id.vivashow_setting_cache_text;
                                                                                                                    TextView cacheText = ViewBindings.findChildViewById(view, i);
                                                                                                                    if (cacheText != null) {
                                                                                                                        // contentLayout is passed twice, first into the
                                                                                                                        // rootView slot and again into the contentLayout
                                                                                                                        // slot, matching the constructor's parameter order.
                                                                                                                        return new VivashowSettingMainLayoutBinding(contentLayout, facebookButton, instagramButton, telegramButton, whatsappButton, arrowImage, backImg, aboutUsLayout, cacheLayout, communityLayout, faceInfoAuthLayout, layoutFacePermission, feedbackLayout, otherTitleLayout, othersLayout, layoutPersonalRecommend, privacyPolicyLayout, rateUsLayout, recommendFriendLayout, rulesLayout, userAgreementLayout, contentLayout, settingScrollView, faceInfoAuthSwitch, facePermissionSwitch, recommendSwitch, becomeCreatorText, feedbackNewText, communityText, cacheText);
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
        // Reached only after some lookup returned null. getResourceName turns the numeric id into
        // its full resource name, so the message shows the package, type and entry name of the
        // missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and without attaching. With a null parent the inflater creates no
     * layout params for the root, so its layout attributes from the XML take effect only once it
     * is added to a parent.
     */
    @NonNull
    public static VivashowSettingMainLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VivashowSettingMainLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach. viewGroup, when given, only supplies layout
        // params for the root here; the attaching is done by hand below.
        View inflate = layoutInflater.inflate(R.layout.vivashow_setting_main_layout, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, or addView throws NullPointerException.
        // The view is added before bind checks its children, so it stays attached even if bind then
        // throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs on the inflated root whether or not it was attached, so a missing id fails the
        // same way in both cases.
        return bind(inflate);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Same object as contentLayout and as getRootLayout's result.
        return this.rootView;
    }

    /**
     * Returns the same object as getRoot, typed as RelativeLayout so callers can use
     * RelativeLayout methods without a cast.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
