/*
 * Full-screen, non-cancelable privacy consent dialog built from an AppContentResponse.Item: the
 * constructor inflates the layout, underlines the policy and agreement links, fills the body from
 * the item's HTML content, and picks the title and button setup from the item. Agree dismisses and
 * runs confirm, which records acceptance through PrivacyAgreementManager before calling the
 * listener with BUTTON_POSITIVE. In alert style, disagree either calls decline at once for type 1
 * or opens a secondary VidAlertDialog whose buttons again lead to confirm or decline. show
 * displays the dialog only when it is not already showing and the host activity is not finishing,
 * then fades the content in.
 */
package com.dordeno.vivashow.home.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import util.ContentUtils;

import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.vivashow.dialog.VidAlertDialog;
import com.dordeno.vivashow.dialog.VidDialog;
import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.manager.AppContentItemKt;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

public class PrivacyPolicyDialog extends Dialog {
    /**
     * Inflated root view, kept so show() can run the fade-in animation on it.
     */
    public View contentView;
    /**
     * Receives BUTTON_POSITIVE from confirm and BUTTON_NEGATIVE from decline; when null, those
     * paths only dismiss, though confirm still records acceptance.
     */
    public DialogInterface.OnClickListener listener;
    /**
     * Constructor context, reused by the link handlers and the secondary dialog, which cast it to
     * Activity or FragmentActivity.
     */
    public Context context;

    public PrivacyPolicyDialog(@NonNull Context context,
                               AppContentResponse.Item data,
                               DialogInterface.OnClickListener listener) {
        // Platform full-screen black theme without a title bar; with setCancelable(false) the back
        // key cannot close it, so the user has to press one of the buttons.
        super(context, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false);
        this.listener = listener;
        this.context = context;
        // 设置布局
        contentView = LayoutInflater.from(context).inflate(R.layout.gp_privacy_pop_window, null, false);
        setContentView(contentView);
        TextView textViewTitle = (TextView) contentView.findViewById(R.id.textViewTitle);
        TextView textViewContent = (TextView) contentView.findViewById(R.id.textViewContent);
        TextView textViewAgree = (TextView) contentView.findViewById(R.id.textViewAgree);
        TextView textViewDisagree = (TextView) contentView.findViewById(R.id.textViewDisagree);
        TextView textViewPrivacyPolicy = (TextView) contentView.findViewById(R.id.textViewPrivacyPolicy);
        TextView textViewUserAgreement = (TextView) contentView.findViewById(R.id.textViewUserAgreement);
        // Each link label gets an UnderlineSpan from 0 to its full length so it reads as a link;
        // the span is styling only, and the taps are handled by the view click listeners below.
        SpannableString content = new SpannableString(context.getString(R.string.str_privacy_policy));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textViewPrivacyPolicy.setText(content);
        SpannableString contentAgreement = new SpannableString(context.getString(R.string.str_user_agreement));
        contentAgreement.setSpan(new UnderlineSpan(), 0, contentAgreement.length(), 0);
        textViewUserAgreement.setText(contentAgreement);
        // Both link taps go through openWebPage, so context must be an Activity here or the cast
        // throws ClassCastException.
        textViewPrivacyPolicy.setOnClickListener(view -> {
            openWebPage((Activity) context, "https://docs.example/h5/privacy-policy/index.html");
        });
        textViewUserAgreement.setOnClickListener(view -> {
            openWebPage((Activity) context, "https://docs.example/h5/user-agreement/index.html");
        });
        // A non-empty content is shown through ContentUtils.parseContent when that yields text,
        // and as raw HTML when parsing yields empty text or throws IllegalArgumentException; empty
        // content leaves the text view as the layout defines it.
        try {
            if (!TextUtils.isEmpty(data.content)) {
                String tempContent = ContentUtils.parseContent(data.content);
                if (!TextUtils.isEmpty(tempContent)) {
                    textViewContent.setText(Html.fromHtml(tempContent));
                } else {
                    textViewContent.setText(Html.fromHtml(data.content));
                }
            }
        } catch (IllegalArgumentException e) {
            textViewContent.setText(Html.fromHtml(data.content));
        }
        // Dismiss runs first, then confirm records acceptance and notifies the listener.
        textViewAgree.setOnClickListener(view -> {
            dismiss();
            confirm();
        });
        // The first-time title is used only when version is 0 and isTypeOne is false; for example
        // version 0 with another type gives str_gp_privacy_pop_title, while version 2 gives the
        // update title.
        textViewTitle.setText(data.version == 0 && !AppContentItemKt.isTypeOne(data) ? R.string.str_gp_privacy_pop_title : R.string.str_gp_privacy_pop_update_title);
        // Alert style shows both buttons with an agree label; otherwise only the acknowledge
        // button remains and disagree is set to GONE, so its space collapses.
        if (AppContentItemKt.isAlertStyle(data)) {
            textViewAgree.setText(R.string.str_privaccy_agree);
            textViewDisagree.setVisibility(View.VISIBLE);
            textViewDisagree.setOnClickListener(view -> {
                dismiss();
                // For type 1 the refusal is reported at once through decline; other types get the
                // secondary dialog as a second chance to agree.
                if (AppContentItemKt.isAlertStyle(data) && data.type == 1) {
                    decline();
                } else {
                    showSecondaryDialog();
                }
            });
        } else {
            textViewAgree.setText(R.string.str_privaccy_got);
            textViewDisagree.setVisibility(View.GONE);
        }
    }

    /**
     * Sends url under bundle key "u" to the hybrid page service; when ModuleServiceMgr returns no
     * IVidHybirdService, the tap does nothing.
     */
    public static void openWebPage(Activity activity ,String url){
        Bundle bundle = new Bundle();
        bundle.putString("u", url);
        IVidHybirdService hybirdService = ModuleServiceMgr.getService(IVidHybirdService.class);
        if (hybirdService != null) {
            hybirdService.startPage(activity, bundle);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Acceptance is recorded before the listener is notified, and it is recorded even when
     * listener is null.
     */
    public final void confirm() {
        PrivacyAgreementManager.INSTANCE.acceptPrivacy();
        if (listener != null) {
            listener.onClick(this, BUTTON_POSITIVE);
        }
    }

    /**
     * Only notifies the listener with BUTTON_NEGATIVE; nothing is recorded with
     * PrivacyAgreementManager.
     */
    public final void decline() {
        if (listener != null) {
            listener.onClick(this, BUTTON_NEGATIVE);
        }
    }

    /**
     * Builds the second-chance prompt: two character ranges of str_privaccy_second_content become
     * clickable links, then a VidAlertDialog without a title offers agree on the left and
     * disagree-and-exit on the right.
     */
    public void showSecondaryDialog() {
        SpannableString content = new SpannableString(getContext().getString(R.string.str_privaccy_second_content));
        // Ranges are fixed at characters 21–37 and 42–56, so in every locale the string must be at
        // least 56 characters long with the link words at those positions; a shorter string makes
        // setSpan throw IndexOutOfBoundsException, and a different layout links the wrong words.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openWebPage((Activity) context, "https://docs.example/h5/user-agreement/index.html");
            }
        }, 21, 37, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openWebPage((Activity) context, "https://docs.example/h5/privacy-policy/index.html");
            }
        }, 42, 56, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        VidAlertDialog.Builder builder = new VidAlertDialog.Builder();
        builder.hasTitle = false;
        builder.layoutResId = R.layout.gp_privacy_secend_dialog;
        builder.cancelable = false;
        builder.spannableString = content;
        builder.hasLeftButton = true;
        builder.rightButtonText = getContext().getString(R.string.str_privaccy_disagree_exit);
        // Right button: close the secondary dialog, then report refusal through decline.
        builder.rightButtonListener = new VidDialog.ButtonClickListener() {
            @Override
            public void onClick(@NonNull VidDialog dialog) {
                dialog.dismiss();
                decline();
            }
        };
        // This agree label comes from the setting module's R class, not this module's.
        builder.leftButtonText = getContext().getString(com.dordeno.vivashow.setting.R.string.str_privaccy_agree);
        // Left button: close the secondary dialog, then record acceptance and notify the listener
        // through confirm.
        builder.leftButtonListener = new VidDialog.ButtonClickListener() {
            @Override
            public void onClick(@NonNull VidDialog dialog) {
                dialog.dismiss();
                confirm();
            }
        };
        // Shown through the support fragment manager, so context must be a FragmentActivity or the
        // cast throws.
        builder.build().show(((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public void show() {
        // A context that is not an Activity always passes the finishing check; the fade-in starts
        // only after super.show() has displayed the window.
        if (!isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            super.show();
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            contentView.startAnimation(animation);
        }
    }
}
