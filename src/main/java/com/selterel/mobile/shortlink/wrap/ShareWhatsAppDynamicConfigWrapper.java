package com.selterel.mobile.shortlink.wrap;

import android.text.TextUtils;
import android.util.Pair;

import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;
import com.selterel.uclink.ShortResponse;
import com.selterel.uclink.VivaSLink;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import app.json.RemoteConfigManager;
import app.log.Logger;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import shortlink.ShortLinkCallback;

/**
 * The short-link service's work: share texts from remote config with their "{key}" placeholders
 * filled from the caller's (key, value) pairs, and every web link in them shortened through
 * VivaSLink. Without an initialised VivaSLink a link stays as it is.
 */
public class ShareWhatsAppDynamicConfigWrapper {

    private static final Pattern LINK = Pattern.compile("https?://\\S+");

    /**
     * Fills the "{key}" placeholders of rawLink with the (key, value) pairs of iter; other
     * entries are skipped.
     */
    public static String buildFullLink(String rawLink, int contentType, String videoId, Iterator<?> iter) {
        String link = rawLink == null ? "" : rawLink;
        while (iter != null && iter.hasNext()) {
            Object entry = iter.next();
            if (entry instanceof Pair && ((Pair<?, ?>) entry).first != null) {
                Pair<?, ?> pair = (Pair<?, ?>) entry;
                link = link.replace("{" + pair.first + "}", pair.second == null ? "" : pair.second.toString());
            }
        }
        return link;
    }

    /** listener gets (true, short link) or, when it cannot be had, (false, fullLink). */
    public static void buildShortLink(String fullLink, IBuildShortLinkService.BuildDynamicShortLinkListener listener) {
        if (TextUtils.isEmpty(fullLink) || !VivaSLink.isInitialized()) {
            listener.onResult(false, fullLink);
            return;
        }
        VivaSLink.shortenLink(fullLink, new ShortLinkCallback() {
            @Override
            public void onResult(boolean fromCache, ShortResponse.ShortResponseItem item) {
                listener.onResult(true, item.getUrl_short());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, ShortResponse.ShortResponseItem item) {
                Logger.info("ShareWhatsAppConfig", "shorten failed: " + errorCode + " " + errorMessage);
                listener.onResult(false, fullLink);
            }

            @Override
            public void onError(Throwable error) {
                Logger.info("ShareWhatsAppConfig", "shorten error: " + error.getMessage());
                listener.onResult(false, fullLink);
            }
        });
    }

    /**
     * The share text under the remote-config key configKey, filled from iter, with its links
     * shortened; the listener gets it on the main thread. An empty text calls nothing.
     */
    public static void buildShareContent(int contentType, String configKey, IBuildShortLinkService.BuildShareContentListener listener, Iterator<?> iter) {
        String content = buildFullLink(RemoteConfigManager.getInstance().getString(configKey), contentType, configKey, iter);
        ShareWhatsAppConfig config = new ShareWhatsAppConfig(content);
        Observable.create(new ShareContentSubscriber(config, listener))
                .subscribeOn(Schedulers.io())
                .subscribe(o -> { }, e -> Logger.info("ShareWhatsAppConfig", "buildShareContent: " + e.getMessage()));
    }

    /** One share text on its way to being shortened; rawContent holds the links found in it. */
    public static class ShareWhatsAppConfig {
        public final JSONArray rawContent = new JSONArray();
        public final Queue<String> pendingLinks = new ConcurrentLinkedQueue<>();
        public final ReentrantLock lock = new ReentrantLock();
        public String shareContent;
        public String shortLink = "";
        public long elapsedMillis;

        public ShareWhatsAppConfig(String content) {
            this.shareContent = content == null ? "" : content;
            Matcher matcher = LINK.matcher(this.shareContent);
            while (matcher.find()) {
                rawContent.put(matcher.group());
                pendingLinks.add(matcher.group());
            }
        }

        public static Queue<String> getPendingLinks(ShareWhatsAppConfig config) {
            return config.pendingLinks.isEmpty() ? null : config.pendingLinks;
        }

        public static String getShareContent(ShareWhatsAppConfig config) {
            return config.shareContent;
        }

        public static ReentrantLock getLock(ShareWhatsAppConfig config) {
            return config.lock;
        }

        public void recordElapsed(long startTime) {
            elapsedMillis = System.currentTimeMillis() - startTime;
        }
    }
}
