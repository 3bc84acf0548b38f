/*
 * Builds a personal-center screen for a TV interface. It fills two counters and the contact
 * details from locally stored JSON, links the menu entries to other screens, and moves a highlight
 * frame to whichever view gains focus. initView(Bundle) binds the annotated views first, then sets
 * up the frame and the click handlers, and only then reads the files, so the bound text views
 * exist before anything is written to them. Touches are turned into focus requests, so the same
 * frame follows both remote and touch input.
 */
package com.daldavo.tvgo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.Channel;
import com.daldavo.tvgo.model.Config;
import com.daldavo.tvgo.model.positions;
import com.daldavo.tvgo.utils.Constant;
import com.daldavo.tvgo.utils.NavUtils;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.TextViewWithTTF;

import java.util.List;

public class MyCenterActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_num_footmark)
    TextView tvFootMark;
    @BindView(R.id.tv_num_collection)
    TextView tvCollection;
    @BindView(R.id.iv_weichat)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.tv_tele)
    TextView tvTele;
    EffectNoDrawBridge mEffectNoDrawBridge;
    MainUpView mainUpView1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because the text views and the image view written below stay
        // null until this call fills them.
        ButterKnife.bind(this);
        initView();
        initListener();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A null result, such as when the file cannot be read, leaves the footprint counter with
        // the text the layout gives it.
        List<positions> Mpositions = readListFromJsonFile("mark2.md",positions.class);
        if(Mpositions != null){
            tvFootMark.setText(Mpositions.size()+"");
        }
        Config mConfig = readObjectFromJsonFile(Constant.APP_CONFIG,Config.class);
        if(mConfig != null){
            // Uri.parse throws on null, so a missing QR code address is replaced by an empty
            // string before parsing.
            mSimpleDraweeView.setImageURI(Uri.parse(mConfig.getWeixin_qrcode() == null ? "" : mConfig.getWeixin_qrcode()));
            tvTele.setText(mConfig.getTelephone());
        }
        List<Channel> channelList = readListFromJsonFile(Constant.COLLECT_CHANNEL,Channel.class);
        List<Channel> programList = readListFromJsonFile(Constant.COLLECT_SPECIAL,Channel.class);
        Log.i("TAG","channelList "+channelList);
        Log.i("TAG","programList "+programList);
        // The collection count adds the sizes of both favourite lists, and a null list counts as
        // zero. For example, 3 saved channels and no program file show "3".
        int collectionNum = 0;
        if(channelList != null){
            collectionNum = channelList.size();
        }
        if(programList != null){
            collectionNum += programList.size();
        }
        tvCollection.setText(collectionNum+"");
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this,R.layout.my_center_activity,null);
    }

    @Override
    public View onLoadNavView() {
        return null;
    }

    public void initListener(){
        findViewById(R.id.my_center_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.gotoFootMarkActivity(MyCenterActivity.this);
            }
        });
        findViewById(R.id.my_center_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.gotoMyCollectionActivity(MyCenterActivity.this);
            }
        });
        findViewById(R.id.my_center_item3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void initView(){
        mainUpView1 = (MainUpView)findViewById(R.id.mainUpView1);
        float density = getResources().getDisplayMetrics().density;
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mainUpView1.setEffectBridge(mEffectNoDrawBridge);
        // Sets the padding around the focus frame, with each side taken from a dimension resource
        // and multiplied by the screen density.
        RectF rectF = new RectF(getDimension(R.dimen.w_8)*density,getDimension(R.dimen.h_8)*density,getDimension(R.dimen.w_8)*density,getDimension(R.dimen.h_8)*density);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
        final RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.main_lay);
        // The listener sits on the layout's view tree, so it catches focus moves between any of
        // its views. A null new focus or a TextViewWithTTF is skipped, and the frame stays where
        // it was. bringToFront draws the focused view, enlarged by the 1.02 factor, above its
        // neighbours.
        mainLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if(newFocus != null && !(newFocus instanceof TextViewWithTTF)){
                    mEffectNoDrawBridge.setVisibleWidget(false);
                    mainUpView1.setFocusView(newFocus,oldFocus,1.02f);
                    newFocus.bringToFront();
                }
            }
        });

        // Only direct children of main_lay get this touch listener.
        for (int i = 0;i < mainLayout.getChildCount();i++){
            View child = mainLayout.getChildAt(i);
            child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Requesting focus when the finger lifts lets a tap move the focus frame the
                    // same way the remote does. Returning false passes the event on, so click
                    // listeners still fire.
                    if(event.getAction() == MotionEvent.ACTION_UP ){
                        v.requestFocus();
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens this screen from any context, with no extras.
     */
    public static void gotoMyCenterActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,MyCenterActivity.class);
        context.startActivity(intent);
    }
    @Override
    public float getDimension(int id){
        return this.getResources().getDimension(id);
    }
}
