/*
 * Page fragment showing seven image tiles from a positions list passed in its arguments, and the
 * focus frame that follows the selected tile. The list is drawn in initView or setUserVisibleHint,
 * whichever finds the page visible with the list loaded, and each tile is tagged with its entry. A
 * click records the entry in a click history kept as JSON in mark2.md, then convert opens a screen
 * chosen by the entry's action code. The fragment subscribes to EventBus between onResume and
 * onDestroy, and a focus message makes the visible page move focus to its first tile.
 */
package com.daldavo.tvgo.fragment;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.eventbus.EvbusMessageFocus;
import com.daldavo.tvgo.model.positions;
import com.daldavo.tvgo.utils.NavUtils;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.TextViewWithTTF;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DispalyByImageFragment extends BaseFragment implements View.OnClickListener {
    private static final String FRAGMENT_INDEX = "fragment_index";
    public static final String KEY_TYPPE = "key_type";

    private View mFragmentView;

    @BindView(R.id.page1_image1)
    SimpleDraweeView mSimpleDraweeView1;
    @BindView(R.id.page1_image2)
    SimpleDraweeView mSimpleDraweeView2;
    @BindView(R.id.page1_image3)
    SimpleDraweeView mSimpleDraweeView3;
    @BindView(R.id.page1_image4)
    SimpleDraweeView mSimpleDraweeView4;
    @BindView(R.id.page1_image5)
    SimpleDraweeView mSimpleDraweeView5;
    @BindView(R.id.page1_image6)
    SimpleDraweeView mSimpleDraweeView6;
    @BindView(R.id.page1_image7)
    SimpleDraweeView mSimpleDraweeView7;

    @BindView(R.id.rl_page1)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mainUpView)
    MainUpView mMainUpView;

    private View view;
    @BindView(R.id.page1_item1)
    View view1;
    @BindView(R.id.page1_item2)
    View view2;
    @BindView(R.id.page1_item3)
    View view3;
    @BindView(R.id.page1_item4)
    View view4;
    @BindView(R.id.page1_item5)
    View view5;
    @BindView(R.id.page1_item6)
    View view6;
    @BindView(R.id.page1_item7)
    View view7;
    protected boolean isVisible;
    protected boolean isTabFocus;
    /**
     * The focus-down target for the bottom tiles, read from the arguments in initEvent.
     */
    int id = 0;
    EffectNoDrawBridge mEffectNoDrawBridge;
    List<positions> list;


    public DispalyByImageFragment() {
    }

    /**
     * The list and id travel in the argument bundle so the fragment can be recreated with them.
     */
    public static DispalyByImageFragment newInstance(ArrayList<positions> mCategory, int id) {
        DispalyByImageFragment mDxShopFragment = new DispalyByImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_TYPPE, mCategory);
        bundle.putInt(FRAGMENT_INDEX, id);
        mDxShopFragment.setArguments(bundle);
        return mDxShopFragment;

    }

    @Override
    public View setContentLayout(LayoutInflater inflater) {
        // The layout is inflated once and the same view object is returned if onCreateView runs
        // again.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_display_by_image, null);
        }
        return mFragmentView;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, mFragmentView);
        initMoveBridge();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // setUserVisibleHint draws the list. A visible hint that arrived before this line
            // found list still null, so the list is drawn here for it.
            list = bundle.getParcelableArrayList(KEY_TYPPE);
        }
        // A page that is not yet visible is drawn later, when setUserVisibleHint marks it visible.
        if (getUserVisibleHint()) {
            reFreshData(list);
        }
        initEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // onResume runs again after each pause, while unregistering waits for onDestroy, so a
            // repeated register throws and is caught here.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onResume so no events reach a destroyed fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers this on the main thread by its method name; only the page the user sees
     * takes the focus, so hidden pages do not steal it.
     */
    public void onEventMainThread(EvbusMessageFocus mEvbusMessageFocus) {
        if (getUserVisibleHint()) {
            Log.i("TAG", "onEventMainThread");
            if (view1 != null) {
                view1.requestFocus();
                view1.setClickable(true);
                view1.setFocusable(true);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every change to visible; before initView the list is still null and nothing is
        // drawn.
        if (getUserVisibleHint()) {
            reFreshData(list);
        }
    }

    public void initEvent() {
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        view7.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt(FRAGMENT_INDEX);
        }
        // Only the bottom row, tiles 4 to 7, gets a down target; pressing down on any of them
        // moves focus to the view with this id.
        view4.setNextFocusDownId(id);
        view5.setNextFocusDownId(id);
        view6.setNextFocusDownId(id);
        view7.setNextFocusDownId(id);

    }

    public void reFreshData(List<positions> list) {
        // Exactly seven entries are expected. With five, images 1 to 5 are set, get(5) throws, the
        // exception is printed, and images 6 and 7 and every tag stay unset, so no tile responds
        // to clicks.
        if (list != null && list.size() > 0) {
            try {
                mSimpleDraweeView1.setImageURI(Uri.parse(list.get(0).getImage() == null ? "" : list.get(0).getImage()));
                mSimpleDraweeView2.setImageURI(Uri.parse(list.get(1).getImage() == null ? "" : list.get(1).getImage()));
                mSimpleDraweeView3.setImageURI(Uri.parse(list.get(2).getImage() == null ? "" : list.get(2).getImage()));
                mSimpleDraweeView4.setImageURI(Uri.parse(list.get(3).getImage() == null ? "" : list.get(3).getImage()));
                mSimpleDraweeView5.setImageURI(Uri.parse(list.get(4).getImage() == null ? "" : list.get(4).getImage()));
                mSimpleDraweeView6.setImageURI(Uri.parse(list.get(5).getImage() == null ? "" : list.get(5).getImage()));
                mSimpleDraweeView7.setImageURI(Uri.parse(list.get(6).getImage() == null ? "" : list.get(6).getImage()));
                // Tags are set only after all seven images succeed; onClick reads them.
                view1.setTag(list.get(0));
                view2.setTag(list.get(1));
                view3.setTag(list.get(2));
                view4.setTag(list.get(3));
                view5.setTag(list.get(4));
                view6.setTag(list.get(5));
                view7.setTag(list.get(6));
            }catch (Exception ee){
                ee.printStackTrace();
            }

        }
    }

    @Override
    protected float getDimension(int id) {
        return getResources().getDimension(id);
    }

    private void initMoveBridge() {
        float density = getResources().getDisplayMetrics().density;
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mMainUpView.setEffectBridge(mEffectNoDrawBridge);
        RectF rectF = new RectF(getDimension(R.dimen.w_8) * density, getDimension(R.dimen.h_8) * density, getDimension(R.dimen.w_8) * density,
                getDimension(R.dimen.h_8) * density);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
        mRelativeLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (newFocus != null && !(newFocus instanceof TextViewWithTTF)) {
                    mEffectNoDrawBridge.setVisibleWidget(false);
                    mMainUpView.setFocusView(newFocus, oldFocus, 1.08f);
                    newFocus.bringToFront();
                } else {
                    mMainUpView.setUnFocusView(oldFocus);
                    mEffectNoDrawBridge.setVisibleWidget(true);
                }
            }
        });

    }

    /**
     * 去除重复元素，保持原有顺序
     *
     * @param list
     * @return
     */
    public List removeDuplicate(List list) {
        // Keeps the first occurrence by equals and the original order: [a, b, a, c] gives [a, b,
        // c]; each contains check scans the new list.
        List listTemp = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (!listTemp.contains(list.get(i))) {
                listTemp.add(list.get(i));
            }
        }
        return listTemp;
    }


    public void saveSingleData(positions positionsCurrent) {

        // A missing or unreadable history starts empty.
        List<positions> positionsListSave = readListFromJsonFile("mark2.md", positions.class);
        if (positionsListSave == null) {
            positionsListSave = new ArrayList<>();
        }
        positionsListSave.add(positionsCurrent);
        //去掉list里面的重复元素
        List<positions> list = removeDuplicate(positionsListSave);
        // The new entry goes to the end unless an equal entry already exists, which keeps its old
        // place. Past 15 entries the first, oldest, is dropped: 15 stored plus one new gives 16,
        // then 15 are written.
        if (list.size() > 15) {
            List<positions> listTemp = new ArrayList<>();
            for (int i = 1; i < list.size(); i++) {
                listTemp.add(list.get(i));
            }
            writeListToJsonFile("mark2.md", listTemp);
        } else {
            writeListToJsonFile("mark2.md", list);
        }
    }

    @Override
    public void onClick(View v) {
        // The history is saved for every tagged tile before navigating.
        positions positionsCurrent = (positions) v.getTag();
        if (positionsCurrent != null) {
            saveSingleData(positionsCurrent);
            // All seven tiles navigate the same way; clicks on other ids only save history.
            switch (v.getId()) {
                case R.id.page1_item1:
                    convert(positionsCurrent);
                    break;
                case R.id.page1_item2:
                    convert(positionsCurrent);
                    break;
                case R.id.page1_item3:
                    convert(positionsCurrent);
                    break;
                case R.id.page1_item4:
                    convert(positionsCurrent);
                    break;
                case R.id.page1_item5:
                    convert(positionsCurrent);
                    break;
                case R.id.page1_item6:
                    convert(positionsCurrent);
                    break;
                case R.id.page1_item7:
                    convert(positionsCurrent);
                    break;
            }
        }
    }

    /**
     * 跳转
     *
     * @param Mpositions
     */
    public void convert(positions Mpositions) {
        if (Mpositions != null) {
            // Action 0 plays a video, here even when the entry has no third-party video id; 1
            // opens a special page and 2 a car station page by resource id; 3 opens a web page
            // only for a non-empty URL; other codes do nothing.
            switch (Mpositions.getAction()) {
                case 0:
                    NavUtils.gotoVideoPlayerActivity(getActivity(), Mpositions.getId(), Mpositions.getCover(), Mpositions.getTitle(), Mpositions.getThird_video_id());
                    break;
                case 1:
                    NavUtils.gotoSpecialPageActivity(getActivity(), Mpositions.getResource_id());
                    break;
                case 2:
                    NavUtils.gotoShowCarStationActivity(getActivity(), Mpositions.getResource_id());
                    break;
                case 3:
                    if (Mpositions.getPage_url() != null && !"".equals(Mpositions.getPage_url())) {
                        NavUtils.gotoWebViewActivity(getActivity(), Mpositions.getPage_url());
                    }
                    break;
            }
        }
    }


}
