/*
 * Receives the shortening result for one full link. On success, under the config's lock, it swaps
 * that full link in the shared share text for the short link and stores the short link as the
 * config's latest. It counts the shared latch down on every result so the waiting
 * ShareContentSubscriber can finish.
 */
package com.selterel.mobile.shortlink.wrap;

import android.text.TextUtils;

import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;

import java.util.concurrent.CountDownLatch;

import app.log.Logger;

class ShareLinkResultListener implements IBuildShortLinkService.BuildDynamicShortLinkListener {
    final ShareContentSubscriber subscriber;
    final String fullLink;
    final CountDownLatch latch;

    public ShareLinkResultListener(ShareContentSubscriber shareContentSubscriber, String fullLink, CountDownLatch latch) {
        this.subscriber = shareContentSubscriber;
        this.fullLink = fullLink;
        this.latch = latch;
    }

    @Override
    public void onResult(boolean success, String shortLinkStr) {
        // A failed or empty result leaves the share text and shortLink untouched.
        if (success && !TextUtils.isEmpty(shortLinkStr)) {
            Logger.info("ShareWhatsAppConfig", "fullLink:" + fullLink + " shortLinkStr:" + shortLinkStr);
            ShareWhatsAppDynamicConfigWrapper.ShareWhatsAppConfig.getLock(subscriber.config).lock();
            // replace swaps every occurrence; for fullLink A and short link S, the text "go A then
            // A" becomes "go S then S".
            subscriber.config.shareContent = subscriber.config.shareContent.replace(fullLink, shortLinkStr);//替换分享文案shortlink部分
            // When several links are shortened, the last successful callback to run decides this
            // value.
            subscriber.config.shortLink = shortLinkStr;
            subscriber.config.lock.unlock();
        }
        // Outside the success check, so a failure still releases the waiting subscriber.
        latch.countDown();
    }
}
