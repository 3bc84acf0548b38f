/*
 * Plays one video whose URL arrives as an intent extra, and lets the user bookmark it on exit.
 * gotoVideoPlayerActivity packs id, cover, title and URL into the intent; initView initialises the
 * player, and player() starts it with that URL. Back opens a dialog with three buttons: stay, save
 * the video as a Channel to the COLLECT_SPECIAL list file, or leave. Lifecycle callbacks are
 * forwarded to the player view.
 */
package com.daldavo.tvgo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dl7.player.media.IjkPlayerView;
import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.Channel;
import com.daldavo.tvgo.util.FileUtils;
import com.daldavo.tvgo.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mPlayerView)
    IjkPlayerView mPlayerView;
    AlertDialog mdialog;

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.activity_video_player, null);
    }

    /**
     * The extra keys written here are the ones player() and the collect button read back, so they
     * must change together.
     */
    public static void gotoVideoPlayerActivity(Context context, int id, String cover, String name, String third_video_id) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_id", id);
        intent.putExtra("video_cover", cover);
        intent.putExtra("video_title", name);
        intent.putExtra("video_third_video", third_video_id);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, not only back, so no key reaches the superclass or the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showVideoExitDialog();
        }
        return true;
    }

    public void showVideoExitDialog() {
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace any content set earlier.
        mdialog = new AlertDialog.Builder(context, R.style.exit_dialog).create();
        mdialog.show();
        View mView = View.inflate(context, R.layout.on_video_exit_dialog_layout, null);
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.setContentView(mView);
        // With cancelable false, neither back nor a touch outside closes the dialog, so only its
        // buttons do.
        mdialog.setCancelable(false);
        Window window = mdialog.getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.LEFT);
        // The dialog window is sized to the values from the BaseActivity helpers and anchored to
        // the left.
        int showWidth = getScreenWith(context);
        int showHeight = getScreenHeight(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = showWidth;
        lp.height = showHeight;
        window.setAttributes(lp);
        mView.findViewById(R.id.btn_not_exit).setOnClickListener(this);
        mView.findViewById(R.id.btn_collect).setOnClickListener(this);
        mView.findViewById(R.id.btn_exit).setOnClickListener(this);
    }


    @Override
    public View onLoadNavView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ButterKnife.bind(this);
        mPlayerView.init();
        player();
    }

    public void playerTest() {
        String video_url = "http://video-test.example/program/online/sample/sample1.m3u8";
        mPlayerView.reset();
        mPlayerView.setSkipTip(1000 * 60).setVideoSource(null, null, video_url, null, null)
                .setMediaQuality(2);
        mPlayerView.start();
    }

    public void player(){

        String vodeoUrl = getIntent().getStringExtra("video_third_video");
        // With no URL, the player stays initialised but never gets a source or starts.
        if(vodeoUrl == null || "".equals(vodeoUrl))
            return;

        mPlayerView.reset();
        mPlayerView.setSkipTip(1000 * 60).setVideoSource(null, null, vodeoUrl, null, null)
                .setMediaQuality(2);

        mPlayerView.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    /**
     * onStop stops playback; onResume hands resuming to the player view.
     */
    @Override
    public void onStop() {
        super.onStop();
        mPlayerView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_not_exit:
                if (mdialog != null) {
                    mdialog.dismiss();
                }
                break;
            case R.id.btn_collect:
                showToast("收藏成功");
                //保存到本地
                Intent intent = getIntent();
                // The saved Channel is rebuilt from the same extras the launcher wrote, with the
                // id defaulting to 0 when absent.
                Channel channel = new Channel();
                channel.setId(intent.getIntExtra("video_id", 0));
                channel.setCover(intent.getStringExtra("video_cover"));
                channel.setName(intent.getStringExtra("video_title"));
                channel.setThird_video_id(intent.getStringExtra("video_third_video"));
                channel.setAction(1);
                List<Channel> channels = FileUtils.readListFromJsonFile(this, Constant.COLLECT_SPECIAL, Channel.class);
                // A null or empty file result starts a new list. Otherwise the channel is appended
                // unless contains, which goes through Channel's equals, already finds it.
                if(channels != null && channels.size()>0){
                    if(!channels.contains(channel)){
                        channels.add(channel);
                    }
                }else{
                    channels = new ArrayList<>();
                    channels.add(channel);
                }
                // The whole list, old entries plus any new one, is written back under the same key
                // it was read from.
                writeListToJsonFile(Constant.COLLECT_SPECIAL,channels);
                if (mdialog != null) {
                    mdialog.dismiss();
                }
                break;
            case R.id.btn_exit:
                // finish runs only inside this check; the dialog is always set when its buttons
                // can be clicked, since they belong to its view.
                if (mdialog != null) {
                    mdialog.dismiss();
                    finish();
                }
                break;
        }
    }
}
