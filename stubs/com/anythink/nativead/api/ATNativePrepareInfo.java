// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): views of a self-rendered native ad.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;
import java.util.List;

public class ATNativePrepareInfo {
    private View titleView, descView, iconView, ctaView, mainImageView, adLogoView, adFromView, closeView, domainView, warningView;
    private FrameLayout.LayoutParams choiceViewLayoutParams;
    private List<View> clickViewList;

    public View getTitleView() { return titleView; }

    public void setTitleView(View v) { titleView = v; }

    public View getDescView() { return descView; }

    public void setDescView(View v) { descView = v; }

    public View getIconView() { return iconView; }

    public void setIconView(View v) { iconView = v; }

    public View getCtaView() { return ctaView; }

    public void setCtaView(View v) { ctaView = v; }

    public View getMainImageView() { return mainImageView; }

    public void setMainImageView(View v) { mainImageView = v; }

    public View getAdLogoView() { return adLogoView; }

    public void setAdLogoView(View v) { adLogoView = v; }

    public View getAdFromView() { return adFromView; }

    public void setAdFromView(View v) { adFromView = v; }

    public View getCloseView() { return closeView; }

    public void setCloseView(View v) { closeView = v; }

    public View getDomainView() { return domainView; }

    public void setDomainView(View v) { domainView = v; }

    public View getWarningView() { return warningView; }

    public void setWarningView(View v) { warningView = v; }

    public FrameLayout.LayoutParams getChoiceViewLayoutParams() { return choiceViewLayoutParams; }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams p) { choiceViewLayoutParams = p; }

    public List<View> getClickViewList() { return clickViewList; }

    public void setClickViewList(List<View> list) { clickViewList = list; }
}
