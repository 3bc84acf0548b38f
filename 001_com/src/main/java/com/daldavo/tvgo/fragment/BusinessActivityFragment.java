/*
 * Fragment showing one clickable image tile from a list of positions passed in its arguments.
 * initView binds the views with ButterKnife, sets up the moving focus frame, then draws the first
 * entry and tags its tile with it. A click reads the tile's tag and convert opens a screen chosen
 * by the entry's action code. The index passed to newInstance becomes the id that D-pad down moves
 * focus to from the tile.
 */
package com.daldavo.tvgo.fragment;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.positions;
import com.daldavo.tvgo.utils.NavUtils;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.TextViewWithTTF;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivityFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys: FRAGMENT_INDEX holds the focus-down id, KEY_TYPPE holds the positions list.
     */
    private static final String FRAGMENT_INDEX = "fragment_index";
    public static final String KEY_TYPPE = "key_type";

    private View mFragmentView;

    @BindView(R.id.page1_image1)
    SimpleDraweeView mSimpleDraweeView1;
    @BindView(R.id.rl_page1)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mainUpView)
    MainUpView mMainUpView;
    private View view;
    @BindView(R.id.page1_gift1)
    View view1;

    protected boolean isVisible;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private final int THIRD_FRAGMENT = 2;
    private int mCurIndex = -1;

    EffectNoDrawBridge mEffectNoDrawBridge;
    List<positions> list;


    public BusinessActivityFragment() {
    }

    /**
     * The list and id travel in the argument bundle, so the fragment can be recreated with them;
     * initView and initEvent read them back.
     */
    public static BusinessActivityFragment newInstance(ArrayList<positions> mCategory, int id) {
        BusinessActivityFragment mDxShopFragment = new BusinessActivityFragment();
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
            mFragmentView = inflater.inflate(R.layout.fragment_business_actvity, null);
        }
        return mFragmentView;
    }

    @Override
    public void initView() {
        // Binding must come first, because initMoveBridge, reFreshData and initEvent all use the
        // bound views.
        ButterKnife.bind(this, mFragmentView);
        initMoveBridge();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments the list stays null and reFreshData draws nothing.
            list = bundle.getParcelableArrayList(KEY_TYPPE);
        }
        reFreshData(list);
        initEvent();


    }

    public void initEvent() {
        view1.setOnClickListener(this);
        int id=0;
        Bundle bundle = getArguments();
        if (bundle != null) {
         // Defaults to 0 when no arguments are set.
         id=   bundle.getInt(FRAGMENT_INDEX);
        }
        // Pressing down on the tile moves focus to the view whose id was passed to newInstance.
        view1.setNextFocusDownId(id);
        view1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    public void reFreshData(List<positions> list) {
        // Only the first entry is used; a list with more entries still shows one tile.
        if (list != null && list.size() > 0) {
            try {
                // A null image becomes an empty URI; any exception here is printed and leaves the
                // tile without image or tag.
                mSimpleDraweeView1.setImageURI(Uri.parse(list.get(0).getImage() == null ? "" : list.get(0).getImage()));
                // The tag is what onClick reads to decide where to go.
                view1.setTag(list.get(0));
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            getUserVisibleHint();
        } catch (Exception ee) {
        }
    }
    @Override
    protected float getDimension(int id) {
        return getResources().getDimension(id);
    }

    private void initMoveBridge() {
        // Each padding side is the dimension times the screen density: with w_8 at 8 and density
        // 2.0, left and right are 16; top and bottom use h_8 the same way.
        float density = getResources().getDisplayMetrics().density;
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mMainUpView.setEffectBridge(mEffectNoDrawBridge);
        RectF rectF = new RectF(getDimension(R.dimen.w_8) * density, getDimension(R.dimen.h_8) * density, getDimension(R.dimen.w_8) * density,
                getDimension(R.dimen.h_8) * density);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);

        mRelativeLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Any focused view except a TextViewWithTTF gets the frame; otherwise, including
                // when focus leaves the window, the frame is removed from the old view.
                if (newFocus != null && !(newFocus instanceof TextViewWithTTF)) {
                    mEffectNoDrawBridge.setVisibleWidget(false);
                    // The frame follows the new view at 1.08 scale, so a 200-pixel tile is drawn
                    // about 216 pixels wide.
                    mMainUpView.setFocusView(newFocus, oldFocus, 1.08f);
                    // Brought to front so the enlarged tile draws over its neighbours instead of
                    // under them.
                    newFocus.bringToFront();
                } else {
                    mMainUpView.setUnFocusView(oldFocus);
                    mEffectNoDrawBridge.setVisibleWidget(true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Views without a tag, such as before reFreshData ran, ignore clicks.
        positions positionsCurrent = (positions) v.getTag();
        if (positionsCurrent != null) {
            switch (v.getId()) {
                case R.id.page1_gift1:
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
            // Action 0 plays a video, 1 opens a special page and 2 a car station page by resource
            // id, 3 opens a web page; any other code does nothing.
            switch (Mpositions.getAction()) {
                case 0:
                    // The video player is only started when the entry has a third-party video id.
                    if (Mpositions.getThird_video_id() != null) {
                        NavUtils.gotoVideoPlayerActivity(getActivity(), Mpositions.getId(), Mpositions.getCover(), Mpositions.getTitle(), Mpositions.getThird_video_id());
                    }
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
