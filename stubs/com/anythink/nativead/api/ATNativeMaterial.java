// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): material of a loaded native ad.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;
import com.anythink.core.api.IATAdvertiserInfoOperate;
import java.util.List;
import java.util.Map;

public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    View getAdIconView();

    String getIconImageUrl();

    String getCallToActionText();

    View getAdMediaView(Object... args);

    int getMainImageHeight();

    int getMainImageWidth();

    List<String> getImageUrlList();

    String getMainImageUrl();

    View getAdLogoView();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();

    String getAdFrom();

    IATAdvertiserInfoOperate getAdvertiserInfoOperate();

    String getDomain();

    String getWarning();

    String getAdType();

    double getVideoDuration();

    int getNativeType();

    int getVideoWidth();

    int getVideoHeight();

    double getAppPrice();

    int getAppCommentNum();

    Double getStarRating();

    String getVideoUrl();

    Map<String, Object> getNetworkInfoMap();

    Object getAdAppInfo();

    int getNativeAdInteractionType();

    String getAdvertiserName();

    Object getNativeCustomVideo();

    int getNativeExpressWidth();

    int getNativeExpressHeight();
}
