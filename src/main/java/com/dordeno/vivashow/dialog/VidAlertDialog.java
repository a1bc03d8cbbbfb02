/*
 * Builds and shows a simple alert with an optional title, a message or link-capable styled text,
 * and one or two text buttons. The Builder collects options and stores the plain values in the
 * fragment's argument Bundle. It sets listeners, styled text and cancelable straight on the new
 * instance. onAttach reads the Bundle back into fields, and onCreateView_ then inflates the
 * layout, picks the one-text or title-plus-text arrangement and wires the buttons. Showing, the
 * animations, back-key handling and removal come from VidBaseDialog, which animates the view
 * returned by getDialogView.
 */
package com.dordeno.vivashow.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.dordeno.vivashow.base.R;

public class VidAlertDialog extends VidBaseDialog {
    private TextView mContent1TextView;
    private TextView mTitle2TextView;
    private TextView mContent2TextView;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    private LinearLayout mDialogLinearLayout;
    /**
     * isCancelable() returns this field; build() overwrites it with the Builder's value, and
     * setCancelable may still change it after build.
     */
    boolean isCancelable = true;

    private String title;
    private boolean hasTitle;
    private boolean hasLeftButton;
    private String message;
    private String leftButtonText;
    private String rightButtonText;
    @LayoutRes
    private int layoutResId;

    private ButtonClickListener leftButtonListener;
    private ButtonClickListener rightButtonListener;
    private Integer leftButtonColor;
    private Integer rightButtonColor;
    private SpannableString spannableString;

    @Override
    public boolean isCancelable() {
        return isCancelable;
    }

    private @LayoutRes
    int getLayoutResId() {
        // A zero id, for example from Builder.setLayoutResId(0), falls back to the stock simple
        // layout.
        return layoutResId != 0 ? layoutResId : R.layout.vid_dialog_simple;
    }

    @Override
    public boolean isShow() {
        // True whenever no dismiss is in progress; show() clears the flag and dismiss() sets it.
        return !isDismissing;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // Without arguments, as for an instance not made by build(), the fields read here keep
        // their Java defaults.
        if (args != null) {
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so a Builder that never set rightButtonText still shows "OK" and an unset
            // title or message shows empty text.
            title = args.getString("title", "");
            message = args.getString("message", "");
            hasTitle = args.getBoolean("hasTitle", true);
            hasLeftButton = args.getBoolean("hasLeftButton", false);
            leftButtonText = args.getString("leftButtonText", "");
            rightButtonText = args.getString("rightButtonText", "OK");
            // null means no color was given and leaves the layout's own text color. These keys must
            // match the ones written in build(), including "rightTextColor".
            leftButtonColor = args.containsKey("leftButtonColor") ? args.getInt("leftButtonColor") : null;
            rightButtonColor = args.containsKey("rightTextColor") ? args.getInt("rightTextColor") : null;
            // build() always writes this key, so this default applies only when the key is absent.
            layoutResId = args.getInt("layoutResId", R.layout.vid_dialog_simple);
        }
    }

    @Override
    public View onCreateView_(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment system attaches the returned view.
        View view = inflater.inflate(getLayoutResId(), null);
        // Every id looked up here must exist in any custom layout passed to setLayoutResId, since
        // these views are used without null checks.
        mDialogLinearLayout = view.findViewById(R.id.ll_dialog);
        mContent1TextView = view.findViewById(R.id.tv_1_content_dialog);
        mTitle2TextView = view.findViewById(R.id.tv_2_title_dialog);
        mContent2TextView = view.findViewById(R.id.tv_2_content_dialog);
        mLeftTextView = view.findViewById(R.id.tv_left_dialog);
        mRightTextView = view.findViewById(R.id.tv_right_dialog);
        // With a title, the message goes in the second text view under the title; without one, the
        // first text view shows it alone. Both content views receive the same text below, so only
        // visibility decides which one is seen.
        if (hasTitle) {
            mContent1TextView.setVisibility(View.GONE);
            mTitle2TextView.setVisibility(View.VISIBLE);
            mContent2TextView.setVisibility(View.VISIBLE);
        } else {
            mContent1TextView.setVisibility(View.VISIBLE);
            mTitle2TextView.setVisibility(View.GONE);
            mContent2TextView.setVisibility(View.GONE);
        }

        mTitle2TextView.setText(title);
        // Styled text takes precedence over the plain message when both are set.
        if (spannableString == null) {
            mContent2TextView.setText(message);
            mContent1TextView.setText(message);
        } else {
            mContent2TextView.setText(spannableString);
            mContent1TextView.setText(spannableString);
            // LinkMovementMethod lets clickable spans inside the styled text respond to taps.
            mContent1TextView.setMovementMethod(LinkMovementMethod.getInstance());
            mContent2TextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The right button is always visible; only the left one is optional.
        if (hasLeftButton) {
            mLeftTextView.setVisibility(View.VISIBLE);
        } else {
            mLeftTextView.setVisibility(View.GONE);
        }
        mLeftTextView.setText(leftButtonText);
        mRightTextView.setText(rightButtonText);
        // Button taps only forward this dialog to the listener and do not dismiss it, so a
        // listener that wants the dialog closed must call dismiss() itself. A null listener makes
        // the button do nothing.
        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonListener != null) {
                    leftButtonListener.onClick(VidAlertDialog.this);
                }
            }
        });
        mRightTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rightButtonListener != null) {
                    rightButtonListener.onClick(VidAlertDialog.this);
                }
            }
        });
        // Colors are applied only when given; otherwise the layout's own text color stays.
        if (leftButtonColor != null) {
            mLeftTextView.setTextColor(leftButtonColor);
        }
        if (rightButtonColor != null) {
            mRightTextView.setTextColor(rightButtonColor);
        }

        // Checked once at view creation, so changing cancelable later neither adds nor removes
        // this tap handler, while the back key in VidBaseDialog reads isCancelable() on each
        // press. A layout without a baseView id gets no tap-to-dismiss.
        if (isCancelable()) {
            if (view.findViewById(R.id.baseView) != null) {
                view.findViewById(R.id.baseView).setOnClickListener(new DismissClickListener(this));
            }
        }
        return view;
    }


    @Override
    public View getDialogView() {
        return mDialogLinearLayout;
    }

    /**
     * Private, so listeners can be set only through the Builder.
     */
    private void setLeftButtonListener(ButtonClickListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
    }

    private void setRightButtonListener(ButtonClickListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }

    /**
     * Public fields and chained setters with no validation; fields left untouched stay null or
     * false, apart from the layout, which defaults to the stock one.
     */
    public static class Builder {
        public String title;
        public String message;
        public boolean cancelable;
        public boolean hasTitle;
        public boolean hasLeftButton;
        public String leftButtonText;
        public String rightButtonText;
        public ButtonClickListener leftButtonListener;
        public ButtonClickListener rightButtonListener;
        @LayoutRes
        public int layoutResId = R.layout.vid_dialog_simple;

        public SpannableString spannableString;

        /**
         * Null means no color; only the three-argument button setters assign these.
         */
        public Integer leftButtonColor = null;
        public Integer rightButtonColor = null;

        public Builder() {

        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setHasLeftButton(boolean hasLeftButton) {
            this.hasLeftButton = hasLeftButton;
            return this;
        }

        public Builder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLayoutResId(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Sets text and listener but leaves any color set earlier unchanged.
         */
        public Builder setLeftButton(String text, ButtonClickListener listener) {
            this.leftButtonText = text;
            this.leftButtonListener = listener;
            return this;
        }

        public Builder setLeftButton(String text,int textColor, ButtonClickListener listener) {
            this.leftButtonText = text;
            this.leftButtonListener = listener;
            this.leftButtonColor = textColor;
            return this;
        }

        public Builder setRightButton(String text, ButtonClickListener listener) {
            this.rightButtonText = text;
            this.rightButtonListener = listener;
            return this;
        }

        public Builder setRightButton(String text,int textColor, ButtonClickListener listener) {
            this.rightButtonText = text;
            this.rightButtonListener = listener;
            this.rightButtonColor = textColor;
            return this;
        }

        public Builder setSpannableString(SpannableString spannableString) {
            this.spannableString = spannableString;
            return this;
        }


        /**
         * Colors go into the Bundle only when set, so an unset color is read back as null.
         */
        public VidDialog build() {
            VidAlertDialog dialog = new VidAlertDialog();
            Bundle args = new Bundle();
            args.putBoolean("hasTitle", hasTitle);
            args.putString("title", title);
            args.putString("message", message);
            args.putBoolean("hasLeftButton", hasLeftButton);
            args.putString("leftButtonText", leftButtonText);
            args.putString("rightButtonText", rightButtonText);
            args.putInt("layoutResId", layoutResId);
            if (leftButtonColor != null) {
                args.putInt("leftButtonColor", leftButtonColor);
            }
            if (rightButtonColor != null) {
                args.putInt("rightTextColor", rightButtonColor);
            }
            dialog.setArguments(args);

            dialog.setLeftButtonListener(leftButtonListener);
            dialog.setRightButtonListener(rightButtonListener);
            dialog.setSpannableString(spannableString);
            // Builder.cancelable defaults to false, so a built dialog is cancelable only if
            // setCancelable(true) was called.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

}
