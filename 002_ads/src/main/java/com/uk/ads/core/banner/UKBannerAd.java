/*
 * Fetches the ad's content.img on a new thread, then on the main thread adds it as a full-size
 * ImageView to the ad view, reports the show and tells the listener. A click goes through the ad
 * and then the listener, and after seconds the image is removed and the close is reported. A
 * failure while fetching or decoding reaches the listener as onAdFailed with the exception text.
 */
package com.uk.ads.core.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uk.ads.common.banner.OttoBannerListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.view.OttoAdView;
import com.uk.ads.storage.Logger;

import java.io.InputStream;
import java.net.URL;

/**
 * Banner 广告：在 OttoAdView 里显示广告的 content.img，seconds 秒后关闭（不大于 0 时一直显示）
 */
public class UKBannerAd {

    private Activity activity;
    private OttoAdView adView;
    private int seconds;
    private OttoNativeAd ad;
    private OttoBannerListener listener;
    /**
     * Bound to the main looper, so showImage, the close task and the failure callback run on the
     * UI thread whatever thread called show.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UKBannerAd(Activity activity, OttoAdView adView, int seconds, OttoNativeAd ad, OttoBannerListener listener) {
        this.activity = activity;
        this.adView = adView;
        this.seconds = seconds;
        this.ad = ad;
        this.listener = listener;
    }

    /**
     * 在子线程下载图片，在主线程显示
     */
    public void show() {
        // optString gives an empty string when img is absent; new URL then throws, and the failure
        // path reports it.
        final String img = ad.getContent().optString("img");
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(img).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showImage(bitmap);
                        }
                    });
                } catch (final Exception e) {
                    Logger.logException(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdFailed(String.valueOf(e));
                        }
                    });
                }
            }
        }.start();
    }

    private void showImage(Bitmap bitmap) {
        final ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-argument click carries no callback, so the action goes to the dispatcher
                // before the listener hears of the click.
                ad.onAdClick(activity, v);
                listener.onAdClicked();
            }
        });
        adView.addView(imageView);
        // The image is already in the view when the show event is reported.
        ad.onAdShowed(imageView);
        listener.onAdShowed();
        if (seconds > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adView.removeView(imageView);
                    ad.onAdClosed();
                    listener.onAdClosed();
                }
            }, seconds * 1000L);
        }
    }
}
