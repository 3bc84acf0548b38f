/*
 * Loads native video ads and plays them in an OttoAdView. onCreate binds the view, builds a custom
 * control bar in init and starts the ad load; onAdLoadSuccess then creates the controller and
 * attaches the bar and a listener that refreshes elapsed time and progress. Until then controller
 * is null, so clicks and keys that need it do nothing.
 */
package com.daldavo.tvgo.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavo.tvgo.R;
import com.daldavo.tvgo.utils.Constant;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.video.OttoVideoController;
import com.uk.ads.common.video.OttoVideoListener;
import com.uk.ads.common.video.OttoVideoUpdateUIListener;
import com.uk.ads.common.view.OttoAdView;
import com.uk.ads.sdk.ad.OttoAd;
import com.uk.ads.sdk.core.OttoNativeAdLoader;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoTestActivity extends Activity implements OttoAdLoaderListener<OttoNativeAd>, OttoVideoListener {

    /**
     * Null until onAdLoadSuccess; key and click handlers check it, while onPlayStart and
     * onPlayComplete use it directly as callbacks of the listener passed to getVideoController.
     */
    OttoVideoController controller;
    /**
     * Mirrors the looping state set through the Menu key, which only toggles it and never reads it
     * back from the controller.
     */
    boolean isLooping;
    /**
     * Control bar inflated in init without a parent and handed to the controller in
     * onAdLoadSuccess; the three views below live inside it.
     */
    View view;
    TextView playtime;
    ProgressBar playprogress;
    TextView time;
    /**
     * mFormatter writes into mFormatBuilder, so stringForTime clears the builder before each
     * format to keep only the new text.
     */
    Formatter mFormatter;
    StringBuilder mFormatBuilder;
    @BindView(R.id.oav)
    OttoAdView oav;

    OttoNativeAdLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        // Binding must come before init, which sets a click listener on oav.
        ButterKnife.bind(this);
        init();
        // The loader answers through this activity's onAdLoadSuccess or onAdLoadFailed.
        loader = OttoAd.getNativeAdLoader(this, Constant.SPACE_ID_VIDEO, this);
        loader.loadAds();
    }

    public static void gotoVideoTestActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VideoTestActivity.class);
        context.startActivity(intent);
    }

    private void init() {
        view = getLayoutInflater().inflate(R.layout.mediacontrollbar, null);
        playtime = (TextView) view.findViewById(R.id.playtime);
        playprogress = (ProgressBar) view.findViewById(R.id.playprogress);
        time = (TextView) view.findViewById(R.id.time);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // A click before the ad loads does nothing; the first click afterwards enters full screen
        // and takes focus for the D-pad, and later clicks in full screen toggle pause and play.
        oav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null && !controller.isFullScreen()) {
                    controller.startFullScreen();
                    oav.requestFocus();
                } else if (controller != null && controller.isFullScreen()) {
                    if (controller.isPlaying()) {
                        controller.pause();
                    } else {
                        controller.start();
                    }
                }
            }
        });
    }

    /**
     * Whole seconds only: 3,725,000 ms gives 3725 s, shown as 1:02:05; 65,400 ms gives 65 s, shown
     * as 01:05 because hours is zero.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * In full screen the D-pad keys are consumed: Up and Down show or hide the control bar, Left
     * and Right seek 5000 back or forward, and Back leaves full screen. Otherwise the event
     * reaches super, so Back gets its default handling; Menu toggles looping and still passes the
     * event on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (controller != null && controller.isFullScreen()) {
                    controller.exitFullScreen();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (controller != null && controller.isFullScreen()) {
                    controller.setIsShowMediaControlBar(true);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (controller != null && controller.isFullScreen()) {
                    controller.setIsShowMediaControlBar(false);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (controller != null && controller.isFullScreen()) {
                    controller.backward(5000);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (controller != null && controller.isFullScreen()) {
                    controller.forward(5000);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // the controller only exists once an ad has loaded
                if (controller == null) {
                    break;
                }
                if (isLooping) {
                    controller.setLooping(false);
                    isLooping = false;
                    Toast.makeText(getApplicationContext(), "退出循环模式", Toast.LENGTH_SHORT).show();
                } else {
                    controller.setLooping(true);
                    isLooping = true;
                    Toast.makeText(getApplicationContext(), "进入循环模式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.destroy();
        }
    }

    @Override
    public void onPlayStart() {
        // Sets the bar's maximum to the duration so positions in the same units fill it
        // proportionally, and shows the total time.
        playprogress.setMax(controller.getDuration());
        time.setText(stringForTime(controller.getDuration()));
    }

    @Override
    public void onPlayComplete() {
        // Shows the final position reached when playback ends.
        playtime.setText(stringForTime(controller.getCurrentPosition()));
        playprogress.setProgress(controller.getCurrentPosition());
    }

    @Override
    public void onPlayError(String errorMsg) {

    }

    @Override
    public void onAdLoadSuccess(List<OttoNativeAd> ottoNativeAds) {
        if (ottoNativeAds != null && ottoNativeAds.size() > 0) {
            for (int i = 0; i < ottoNativeAds.size(); i++) {
                OttoNativeAd nad = ottoNativeAds.get(i);
                nad.getContent();
            }
        }
        // The whole ad list is handed to the controller, which plays in oav and reports back to
        // this activity.
        controller = OttoAd.getVideoController(this, oav, ottoNativeAds, this);
        controller.setMediaControlBar(view);
        controller.setUpdateUIListener(new OttoVideoUpdateUIListener() {
            @Override
            public void onUpdate(int position, int duration, int bufferPercentage,
                                 boolean isWaitBufering) {
                playtime.setText(stringForTime(position));
                playprogress.setProgress(position);
                // Buffer percentage is turned into a position: 40 percent of a 60,000 duration
                // gives 24,000.
                playprogress.setSecondaryProgress(bufferPercentage * duration / 100);
            }
        }, 100);
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        // The toast is posted to the UI thread so it shows whichever thread delivers the failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VideoTestActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                Log.i("TAG", "sss  " + errorMsg);
            }
        });
    }
}
