/*
 * Fills a native-ad layout from an ATNativeMaterial and registers its views on an
 * ATNativePrepareInfo. This tells the AnyThink SDK which views carry the title, description, icon,
 * call-to-action, media, logo, domain and warning, and which take clicks. bindNativeAd finds fixed
 * child ids in contentView and shows or hides each slot depending on whether the material supplies
 * that field. It sizes the media area from the material's image size and either the laid-out width
 * or the screen width, and finally sets the click lists. dpToPx is the density conversion used
 * throughout.
 */
package com.dordeno.vivashow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.IATAdvertiserInfoOperate;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.dordeno.vivashow.base.R;
import com.dordeno.vivashow.wiget.MutiImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NativeAdViewBinder {
    public static final String TAG = "w";
    /**
     * contentView must contain every id looked up below. A missing id gives null, which fails at
     * that view's first use.
     */
    public static void bindNativeAd(Context context, ATNativeMaterial uiMtl, View contentView, ATNativePrepareInfo info) {
        logMaterialFields(uiMtl);
        // Rounds 5dp to whole pixels the same way dpToPx does. For example, density 2.75 gives
        // (int)(13.75 + 0.5) = 14 px of padding on every side.
        int dd5 = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
        contentView.setPadding(dd5, dd5, dd5, dd5);
        TextView titleView = contentView.findViewById(R.id.native_ad_title);
        TextView bodyView = contentView.findViewById(R.id.native_ad_desc);
        TextView callToActionBtn = contentView.findViewById(R.id.native_ad_install_btn);
        TextView brandTextView = contentView.findViewById(R.id.native_ad_from);

        FrameLayout mAdIconView = contentView.findViewById(R.id.native_ad_image);
        FrameLayout mainImageView = contentView.findViewById(R.id.native_ad_content_image_area);

        ATNativeImageView choiceView = contentView.findViewById(R.id.native_ad_logo);
        View closeView = contentView.findViewById(R.id.native_ad_close);
        TextView dmainView = contentView.findViewById(R.id.native_ad_domain);
        TextView warningView = contentView.findViewById(R.id.native_ad_warning);
        FrameLayout adLogoContainer = contentView.findViewById(R.id.native_ad_logo_container);
        TextView advIconView = contentView.findViewById(R.id.native_advertiser_icon);


        // When info is null, a fresh ATNativePrepareInfo is created and filled here, but it exists
        // only inside this call.
        if (info == null) {
            info = new ATNativePrepareInfo();
        }
        // Gathers the views that should respond to clicks. Each slot adds its view only when it is
        // shown, and the list goes to info.setClickViewList at the end.
        ArrayList ctaViewList = new ArrayList();

        /**
         * title
         * */
        String title = uiMtl.getTitle();
        // Every text slot follows the same rule: non-empty text is set, registered on info, added
        // to the click list and shown, while empty or null text hides the view with GONE.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            info.setTitleView(titleView);
            ctaViewList.add(titleView);

            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }


        /**
         * description text
         * */
        String text = uiMtl.getDescriptionText();
        if (!TextUtils.isEmpty(text)) {
            bodyView.setText(text);
            info.setDescView(bodyView);
            ctaViewList.add(bodyView);

            bodyView.setVisibility(View.VISIBLE);
        } else {
            bodyView.setVisibility(View.GONE);
        }


        /**
         * advertiser icon
         * Type:View or String(Url)
         * */
        View adIconView = uiMtl.getAdIconView();
        String iconUrl = uiMtl.getIconImageUrl();
        // Clearing the container first stops a reused layout from keeping the previous ad's icon.
        mAdIconView.removeAllViews();
        ATNativeImageView iconImageView = new ATNativeImageView(context);
        // An SDK-supplied icon view wins over the URL. With neither, the slot becomes INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        if (adIconView != null) {
            mAdIconView.addView(adIconView);
            info.setIconView(adIconView);
            ctaViewList.add(adIconView);
            mAdIconView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            mAdIconView.addView(iconImageView);
            iconImageView.setImage(iconUrl);
            info.setIconView(iconImageView);
            ctaViewList.add(iconImageView);
            mAdIconView.setVisibility(View.VISIBLE);
        } else {
            mAdIconView.setVisibility(View.INVISIBLE);
        }


        /**
         * Call to action view
         * */
        String callToActionText = uiMtl.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            callToActionBtn.setText(callToActionText);
            info.setCtaView(callToActionBtn);
            ctaViewList.add(callToActionBtn);

            callToActionBtn.setVisibility(View.VISIBLE);
        } else {
            callToActionBtn.setVisibility(View.GONE);
        }

        /**
         * main image view
         * Type:View or url(String)
         * */
        View mainGlView = uiMtl.getAdMediaView(mainImageView);
        final int mainImageHeightValue = uiMtl.getMainImageHeight();
        final int mainImageWidtValue = uiMtl.getMainImageWidth();

        // This one LayoutParams object is shared by the layout listener and the branches below. In
        // the null-media case, the listener changes its width and height after an image view may
        // already hold it.
        final FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (mainGlView == null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the sizing runs once per
                    // bind.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // 控制主图最大显示
                    int maxWidth = contentView.getWidth() - dpToPx(context, 10);
                    // Only landscape images with positive sizes keep their aspect ratio, measured
                    // against the content width minus 10dp. For example, maxWidth 1000 and a
                    // 1200x628 image give 1000*628/1200 = 523; any other image uses 600/1024,
                    // which gives 585.
                    if (mainImageWidtValue > 0 && mainImageHeightValue > 0 && mainImageWidtValue > mainImageHeightValue) {
                        int targetHeight = maxWidth * mainImageHeightValue / mainImageWidtValue;
                        mediaParams.width = maxWidth;
                        mediaParams.height = targetHeight;
                    } else {
                        mediaParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        int targetHeight = maxWidth * 600 / 1024;
                        mediaParams.height = targetHeight;
                    }

                }
            });
        } else {
            // 控制主图最大显示
            int maxWidth = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 10);
            // When the display is wider than tall, 330dp and 130dp are subtracted on top of the
            // 10dp margin. For example, a 2400 px width at density 3 gives 2400 - 30 - 990 - 390 =
            // 990.
            if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels) {
                maxWidth = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 10) - dpToPx(context, 330) - dpToPx(context, 130);

            }
            // Unlike the listener branch, the width stays MATCH_PARENT here, and only the height
            // follows the ratio computed from maxWidth.
            if (mainImageWidtValue > 0 && mainImageHeightValue > 0 && mainImageWidtValue > mainImageHeightValue) {
                int targetHeight = maxWidth * mainImageHeightValue / mainImageWidtValue;
                mediaParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                mediaParams.height = targetHeight;
            } else {
                mediaParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // 具体视频比例未知，按照16：9处理
                int targetHeight = maxWidth * 900 / 1600;
                // E.g. maxWidth 1000 gives height 562.
                mediaParams.height = targetHeight;
            }
        }

        // The image list is used only when it holds at least two URLs. A single URL falls through
        // to getMainImageUrl.
        List<String> multiImageList = uiMtl.getImageUrlList();
        mainImageView.removeAllViews();
        if (mainGlView != null) {
            // A view can have only one parent, so the media view is detached from any earlier
            // container before it is added here.
            if (mainGlView.getParent() != null) {
                ((ViewGroup) mainGlView.getParent()).removeView(mainGlView);
            }
            mediaParams.gravity = Gravity.CENTER;
            mainGlView.setLayoutParams(mediaParams);
            mainImageView.addView(mainGlView, mediaParams);
            // The media view goes into the click list but is not passed to info.setMainImageView,
            // unlike the two image branches below.
            ctaViewList.add(mainGlView);
            mainImageView.setVisibility(View.VISIBLE);
        } else if (multiImageList != null && multiImageList.size() > 1) {
            MutiImageView multiImageView = new MutiImageView(context);
            // The material's main image width and height are passed along with the URLs.
            multiImageView.setImageList(multiImageList, mainImageWidtValue, mainImageHeightValue);
            info.setMainImageView(multiImageView);
            mainImageView.addView(multiImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ctaViewList.add(multiImageView);
            mainImageView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(uiMtl.getMainImageUrl())) {
            ATNativeImageView imageView = new ATNativeImageView(context);
            imageView.setImage(uiMtl.getMainImageUrl());
            imageView.setLayoutParams(mediaParams);
            mainImageView.addView(imageView, mediaParams);
            info.setMainImageView(imageView);
            ctaViewList.add(imageView);
            mainImageView.setVisibility(View.VISIBLE);
        } else {
            mainImageView.removeAllViews();
            mainImageView.setVisibility(View.GONE);
        }

        /**
         * Choice Icon
         * Type:View or Bitmap or String(Image url)
         * */
        View choiceImage = uiMtl.getAdLogoView();
        // An SDK logo view goes into its own container. Otherwise the container is hidden and
        // choiceView shows the icon URL, or failing that the bitmap, and only the URL case
        // registers choiceView with info.setAdLogoView.
        if (choiceImage != null) { // use ad logo view
            adLogoContainer.setVisibility(View.VISIBLE);
            adLogoContainer.removeAllViews();
            adLogoContainer.addView(choiceImage);
        } else {
            adLogoContainer.setVisibility(View.GONE);
            String choiceIconUrl = uiMtl.getAdChoiceIconUrl();
            Bitmap bitmap = uiMtl.getAdLogo();
            if (!TextUtils.isEmpty(choiceIconUrl)) {
                choiceView.setImage(choiceIconUrl);
                info.setAdLogoView(choiceView);
                choiceView.setVisibility(View.VISIBLE);
            } else if (bitmap != null) {
                choiceView.setImageBitmap(bitmap);
                choiceView.setVisibility(View.VISIBLE);
            } else {
                // Clearing the bitmap stops a reused view from showing the previous ad's logo.
                choiceView.setImageBitmap(null);
                choiceView.setVisibility(View.GONE);
            }
        }


        String adFrom = uiMtl.getAdFrom();
        if (!TextUtils.isEmpty(adFrom)) {
            brandTextView.setText(adFrom);
            brandTextView.setVisibility(View.VISIBLE);
        } else {
            brandTextView.setVisibility(View.GONE);
        }
        // brandTextView is registered even when hidden, and it is never added to the click list.
        info.setAdFromView(brandTextView);
        final IATAdvertiserInfoOperate advertiserInfoOperate = uiMtl.getAdvertiserInfoOperate();
        // The advertiser icon is shown only when the material offers advertiser info. Tapping it
        // opens that dialog anchored to the icon.
        if (advertiserInfoOperate == null) {
            advIconView.setVisibility(View.GONE);
        } else {
            advIconView.setVisibility(View.VISIBLE);
            advIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    advertiserInfoOperate.showAdvertiserInfoDialog(advIconView, true);
                }
            });

        }

        // The choice view is 40dp by 10dp, pinned to the bottom right; at density 3 that is 120 by
        // 30 px.
        FrameLayout.LayoutParams choiceViewParams = new FrameLayout.LayoutParams(dpToPx(context, 40), dpToPx(context, 10));
        choiceViewParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        info.setChoiceViewLayoutParams(choiceViewParams);


        // The close view is always registered, and its visibility is left as the layout has it.
        info.setCloseView(closeView);

        String dmainText = uiMtl.getDomain();
        if (!TextUtils.isEmpty(dmainText)) {
            dmainView.setVisibility(View.VISIBLE);
            dmainView.setText(dmainText);
            ctaViewList.add(dmainView);
            info.setDomainView(dmainView);
        } else {
            dmainView.setVisibility(View.GONE);
        }

        String warningText = uiMtl.getWarning();
        if (!TextUtils.isEmpty(warningText)) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(warningText);
            ctaViewList.add(warningView);
            info.setWarningView(warningView);
        } else {
            warningView.setVisibility(View.GONE);
        }

        /**
         * click areas
         * */
        info.setClickViewList(ctaViewList);

        // Extended prepare info also gets a creative click list that holds only the call-to-action
        // button, even when that button was hidden above.
        if (info instanceof ATNativePrepareExInfo) {
            ArrayList ctaViewList1 = new ArrayList();
            ctaViewList1.add(callToActionBtn);
            ((ATNativePrepareExInfo) info).setCreativeClickViewList(ctaViewList1);
        }
    }

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel. For example, 10dp
     * at density 2.625 gives 26.25 + 0.5, which becomes 26 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void logMaterialFields(ATNativeMaterial uiMtl) {
        // A null material returns before any getter is called.
        if (uiMtl == null) {
            return;
        }
        String adType = uiMtl.getAdType();
        switch (adType) {
            case "1":
                uiMtl.getVideoDuration();
                break;
        }


        uiMtl.getNativeType();
        uiMtl.toString();
        uiMtl.getTitle();
        uiMtl.getDescriptionText();
        uiMtl.getNativeType();
        Objects.toString(uiMtl.getAdMediaView());
        Objects.toString(uiMtl.getAdIconView());
        uiMtl.getIconImageUrl();
        uiMtl.getMainImageUrl();
        uiMtl.getMainImageWidth();
        uiMtl.getMainImageHeight();
        uiMtl.getVideoWidth();
        uiMtl.getVideoHeight();
        uiMtl.getAppPrice();
        uiMtl.getAppCommentNum();
        uiMtl.getCallToActionText();
        uiMtl.getStarRating();
        uiMtl.getVideoUrl();
        uiMtl.getAdChoiceIconUrl();
        uiMtl.getAdFrom();
        Objects.toString(uiMtl.getImageUrlList());
        Objects.toString(uiMtl.getNetworkInfoMap());
        Objects.toString(uiMtl.getAdAppInfo());
        uiMtl.getNativeAdInteractionType();
        uiMtl.getVideoDuration();
        uiMtl.getAdvertiserName();
        uiMtl.getNativeType();
        uiMtl.getAdType();
        Objects.toString(uiMtl.getNativeCustomVideo());
        Objects.toString(uiMtl.getAdLogo());
        uiMtl.getNativeExpressWidth();
        uiMtl.getNativeExpressHeight();

    }
}
