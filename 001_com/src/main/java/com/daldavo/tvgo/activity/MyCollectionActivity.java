/*
 * Collection screen: initView reads two JSON lists from app-private files and joins them into one
 * Channel list. When that list has items, initView hands it to MyCollectionListPresenter, which
 * supplies the layout manager and, through GeneralAdapter, the item views of the RecyclerViewTV.
 */
package com.daldavo.tvgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.Channel;
import com.daldavo.tvgo.presenter.MyCollectionListPresenter;
import com.daldavo.tvgo.utils.Constant;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：收藏的频道（collect_channel）在前，节目和专题（collect_special）在后。点击由
 * MyCollectionListPresenter 按 action 打开。
 */
public class MyCollectionActivity extends BaseActivity {
    /** 列表控件 */
    private RecyclerViewTV mRecyclerView;
    /** 列表数据 */
    List<Channel> mChannelList = new ArrayList<>();
    /**
     * Created only when there is something to show; it stays null otherwise.
     */
    MyCollectionListPresenter mMyCollectionListPresenter;

    /**
     * Starts this screen from any Context; the intent carries no extras.
     */
    public static void gotoMyCollectionActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.activity_my_collection, null);
    }

    @Override
    public View onLoadNavView() {
        // Returning no navigation view makes BaseActivity set the content view on its own.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.recyclerView);
        // Each read returns null when its file is missing or unreadable, and the checks below
        // treat that as an empty list.
        List<Channel> channelList = readListFromJsonFile(Constant.COLLECT_CHANNEL, Channel.class);
        List<Channel> programList = readListFromJsonFile(Constant.COLLECT_SPECIAL, Channel.class);
        if (channelList != null) {
            // The order of the addAll calls decides display order; both files are parsed as
            // Channel whichever file an entry came from.
            mChannelList.addAll(channelList);
        }
        if (programList != null) {
            mChannelList.addAll(programList);
        }
        // With nothing collected the list stays empty, as on the footmark screen.
        if (mChannelList.size() > 0) {
            mMyCollectionListPresenter = new MyCollectionListPresenter();
            mMyCollectionListPresenter.setItems(mChannelList, 0);
            // getLayoutManger also gives the presenter the context its clicks navigate with.
            mRecyclerView.setLayoutManager(mMyCollectionListPresenter.getLayoutManger(this));
            mRecyclerView.setAdapter(new GeneralAdapter(mMyCollectionListPresenter));
        }
    }
}
