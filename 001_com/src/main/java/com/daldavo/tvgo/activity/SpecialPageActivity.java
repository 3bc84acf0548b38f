/*
 * Shows one topic's programs in a two-column TV grid beside an embedded video player and a text
 * panel for the current program. initView binds the views, builds the grid, reads topic_id from
 * the launching intent and starts an asynchronous Retrofit request. When the request returns, the
 * programs are appended to listData and the program at index position is described and played.
 * Item clicks, playback completion and the dialog's collect button all work through the shared
 * position field, and playback also goes through the static VIDEO_URL and player(). Full screen
 * moves the one IjkPlayerView between the special_video frame and the full_screen frame. Both
 * collect actions rewrite a JSON list of Channel entries stored under Constant.COLLECT_SPECIAL.
 */
package com.daldavo.tvgo.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.daldavo.tvgo.model.Programs;
import com.daldavo.tvgo.model.SpecialDetail;
import com.daldavo.tvgo.presenter.SpecialPageListPresenter;
import com.daldavo.tvgo.response.SpecialResponse;
import com.daldavo.tvgo.service.FeaturedListService;
import com.daldavo.tvgo.service.ServiceGenerator;
import com.daldavo.tvgo.util.FileUtils;
import com.daldavo.tvgo.utils.Constant;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.bridge.OpenEffectBridge;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.TextViewWithTTF;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SpecialPageActivity extends BaseActivity implements RecycleItemClick, View.OnClickListener, IMediaPlayer.OnCompletionListener {

    @BindView(R.id.recycleview_special_list)
    RecyclerViewTV recycleview_special_list;
    @BindView(R.id.mPlayerView)
    IjkPlayerView mPlayerView;
    @BindView(R.id.play_full)
    TextView play_full;
    @BindView(R.id.collect_special)
    TextView collect_special;
    @BindView(R.id.mainUpView)
    MainUpView mMainUpView;
    /**
     * Not bound by ButterKnife; it is created in initMoveBridge and drives the focus highlight
     * drawn by mMainUpView.
     */
    EffectNoDrawBridge mEffectNoDrawBridge;
    @BindView(R.id.special_linear)
    RelativeLayout special_linear;
    @BindView(R.id.full_screen)
    FrameLayout full_screen;
    @BindView(R.id.special_text1)
    TextView special_text1;
    @BindView(R.id.special_text2)
    TextView special_text2;
    @BindView(R.id.special_text3)
    TextView special_text3;
    @BindView(R.id.special_text4)
    TextView special_text4;
    @BindView(R.id.special_video)
    FrameLayout frameLayout;
    @BindView(R.id.relative_content)
    RelativeLayout relative_content;
    GridLayoutManagerTV gridlayoutManager;
    SpecialPageListPresenter specialPageListPresenter;
    /**
     * Comes from the "topic_id" intent extra and defaults to 0 when the extra is absent.
     */
    int topic_id;
    GeneralAdapter mGeneralAdapter;
    //播放视频url
    public static String VIDEO_URL = "http://flv2.bn.netease.com/videolib3/1611/28/GbgsL3639/SD/movie_index.m3u8";
    private SpecialDetail specialDetail;
    /**
     * Holds the most recently shown dialog; each showVideoExitDialog call replaces it, and the
     * dialog buttons dismiss it through this field.
     */
    AlertDialog mdialog;

    TextView tv_more_title;
    TextView tv_more_time;
    TextView tv_more_content;
    /**
     * Index into listData of the current program; setViewText, player, onCompletion, btn_collect
     * and the more-content dialog all read it, and onItemClick changes it.
     */
    int position = 0;
    public boolean isFullScreen = false;
    /**
     * The presenter gets this same list instance, so appending to it and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private List<Programs> listData = new ArrayList<Programs>();

    /**
     * The two modes accepted by showVideoExitDialog; any value other than MORE_CONTENT shows the
     * exit buttons.
     */
    private final int MORE_CONTENT = 0x0001;
    private final int EXIT_FULL_SCREEN = 0x0002;

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.activity_special_page, null);
    }

    @Override
    public View onLoadNavView() {
        return null;
    }

    /**
     * The extra key must match the one read in initData.
     */
    public static void gotoSpecialPageActivity(Context context, int topic_id) {
        Intent intent = new Intent(context, SpecialPageActivity.class);
        intent.putExtra("topic_id", topic_id);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because every later step in this method uses the bound view
        // fields.
        ButterKnife.bind(this);
        mPlayerView.init();
        // The grid and adapter must exist before the request that initData starts, since its
        // callback notifies mGeneralAdapter.
        setRecyclerViewData();
        initData();
        initListener();
        initMoveBridge();
    }

    private void setRecyclerViewData() {
        // Two spans per row, laid out vertically.
        gridlayoutManager = new GridLayoutManagerTV(this, 2);
        gridlayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        recycleview_special_list.setLayoutManager(gridlayoutManager);
        recycleview_special_list.setFocusable(false);
        recycleview_special_list.setSelectedItemAtCentered(false);
        // The presenter reads listData, which is still empty at this point.
        specialPageListPresenter = new SpecialPageListPresenter(listData);
        mGeneralAdapter = new GeneralAdapter(specialPageListPresenter);
        recycleview_special_list.setAdapter(mGeneralAdapter);
    }

    private void initListener() {
        mPlayerView.setOnCompletionListener(this);
        relative_content.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        play_full.setOnClickListener(this);
        collect_special.setOnClickListener(this);
    }


    /**
     * Works with onKeyDown: the RIGHT press on these views is swallowed there, and the move
     * happens here on release. From play_full or the video frame, focus goes to the grid item at
     * position; from collect_special, focus goes to play_full.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean enable = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (play_full.hasFocus() || frameLayout.hasFocus()) {
                    recycleview_special_list.setDefaultSelect(position);
                    return true;
                } else if (collect_special.hasFocus()) {
                    play_full.requestFocus();
                    return true;
                }
                enable = super.onKeyUp(keyCode, event);
                break;
            default:
                enable = super.onKeyUp(keyCode, event);
                break;
        }
        return enable;
    }


    public void initData() {
        topic_id = getIntent().getIntExtra("topic_id", 0);
        // Registers this activity so that grid item clicks reach onItemClick.
        ListenerManager.getInstance().setRecycleItemClick(this);
        loadDataList(topic_id);
    }

    private void loadDataList(int topic_id) {
        FeaturedListService service = ServiceGenerator.createService(FeaturedListService.class);
        final Call<SpecialResponse> call = service.getSpecial(topic_id);
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so touching views inside them is allowed.
        call.enqueue(new Callback<SpecialResponse>() {
            @Override
            public void onResponse(Call<SpecialResponse> call, Response<SpecialResponse> response) {
                // A null body or a body that is not successful is ignored without logging, which
                // leaves the screen empty.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    specialDetail = response.body().getData();
                    if (specialDetail != null) {
                        Log.i("special", specialDetail.toString());
                        special_text1.setText(specialDetail.getName());
                        // Appends to the list; the request is made once per activity, so the list
                        // starts empty here.
                        listData.addAll(specialDetail.getPrograms());
                        mGeneralAdapter.notifyDataSetChanged();
                        // On the first load position is still 0, so the first program becomes the
                        // source. A topic without programs shows only its name.
                        if (listData.size() > 0) {
                            VIDEO_URL = listData.get(position).getThird_video_id();
                            // Focus is requested with a delay because the new item views are not
                            // laid out yet.
                            onFirstFocus();
                            player();
                            setViewText(position);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SpecialResponse> call, Throwable t) {
                // A failure is only logged, and no retry is made.
                Log.e("special", "onFailure()" + t.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Stored first, because setViewText here and onCompletion later both read the field.
        this.position = position;
        setViewText(position);
        VIDEO_URL = listData.get(position).getThird_video_id();
        Log.i("VIDEO_URL", String.valueOf(VIDEO_URL));
        player();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is stopped when the activity is no longer visible and resumed in onResume.
        mPlayerView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }

    /**
     * One handler serves both the activity's views and the dialog buttons wired in
     * showVideoExitDialog. An exception in any branch ends that branch and is only printed.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.relative_content:
                    // Opens the dialog in MORE_CONTENT mode, which shows details of the current
                    // program.
                    showVideoExitDialog(MORE_CONTENT);
                    break;
                // The video frame and play_full both enter full screen, and only from windowed
                // mode.
                case R.id.special_video:
                    if (!isFullScreen) {
                        videoWindownSwitch(true);
                    }
                    break;
                case R.id.play_full:
                    if (!isFullScreen) {
                        videoWindownSwitch(true);
                    }
                    break;
                case R.id.btn_not_exit:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    break;
                case R.id.btn_collect:
                    // Builds a Channel entry from the current program with action 1. The stored
                    // list is read back, contains (which uses Channel.equals) skips a duplicate,
                    // and a missing or empty list starts a new one before the whole list is
                    // written out.
                    Programs programs = listData.get(position);
                    Channel channel = new Channel();
                    channel.setId(programs.getId());
                    channel.setCover(programs.getCover());
                    channel.setName(programs.getTitle());
                    channel.setThird_video_id(programs.getThird_video_id());
                    channel.setAction(1);
                    List<Channel> list = FileUtils.readListFromJsonFile(this, Constant.COLLECT_SPECIAL, Channel.class);
                    if (list != null && list.size() > 0) {
                        if (!list.contains(channel)) {
                            list.add(channel);
                        }
                    } else {
                        list = new ArrayList<Channel>();
                        list.add(channel);
                    }
                    writeListToJsonFile(Constant.COLLECT_SPECIAL, list);
                    showToast("收藏成功");
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    break;
                case R.id.btn_exit:
                    if (mdialog != null) {
                        mdialog.dismiss();
                        // Flips the current mode. The exit dialog is opened only by BACK while in
                        // full screen, so this normally returns to windowed mode.
                        videoWindownSwitch(!isFullScreen);
                    }
                    break;
                case R.id.collect_special:
                    // Builds a topic-level entry with action 3 and an empty video id, stored in
                    // the same list as the program entries from btn_collect.
                    Channel channel1 = new Channel();
                    channel1.setId(specialDetail.getId());
                    channel1.setCover(specialDetail.getCover());
                    channel1.setName(specialDetail.getName());
                    channel1.setThird_video_id("");
                    channel1.setAction(3);
                    List<Channel> list1 = FileUtils.readListFromJsonFile(this, Constant.COLLECT_SPECIAL, Channel.class);
                    if (list1 != null && list1.size() > 0) {
                        if (!list1.contains(channel1)) {
                            list1.add(channel1);
                        }
                    } else {
                        list1 = new ArrayList<Channel>();
                        list1.add(channel1);
                    }
                    writeListToJsonFile(Constant.COLLECT_SPECIAL, list1);
                    showToast("收藏成功");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMoveBridge() {
        // The padding rect uses w_7 on the left and right and h_7 on the top and bottom, each
        // multiplied by the display density.
        float scale = getResources().getDisplayMetrics().density;
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mMainUpView.setEffectBridge(mEffectNoDrawBridge);
        RectF rectF = new RectF(getDimension(R.dimen.w_7) * scale
                , getDimension(R.dimen.h_7) * scale,
                getDimension(R.dimen.w_7) * scale
                , getDimension(R.dimen.h_7) * scale);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
        mMainUpView.setVisibility(View.VISIBLE);
        special_linear.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Any focused view other than a TextViewWithTTF gets the highlight at 1.02 scale
                // and is brought to front so that the scaled view draws over its siblings. A null
                // focus or a TextViewWithTTF only clears the highlight from the old view.
                if (newFocus != null && !(newFocus instanceof TextViewWithTTF)) {
                    mEffectNoDrawBridge.setVisibleWidget(false);
                    mMainUpView.setFocusView(newFocus, oldFocus, 1.02f);
                    newFocus.bringToFront();
                } else {
                    mMainUpView.setUnFocusView(oldFocus);
                    mEffectNoDrawBridge.setVisibleWidget(true);
                }
            }
        });
        // The highlight widget is visible while it animates and is hidden at the end only if the
        // animated view still has focus and the animation came from this bridge.
        mEffectNoDrawBridge.setOnAnimatorListener(new OpenEffectBridge.NewAnimatorListener() {
            public void onAnimationStart(OpenEffectBridge bridge, View view, Animator animation) {
                mEffectNoDrawBridge.setVisibleWidget(true);
            }

            @Override
            public void onAnimationEnd(OpenEffectBridge bridge, View view, Animator animation) {
                if ((view.hasFocus()) && (mEffectNoDrawBridge == bridge)) {
                    bridge.setVisibleWidget(false);
                }
            }
        });
    }

    /**
     * 点击后全屏按钮切换
     */
    public void videoWindownSwitch(boolean isFullScreen) {
        // The parameter shadows the field; the field is updated first, even when mPlayerView is
        // null.
        this.isFullScreen = isFullScreen;
        if (mPlayerView != null) {
            if (!isFullScreen) {
                full_screen.setVisibility(View.GONE);
                // Both frames are emptied and the player is detached from whatever parent it has,
                // so the player is added only once to frameLayout.
                full_screen.removeAllViews();
                frameLayout.removeAllViews();
                ViewGroup last = (ViewGroup) mPlayerView.getParent();
                if (last != null) {
                    last.removeView(mPlayerView);
                }
                frameLayout.addView(mPlayerView);
                // These flags keep the layout stable while the system bars stay visible.
                int mShowFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                full_screen.setSystemUiVisibility(mShowFlags);
            } else {
                ViewGroup viewGroup = (ViewGroup) mPlayerView.getParent();
                if (viewGroup != null) {
                    // All children of the player's current parent are removed, not only the
                    // player. If the player has no parent, it is not moved, but isFullScreen has
                    // already been set to true.
                    viewGroup.removeAllViews();
                    full_screen.addView(mPlayerView);
                    full_screen.setVisibility(View.VISIBLE);

                    // Hides the status and navigation bars in immersive mode while the video fills
                    // the screen.
                    int mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE //
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    full_screen.setSystemUiVisibility(mHideFlags);
                }

            }
        } else {
            full_screen.setVisibility(View.GONE);
        }


    }

    /**
     * The duration is divided by 60 before it is shown with the minutes label.
     */
    public void setViewText(int position) {
        special_text2.setText("名称：" + listData.get(position).getTitle());
        special_text3.setText("时长：" + listData.get(position).getDuration() / 60 + "分钟");
        special_text4.setText("内容简介：" + listData.get(position).getDescription());
    }

    public void player() {
        // A null URL leaves the current playback untouched. Otherwise the player is reset so that
        // the new source replaces the old one.
        if (VIDEO_URL != null) {
            mPlayerView.reset();
            // 60 * 1000 gives 60000 as the skip-tip value, and media quality is set to 2 before
            // start.
            mPlayerView.setSkipTip(60 * 1000)
                    .setVideoSource(null, null, VIDEO_URL, null, null)
                    .setMediaQuality(2);
            mPlayerView.start();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen every key press is consumed, so only BACK does anything there, and it
        // opens the exit dialog. In windowed mode, RIGHT on collect_special, play_full or the
        // video frame is also consumed, so the move is left to onKeyUp.
        boolean isConsumed = true;

        if (isFullScreen) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showVideoExitDialog(EXIT_FULL_SCREEN);
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (collect_special.hasFocus() || play_full.hasFocus() || frameLayout.hasFocus()) {
                        /* no op */
                } else {
                    isConsumed = super.onKeyDown(keyCode, event);
                }

            } else {
                isConsumed = super.onKeyDown(keyCode, event);
            }
        }

        return isConsumed;
    }


    /**
     * Used only for postDelayed; handleMessage adds nothing. It is created during construction on
     * the main thread, so it posts to the main looper.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 第一次获取焦点
     */
    public void onFirstFocus() {
        // After 500 ms the item at position should be laid out. If findViewByPosition still
        // returns null, focus is not moved.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                View itemView = gridlayoutManager.findViewByPosition(position);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }
        }, 500);
    }

    /**
     * 显示退出对话框
     */
    public void showVideoExitDialog(int mode) {

        // Content is set after show() and then on the window as well, and the window is sized to
        // the full screen width and height with left gravity.
        mdialog = new AlertDialog.Builder(context, R.style.exit_dialog).create();
        mdialog.show();

        View mView = View.inflate(context, R.layout.on_video_exit_dialog_layout, null);
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.setContentView(mView);
        mdialog.setCancelable(true);
        Window window = mdialog.getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.LEFT);
        int width = getScreenWith(context);
        int height = getScreenHeight(context);
        WindowManager.LayoutParams waLayoutParams = window.getAttributes();
        waLayoutParams.width = width;
        waLayoutParams.height = height;
        window.setAttributes(waLayoutParams);
        LinearLayout linear_button = (LinearLayout) mView.findViewById(R.id.linear_button);
        RelativeLayout relative_more_content = (RelativeLayout) mView.findViewById(R.id.relative_more_content);
        RelativeLayout relative_dialog_parent = (RelativeLayout) mView.findViewById(R.id.relative_dialog_parent);

        // MORE_CONTENT fills the detail fields from listData at position and uses the grid
        // background. Any other mode shows the three buttons, which are routed to this activity's
        // onClick.
        if (mode == MORE_CONTENT) {
            relative_more_content.setVisibility(View.VISIBLE);
            linear_button.setVisibility(View.GONE);

            tv_more_title = (TextView) mView.findViewById(R.id.tv_more_title);
            tv_more_time = (TextView) mView.findViewById(R.id.tv_more_time);
            tv_more_content = (TextView) mView.findViewById(R.id.tv_more_content);

            tv_more_title.setText("名称：" + listData.get(position).getTitle());
            tv_more_time.setText("时长：" + listData.get(position).getDuration() / 60 + "分钟");
            tv_more_content.setText(listData.get(position).getDescription());

            Drawable dialog_drawable = ContextCompat.getDrawable(SpecialPageActivity.this, R.drawable.grid_bg);
            relative_dialog_parent.setBackground(dialog_drawable);
        } else {
            relative_more_content.setVisibility(View.GONE);
            linear_button.setVisibility(View.VISIBLE);
            View btn_not_exit = mView.findViewById(R.id.btn_not_exit);
            View btn_collect = mView.findViewById(R.id.btn_collect);
            View btn_exit = mView.findViewById(R.id.btn_exit);

            btn_not_exit.setOnClickListener(this);
            btn_collect.setOnClickListener(this);
            btn_exit.setOnClickListener(this);
            relative_dialog_parent.setBackground(null);
        }
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Replays the same program at position rather than moving to the next one, because
        // position does not change on completion.
        VIDEO_URL = listData.get(position).getThird_video_id();
        player();
    }
}
