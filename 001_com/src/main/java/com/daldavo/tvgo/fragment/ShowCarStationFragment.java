/*
 * Shows a vertical list of channels fetched from a remote service beside an IjkPlayerView that
 * plays a channel's stream. initView looks up views in the layout that setContentLayout inflated.
 * initData then wires the adapter, registers this fragment with ListenerManager for item clicks,
 * starts the fetch and sets up the focus highlight. When the fetch succeeds the first channel's
 * URL is played, and each item click replaces VIDEO_URL and restarts the player. The play_full
 * button moves the player into a full-screen container that setWindownContext takes from the host
 * activity, so that call must come before any switch; the collect button writes the selected
 * channel and opens SpecialPageActivity.
 */
package com.daldavo.tvgo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dl7.player.media.IjkPlayerView;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.activity.SpecialPageActivity;
import com.daldavo.tvgo.adapter.ShowCarAdapter;
import com.daldavo.tvgo.interfaces.ListenerManager;
import com.daldavo.tvgo.interfaces.RecycleItemClick;
import com.daldavo.tvgo.model.Channel;
import com.daldavo.tvgo.refreshview.RefreshLoadMoreLayout;
import com.daldavo.tvgo.response.ShowCarListResponse;
import com.daldavo.tvgo.service.FeaturedListService;
import com.daldavo.tvgo.service.ServiceGenerator;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.TextViewWithTTF;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowCarStationFragment extends BaseFragment implements RefreshLoadMoreLayout.CallBack, RecycleItemClick,View.OnClickListener{
    private View view;
    /**
     * Set by videoWindownSwitch; play_full only switches to full screen while this is false.
     */
    public boolean isFullScreen;
    private RefreshLoadMoreLayout mRefreshLoadMoreLayout;
    private RecyclerViewTV recyclerView;
    private ShowCarAdapter adapter;
    /**
     * Channels from the service, appended on each successful load and handed to the adapter;
     * indexed by position and by onItemClick.
     */
    private List<Channel> listData = new ArrayList<>();
    private IjkPlayerView mPlayerView;
    /**
     * Activity-owned container for the full-screen player; null until setWindownContext runs, and
     * every branch of videoWindownSwitch touches it.
     */
    private FrameLayout fullScreen;
    MainUpView mMainUpView;
    /**
     * Current stream source read by player(); replaced by the first loaded channel's URL or by a
     * clicked channel's third_video_id.
     */
    public String VIDEO_URL = "http://flv2.bn.netease.com/videolib3/1611/28/GbgsL3639/SD/movie_index.m3u8";
    EffectNoDrawBridge mEffectNoDrawBridge;
    /**
     * Index of the last clicked channel; stays 0 until a click, so the collect button then uses
     * the first channel.
     */
    private int position;
    private TextView collect_channel;

    public void setWindownContext(Activity context){
        // Looks up full_screen in the activity's view tree, not in this fragment's layout.
        this.fullScreen  = (FrameLayout) context.findViewById(R.id.full_screen);
    }
    private TextView play_full;
    RelativeLayout showCarStationRelative;
    public static ShowCarStationFragment newInstance(){
        ShowCarStationFragment fragment = new ShowCarStationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View setContentLayout(LayoutInflater inflater) {
        // Inflated without a parent and kept in view, because initView finds every child through
        // this root.
        view = inflater.inflate(R.layout.fragment_show_car_station,null);
        return view;
    }

    @Override
    public void initView() {
        ButterKnife.bind(getActivity());
        mMainUpView = (MainUpView) view.findViewById(R.id.mainUpView);
        showCarStationRelative = (RelativeLayout) view.findViewById(R.id.showCarStationRelative);
        play_full = (TextView) view.findViewById(R.id.play_full);
        collect_channel = (TextView) view.findViewById(R.id.collect_channel);
        mPlayerView = (IjkPlayerView) view.findViewById(R.id.mPlayerView);
        recyclerView = (RecyclerViewTV) view.findViewById(R.id.recycleview_show_car);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initListener() {
        play_full.setOnClickListener(this);
        collect_channel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this fragment as the single item-click listener; a later registration
        // elsewhere replaces it.
        ListenerManager.getInstance().setRecycleItemClick(this);
        // The adapter exists before loadDataList runs, so the response can call
        // notifyDataSetChanged on it.
        adapter = new ShowCarAdapter(getActivity(),listData);
        recyclerView.setAdapter(adapter);
        loadDataList();
        // Retrofit on Android delivers enqueue callbacks on the main thread, so player() in the
        // response runs only after this init has completed.
        mPlayerView.init();
        initMoveBridge();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle steps are forwarded so playback follows the fragment and the player is
        // released on destroy.
        mPlayerView.onResume();
    }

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
    private void loadDataList() {
        // The request runs asynchronously; only the callbacks below touch the list and the player.
        Call<ShowCarListResponse> call = ServiceGenerator.createService(FeaturedListService.class).getShowCar("0");
        call.enqueue(new Callback<ShowCarListResponse>() {
            @Override
            public void onResponse(Call<ShowCarListResponse> call, Response<ShowCarListResponse> response) {
                // A missing response, an empty body or a false success flag each drop the result
                // without any message.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    List<Channel> list = response.body().getData();
                    Log.i("Channel",String.valueOf(list));
                    if (list != null && list.size() > 0) {
                        // Appends rather than replaces, so a second load would add its channels
                        // after the first batch.
                        listData.addAll(list);
                        adapter.notifyDataSetChanged();
                        String url = listData.get(0).getThird_video_id();
                        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                            VIDEO_URL = url;
                            player();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ShowCarListResponse> call, Throwable t) {
                // Failures are only logged; the list stays empty, and the collect button then does
                // nothing.
                Log.e("TAG","onFailure()");
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Stores the index for the collect button, then plays that channel's URL without the
        // scheme check used on first load; player() only skips a null URL.
        this.position =position;
        VIDEO_URL = listData.get(position).getThird_video_id();
        player();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_full:
                showToast("全屏播放");
                if(!isFullScreen){
                    //播放器当前为小屏状态，切换为大屏
                    videoWindownSwitch(true);
                }
                break;
            case R.id.collect_channel:
                // Nothing to collect until the channel list has loaded.
                if (listData.isEmpty()) {
                    break;
                }
                // The toast appears before writeFile runs, and SpecialPageActivity opens after the
                // write.
                showToast("收藏成功");
                // The key repeats the id, so id 7 gives "7_7".
                writeFile(listData.get(position).getId()+"_"+listData.get(position).getId(),listData.get(position).toString());


                startActivity(new Intent(getActivity(), SpecialPageActivity.class));
                break;
        }

    }

    public void player(){
        if(VIDEO_URL!=null){
            // reset clears the previous source first, so a click during playback switches streams
            // instead of stacking them.
            mPlayerView.reset();
            // setSkipTip receives 60 * 1000, that is 60000, and the media quality value 2 is
            // passed as is.
            mPlayerView
                    .setSkipTip(60 * 1000)
                    .setVideoSource(null, null, VIDEO_URL, null, null)
                    .setMediaQuality(2);
            mPlayerView.start();
        }
    }

    public void videoWindownSwitch(boolean isFullScreen){
        // The flag is stored first, so it changes even when the player is null or has no parent
        // and nothing moves.
        this.isFullScreen = isFullScreen;
        if(mPlayerView!=null){
            if(!isFullScreen){
                //设置为小屏
                fullScreen.setVisibility(View.GONE);
                // Small screen: empty the full-screen container and the activity's frame_video
                // slot, then detach the player from its current parent, since addView throws if
                // the child already has one.
                fullScreen.removeAllViews();
                FrameLayout frameLayout = (FrameLayout) getActivity().findViewById(R.id.frame_video);
                frameLayout.removeAllViews();
                ViewGroup last = (ViewGroup) mPlayerView.getParent();
                if (last != null) {
                    last.removeView(mPlayerView);
                }
                frameLayout.addView(mPlayerView);
                // These layout flags let content lay out behind the system bars without hiding
                // them, replacing the immersive flags set on the full-screen path.
                int mShowFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                fullScreen.setSystemUiVisibility(mShowFlags);
            }else {
                //设置为全屏
                ViewGroup viewGroup = (ViewGroup) mPlayerView.getParent();
                if (viewGroup != null ) {
                    // removeAllViews detaches the player together with any siblings in its
                    // container, which frees it to be added to fullScreen.
                    viewGroup.removeAllViews();
                    fullScreen.addView(mPlayerView);
                    fullScreen.setVisibility(View.VISIBLE);
                    // Hides the status and navigation bars in immersive mode while the player
                    // fills fullScreen.
                    int mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    fullScreen.setSystemUiVisibility(mHideFlags);
                }
            }
        }else{
            // Without a player there is nothing to move, so the container is only hidden.
            fullScreen.setVisibility(View.GONE);
        }

    }


    private void initMoveBridge() {
        float mDensity;
        // Density scales the dimension values that become the highlight padding: left and right
        // use w_10, top and bottom use h_10.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mDensity = metrics.density;

        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mMainUpView.setEffectBridge(mEffectNoDrawBridge);

        mEffectNoDrawBridge.setUpRectResource(R.drawable.white_light_10);
        RectF rectF = new RectF(getDimension(R.dimen.w_10) * mDensity, getDimension(R.dimen.h_10) * mDensity,
                getDimension(R.dimen.w_10) * mDensity, getDimension(R.dimen.h_10) * mDensity);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
        mMainUpView.setVisibility(View.VISIBLE);
        // Watches focus changes across the whole tree under showCarStationRelative.
        showCarStationRelative.getViewTreeObserver().addOnGlobalFocusChangeListener(
                new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        // Any focused view other than a TextViewWithTTF gets the highlight frame
                        // at scale 1.02 and is brought to front so it draws above its siblings; a
                        // null focus or a TextViewWithTTF clears the old view and shows the bridge
                        // widget instead.
                        if (null != newFocus && !(newFocus instanceof TextViewWithTTF)) {
                            mEffectNoDrawBridge.setVisibleWidget(false);
                            mMainUpView.setFocusView(newFocus, oldFocus, 1.02f);
                            newFocus.bringToFront();
                            Log.i("TAG","0");
                        } else {
                            mMainUpView.setUnFocusView(oldFocus);
                            mEffectNoDrawBridge.setVisibleWidget(true);
                            Log.i("TAG","1");
                        }
                    }
                }
        );
    }
}
