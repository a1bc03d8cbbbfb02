/*
 * Shortens every pending link in a share config and hands the rewritten share text and last short
 * link to a listener on the main thread. subscribe drains the config's pendingLinks and starts one
 * asynchronous shortening per link. Each of these uses a ShareLinkResultListener that shares one
 * CountDownLatch. The subscribing thread blocks on the latch, records the elapsed time on the
 * config, and then posts the result. The listeners rewrite config.shareContent and
 * config.shortLink while this thread waits.
 */
package com.selterel.mobile.shortlink.wrap;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;

import java.util.concurrent.CountDownLatch;

import app.log.Logger;

public class ShareContentSubscriber implements ObservableOnSubscribe<Object> {
    public final ShareWhatsAppDynamicConfigWrapper.ShareWhatsAppConfig config;
    public final IBuildShortLinkService.BuildShareContentListener listener;

    public ShareContentSubscriber(ShareWhatsAppDynamicConfigWrapper.ShareWhatsAppConfig shareWhatsAppDynamicConfig, IBuildShortLinkService.BuildShareContentListener listener) {
        this.config = shareWhatsAppDynamicConfig;
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // With no pending links or empty raw content, subscribe returns at once and the listener
        // is never called.
        if ((ShareWhatsAppDynamicConfigWrapper.ShareWhatsAppConfig.getPendingLinks(config) == null)
                || config.rawContent.length() == 0) return;

        // Each ShareLinkResultListener counts this down once when its result arrives, whether or
        // not shortening succeeded.
        CountDownLatch latch = new CountDownLatch(config.rawContent.length());
        long startTime = System.currentTimeMillis();
        String fullLink;
        // poll hands out links until it returns null, so the loop also ends the pending
        // collection's contents for any later subscribe.
        while ((fullLink = config.pendingLinks.poll()) != null) {
            Logger.info("ShareWhatsAppConfig", "fullLink:" + fullLink);
            //这里buildShortLink是异步任务，需要使用CountDownLatch使得线程等待
            ShareWhatsAppDynamicConfigWrapper.buildShortLink(fullLink, new ShareLinkResultListener(this, fullLink, latch));
        }

        try {
            // Blocks the subscribing thread; if it is interrupted, the code logs the interrupt and
            // carries on with whatever replacements have already arrived.
            latch.await();
        } catch (InterruptedException e) {
            Logger.error("ShareWhatsAppConfig", "InterruptedException", e);
        }

        // Measured from before the first shortening request was issued.
        config.recordElapsed(startTime);

        // Posting to the main looper means the listener always runs on the main thread, whichever
        // thread ran subscribe.
        new Handler(Looper.getMainLooper()).post(() -> {
            Logger.info("ShareWhatsAppConfig", "newNeedShareContent:" + ShareWhatsAppDynamicConfigWrapper.ShareWhatsAppConfig.getShareContent(config));
            listener.onResultShareContent(config.shareContent, config.shortLink);
        });
    }
}
