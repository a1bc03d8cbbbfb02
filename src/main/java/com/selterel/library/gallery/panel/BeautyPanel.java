package com.selterel.library.gallery.panel;

import android.view.ViewGroup;

import com.selterel.library.gallery.R;

import app.beauty2.BeautySettings;

/**
 * The capture screen's beauty panel. It holds the beauty settings shown (the saved ones until the
 * screen hands it others) and reports its own visibility while it opens and closes.
 */
public class BeautyPanel extends BasePanel {

    public interface BeautyUpdateListener {
        void onBeautyUpdated(BeautySettings bean);
    }

    public interface PanelVisibleListener {
        void onVisibilityChanged(int visible);
    }

    private BeautyUpdateListener beautyUpdateListener;
    private PanelVisibleListener panelVisibleListener;
    private final BeautySettings settings = new BeautySettings();

    @Override
    public int getLayoutId() {
        return R.layout.panel_beauty;
    }

    public void setBeautyUpdateListener(BeautyUpdateListener beautyUpdateListener) {
        this.beautyUpdateListener = beautyUpdateListener;
    }

    public void setPanelVisibleListener(PanelVisibleListener panelVisibleListener) {
        this.panelVisibleListener = panelVisibleListener;
    }

    /**
     * Shows these settings; null shows the saved ones. The camera is told the settings shown, and
     * they are saved as the user's.
     */
    public void setBeautySettings(BeautySettings bean) {
        if (bean != null) {
            settings.copyFrom(bean);
        } else if (context != null) {
            settings.loadFromPreferences(context);
        }
        if (context != null) {
            settings.saveToPreferences(context);
        }
        if (beautyUpdateListener != null) {
            beautyUpdateListener.onBeautyUpdated(settings);
        }
    }

    @Override
    public void show(ViewGroup parent) {
        super.show(parent);
        notifyVisibility();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        notifyVisibility();
    }

    private void notifyVisibility() {
        if (panelVisibleListener != null && rootView != null) {
            panelVisibleListener.onVisibilityChanged(rootView.getVisibility());
        }
    }
}
