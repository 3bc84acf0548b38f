/*
 * Shows a splash ad from the ad SDK, then opens MainActivity. initView binds the views and
 * requests ads, with this activity as the listener. A successful load goes to analysis, which
 * shows the first ad that has an image, starts the countdown label and schedules gotoMain after
 * SHOW_TIME seconds. A failed load, or a list with no usable image, calls gotoMain at once.
 * myHandler and mc hold the pending jump and the countdown so that onDestroy can stop both.
 */
package com.daldavo.tvgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.utils.Constant;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.splash.OttoNativeSplashAd;
import com.uk.ads.sdk.ad.OttoAd;
import com.uk.ads.sdk.core.OttoNativeAdLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements OttoAdLoaderListener<OttoNativeSplashAd> {

    @BindView(R.id.sv_splash)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.tv_time)
    TextView mTextView;
    /**
     * Seconds the ad stays up; analysis turns it into 8000 ms for both the delayed jump and the
     * countdown.
     */
    private int SHOW_TIME = 8;
    private OttoNativeAdLoader loader;
    private List<OttoNativeSplashAd> mAdList;

    private MyHandler myHandler = new MyHandler();
    private MyCountDownTimer mc;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, thirty minutes, passed to the ad request.
     */
    private final long OFFLINE_TIME = 1000 * 60 * 30;

    @Override
    public View onLoadNavView() {
        return null;
    }


    /**
     * Reports the first ad in mAdList as closed, then starts MainActivity and finishes this one.
     * The try also covers a null or empty mAdList, so a failed load still reaches the navigation.
     */
    private void gotoMain() {
        try {
            OttoNativeAd ad = mAdList.get(0);
            ad.onAdClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.activity_splash, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        getAds();
    }

    private void getAds(){
        OttoAd.getNativeSplashAd(this, Constant.SPACE_ID_IMAGE, 0, OFFLINE_TIME, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the splash cannot be left before the jump; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ads whose content is null are skipped. The first ad with an "img" entry schedules the jump to
     * MainActivity and starts the countdown; without one, MainActivity opens at once.
     */
    private void analysis(List<OttoNativeSplashAd> adList) {
        mAdList = adList;
        if (mAdList != null && mAdList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                final OttoNativeAd ad = adList.get(i);
                JSONObject resp = ad.getContent();
                if (resp == null) {
                    continue;
                }
                try {
                    // getString throws when "img" is absent, which drops to the catch and moves on
                    // to the next ad.
                    String img = resp.getString("img");
                    mSimpleDraweeView.setImageURI(img);
                    Log.i("TAG", "img " + img);
                    // The delayed jump and the countdown both run for SHOW_TIME * 1000 ms, so the
                    // label reaches its end as MainActivity opens.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoMain();
                        }
                    }, SHOW_TIME * 1000);
                    mc = new MyCountDownTimer(SHOW_TIME * 1000, 1000);
                    mc.start();
                    ad.onAdShowed(null);
                    // Only the first ad with an image is shown; returning here skips the immediate
                    // gotoMain below.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        gotoMain();
    }

    @Override
    public void onAdLoadSuccess(List<OttoNativeSplashAd> adList) {
        analysis(adList);
    }

    @Override
    public void onAdLoadFailed(int errCode, final String errInfo) {
        // The toast and the navigation are posted to the UI thread, where view and activity calls
        // belong.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("error: " + errInfo);
                Log.i("TAG", "sss  " + errInfo);
                gotoMain();
            }
        });
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 7600 ms left the label shows 7.
            mTextView.setText("广告  " + millisUntilFinished / 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mc is set only once an ad has been shown, so its cancel sits in the same try as the
        // handler cleanup. Removing all callbacks keeps a pending gotoMain from firing after
        // destruction.
        try {
            myHandler.removeCallbacksAndMessages(null);
            mc.cancel();
        } catch (Exception e) {

        }
    }

    /**
     * Adds nothing to Handler; it is used only to post the delayed jump and to clear it in
     * onDestroy.
     */
    private static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
