/*
 * Collects short status strings from several parts of the app and shows them in one TextView. Each
 * Key constant holds its own text, so the values live in shared enum state. updateInfo stores a
 * value and rebuilds the section that key belongs to. Every update method ends in refreshView,
 * which joins the five sections and posts the result to the view. Values recorded before
 * setInfoView is called are kept and appear on the next refresh.
 */
package com.selterel.mobile.engineapi.moudle;

import android.widget.TextView;

public class InfoHelper {
    public String openInfo = "";
    public String progressInfo = "";
    public String themeInfo = "";
    public String musicInfo = "";
    public String stickerInfo = "";
    public TextView infoView;

    /**
     * Volatile plus the second null check inside the lock means getInstance creates the instance
     * only once, even when threads race.
     */
    public static volatile InfoHelper instance;

    public static InfoHelper getInstance() {
        if (null == instance) {
            synchronized (InfoHelper.class) {
                if (null == instance)
                    instance = new InfoHelper();
            }
        }
        return instance;
    }


    public final void refreshView() {
        if (null != infoView) {
            // Posting runs setText on the view's own thread, so any thread can call an update. The
            // sections are read when the Runnable runs, not when it is posted.
            infoView.post(new Runnable() {
                @Override
                public void run() {
                    infoView.setText(openInfo
                            .concat("\n --- \n").concat(progressInfo)
                            .concat("\n --- \n").concat(themeInfo)
                            .concat("\n --- \n").concat(musicInfo)
                            .concat("\n --- \n").concat(stickerInfo)
                    );
                }
            });
        }
    }

    public final void updateMusic() {
        musicInfo = Key.Music.getInfo()
                .concat(Key.MusicPresent.getInfo());
        refreshView();
    }

    public final void updateProgress() {
        String totalPro = Key.TotalProgress.getInfo();
        String pro = Key.Progress.getInfo();
        String cover = Key.Cover.getInfo();
        progressInfo = totalPro.concat(pro).concat(cover);
        refreshView();
    }

    public final void updateOpenType() {
        String openType = Key.OpenType.getInfo();
        String editorType = Key.EditorType.getInfo();
        // With OpenType set to a and EditorType set to b, this gives /OpenType:a//EditorType:b.
        openInfo = openType.concat("/").concat(editorType);
        refreshView();
    }

    public final void updateSticker() {
        stickerInfo = Key.StickerSubtitle.getInfo();
        refreshView();
    }

    public final void updateTheme() {
        String theme = Key.Theme.getInfo();
        String themeScene = Key.ThemeState.getInfo();
        String filter = Key.Filter.getInfo();
        this.themeInfo = theme.concat(themeScene).concat("\n").concat(filter);
        refreshView();
    }


    public void updateInfo(Key key, Object value) {
        // value must not be null, because toString is called on it before the switch.
        key.setInfo(value.toString());
        switch (key) {
            case Theme:
            case ThemeState:
            case Filter:
                updateTheme();
                break;
            case OpenType:
            case EditorType:
                updateOpenType();
                break;
            case Progress:
            case TotalProgress:
                updateProgress();
                break;
            case MusicPresent:
            case Music:
                updateMusic();
                break;
            case StickerSubtitle:
                updateSticker();
                break;
            // Cover is stored but triggers no refresh; it shows up the next time Progress or
            // TotalProgress is updated.
            case Cover:
                break;
        }
    }

    public void setInfoView(TextView infoView) {
        this.infoView = infoView;
    }


    public enum Key {
        OpenType, EditorType, Progress, TotalProgress,Cover,
        Theme, ThemeState,Filter, Music, MusicPresent, StickerSubtitle;

        private String info = "";

        public String getInfo() {
            // Puts a slash and the constant name before the stored text, for example /Music:on for
            // Music set to on; a key that was never set still yields /Music:.
            return "/".concat(name()).concat(":").concat(info);
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }


}
