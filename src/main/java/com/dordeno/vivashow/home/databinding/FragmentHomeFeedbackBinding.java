/*
 * Gives typed access to the views of the fragment_home_feedback layout: a RelativeLayout holding a
 * title bar with a back image, content and email inputs, an agreement row with a checkbox, a
 * device-id text and a send text. bind looks up eight children by id in order and throws naming
 * the first missing one; inflate builds the layout and delegates to bind. The root is cast only
 * after every lookup passes.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class FragmentHomeFeedbackBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Bound from agree_check_box; that view must be a CheckBox or a subclass for the assignment in
     * bind to succeed.
     */
    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final LinearLayout agreementView;

    @NonNull
    public final EditText contentEditText;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView deviceIdText;

    @NonNull
    public final TextView sendText;

    /**
     * Positional assignment: two EditTexts, two LinearLayouts and two TextViews share types.
     * Swapping arguments, for example contentEditText and emailEditText, compiles but binds the
     * wrong views.
     */
    public FragmentHomeFeedbackBinding(@NonNull RelativeLayout rootView,
            @NonNull CheckBox agreeCheckBox, @NonNull LinearLayout agreementView,
            @NonNull EditText contentEditText, @NonNull EditText emailEditText,
            @NonNull ImageView backImage, @NonNull LinearLayout titleLayout,
            @NonNull TextView deviceIdText, @NonNull TextView sendText) {
        this.rootView = rootView;
        this.agreeCheckBox = agreeCheckBox;
        this.agreementView = agreementView;
        this.contentEditText = contentEditText;
        this.emailEditText = emailEditText;
        this.backImage = backImage;
        this.titleLayout = titleLayout;
        this.deviceIdText = deviceIdText;
        this.sendText = sendText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so bind gets the layout root. attachToParent true then needs a
     * non-null parent for addView.
     */
    @NonNull
    public static FragmentHomeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is agree_check_box, agreement_view, etContent, etEmail, img_back,
        // titleView, tv_device_id, tvSendView. Leaving the block early keeps id on the failing
        // entry.
        missingId: {
            id = R.id.agree_check_box;
            CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            id = R.id.agreement_view;
            LinearLayout agreementView = ViewBindings.findChildViewById(rootView, id);
            if (agreementView == null) {
                break missingId;
            }

            id = R.id.etContent;
            EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
            if (contentEditText == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.titleView;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tv_device_id;
            TextView deviceIdText = ViewBindings.findChildViewById(rootView, id);
            if (deviceIdText == null) {
                break missingId;
            }

            id = R.id.tvSendView;
            TextView sendText = ViewBindings.findChildViewById(rootView, id);
            if (sendText == null) {
                break missingId;
            }

            // The root cast comes last, so a missing child is reported before a root that is not a
            // RelativeLayout raises ClassCastException.
            return new FragmentHomeFeedbackBinding((RelativeLayout) rootView, agreeCheckBox,
                    agreementView, contentEditText, emailEditText, backImage, titleLayout,
                    deviceIdText, sendText);
        }
        // Only reached via break; getResourceName turns the stored id, for example
        // R.id.tvSendView, into its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
