/*
 * Title bar built from an inflated layout with a title, two left icons, a right icon, a right text
 * view, a container for custom right content and a bottom divider. Its look lives in public fields
 * that the constructor fills from XML attributes and then pushes to the views through the update
 * methods; the setters for these fields change the field and rerun the matching update. A left
 * icon comes from a drawable id when one is set, otherwise from a URL loaded through ImageLoader2.
 * When the title is centered, its padding is recomputed in a posted task from the widths of the
 * visible icons.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.dordeno.vivashow.base.R;

import app.config3.DimenUtils;

import app.image.ImageLoader2;

import app.image.ImageLoadOptions;

import transform.BorderTransformation;

public class VivaShowTitleView extends FrameLayout {
    public View rootView;

    public TextView titleView;
    public ImageView rightIconView;

    //left icon
    public ImageView leftIcon1View;
    public ImageView leftIcon2View;


    public TextView rightFollowView;

    public View bottomLineView;
    public FrameLayout rightContentView;


    //public 属性
    public boolean showLeftIcon1 = true;
    /**
     * The initial values of these flags and colors are the defaults for their XML attributes,
     * because the constructor passes each field as the fallback value.
     */
    public boolean showLeftIcon2 = false;

    public boolean roundAsCircleLeftIcon1 = false;
    public boolean roundAsCircleLeftIcon2 = true;

    public boolean showRightIcon = false;
    public boolean showRightView = false;
    public boolean showTitle = true;
    public boolean useDefaultBackground = true;
    public boolean titleTextCenter = true;
    public boolean showBottomDivider = true;

    public int leftIcon2Padding;
    public int leftIcon1Padding;

    public int rightIconPadding;
    /**
     * For each left icon a nonzero resource id wins over the URL. The URL setters zero the id and
     * the resource setters empty the URL, so the last setter called decides.
     */
    public String leftIconUrl1;
    public String leftIconUrl2;
    public int leftIconSrc1;
    public int leftIconSrc2;

    public int rightIconSrc;

    public String title;

    public int titleColor = Color.BLACK;
    public int barBackground = Color.WHITE;
    /**
     * 0 keeps the layout's text size; a positive value goes to TextView.setTextSize, which reads
     * it as scaled pixels.
     */
    public int titleTextSize;

    public VivaShowTitleView(Context context) {
        this(context, null);
    }

    public VivaShowTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vivashow_base_titile_view, this, true);
        rootView = findViewById(R.id.title_view_root);

        titleView = VivaShowTitleView.this.findViewById(R.id.title_view_title);
        rightIconView = VivaShowTitleView.this.findViewById(R.id.title_view_right_icon);

        leftIcon1View = VivaShowTitleView.this.findViewById(R.id.title_view_left_icon_1);
        leftIcon2View = VivaShowTitleView.this.findViewById(R.id.title_view_left_icon_2);

        rightFollowView = VivaShowTitleView.this.findViewById(R.id.title_view_right_follow);

        bottomLineView = findViewById(R.id.title_view_bottom_line);
        rightContentView = findViewById(R.id.title_view_right_content_view);


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VivaShowTitleView, 0,0);
        try {
            showLeftIcon1 = ta.getBoolean(R.styleable.VivaShowTitleView_showLeftIcon1, showLeftIcon1);
            showLeftIcon2 = ta.getBoolean(R.styleable.VivaShowTitleView_showLeftIcon2, showLeftIcon2);

            roundAsCircleLeftIcon1 = ta.getBoolean(R.styleable.VivaShowTitleView_roundAsCircleLeftIcon1, roundAsCircleLeftIcon1);
            roundAsCircleLeftIcon2 = ta.getBoolean(R.styleable.VivaShowTitleView_roundAsCircleLeftIcon2, roundAsCircleLeftIcon2);

            showRightIcon = ta.getBoolean(R.styleable.VivaShowTitleView_showRightIcon, showRightIcon);
            showRightView = ta.getBoolean(R.styleable.VivaShowTitleView_isShowRightView, showRightView);
            showBottomDivider = ta.getBoolean(R.styleable.VivaShowTitleView_isShowBottomDivider, showBottomDivider);
            showTitle = ta.getBoolean(R.styleable.VivaShowTitleView_showTitle, showTitle);

            title = ta.getString(R.styleable.VivaShowTitleView_title);

            // An absent resource attribute gives 0, which the update methods treat as no drawable.
            leftIconSrc1 = ta.getResourceId(R.styleable.VivaShowTitleView_leftIconSrc1, 0);
            leftIconSrc2 = ta.getResourceId(R.styleable.VivaShowTitleView_leftIconSrc2, 0);

            rightIconSrc = ta.getResourceId(R.styleable.VivaShowTitleView_rightIconSrc, 0);

            titleTextCenter = ta.getBoolean(R.styleable.VivaShowTitleView_titleTextCenter, titleTextCenter);

            titleColor = ta.getColor(R.styleable.VivaShowTitleView_titleColor, titleColor);
            barBackground = ta.getColor(R.styleable.VivaShowTitleView_barBackground, barBackground);

            titleTextSize = ta.getInt(R.styleable.VivaShowTitleView_titleTextSize, 0);

            useDefaultBackground = ta.getBoolean(R.styleable.VivaShowTitleView_useDefaultBackground, useDefaultBackground);
        } finally {
            // recycle returns the TypedArray for reuse; finally makes that happen even if a read
            // throws, and ta must not be read afterward.
            ta.recycle();
        }

        // Pushes every value read above onto the views; updateTitlePadding comes last and only
        // posts work, which later reads the visibilities these calls set.
        updateBackground();
        updateLeftIcon1();
        updateLeftIcon2();
        updateRightIcon();
        updateRightView();
        updateTitle();
        updateBottomLine();

        updateTitlePadding();
    }

    /**
     * Replaces any earlier content, but the container is visible only while showRightView is true,
     * and nothing happens if the layout lacked the container.
     */
    public void setRightContent(View content) {
        if (rightContentView != null) {
            rightContentView.removeAllViews();
            rightContentView.addView(content);
        }
    }

    public final int dpToPx(float dp) {
        // Adds 0.5 before truncating so the result rounds: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void updateBottomLine() {
        bottomLineView.setVisibility(showBottomDivider ? VISIBLE : GONE);
    }

    public final void updateLeftIcon1() {
        leftIcon1View.setVisibility(showLeftIcon1 ? VISIBLE : GONE);
        if (showLeftIcon1) {

            // If the icon is shown with neither an id nor a URL, the view keeps whatever image it
            // already had.
            if (leftIconSrc1 != 0) {
                leftIcon1View.setImageResource(leftIconSrc1);
            } else if (!TextUtils.isEmpty(leftIconUrl1)) {
                ImageLoader2.loadImage(leftIcon1View, leftIconUrl1);
            }
        }
    }

    public final void updateLeftIcon2() {
        leftIcon2View.setVisibility(showLeftIcon2 ? VISIBLE : GONE);
        if (showLeftIcon2) {

            if (leftIconSrc2 != 0) {
                leftIcon2View.setImageResource(leftIconSrc2);
            } else if (!TextUtils.isEmpty(leftIconUrl2)) {
                ImageLoadOptions options = new ImageLoadOptions();
                // Unlike icon 1, icon 2 loaded from a URL goes through a BorderTransformation
                // built from 1 dp and the white color.
                options.transformation = new BorderTransformation(DimenUtils.dpToPx(1.0f), ContextCompat.getColor(getContext(), R.color.white));
                ImageLoader2.loadImage(leftIcon2View, leftIconUrl2, options);
            }
        }
    }

    public final void updateRightIcon() {
        rightIconView.setVisibility(showRightIcon ? VISIBLE : GONE);
        if (showRightIcon) {
            // A zero id leaves the current image in place.
            if (rightIconSrc != 0) {
                rightIconView.setImageResource(rightIconSrc);
            }
        }
    }

    public View getBottomLine() {
        return bottomLineView;
    }

    public ImageView getImageViewRightIcon() {
        return rightIconView;
    }

    public TextView getTextViewRight() {
        return rightFollowView;
    }

    public TextView getTextViewTitle() {
        return titleView;
    }

    public final void updateRightView() {
        rightContentView.setVisibility(showRightView ? VISIBLE : GONE);
    }

    public final void updateBackground() {
        // With useDefaultBackground false the bar takes barBackground, white unless the XML sets
        // it; otherwise it takes color_title_bg from resources.
        if (!useDefaultBackground) {
            setBackgroundColor(Color.TRANSPARENT);
            this.setBackgroundColor(barBackground);
        } else {
            this.setBackgroundColor(getResources().getColor(R.color.color_title_bg));
        }
    }

    public final void updateTitle() {
        titleView.setTextColor(titleColor);
        if (titleTextSize > 0) {
            titleView.setTextSize(titleTextSize);
        }
        // Hiding the title uses INVISIBLE, not GONE, so it keeps its space in the bar.
        titleView.setVisibility(showTitle ? VISIBLE : INVISIBLE);
        if (showTitle) {
            // A null or empty title leaves the previous text on screen.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        titleView.setGravity(titleTextCenter ? Gravity.CENTER : Gravity.LEFT);
    }

    public final void updateTitlePadding() {

        // Turning centering off returns here and leaves any padding set earlier.
        if (!titleTextCenter) {
            return;
        }
        // balance the left icons against the right icon so the title stays centered
        post(new Runnable() {
            @Override
            public void run() {
                int leftPadding = 0;
                // isShown also requires the parents to be visible, and widths are read inside post
                // because in the constructor nothing has been measured yet.
                if (leftIcon1View.isShown()) {
                    leftPadding += leftIcon1View.getMeasuredWidth();
                }
                if (leftIcon2View.isShown()) {
                    leftPadding += leftIcon2View.getMeasuredWidth();
                }
                int rightPadding = 0;
                if (rightIconView.isShown()) {
                    rightPadding += rightIconView.getMeasuredWidth();
                }
                int padding = dpToPx(10);
                // With left icons of 48 and 0 px, a right icon of 32 px and padding 20 px at
                // density 2, the title gets 20 px on the left and 48 - 32 + 20 = 36 px on the
                // right.
                titleView.setPadding(padding, 0, leftPadding - rightPadding + padding, 0);
            }
        });

    }

    /**
     * Shows the back drawable in left icon 1 and recomputes title padding, since that icon's width
     * now counts; the listener is set as given, without the debounce that the other click setters
     * add.
     */
    public void setDefaultBackIcon(OnClickListener backIconClickListener) {
        leftIconSrc1 = R.drawable.mast_general_back;
        leftIcon1Padding = dpToPx(11);
        showLeftIcon1 = true;
        leftIcon1View.setOnClickListener(backIconClickListener);
        updateLeftIcon1();
        updateTitlePadding();
    }

    public void setLeftIcon1Padding(int padding) {
        leftIcon1Padding = padding;
        updateLeftIcon1();
    }

    public void setLeftIcon2Padding(int padding) {
        leftIcon2Padding = padding;
        updateLeftIcon2();
    }

    public void setLeftIconClickListener1(OnClickListener listener) {
        // Wrapped so taps on the same icon within 500 ms of the last forwarded one are dropped.
        leftIcon1View.setOnClickListener(new DebouncedClickListener(listener));
    }

    public void setLeftIconClickListener2(OnClickListener listener) {
        leftIcon2View.setOnClickListener(new DebouncedClickListener(listener));
    }

    public void setLeftIconSrc1(@DrawableRes int src) {
        leftIconSrc1 = src;
        // Clearing the URL keeps a later id of 0 from bringing the old URL back.
        leftIconUrl1 = "";
        updateLeftIcon1();
    }

    public void setLeftIconSrc2(@DrawableRes int src) {
        leftIconSrc2 = src;
        leftIconUrl2 = "";
        updateLeftIcon2();
    }

    public void setLeftIconUrl1(String url) {
        // Zeroing the id is what lets the URL take effect in updateLeftIcon1.
        leftIconSrc1 = 0;
        leftIconUrl1 = url;
        updateLeftIcon1();
    }

    public void setLeftIconUrl2(String url, @DrawableRes int placeholderSrc) {
        leftIconSrc2 = 0;
        leftIconUrl2 = url;
        updateLeftIcon2();
    }

    public void setLeftIconUrl2(String url) {
        setLeftIconUrl2(url, 0);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        rightIconView.setOnClickListener(new DebouncedClickListener(listener));
    }

    public void setRightIconPadding(int padding) {
        rightIconPadding = padding;
        updateRightIcon();
    }

    public void setRightIconSrc(@DrawableRes int src) {
        rightIconSrc = src;
        updateRightIcon();
    }

    public void setRightViewClickListener(OnClickListener listener) {
        rightContentView.setOnClickListener(new DebouncedClickListener(listener));
    }

    public void setShowLeftIcon1(boolean show) {
        showLeftIcon1 = show;
        updateLeftIcon1();
        // A change in visibility alters which icon widths count, so the title padding is
        // recomputed.
        updateTitlePadding();
    }

    public void setShowLeftIcon2(boolean show) {
        showLeftIcon2 = show;
        updateLeftIcon2();
        updateTitlePadding();
    }

    public void setShowRightIcon(boolean show) {
        showRightIcon = show;
        updateRightIcon();
        updateTitlePadding();
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
        updateTitle();
    }

    public void setTitle(String title) {
        this.title = title;
        // A non-empty title also turns the title on; an empty or null one leaves both visibility
        // and the old text as they were.
        if (!TextUtils.isEmpty(title)) {
            showTitle = true;
        }
        updateTitle();
    }

    public void setTitleTextCenter(boolean center) {
        titleTextCenter = center;
        updateTitle();
        // Padding is recomputed only when centering is on.
        updateTitlePadding();
    }

    public void setUseDefaultBackground(boolean useDefaultBackground) {
        this.useDefaultBackground = useDefaultBackground;
        updateBackground();
    }
}
