/*
 * Runs the TV home screen. It first settles a city, taken from city.md or, when that file is
 * empty, from a location lookup on a worker thread. It then fetches the remote config, saves it as
 * a JSON file and loads the category list for that city. For each category it builds one tab title
 * and one page; categories 1 and 2 are video pages and the rest are image pages. The tabs and the
 * ViewPager are kept in step by onTabSelect, onPageSelected and switchTab. Video stops when the
 * screen is left or a dialog opens, and restarts on resume or when the dialog is dismissed. After
 * the first build it checks for an app update, and the download service reports back through
 * progress().
 */
package com.daldavo.tvgo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.OpenTabHostAdapter;
import com.daldavo.tvgo.adapter.ViewPagerAdapter;
import com.daldavo.tvgo.eventbus.EvbusMessageFocus;
import com.daldavo.tvgo.fragment.DispalyByImageFragment;
import com.daldavo.tvgo.fragment.DispalyByVideoFragment;
import com.daldavo.tvgo.interfaces.DownLoadProgress;
import com.daldavo.tvgo.interfaces.ListenerManager;
import com.daldavo.tvgo.model.Address;
import com.daldavo.tvgo.model.Category;
import com.daldavo.tvgo.model.Config;
import com.daldavo.tvgo.response.ConfigResponse;
import com.daldavo.tvgo.response.FeaturedListResponse;
import com.daldavo.tvgo.response.UpDateApp;
import com.daldavo.tvgo.service.FeaturedListService;
import com.daldavo.tvgo.service.ServiceGenerator;
import com.daldavo.tvgo.service.UpdateAppService;
import com.daldavo.tvgo.util.Preferences;
import com.daldavo.tvgo.utils.AddressUtils;
import com.daldavo.tvgo.utils.Constant;
import com.daldavo.tvgo.utils.DialogUtil;
import com.daldavo.tvgo.utils.NavUtils;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.OpenTabHost;
import com.open.androidtvwidget.view.TextViewWithTTF;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 项目主页面
 */
public class MainActivity extends BaseActivity implements DownLoadProgress, OpenTabHost.OnTabSelectListener,
        View.OnClickListener {
    /**
     * Offer-to-update dialog created in upDateAppDialog; either of its buttons dismisses it.
     */
    AlertDialog upDateAppDalog;
    /**
     * Download progress dialog created in upDateAppDownLoadDialog; progress() closes it when the
     * download ends or fails.
     */
    AlertDialog dowanLoadAppDalog;
    /**
     * Progress bar whose width sets how far the wheel image moves in progress().
     */
    private ProgressBar seekBar_app_down_load;
    ImageView down_load_rotate_anim;
    @BindView(R.id.openTabHost)
    OpenTabHost mOpenTabHost;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.mainUpView)
    MainUpView mMainUpView;
    /**
     * Tab titles, in the same order as mCtegoryList; it is cleared only on a refresh.
     */
    List<String> titleList = new ArrayList<>();
    /**
     * Holds the position index i for each title, parallel to titleList.
     */
    List<Integer> idsList = new ArrayList<>();
    EffectNoDrawBridge mEffectNoDrawBridge;
    ViewPagerAdapter adapter;
    public Config mConfig;
    @BindView(R.id.tv_my_center)
    TextView tvMyCenter;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_location)
    TextView tv_location;
    /**
     * Pages in tab order; currentIndex indexes into this list for startPlayer and stopPlayer.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Left pointing at the last video page that initViewContent created.
     */
    DispalyByVideoFragment mDispalyByVideoFragment;
    /**
     * City sent with the featured-list request; it comes from city.md, the location lookup or the
     * city picker.
     */
    String selectCity;
    /**
     * Created on the main thread in getCity, so handleMessage runs there and may touch views.
     */
    Handler mHandler;
    /**
     * Category list from the last successful featured-list response that was not empty.
     */
    List<Category> mCtegoryList;
    /**
     * Exit dialog, built again on every back press.
     */
    AlertDialog mdialog;
    /**
     * Visible page index; it is set to 1 after each build and then follows onPageSelected.
     */
    int currentIndex = 0;
    /**
     * Set by onTabSelect just before it changes the page, so onPageSelected can tell a tab-driven
     * change from a swipe; it is cleared again after each page change.
     */
    boolean isTabFocus = false;
    /**
     * False until the first city-picker result, then stays true, so every later build clears the
     * old lists and skips the update check.
     */
    boolean isRefresh;

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.activity_main, null);
    }

    @Override
    public View onLoadNavView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields, so tvMessage, tv_location and the rest are set
        // before initEvent uses them.
        ButterKnife.bind(this);
        mOpenTabHost = (OpenTabHost) findViewById(R.id.openTabHost);
        mOpenTabHost.setOnTabSelectListener(this);
        // Starts the chain city → getConfig → loadFeaturedList → initViewContent; the loading view
        // shown in getCity is hidden by the network callbacks.
        getCity();
        initEvent();
        initMoveBridge();
        requestPermissions();

    }

    private void initMoveBridge() {
        // Each padding is a dimension value times the display density; for example, a w_8 value of
        // 8 at density 1.5 gives 12.
        float density = getResources().getDisplayMetrics().density;
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mMainUpView.setEffectBridge(mEffectNoDrawBridge);
        // Argument order is left, top, right, bottom, so the sides use w_8 and the top and bottom
        // use h_8.
        RectF rectF = new RectF(getDimension(R.dimen.w_8) * density,
                getDimension(R.dimen.h_8) * density,
                getDimension(R.dimen.w_8) * density,
                getDimension(R.dimen.h_8) * density);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
    }

    public void requestPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback is empty, so the screen behaves the same whether or not storage access is
        // granted.
        doRequestPermissions(new PermissionRequestObj(permissions) {
            @Override
            public void callback(boolean allGranted, List<String> denyList, PermissionRequestObj pro) {

            }
        });
    }

    /**
     * Before any page exists, get throws IndexOutOfBoundsException; on an image page the cast
     * throws ClassCastException. Both are caught, so only a video page starts playing.
     */
    public void startPlayer() {
        try {
            if (mFragmentList.get(currentIndex) != null) {
                ((DispalyByVideoFragment) mFragmentList.get(currentIndex)).startPlayer();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Same lookup as startPlayer, but any exception is dropped without printing.
     */
    public void stopPlayer() {
        try {
            if (mFragmentList.get(currentIndex) != null) {
                ((DispalyByVideoFragment) mFragmentList.get(currentIndex)).stopPlayer();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops video while the screen is hidden; onResume starts it again.
        stopPlayer();
    }

    public void initEvent() {
        tvMessage.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tvMyCenter.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            selectCity = data.getStringExtra("select_city");
            // Saving the city lets getCity skip the location lookup on the next launch.
            writeFile("city.md", selectCity);
            tv_location.setText(selectCity);
            loadFeaturedList();
            // The flag is set after the request is enqueued, but the Retrofit callback runs later
            // on the main thread, so initViewContent already sees it as true.
            isRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                NavUtils.gotoSelectCityActivity(MainActivity.this);
                // Video stops before the city picker opens; when it returns, onResume starts it
                // again.
                stopPlayer();
                break;
            case R.id.tv_message:
                NavUtils.gotoMessageActivity(this);
                break;
            case R.id.tv_my_center:
                NavUtils.gotoMyCenterActivity(this);
                break;
            // The exit-dialog controls are wired to this listener in showAppExitDialog.
            case R.id.btn_not_exit:
                mdialog.dismiss();
                // Cancelling the exit resumes the video that the back key stopped.
                startPlayer();
                break;
            case R.id.btn_exit:
                finish();
                break;
            // mConfig is the copy read from config.md when the exit dialog was built. Type 2 opens
            // a web page; type 1 opens a channel; without config.md nothing opens.
            case R.id.linear_ad_link:
                if (mConfig != null && mConfig.getAdvertise().getType() == 2) {
                    NavUtils.gotoWebViewActivity(this, mConfig.getAdvertise().getApp_url());
                } else if (mConfig != null && mConfig.getAdvertise().getType() == 1) {
                    NavUtils.gotoShowCarStationActivity(this, mConfig.getAdvertise().getChannel_id());
                }
                // The dialog closes whatever the advert type, including when nothing was opened.
                mdialog.dismiss();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the remote config. On success with data it loads the featured list, then writes the
     * config to the APP_CONFIG file that showAppExitDialog reads. The local mConfig inside the
     * callback is separate from the field.
     */
    public void getConfig() {
        FeaturedListService service = ServiceGenerator.createService(FeaturedListService.class);
        Call<ConfigResponse> call = service.getConfigList();
        call.enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                hideLoadingView();
                // On an unsuccessful or empty response, nothing more is requested and no tabs are
                // built.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    Config mConfig = response.body().getData();
                    if (mConfig != null) {
                        loadFeaturedList();
                        writeObjectToJsonFile(Constant.APP_CONFIG, mConfig);
                    }
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                hideLoadingView();
                // A failure only shows a toast; nothing retries.
                showToast("服务器忙，请稍后再试");
            }
        });
    }

    /**
     * Resolves the city, either from the saved file or from a lookup whose result comes back
     * through mHandler; both paths end in getConfig.
     */
    private void getCity() {
        showLoadingView("");
        String city = readFile("city.md");
        if (city == null || "".equals(city)) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    tv_location.setText((String) msg.obj);
                    // The looked-up city is saved, so later launches take the else branch.
                    writeFile("city.md", (String) msg.obj);
                    selectCity = (String) msg.obj;
                    getConfig();
                }
            };
            // The address lookup runs off the main thread, and its result is handed back through
            // mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    try {
                        Address address = new AddressUtils().getAddresses();
                        // The province is kept in preferences for use elsewhere.
                        Preferences.getPreferences(MainActivity.this).putString(Constant.PROVINCE_NAME, address.getContent().getAddress_detail().getProvince());
                        message.obj = address.getContent().getAddress_detail().getCity();
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        message.obj = "北京";
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } else {
            selectCity = city;
            tv_location.setText(selectCity);
            getConfig();
        }
    }


    /**
     * Requests the categories for selectCity, with an empty first argument. Only a non-empty list
     * replaces mCtegoryList and rebuilds the screen; an empty list leaves the current tabs in
     * place.
     */
    private void loadFeaturedList() {
        FeaturedListService service = ServiceGenerator.createService(FeaturedListService.class);
        Call<FeaturedListResponse> call = service.getFeaturedList("", selectCity);
        call.enqueue(new Callback<FeaturedListResponse>() {
            @Override
            public void onResponse(Call<FeaturedListResponse> call, Response<FeaturedListResponse> response) {
                hideLoadingView();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    List<Category> list = response.body().getData();
                    if (list != null && list.size() > 0) {
                        mCtegoryList = list;
                        initViewContent();
                    }
                }
            }

            @Override
            public void onFailure(Call<FeaturedListResponse> call, Throwable t) {
                hideLoadingView();
                showToast("服务器忙，请稍后再试");
            }
        });
    }

    /**
     * Refresh path: the tabs and fragments built for the old city are dropped and built again from
     * the new list, and the selection is reset to tab 1.
     */
    private void initViewContent() {
        if (isRefresh) {
            titleList.clear();
            idsList.clear();
            // A new list: the adapter still set on the ViewPager keeps serving the old pages until
            // it is replaced below.
            mFragmentList = new ArrayList<>();
        }
        // With the limit equal to the category count, every page stays alive; five categories give
        // a limit of 5.
        mViewPager.setOffscreenPageLimit(mCtegoryList.size());
        // Not on a refresh: the old page would take the focus just before it is removed, and the
        // focus would then fall on a tab title, whose selection re-enters the ViewPager.
        if (!isRefresh) {
            EventBus.getDefault().post(new EvbusMessageFocus(false));
        }
        for (int i = 0; i < mCtegoryList.size(); i++) {
            titleList.add(mCtegoryList.get(i).getName());
            idsList.add(i);
            // With categories at indexes 0–3, pages 1 and 2 are video and pages 0 and 3 are image;
            // with two categories only index 1 is video.
            if (i == 1 || (i == 2)) {//视频布局
                mDispalyByVideoFragment = DispalyByVideoFragment.newInstance(mCtegoryList.get(i).getPositions(), i);
                mFragmentList.add(mDispalyByVideoFragment);

            } else {//图片广告
                DispalyByImageFragment mDispalyByImageFragment = DispalyByImageFragment.newInstance(mCtegoryList
                        .get(i).getPositions(), i);
                mFragmentList.add(mDispalyByImageFragment);
            }
        }
        // A new tab adapter is set on every build, so the title row matches the new titleList.
        mOpenTabHost.setAdapter(new OpenTabHostAdapter(titleList, idsList));
        adapter = new ViewPagerAdapter(this.getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        // Each build opens on index 1, the first video page when there are at least two
        // categories.
        currentIndex = 1;
        switchTab(mOpenTabHost, currentIndex);
        mViewPager.setCurrentItem(currentIndex);
        // The listener is replaced on each build, so only one is active.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentIndex on the shown page makes startPlayer and stopPlayer act on
                // the visible fragment.
                currentIndex = position;
                switchTab(mOpenTabHost, position);
                // The focus event is posted only for changes that did not come from a tab
                // selection, such as swipes.
                if (!isTabFocus) {
                    EventBus.getDefault().post(new EvbusMessageFocus(false));
                }
                isTabFocus = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Update check and download-listener registration happen only on the first build.
        if (!isRefresh) {
            try {
                upDateApp();
                ListenerManager.getInstance().setDownLoadProgress(this);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Colors and selects the title at postion in title_red and dims all the others to white_50.
     * Titles that are null or have no Resources are skipped; a position outside the list leaves
     * every title dimmed.
     */
    public void switchTab(OpenTabHost openTabHost, int postion) {
        List<View> viewList = openTabHost.getAllTitleView();
        for (int i = 0; i < viewList.size(); i++) {
            // Expects every title view to be a TextViewWithTTF.
            TextViewWithTTF view = (TextViewWithTTF) openTabHost.getTitleViewIndexAt(i);
            if (view != null) {
                Resources res = view.getResources();
                if (res == null) continue;
                if (i == postion) {
                    view.setTextColor(res.getColor(R.color.title_red));
                    view.setSelected(true);
                } else {
                    view.setTextColor(res.getColor(R.color.white_50));
                    view.setSelected(false);
                }
            }
        }
    }

    public final int START_CHANNEL = 0x1;
    public final int DOWN_APK = 0x2;

    /***
     * OpenTabHost点击相应事件
     */
    @Override
    public void onTabSelect(OpenTabHost openTabHost, View titleWidget, int position) {
        if (mViewPager != null) {
            isTabFocus = true;
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit dialog and stops the video, then the key still goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAppExitDialog();
            stopPlayer();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a full-screen, left-aligned exit dialog. Its text, images and advert come from the
     * saved config file, and its buttons and advert item route to onClick.
     */
    public void showAppExitDialog() {
        mdialog = new AlertDialog.Builder(context, R.style.exit_dialog).create();
        mdialog.show();
        View mView = View.inflate(context, R.layout.on_app_exit_dialog_layout, null);
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.setContentView(mView);
        // Because setCancelable(false) comes after setCanceledOnTouchOutside(true), neither back
        // nor an outside touch closes the dialog; only its controls do.
        mdialog.setCancelable(false);
        Window window = mdialog.getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.LEFT);
        // Width and height are the full screen size, so the dialog covers the whole display.
        int deviceWidth = getScreenWith(context);
        int deviceHeight = getScreenHeight(context);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = deviceWidth;
        layoutParams.height = deviceHeight;
        window.setAttributes(layoutParams);

        TextView tv_hini = (TextView) mView.findViewById(R.id.tv_hini);
        TextView btn_exit = (TextView) mView.findViewById(R.id.btn_exit);
        TextView btn_not_exit = (TextView) mView.findViewById(R.id.btn_not_exit);
        SimpleDraweeView image_scan_code = (SimpleDraweeView) mView.findViewById(R.id.image_scan_code);
        SimpleDraweeView qr_code = (SimpleDraweeView) mView.findViewById(R.id.qr_code);
        // The config is read from the file again on each back press; when none was saved it is
        // null, and the layout's own texts remain.
        mConfig = readObjectFromJsonFile(Constant.APP_CONFIG, Config.class);
        if (mConfig != null) {
            // A null QR address is replaced by an empty string before parsing.
            qr_code.setImageURI(Uri.parse(mConfig.getWeixin_qrcode() == null ? "" : mConfig.getWeixin_qrcode()));
            image_scan_code.setImageURI(mConfig.getClose().getBackground());
            Log.i("TAG", "mConfig " + mConfig.getClose().getBackground());
            tv_hini.setText(mConfig.getContact());
            btn_exit.setText(mConfig.getOk_text());
            btn_not_exit.setText(mConfig.getCancel_text());
        }
        btn_exit.setOnClickListener(this);
        btn_not_exit.setOnClickListener(this);
        View itemView = mView.findViewById(R.id.linear_ad_link);
        itemView.setOnClickListener(this);
    }

    /****
     * @throws PackageManager.NameNotFoundException
     * @Description App更新
     */
    private void upDateApp() throws PackageManager.NameNotFoundException {
        FeaturedListService service = ServiceGenerator.createService(FeaturedListService.class);
        Constant.APP_VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        Call<UpDateApp> call = service.getUpdateAppContent(Constant.APP_DEVICE_TYPE, Constant.APP_PACKGET_NAME, Constant.APP_VERSION);
        call.enqueue(new Callback<UpDateApp>() {
            @Override
            public void onResponse(Call<UpDateApp> call, Response<UpDateApp> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    UpDateApp.AppDate data = response.body().getAppDate();
                    if (data != null) {
                        if (data.getVersion_code() > Constant.APP_VERSION) {
                            Log.e("updateAppResult", data.toString());
                            upDateAppDialog(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpDateApp> call, Throwable t) {
                Log.e("onFailure", t.toString() + "");
            }
        });
    }

    /****
     * @param data
     * @Description 更新APP软件
     */
    public void upDateAppDialog(final UpDateApp.AppDate data) {
        stopPlayer();
        View mView = View.inflate(context, R.layout.on_app_update_dialog_layout, null);
        upDateAppDalog = DialogUtil.showAppUpdateDialog(this, mView);
        TextView tv_uptate_title = (TextView) mView.findViewById(R.id.tv_uptate_title);
        TextView tv_uptate_content = (TextView) mView.findViewById(R.id.tv_uptate_content);
        tv_uptate_title.setText("大象选车V" + data.getVersion_name() + "新版本发布了");
        // The summary is wrapped in a font tag and parsed as HTML, so markup in it is rendered.
        tv_uptate_content.setText(Html.fromHtml("<font>" + data.getSummary() + "</font>"));
        Button button_ok = (Button) mView.findViewById(R.id.button_ok);
        Button button_no = (Button) mView.findViewById(R.id.button_no);
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDateAppDalog.dismiss();
                startPlayer();
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载APP
                Intent intent = new Intent(MainActivity.this, UpdateAppService.class);
                intent.putExtra(UpdateAppService.downLoadUrl, data.getDownload_url());
                startService(intent);
                //显示下载界面
                upDateAppDownLoadDialog();
                upDateAppDalog.dismiss();
            }
        });
    }

    /***
     * @Description 显示下载APP进度
     */
    public void upDateAppDownLoadDialog() {
        View mView = View.inflate(this, R.layout.on_app_down_load_layout, null);
        dowanLoadAppDalog = DialogUtil.downLoadNewAppDialog(this, mView);
        down_load_rotate_anim = (ImageView) mView.findViewById(R.id.down_load_rotate_anim);
        seekBar_app_down_load = (ProgressBar) mView.findViewById(R.id.seekBar_app_down_load);

        // The drawable must be an AnimationDrawable, or the cast on the next line fails.
        down_load_rotate_anim.setBackgroundResource(R.drawable.wheel_rotate_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) down_load_rotate_anim.getBackground();
        animationDrawable.start();
    }

    @Override
    public void progress(int value) {
        switch (value) {
            case UpdateAppService.down_fail:
                dowanLoadAppDalog.dismiss();
                break;
            case UpdateAppService.down_over:
                dowanLoadAppDalog.dismiss();
                break;
            default:
                // Pixels per percent: a 600 px bar gives 6, so at 40% the wheel moves 240 px; a
                // 250 px bar gives 2.5, so at 99% the wheel is at 247.5 px.
                float s = seekBar_app_down_load.getWidth() / 100f;
                down_load_rotate_anim.setTranslationX(value * s);
                seekBar_app_down_load.setProgress(value);
                break;
        }
    }


}
