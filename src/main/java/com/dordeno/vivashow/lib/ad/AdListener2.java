/*
 * A listener with empty bodies for each ad event, so subclasses override only what they need;
 * onAdClosed exists both without arguments and with an AdItem.
 */
package com.dordeno.vivashow.lib.ad;

public class AdListener2 {
    public AdListener2() {
    }

    public void onAdLoaded(AdItem item) {
    }

    public void onAdShown(AdItem item) {
    }

    public void onAdError(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdClosed(AdItem item) {
    }

    public void onAdOpened(AdItem item) {
    }

    public void onAdClicked(AdItem item) {
    }

    public void onAdRewarded(){
    }

    public AdListener2(int i) {
    }
}
