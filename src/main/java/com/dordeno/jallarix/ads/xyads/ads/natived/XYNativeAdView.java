/*
 * Binds a NativeAdHolder to asset views the caller registers. setNativeAd hands the ad to the
 * media view, routes taps on the media and call-to-action views to openAd, and shows the mute
 * toggle only for video. Visibility changes from XYAdBaseView arrive in onImpressionChanged, which
 * notifies the holder of exposure, sends the show tracker at most once per bound ad, and resumes
 * or pauses the media. The mute flag lives here and is pushed into the media view both by
 * setMediaMute and by setNativeAd, so either call order leaves the two in step.
 */
package com.dordeno.jallarix.ads.xyads.ads.natived;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.jallarix.ads.xyads.ads.common.XYAdTrackerMgr;
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdUrlParser;
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdBaseView;

import ads.model.AdInfo;
import launcher.AdActionLauncher;
import listener.AdShownListener;

/**
 * 自有原生广告的容器：登记标题、描述、图标、按钮与素材视图，setNativeAd 后负责展示曝光、点击跳转与视频静音。
 * The asset views are set first; setNativeAd binds them.
 */
public class XYNativeAdView extends XYAdBaseView {

    @Nullable
    private View headlineView;
    @Nullable
    private View bodyView;
    @Nullable
    private View iconView;
    @Nullable
    private View callToActionView;
    @Nullable
    private XYNativeMediaView mediaView;
    @Nullable
    private ImageView muteView;
    /**
     * Starts as true, so video is muted unless setMediaMute says otherwise; the toggle flips this
     * field, so a later setNativeAd keeps the user's choice.
     */
    private boolean mute = true;

    @Nullable
    private NativeAdHolder nativeAd;
    /**
     * Limits the show tracker to one send per bound ad; setNativeAd resets it.
     */
    private boolean showTracked = false;

    public XYNativeAdView(@NonNull Context context) {
        super(context);
    }

    public XYNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XYNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(@Nullable View headlineView) {
        this.headlineView = headlineView;
    }

    @Nullable
    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(@Nullable View bodyView) {
        this.bodyView = bodyView;
    }

    @Nullable
    public View getIconView() {
        return iconView;
    }

    public void setIconView(@Nullable View iconView) {
        this.iconView = iconView;
    }

    @Nullable
    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(@Nullable View callToActionView) {
        this.callToActionView = callToActionView;
    }

    @Nullable
    public XYNativeMediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(@Nullable XYNativeMediaView mediaView) {
        this.mediaView = mediaView;
    }

    /**
     * Sets whether the video plays muted; muteView, when given, toggles it and shows the state as
     * selected (muted) or not. It is shown only for video ads.
     */
    public void setMediaMute(@Nullable ImageView muteView, boolean mute) {
        this.muteView = muteView;
        this.mute = mute;
        if (mediaView != null) {
            mediaView.setMute(mute);
        }
        if (muteView != null) {
            muteView.setSelected(mute);
            // The listener reads the mediaView field at click time, so a media view registered
            // after this call still follows the toggle.
            muteView.setOnClickListener(v -> {
                this.mute = !this.mute;
                v.setSelected(this.mute);
                if (mediaView != null) {
                    mediaView.setMute(this.mute);
                }
            });
            // Before any ad is bound the toggle's visibility is left unchanged; setNativeAd sets
            // it later.
            if (nativeAd != null) {
                muteView.setVisibility(isVideo(nativeAd.getAdInfo()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Shows the ad's media in the media view and makes the call-to-action and media views open the
     * ad. Exposure is reported when the view is first fully on screen.
     */
    public void setNativeAd(@NonNull NativeAdHolder nativeAd) {
        this.nativeAd = nativeAd;
        // A new ad gets its own show report even when this view is reused.
        this.showTracked = false;
        AdInfo adInfo = nativeAd.getAdInfo();
        if (mediaView != null) {
            mediaView.setMute(mute);
            mediaView.setAdInfo(adInfo);
            mediaView.setOnClickListener(v -> openAd(nativeAd));
        }
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> openAd(nativeAd));
        }
        if (muteView != null) {
            muteView.setVisibility(isVideo(adInfo) ? View.VISIBLE : View.GONE);
        }
        // The base class rechecks only on scroll, layout and visibility changes, so an ad bound to
        // a view that is already fully on screen reports its impression here.
        if (isFullyVisible()) {
            onImpressionChanged(ImpressionState.FULL, true);
        }
    }

    @Nullable
    public NativeAdHolder getNativeAd() {
        return nativeAd;
    }

    private static boolean isVideo(AdInfo adInfo) {
        return AdInfo.TYPE_VIDEO.equals(adInfo.getContentType());
    }

    private void openAd(@NonNull NativeAdHolder holder) {
        AdInfo adInfo = holder.getAdInfo();
        // An ad without a landing url opens nothing and reports no click.
        String url = XYAdUrlParser.INSTANCE.buildUrl(adInfo.getJsonUrl(), null);
        if (url == null) {
            return;
        }
        Integer eventCode = adInfo.getEventCode();
        // Code 950 opens the url outside the app and 949 inside it; any other code, or none, opens
        // nothing but still sends the click tracker and the callback.
        if (eventCode != null && eventCode == AdInfo.EVENT_CODE_950) {
            AdActionLauncher.INSTANCE.openExternal(getContext(), url);
        } else if (eventCode != null && eventCode == AdInfo.EVENT_CODE_949) {
            AdActionLauncher.INSTANCE.openInApp(getContext(), url);
        }
        String clickTracker = adInfo.getClickTrackerUrl();
        if (clickTracker != null) {
            // No price level is passed, so a {price_level} macro in the tracker stays as it is.
            new XYAdTrackerMgr(clickTracker).report(getContext(), null);
        }
        AdShownListener listener = holder.getListener();
        if (listener != null) {
            listener.onAdClicked(adInfo);
        }
    }

    @Override
    public void onImpressionChanged(@NonNull ImpressionState impressionState, boolean visibility) {
        NativeAdHolder holder = nativeAd;
        if (holder == null) {
            return;
        }
        if (impressionState == ImpressionState.FULL && visibility) {
            // notifyExposure runs on each full-visibility report, while the show tracker below is
            // guarded by showTracked.
            holder.notifyExposure();
            String showTracker = holder.getAdInfo().getShowTrackerUrl();
            if (!showTracked && showTracker != null) {
                showTracked = true;
                new XYAdTrackerMgr(showTracker).report(getContext(), null);
            }
            if (mediaView != null) {
                mediaView.resume();
            }
        } else if (mediaView != null) {
            mediaView.pause();
        }
    }
}
