/*
 * Shows a page of seven tiles: the first slot plays the video of the first position in the list
 * passed as arguments, and the other six show images. Every tile carries its position as a tag and
 * opens it on click. initView binds views, wires listeners and focus, and reads the list.
 * setUserVisibleHint then refreshes the tiles and starts playback when the page is visible and
 * stops it when hidden, and onCompletion restarts the same video. Clicks record the position in a
 * saved history of at most 15 entries before convert picks a destination from the position's
 * action, while a MainUpView bridge moves a highlight with focus.
 */
package com.daldavo.tvgo.fragment;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dl7.player.media.IjkPlayerView;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DispalyByVideoFragment extends BaseFragment implements View.OnClickListener,IMediaPlayer.OnCompletionListener{
    /**
     * Argument key for the list of positions.
     */
    public static final String KEY_TYPPE   = "key_type";
    /**
     * Argument key for the view id that the down key from the bottom row moves focus to.
     */
    private static final String FRAGMENT_INDEX="fragment_index";

    @BindView(R.id.page_show_video_image1)
    IjkPlayerView mIjkPlayerView;
    @BindView(R.id.page_show_video_image2)
    SimpleDraweeView mSimpleDraweeView2;
    @BindView(R.id.page_show_video_image3)
    SimpleDraweeView mSimpleDraweeView3;
    @BindView(R.id.page_show_video_image4)
    SimpleDraweeView mSimpleDraweeView4;
    @BindView(R.id.page_show_video_image5)
    SimpleDraweeView mSimpleDraweeView5;
    @BindView(R.id.page_show_video_image6)
    SimpleDraweeView mSimpleDraweeView6;
    @BindView(R.id.page_show_video_image7)
    SimpleDraweeView mSimpleDraweeView7;
    @BindView(R.id.page_show_video_item1)
    View view1;
    @BindView(R.id.page_show_video_item2)
    View view2;
    @BindView(R.id.page_show_video_item3)
    View view3;
    @BindView(R.id.page_show_video_item4)
    View view4;
    @BindView(R.id.page_show_video_item5)
    View view5;
    @BindView(R.id.page_show_video_item6)
    View view6;
    @BindView(R.id.page_show_video_item7)
    View view7;
    private View mFragmentView;

    private View view;
    @BindView(R.id.mainUpView)
    MainUpView mMainUpView;
    @BindView(R.id.rl_page1)
    RelativeLayout mRelativeLayout;

    /**
     * Draw bridge shared by initMoveBridge and its focus listener.
     */
    EffectNoDrawBridge mEffectNoDrawBridge;

    /**
     * Positions from the arguments. It is null until initView reads them, so refresh and playback
     * do nothing before then.
     */
    List<positions> list;

    /**
     * Packs the list and the focus target id into the arguments, which the fragment reads back in
     * initView and initEvent.
     */
    public static DispalyByVideoFragment newInstance(ArrayList<positions> mCategory, int id) {
        DispalyByVideoFragment mDxShopFragment = new DispalyByVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_TYPPE, mCategory);
        bundle.putInt(FRAGMENT_INDEX,id);
        mDxShopFragment.setArguments(bundle);
        return mDxShopFragment;
    }

    @Override
    public View setContentLayout(LayoutInflater inflater) {
        // The layout is inflated once and reused, so later calls return the same view that
        // initView binds.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_display_by_video, null);
        }
        return mFragmentView;
    }

    @Override
    public void initView() {
        // Binding must come first, because init, the listeners and the focus bridge below all
        // dereference bound fields.
        ButterKnife.bind(this, mFragmentView);
        mIjkPlayerView .init();
        initEvent();
        initMoveBridge();
        final Bundle bundle = getArguments();
        if (bundle != null) {
            list = bundle.getParcelableArrayList(KEY_TYPPE);
        }
        // A visible hint that arrived before the views were bound drew and played nothing.
        if (getUserVisibleHint()) {
            reFreshData(list);
            startPlayer();
        }


    }
    public void initEvent() {
        mIjkPlayerView.setOnCompletionListener( this);

        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        view7.setOnClickListener(this);
        // Stays 0 when no arguments were given.
        int id =0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt(FRAGMENT_INDEX);
        }
        // Pressing down from items 4 to 7 moves focus to the view with the id passed to
        // newInstance.
        view4.setNextFocusDownId(id);
        view5.setNextFocusDownId(id);
        view6.setNextFocusDownId(id);
        view7.setNextFocusDownId(id);
    }




    /**
     * Plays only the first position's third_video_id. A null or empty list, a null first entry or
     * a null id leaves the player as it is.
     */
    public void startPlayer() {
        if (list != null && list .size() > 0) {
            if (list.get(0) != null) {
                String videoUrl = list.get(0).getThird_video_id();
                if(videoUrl!=null){
                    // Resetting before setting a new source lets this method replay the video
                    // after a completion or a visibility change.
                    mIjkPlayerView.reset();
                    mIjkPlayerView .setSkipTip(60000).setVideoSource(null, null, videoUrl, null, null)
                            .setMediaQuality(2);
                    try {
                        // Start errors are printed and ignored, so the tiles stay usable.
                        mIjkPlayerView .start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    public void stopPlayer() {
        try {
            mIjkPlayerView .stop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reFreshData( List<positions> list) {
       // Slot 1 is the player, so images come from positions 1 to 6 into drawees 2 to 7. The tags,
       // set after all the images, cover positions 0 to 6. A list shorter than seven throws inside
       // the try. With 3 entries, images 2 and 3 load, list.get(3) throws, and no tag is set, so
       // no tile responds to clicks.
       if(list!=null&&list.size() > 0){
           try{
               // A null image becomes an empty string before parsing.
               mSimpleDraweeView2.setImageURI(Uri.parse(list.get(1).getImage() == null ? "" : list.get(1).getImage()));
               mSimpleDraweeView3.setImageURI(Uri.parse(list.get(2).getImage() == null ? "" : list.get(2).getImage()));
               mSimpleDraweeView4.setImageURI(Uri.parse(list.get(3).getImage() == null ? "" : list.get(3).getImage()));
               mSimpleDraweeView5.setImageURI(Uri.parse(list.get(4).getImage() == null ? "" : list.get(4).getImage()));
               mSimpleDraweeView6.setImageURI(Uri.parse(list.get(5).getImage() == null ? "" : list.get(5).getImage()));
               mSimpleDraweeView7.setImageURI(Uri.parse(list.get(6).getImage() == null ? "" : list.get(6).getImage()));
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
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * EventBus delivers this on the main thread while the fragment is registered, between onResume
     * and onDestroy. Only the visible page reacts, moving focus to the player tile and making it
     * clickable and focusable.
     */
    public void onEventMainThread(EvbusMessageFocus mEvbusMessageFocus) {
        if(getUserVisibleHint()) {
            if(view1!=null){
                view1.requestFocus();
                view1.setClickable(true);
                view1.setFocusable(true);
            }

        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before initView. Then list is null, so refresh and start do nothing, and
        // stopPlayer prints the error from the unbound player. Anything thrown here is dropped.
        try{
            if (getUserVisibleHint()) {
                reFreshData(list);
                startPlayer();
            } else {
                stopPlayer();
            }
        }catch (Exception e){

        }

    }

    @Override
    protected float getDimension(int id) {
        // Returns the resource dimension, already converted to pixels.
        return getResources().getDimension(id);
    }

    private void initMoveBridge(){
        float density = getResources().getDisplayMetrics().density;
        mEffectNoDrawBridge=new EffectNoDrawBridge();
        mMainUpView.setEffectBridge(mEffectNoDrawBridge);

        // Each side of the highlight padding is the w_8 or h_8 dimension multiplied by display
        // density.
        RectF rectF=new RectF(getDimension(R.dimen.w_8) *density, getDimension(R.dimen.h_8) *density,getDimension(R.dimen.w_8) *density, getDimension(R.dimen.h_8) *density);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
        mRelativeLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Any focused view other than a TextViewWithTTF gets the highlight moved onto it
                // at 1.08 scale and is brought to front, so the enlarged tile draws over its
                // neighbours. Losing focus, or focusing such a text view, clears the highlight
                // from the old view.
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
     * Keeps first occurrences in their order, judging duplicates by contains and so by the
     * elements' equals. For example, [a,b,a,c] gives [a,b,c].
     */
    public List removeDuplicate(List list) {
        List listTemp = new ArrayList();

        for (int i = 0; i < list.size(); i++) {
            if (!listTemp.contains(list.get(i))) {
                listTemp.add(list.get(i));
            }
        }
        return listTemp;
    }

    /**
     * Appends the clicked position to the list stored under "mark2.md", starting an empty list
     * when the read returns null. If the position was already there, duplicate removal keeps the
     * earlier entry, so its place in the list does not change.
     */
    public void saveSingleData(positions positionsCurrent){

        List<positions> positionsListSave =readListFromJsonFile("mark2.md",positions.class);
        if( positionsListSave==null){
            positionsListSave = new ArrayList<positions>();
        }
        positionsListSave.add(positionsCurrent);
        List list =  removeDuplicate(positionsListSave);

        // More than 15 entries drops the first one, so 16 entries after adding are saved as 15.
        // Only one entry is removed per call.
        if( list.size()>15){
            List listTemp = new ArrayList();
            for(int i =1;i< list.size();i++){
                listTemp.add(list.get(i));
            }
            writeListToJsonFile("mark2.md",listTemp );
        }else{
            writeListToJsonFile("mark2.md",list );
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        try {
            // Player resume and event registration share one try, so a failure in the first skips
            // registration.
            mIjkPlayerView.onResume();
            EventBus.getDefault().register(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            // Playback stops whenever the fragment stops, and onResume passes the resume back to
            // the player.
            mIjkPlayerView.stop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Player release and unregistering share one try, so a failure in release skips
            // unregistering.
            mIjkPlayerView.onDestroy();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v){
        // Tags are set by reFreshData, so a tile without one, for example before the data has
        // loaded, ignores the click.
        positions positionsCurrent = (positions) v.getTag();
        if (positionsCurrent != null) {
            // The history is saved before navigating. All seven tiles then call convert, and any
            // other id falls through to default.
            saveSingleData(positionsCurrent);
            switch (v.getId()) {
                case R.id.page_show_video_item1:
                    convert(positionsCurrent);
                    break;
                case R.id.page_show_video_item2:
                    convert(positionsCurrent);
                    break;
                case R.id.page_show_video_item3:
                    convert(positionsCurrent);
                    break;
                case R.id.page_show_video_item4:
                    convert(positionsCurrent);
                    break;
                case R.id.page_show_video_item5:
                    convert(positionsCurrent);
                    break;
                case R.id.page_show_video_item6:
                    convert(positionsCurrent);
                    break;
                case R.id.page_show_video_item7:
                    convert(positionsCurrent);
                    break;

                default:
                    break;
            }
        }
    }

    public void convert(positions Mpositions) {
        if (Mpositions != null) {
            // Action 0 opens the video player with the position's id, cover, title and video id.
            // Actions 1 and 2 pass resource_id to two other screens. Action 3 opens page_url in a
            // web view only when it is non-empty. Any other action does nothing.
            switch (Mpositions.getAction()) {
                case 0:
                    NavUtils.gotoVideoPlayerActivity(getActivity(), Mpositions.getId(),Mpositions.getCover(),Mpositions.getTitle(),Mpositions.getThird_video_id());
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
                default:
                    break;

            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer){
        // Restarting from completion replays the first position's video, so the player loops while
        // the page is shown.
        startPlayer();
    }
}
