/*
 * Runs a TV screen that fetches a channel list, shows it in a vertical focusable list and plays
 * the selected channel's stream in an embedded player that can move into a full-screen container.
 * initView binds the views, builds the adapter over listData, reads the requested id from the
 * Intent, sends the list request, wires the listeners and sets up the focus highlight. When the
 * reply arrives, the list fills, the row matching the requested id sets position and VIDEO_URL,
 * and player() starts playback. List clicks relayed through ListenerManager and playback
 * completion go through the same position, VIDEO_URL and player() path, while Back in full screen
 * opens a dialog that can collect the channel or return to the small frame.
 */
package com.daldavo.tvgo.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dl7.player.media.IjkPlayerView;
import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.interfaces.ListenerManager;
import com.daldavo.tvgo.interfaces.RecycleItemClick;
import com.daldavo.tvgo.model.Channel;
import com.daldavo.tvgo.presenter.ShowCarStationPresenter;
import com.daldavo.tvgo.response.ShowCarListResponse;
import com.daldavo.tvgo.service.FeaturedListService;
import com.daldavo.tvgo.service.ServiceGenerator;
import com.daldavo.tvgo.util.FileUtils;
import com.daldavo.tvgo.utils.Constant;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.bridge.OpenEffectBridge;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.TextViewWithTTF;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ShowCarStationActivity extends BaseActivity implements RecycleItemClick, View.OnClickListener, IMediaPlayer.OnCompletionListener {

    @BindView(R.id.play_full)
    TextView play_full;
    @BindView(R.id.collect_channel)
    TextView collect_channel;
    @BindView(R.id.mPlayerView)
    IjkPlayerView mPlayerView;
    @BindView(R.id.recycleview_show_car)
    RecyclerViewTV recyclerView;

    @BindView(R.id.full_screen)
    FrameLayout full_screen;

    /**
     * Kept as a field because onFirstFocus looks up the row view at position through it.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * The same list instance is handed to the presenter, so addAll plus notifyDataSetChanged in
     * the reply is what makes rows appear; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<Channel> listData = new ArrayList<>();
    @BindView(R.id.mainUpView)
    MainUpView mMainUpView;
    EffectNoDrawBridge mEffectNoDrawBridge;
    @BindView(R.id.showCarStationRelative)
    RelativeLayout showCarStationRelative;

    GeneralAdapter mGeneralAdapter;
    @BindView(R.id.frame_video)
    FrameLayout frameLayout;

    /**
     * True while the player sits in full_screen; onKeyDown reads it to open the exit dialog on
     * Back and to swallow D-pad keys.
     */
    public boolean isFullScreen;
    ShowCarStationPresenter showCarStationPresenter;
    /**
     * Each call of player() in this class is preceded by assigning the chosen channel's
     * getThird_video_id() here; player() does nothing when it is null.
     */
    public String VIDEO_URL = "http://flv2.bn.netease.com/videolib3/1611/28/GbgsL3639/SD/movie_index.m3u8";
    /**
     * Last dialog built by showVideoExitDialog; it stays null until Back is first pressed in full
     * screen, which is why every dialog branch in onClick checks it.
     */
    AlertDialog mdialog;
    /**
     * Index into listData of the channel being played, starting at 0; collect, Left-key focus
     * return, first focus and replay on completion all read it.
     */
    private int position;
    /**
     * Requested channel id, 0 when the Intent has no extra; compared with Channel.getId() once the
     * list arrives.
     */
    private int recouse_id;
    /**
     * Held so onDestroy can cancel the request.
     */
    private Call<ShowCarListResponse> call;

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.fragment_show_car_station, null);
    }

    @Override
    public View onLoadNavView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        setRecyclerViewData();
        initData();
        loadDataList();
        initListener();
        initMoveBridge();
    }

    public void initData() {
        mPlayerView.init();
        recouse_id = getIntent().getIntExtra("recouse_id", 0);
        // Makes this activity the receiver of list item clicks; onDestroy clears it only if it
        // still points here.
        ListenerManager.getInstance().setRecycleItemClick(this);
    }

    public void initListener() {
        mPlayerView.setOnCompletionListener(this);
        play_full.setOnClickListener(this);
        collect_channel.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
    }

    private void setRecyclerViewData() {
        // The list itself does not take focus, so focus lands on its row views, which onFirstFocus
        // and setDefaultSelect target.
        recyclerView.setFocusable(false);
        recyclerView.setSelectedItemAtCentered(true);
        showCarStationPresenter = new ShowCarStationPresenter(listData);
        mGeneralAdapter = new GeneralAdapter(showCarStationPresenter);
        recyclerView.setAdapter(mGeneralAdapter);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isKeyUp = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (play_full.hasFocus()) {
                    collect_channel.requestFocus();
                } else if (frameLayout.hasFocus() || collect_channel.hasFocus()) {
                    recyclerView.setDefaultSelect(position);
                }
                break;
            default:
                isKeyUp = super.onKeyUp(keyCode, event);
                break;
        }
        return isKeyUp;
    }

    private void loadDataList() {
        call = ServiceGenerator.createService(FeaturedListService.class).getShowCar("0");
        call.enqueue(new retrofit2.Callback<ShowCarListResponse>() {
            @Override
            public void onResponse(Call<ShowCarListResponse> call, Response<ShowCarListResponse> response) {
                // A failed or unsuccessful reply leaves the list empty and nothing plays.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    List<Channel> list = response.body().getData();
                    Log.i("Channel", String.valueOf(list));
                    if (list != null && list.size() > 0) {
                        listData.addAll(list);
                        mGeneralAdapter.notifyDataSetChanged();
                        // The focus request runs 500 ms later, so it reads the position the loop
                        // below sets.
                        onFirstFocus();
                        // With ids [4, 7, 9] and recouse_id 7, x=0 sets item 0's stream, x=1
                        // matches, sets position 1 and item 1's stream and stops; with no match
                        // position keeps its value and item 0's stream is used.
                        for (int x = 0; x < listData.size(); x++) {
                            if (listData.get(x).getId() == recouse_id) {
                                position = x;
                                VIDEO_URL = listData.get(x).getThird_video_id();
                                break;
                            } else {
                                VIDEO_URL = listData.get(0).getThird_video_id();
                            }
                        }
                        player();
                    }
                }
            }

            @Override
            public void onFailure(Call<ShowCarListResponse> call, Throwable t) {
                // Failure is only logged; the list stays empty.
                Log.e("TAG", "onFailure()");
            }
        });
    }

    /**
     * The id travels in the "recouse_id" extra that initData reads.
     */
    public static void gotoShowCarStationActivity(Context context, int id) {
        Intent intent = new Intent(context, ShowCarStationActivity.class);
        intent.putExtra("recouse_id", id);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped on onStop; onResume forwards to the player so it can pick up again.
        mPlayerView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Neither a late list reply nor a later list click may reach this activity.
        call.cancel();
        if (ListenerManager.getInstance().getRecycleItemClick() == this) {
            ListenerManager.getInstance().setRecycleItemClick(null);
        }
        mPlayerView.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        this.position = position;
        VIDEO_URL = listData.get(position).getThird_video_id();
        player();
    }

    // 接收 外部UI 点击事件
    @Override
    public void onClick(View v) {
        // One handler serves the on-screen player views and the three dialog buttons; any
        // exception is printed and swallowed, so a failing file read or list index does not end
        // the activity.
        try {
            switch (v.getId()) {
                case R.id.play_full:
                case R.id.frame_video:
                    // These views only enter full screen; leaving it goes through btn_exit in the
                    // dialog.
                    if (!isFullScreen) {
                        videoWindownSwitch(true);
                    }
                    break;
                case R.id.collect_channel:
                case R.id.btn_collect:
                    // The current channel is appended unless contains(), which relies on
                    // Channel.equals, finds it; a null or empty result starts a new list, and the
                    // whole list is written back.
                    List<Channel> list = FileUtils.readListFromJsonFile(this, Constant.COLLECT_CHANNEL, Channel.class);
                    if (list != null && list.size() > 0) {
                        if (!list.contains(listData.get(position))) {
                            list.add(listData.get(position));
                        }
                    } else {
                        list = new ArrayList<>();
                        list.add(listData.get(position));
                    }
                    writeListToJsonFile(Constant.COLLECT_CHANNEL, list);
                    showToast("收藏成功");
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    break;
                case R.id.btn_not_exit:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    break;
                case R.id.btn_exit:
                    if (mdialog != null) {
                        mdialog.dismiss();
                        // The dialog only exists while isFullScreen is true, so this passes false
                        // and moves the player back into the small frame.
                        videoWindownSwitch(!isFullScreen);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void player() {
        if (VIDEO_URL != null) {
            // Resetting first lets a new stream replace whatever was playing; 60 * 1000 is 60000
            // ms.
            mPlayerView.reset();
            mPlayerView.setSkipTip(60 * 1000)
                    .setVideoSource(null,
                            null,
                            VIDEO_URL, null, null)
                    .setMediaQuality(0);
            mPlayerView.start();
        }
    }


    public void videoWindownSwitch(boolean bigWindows) {
        // The flag is set even when the player cannot be moved.
        isFullScreen = bigWindows;
        if (mPlayerView != null) {
            if (!bigWindows) {
                mMainUpView.setVisibility(View.VISIBLE);
                full_screen.setVisibility(View.GONE);
                // Clearing both containers and then detaching the player from whatever parent
                // remains is required because a view that still has a parent cannot be added to
                // another one.
                full_screen.removeAllViews();
                frameLayout.removeAllViews();
                // 获取父布局
                ViewGroup last = (ViewGroup) mPlayerView.getParent();
                if (last != null) { // 必须把父控件对video的引用去掉
                    last.removeView(mPlayerView);
                }
                frameLayout.addView(mPlayerView);
                int mShowFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                full_screen.setSystemUiVisibility(mShowFlags);
            } else {
                mMainUpView.setVisibility(View.GONE);
                // The whole current parent is emptied before the player moves into full_screen;
                // immersive flags hide the system bars. With no parent the player stays put
                // although isFullScreen is already true.
                ViewGroup last = (ViewGroup) mPlayerView.getParent();
                if (last != null) {
                    last.removeAllViews();
                    full_screen.addView(mPlayerView);
                    full_screen.setVisibility(View.VISIBLE);
                    int mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    full_screen.setSystemUiVisibility(mHideFlags);
                }
            }
        } else {
            // mPlayerView is only null after the bindings are cleared.
            full_screen.setVisibility(View.GONE);
        }
    }

    private void initMoveBridge() {
        final float mScale = getResources().getDisplayMetrics().density;
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mMainUpView.setEffectBridge(mEffectNoDrawBridge);
        // Highlight padding from dimension resources, scaled by screen density.
        RectF rectF = new RectF(getDimension(R.dimen.w_5) * mScale, getDimension(R.dimen.h_7) * mScale, getDimension(R.dimen.w_7) * mScale, getDimension(R.dimen.h_5) * mScale);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
        showCarStationRelative.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // The highlight follows every focused view except TextViewWithTTF ones; for those,
                // or when focus is lost, it is removed from the old view. bringToFront keeps the
                // 1.02-scaled view drawn above its siblings.
                boolean isPosition = newFocus != null && !(newFocus instanceof TextViewWithTTF);
                if (isPosition) {
                    mEffectNoDrawBridge.setVisibleWidget(false);
                    mMainUpView.setFocusView(newFocus, oldFocus, 1.02f);
                    newFocus.bringToFront();
                } else {
                    mMainUpView.setUnFocusView(oldFocus);
                    mEffectNoDrawBridge.setVisibleWidget(true);
                }
            }
        });
        mEffectNoDrawBridge.setOnAnimatorListener(new OpenEffectBridge.NewAnimatorListener() {
            @Override
            public void onAnimationStart(OpenEffectBridge bridge, View view, Animator animation) {
                // The moving highlight is shown while the animation runs and hidden at its end
                // only if the target still has focus.
                mEffectNoDrawBridge.setVisibleWidget(true);
            }

            @Override
            public void onAnimationEnd(OpenEffectBridge bridge, View view, Animator animation) {
                if (view.hasFocus()) {
                    if (mEffectNoDrawBridge == bridge) {
                        bridge.setVisibleWidget(false);
                    }
                }
            }
        });
    }

    // ============================按下事件处理=========================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full screen opens the exit dialog and consumes the key; otherwise it goes to the
        // superclass. Left is always consumed here and handled in onKeyUp. Down, Right, Up and
        // Center are consumed in full screen and otherwise fall through to the default branch.
        boolean onKeyDown = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isFullScreen) {
                    showVideoExitDialog();
                    return onKeyDown;
                } else {
                    onKeyDown = super.onKeyDown(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return onKeyDown;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (isFullScreen) {
                    return onKeyDown;
                }
            default:
                onKeyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return onKeyDown;
    }

    /**
     * Used only for postDelayed; handleMessage adds nothing to the base behaviour.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void onFirstFocus() {
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is null when the row is not laid out, and then nothing receives focus.
                View view = linearLayoutManager.findViewByPosition(position);
                if (view != null) {
                    view.requestFocus();
                }
            }
        }, 500);
    }

    public void showVideoExitDialog() {
        // A new dialog replaces mdialog on each call; the content view is set after show() so it
        // applies to the created window, which is sized to the full screen and aligned left.
        mdialog = new AlertDialog.Builder(context, R.style.exit_dialog).create();
        mdialog.show();
        View mView = View.inflate(context, R.layout.on_video_exit_dialog_layout, null);
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.setContentView(mView);
        // Back does not dismiss the dialog; only its buttons, routed to onClick, close it.
        mdialog.setCancelable(false);
        Window window = mdialog.getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.LEFT); // 设置靠左对齐
        int mScreenW = getScreenWith(context);// 获取屏幕的宽高
        int mScreeH = getScreenHeight(context);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mScreenW;
        params.height = mScreeH;
        window.setAttributes(params);
        Button btn_collect = (Button) mView.findViewById(R.id.btn_collect);
        btn_collect.setText("收藏频道");
        btn_collect.setOnClickListener(this);
        mView.findViewById(R.id.btn_not_exit).setOnClickListener(this);
        mView.findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        VIDEO_URL = listData.get(position).getThird_video_id();
        player();
    }
}
