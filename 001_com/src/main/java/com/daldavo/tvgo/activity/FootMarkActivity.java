/*
 * Shows a locally stored list of positions in a three-column TV grid and opens the matching screen
 * when one is clicked. testRecyclerViewGridLayout reads the list from the JSON file "mark2.md",
 * reverses it and hands it to the presenter and adapter. The same list object is used by the click
 * handler to find the clicked entry. A MainUpView focus frame follows the selected item through
 * the RecyclerViewBridge callbacks. Resume and pause report page analytics, and memory trimming
 * clears Fresco's image caches.
 */
package com.daldavo.tvgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.positions;
import com.daldavo.tvgo.presenter.RecyclerViewPresenter;
import com.daldavo.tvgo.util.FileUtils;
import com.daldavo.tvgo.utils.NavUtils;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.ListRowPresenter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.open.androidtvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

public class FootMarkActivity extends Activity  implements RecyclerViewTV.OnItemListener{
    /** 列表控件 */
    private RecyclerViewTV mRecyclerView;
    /** 焦点框 */
    private MainUpView mainUpView1;
    /** 列表数据 */
    List<positions> Mpositions;
    GeneralAdapter mGeneralAdapter;
    RecyclerViewPresenter mRecyclerViewPresenter;
    private RecyclerViewBridge mRecyclerViewBridge;
    private View oldView;

    private Context mContext;

    /**
     * Starts the screen without extras, so what it shows comes only from the local file.
     */
    public static void gotoFootMarkActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,FootMarkActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so the two calls form
        // one pair.
        MobclickAgent.onPageStart("FootMarkActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FootMarkActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_mark);

        mContext = this;
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.recyclerView);
        mainUpView1 = (MainUpView) findViewById(R.id.mainUpView1);
        mainUpView1.setEffectBridge(new RecyclerViewBridge());
        mRecyclerViewBridge = (RecyclerViewBridge) mainUpView1.getEffectBridge();
        float density = getResources().getDisplayMetrics().density;
        // Each edge of the frame padding is the dimension value times screen density; for example,
        // 5 × 2.0 gives 10 on the left and right.
        RectF receF = new RectF(getDimension(R.dimen.w_5) * density, getDimension(R.dimen.h_5) * density,
                getDimension(R.dimen.w_5) * density, getDimension(R.dimen.h_5) * density);
        mRecyclerViewBridge.setDrawUpRectPadding(receF);
        // The grid and adapter must exist before the item listeners below are attached.
        testRecyclerViewGridLayout(0);





        mRecyclerView.setOnItemListener(this);
        // 可以使用ListView 的 Item 点击事件.
        mRecyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // Mpositions is null or empty when the file could not be read or had no entries;
                // the guard then skips navigation.
                if (Mpositions!=null&&Mpositions.size()>0){
                    convert(Mpositions.get(position));
                }

            }
        });
    }


    private void testRecyclerViewGridLayout(int orientation) {
        Mpositions = readListFromJsonFile("mark2.md",positions.class);
        if (Mpositions!=null&&Mpositions.size()>0){
            // The list is reversed in place before the presenter receives it, so the adapter
            // positions and the click lookup by index see the same order.
            Collections.reverse(Mpositions);
            GridLayoutManagerTV gridlayoutManager = new GridLayoutManagerTV(this, 3);
            gridlayoutManager.setOrientation(orientation);
            mRecyclerView.setLayoutManager(gridlayoutManager);
            mRecyclerView.setFocusable(false);
            mRecyclerView.setSelectedItemAtCentered(true);

            // If the list is empty, no layout manager or adapter is set and the grid stays blank.
            mRecyclerViewPresenter = new RecyclerViewPresenter(Mpositions);
            mGeneralAdapter = new GeneralAdapter(mRecyclerViewPresenter);
            mRecyclerView.setAdapter(mGeneralAdapter);
        }

    }


    /**
     * The parameter hides the field of the same name, so inside this method Mpositions is the
     * single clicked entry. Action 0 opens the player with id, cover, title and third_video_id.
     * Actions 1 and 2 pass resource_id. Action 3 opens the web view only for a non-empty page_url.
     * Any other action does nothing.
     */
    public void convert(positions Mpositions) {
        if (Mpositions!=null){
            switch (Mpositions.getAction()) {
                case 0://视频详情页
                    NavUtils.gotoVideoPlayerActivity(this,Mpositions.getId(),Mpositions.getCover(),Mpositions.getTitle(),Mpositions.getThird_video_id());
                    break;
                case 1://专题
                    NavUtils.gotoSpecialPageActivity(this,Mpositions.getResource_id());
                    break;
                case 2://专辑
                    NavUtils.gotoShowCarStationActivity(this,Mpositions.getResource_id());
                    break;
                case 3:
                    if (Mpositions.getPage_url()!=null&&!"".equals(Mpositions.getPage_url())){
                        NavUtils.gotoWebViewActivity(this,Mpositions.getPage_url());
                    }
                    break;
            }
        }
    }

    //读取本地数据
    public <T> List <T> readListFromJsonFile(String fileName,Class<T> classOfT){
        return FileUtils.readListFromJsonFile(this,fileName,classOfT);
    }

    public float getDimension(int id) {
        return getResources().getDimension(id);
    }

    /**
     * The cast assumes a GeneralAdapter, which is the only adapter type this class sets.
     */
    private boolean isListRowPresenter() {
        GeneralAdapter generalAdapter = (GeneralAdapter)mRecyclerView.getAdapter();
        OpenPresenter openPresenter = generalAdapter.getPresenter();
        return openPresenter instanceof ListRowPresenter;
    }

    /**
     * Removes the frame from the view that was framed last, before the next item takes focus.
     */
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            mRecyclerViewBridge.setUnFocusView(oldView);
        }
    }
    /**
     * Enlarges the focused item by 5% under the frame and remembers it in oldView for the next
     * onItemPreSelected.
     */
    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            mRecyclerViewBridge.setFocusView(itemView, 1.05f);
            oldView = itemView;
        }
    }

    /**
     * Re-applies the frame when the list corrects focus, and keeps oldView in step with what is
     * framed.
     */
    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
        if (!isListRowPresenter()) {
            mRecyclerViewBridge.setFocusView(itemView, 1.05f);
            oldView = itemView;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_MODERATE and more severe levels drop Fresco's memory and disk caches;
        // lower levels keep the cached images.
        if(level >= TRIM_MEMORY_MODERATE) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearMemoryCaches();
            //清理磁盘缓存
            imagePipeline.clearDiskCaches();
            //清理内存缓存和磁盘缓存。
            imagePipeline.clearCaches();
        }
    }

}
