/*
 * Lets the user pick a province and then a city from two linked spinners, and returns the chosen
 * city name to the calling activity. The province list comes from a local JSON cache, or from a
 * network call when the cache is empty, and that result is then cached. Picking a province refills
 * the city spinner, and on the first pick only it restores the city saved in preferences. Each
 * pick writes the province name and the city code back to preferences, and the choice is also kept
 * in static fields that outlive this screen.
 */
package com.daldavo.tvgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.SpinnerAdapter;
import com.daldavo.tvgo.model.City;
import com.daldavo.tvgo.model.Province;
import com.daldavo.tvgo.response.CityListResponse;
import com.daldavo.tvgo.service.FeaturedListService;
import com.daldavo.tvgo.service.ServiceGenerator;
import com.daldavo.tvgo.util.FileUtils;
import com.daldavo.tvgo.util.Preferences;
import com.daldavo.tvgo.utils.Constant;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.MainUpView;
import com.open.androidtvwidget.view.TextViewWithTTF;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    SpinnerAdapter spinnerAdapter1;
    SpinnerAdapter spinnerAdapter2;
    @BindView(R.id.relative_select_city)
    RelativeLayout relative_select_city;
    EffectNoDrawBridge mEffectNoDrawBridge;
    @BindView(R.id.select_city_mainUpView)
    MainUpView mMainUpView;
    @BindView(R.id.button_ok)
    Button button_ok;
    private final String FILENAME = "city_list_data";
    /**
     * These fields are static, so the last chosen name, code and province stay readable after the
     * activity finishes and are shared by every instance.
     */
    public static String city_name="北京";
    public static int city_code=0;
    public static String province_name="";//上次选择城市所属的省
    List<Province> provinceList;

    List<City> cityList1;//城市列表1
    List<City> cityList2;//城市列表2

    int province_position = 0;//当前选中的省在列表中的位置
    int city_position = 0;//当前选中的城市在列表中的位置

    /**
     * handleMessage adds nothing to the default, so this handler is used only to post the delayed
     * focus request.
     */
    Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    public View onLoadContentView() {
        return View.inflate(this,R.layout.select_city_layout,null);
    }

    @Override
    public View onLoadNavView() {
        return null;
    }

    /**
     * The cast requires an Activity context, because only an Activity can start another for a
     * result. The caller gets request code 0 back.
     */
    public static void gotoSelectCityActivity(Context context){//跳转方法
        Intent intent = new Intent();
        intent.setClass(context,SelectCityActivity.class);
        ((Activity)context).startActivityForResult(intent,0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initData();
        initMoveBridge();
        initListener();
        onFirstFocus();
        loadDataList();
    }

    /**
     * Stays true until the first province selection has been handled, so the saved city is
     * restored only once. Later province changes start at the first city.
     */
    boolean isSelectCity=true;
    public void initData(){
        // When nothing has been saved yet, the defaults are an empty string and 0, and these leave
        // province_position and city_position at 0.
        province_name = Preferences.getPreferences(SelectCityActivity.this).getString(Constant.PROVINCE_NAME,"");
        city_code = Preferences.getPreferences(SelectCityActivity.this).getInt(Constant.CITY_CODE,0);
        cityList1 = new ArrayList<City>();
        cityList2 = new ArrayList<City>();
        spinnerAdapter1 = new SpinnerAdapter(SelectCityActivity.this,cityList1);
        spinnerAdapter2= new SpinnerAdapter(SelectCityActivity.this,cityList2);
        spinner1.setAdapter(spinnerAdapter1);
        spinner2.setAdapter(spinnerAdapter2);
    }

    public void initListener(){
        button_ok.setOnClickListener(this);
        spinner1.setOnItemSelectedListener(this);
        spinner2.setOnItemSelectedListener(this);
    }

    private void initMoveBridge() {
        float density = this.getResources().getDisplayMetrics().density;
        mEffectNoDrawBridge = new EffectNoDrawBridge();
        mMainUpView.setEffectBridge(mEffectNoDrawBridge);
        // Sets the padding around the focus frame, with each side taken from a dimension resource
        // and scaled by the screen density.
        RectF rectF = new RectF(getDimension(R.dimen.w_4) * density, getDimension(R.dimen.h_6) * density, getDimension(R.dimen.w_4) * density, getDimension(R.dimen.h_5) * density);
        mEffectNoDrawBridge.setDrawUpRectPadding(rectF);
        relative_select_city.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // When focus moves to a TextViewWithTTF or to nothing, the frame is taken off the
                // old view and setVisibleWidget is set back, which undoes the other branch.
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
    }

    //加载省市列表
    private void loadDataList(){
        provinceList = FileUtils.readListFromJsonFile(this,FILENAME,Province.class);
        // A non-empty cache skips the network, while an empty or unreadable cache triggers the
        // request below.
        if (provinceList != null && provinceList.size() > 0) {//判断本地是否存过城市列表
            setSpinner1Data();
        } else {
            FeaturedListService service = ServiceGenerator.createService(FeaturedListService.class);
            Call<CityListResponse> call = service.getCityList();
            call.enqueue(new Callback<CityListResponse>() {
                @Override
                public void onResponse(Call<CityListResponse> call, Response<CityListResponse> response) {
                    // Only a successful body replaces the list and is written to the cache. Any
                    // other response, or a failure, leaves both spinners empty.
                    if (response != null && response.body() != null && response.body().isSuccess()) {
                        Log.i("province",response.body().getProvince().toString());
                        provinceList = response.body().getProvince();
                        FileUtils.writeListToJsonFile(SelectCityActivity.this, FILENAME, provinceList);//写入文件
                        setSpinner1Data();
                    }
                }

                @Override
                public void onFailure(Call<CityListResponse> call, Throwable t) {
                    Log.e("TAG", "onFailure()");
                }
            });
        }
    }

    /**
     * 加载所有省到第一级列表
     */
    public void setSpinner1Data() {
        //列表中添加省的数据
        for (int i = 0;i < provinceList.size();i++){
            // Each province is wrapped in a City whose name is the province name, because the
            // adapter takes City items. The index whose name equals the saved province becomes
            // province_position, and if several match, the last one wins.
            Province p = provinceList.get(i);
            City c = new City();
            c.setCity_name(p.getProvince());
            cityList1.add(c);
            if(p.getProvince().equals(province_name)){
                province_position = i;
            }
        }
        spinnerAdapter1.notifyDataSetChanged();
        // Selecting with animation set to true delivers onItemSelected for spinner1, and that call
        // fills the city list. If no saved province matches, index 0 is chosen.
        spinner1.setSelection(province_position,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                Intent intent = new Intent();
                // Only the city name is returned, under the key select_city. The code and the
                // province stay available through the static fields and preferences.
                intent.putExtra("select_city",city_name);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.spinner1:
                //选择了一级列表
                cityList2.clear();
                // The city list is cleared and refilled in place, because spinnerAdapter2 holds
                // this same list object.
                for(City c :provinceList.get(position).getCities()){
                    cityList2.add(c);
                }
                spinnerAdapter2.notifyDataSetChanged();
                if(isSelectCity){
                    // Restores the saved city. For example, a saved code of 110 found at index 2
                    // sets city_position to 2. If no code matches, city_position keeps its current
                    // value, which is 0 the first time.
                    for(int i=0;i<cityList2.size();i++){
                        if(cityList2.get(i).getCity_code()==city_code){
                            city_position=i;
                            break;
                        }
                    }
                    spinner2.setSelection(city_position,true);
                    isSelectCity=false;
                }else{
                    city_position=0;
                    spinner2.setSelection(city_position,true);
                }
                // The province and the city at city_position are stored together, both in the
                // static fields and in preferences, so the next visit reopens on this pair.
                province_name=provinceList.get(position).getProvince();
                city_name=cityList2.get(city_position).getCity_name();
                city_code=cityList2.get(city_position).getCity_code();
                Preferences.getPreferences(SelectCityActivity.this).putString(Constant.PROVINCE_NAME,province_name);
                Preferences.getPreferences(SelectCityActivity.this).putInt(Constant.CITY_CODE,city_code);
                break;
            case R.id.spinner2:
                //选择二级列表
                city_name=cityList2.get(position).getCity_name();
                // A direct city pick updates only the city code in preferences, because the
                // province name was already saved when its province was selected.
                city_code=cityList2.get(position).getCity_code();
                Preferences.getPreferences(SelectCityActivity.this).putInt(Constant.CITY_CODE,city_code);
                break;
                default:break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void onFirstFocus(){//第一次聚焦时首先聚焦到列表选择一级城市
        // The 200 ms delay lets the layout finish first, so the first focus lands on the province
        // list.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                spinner1.requestFocus();
            }
        },200);
    }
}
