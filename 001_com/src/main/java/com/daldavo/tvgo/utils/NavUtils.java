/*
 * Single entry point for moving between screens. Each method forwards its context and arguments
 * unchanged to a static starter on the target activity, so callers depend on this class rather
 * than on the activities themselves. Extras, intent flags and any validation are left to those
 * starters. A test activity is reachable through the same path as the other screens.
 */
package com.daldavo.tvgo.utils;

import android.content.Context;

import com.daldavo.tvgo.activity.FootMarkActivity;
import com.daldavo.tvgo.activity.MessageActivity;
import com.daldavo.tvgo.activity.MyCenterActivity;
import com.daldavo.tvgo.activity.MyCollectionActivity;
import com.daldavo.tvgo.activity.SelectCityActivity;
import com.daldavo.tvgo.activity.ShowCarStationActivity;
import com.daldavo.tvgo.activity.SpecialPageActivity;
import com.daldavo.tvgo.activity.VideoPlayerActivity;
import com.daldavo.tvgo.activity.WebViewActivity;
import com.daldavo.tvgo.test.VideoTestActivity;

public class NavUtils {

    /**
     * 进入我的页面
     * */
    public static void gotoMyCenterActivity(Context context){
        MyCenterActivity.gotoMyCenterActivity(context);
    }

    /**
     * 进入我的收藏页面
     * */
    public static void gotoMyCollectionActivity(Context context){
        MyCollectionActivity.gotoMyCollectionActivity(context);
    }

    /**
     * 进入视频播放测试页面
     * */
    public static void gotoVideoTestActivity(Context context){
        VideoTestActivity.gotoVideoTestActivity(context);
    }

    /**
     * 进入足迹页面
     * */
    public static void gotoFootMarkActivity(Context context){
        FootMarkActivity.gotoFootMarkActivity(context);
    }

    /**
     * 进入消息页面
     * */
    public static void gotoMessageActivity(Context context){
        MessageActivity.gotoMessageActivity(context);
    }

    /**
     * 打开网页
     * */
    public static void gotoWebViewActivity(Context context, String url){
        // The url is passed on as given; an empty or null value reaches the web page activity
        // without any check here.
        WebViewActivity.gotoWebViewActivity(context, url);
    }

    /**
     * 打开专题页面
     * */
    public static void gotoSpecialPageActivity(Context context, int topicId){
        SpecialPageActivity.gotoSpecialPageActivity(context, topicId);
    }

    /**
     * 进入频道节目单页面
     * */
    public static void gotoShowCarStationActivity(Context context, int recourseId){
        ShowCarStationActivity.gotoShowCarStationActivity(context, recourseId);
    }

    /**
     * 进入选择城市页面
     * */
    public static void gotoSelectCityActivity(Context context){
        SelectCityActivity.gotoSelectCityActivity(context);
    }

    /**
     * 进入视频播放页面
     * */
    public static void gotoVideoPlayerActivity(Context context, int id, String cover, String title, String thirdVideoId){
        // Cover, title and third-party video id travel together with the numeric id, and the
        // argument order must match the starter's signature.
        VideoPlayerActivity.gotoVideoPlayerActivity(context, id, cover, title, thirdVideoId);
    }

}
