/*
 * Callbacks a banner ad reports through: shown, clicked, closed, or failed with a message.
 */
package com.uk.ads.common.banner;

/**
 * BannerAd 回调监听
 */
public interface OttoBannerListener {

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();

    void onAdFailed(String msg);
}
