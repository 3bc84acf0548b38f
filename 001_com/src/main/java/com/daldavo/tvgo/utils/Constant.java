/*
 * Shared constants: storage paths built under the external storage root when the class loads, key
 * names, app identity values, and limits on collected channels, topics and items per topic.
 */
package com.daldavo.tvgo.utils;

import android.os.Environment;

public class Constant {

    public static final String SDROOTPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Ends with a slash so that file and folder names can be appended directly.
     */
    public static final String SDPath = SDROOTPath + "/yuppo/";
    /**
     * Apk存放路径
     */
    public static final String UPDATE_APP = SDPath + "update_apk/";

    public static final String APP_CONFIG = "config.md";

    public static final String appKey = "YOUR_APP_KEY";
    /**
     * Not final, so these space ids can be reassigned at run time and every later reader sees the
     * new value.
     */
    public static String SPACE_ID_VIDEO = "20";
    public static String SPACE_ID_IMAGE = "20";

    /**
     * 城市代码
     * */
    public static final String CITY_CODE = "city_code";

    /**
     * 所在省份
     * */
    public static final String PROVINCE_NAME = "province_name";

    public static final String APP_PACKGET_NAME = "com.daldavo.tvgo";
    /**
     * Mutable like the space ids above; it starts at 1.
     */
    public static int APP_VERSION = 1;
    public static final String APP_DEVICE_TYPE = "Android";

    /**
     * 收藏频道
     * */
    public static final String COLLECT_CHANNEL = "collect_channel";

    /**
     * 收藏专题
     * */
    public static final String COLLECT_SPECIAL = "collect_special";

    /**
     * 最多专题收藏数量
     * */
    public static final int COLLECT_SPECIAL_NUM = 1;

    /**
     * 每个专题最多收藏item数量
     * */
    public static final int COLLECT_SPECIAL_ITEM_NUM = 3;

    /**
     * 最多频道收藏数量
     * */
    public static final int COLLECT_CHANNEL_NUM = 2;
}
