/*
 * Shared name strings. The two ending in .md serve as file names; the rest are key names,
 * including the group passed to the video player page.
 */
package com.daldavo.tvgo.utils;

public class SPUtils {

    /**
     * 城市目录文件名称
     * */
    public static final String SELECT_CITY_CONTENT = "city.md";
    /**
     * 当前选择的城市
     * */
    public static final String SELECT_CITY = "select_city";
    public static final String FOOT_MARK = "mark2.md";
    public static final String WEBVIEW_URL = "webview_url";
    public static final String TOPIC_ID = "topic_id";
    public static final String RECOUSE_ID = "recouse_id";

    /**
     * 视频播放页面参数(第三方播放所需参数)
     * */
    public static final String THIRD_VIDEO_ID = "third_video_id";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_COVER = "video_cover";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_THIRD_VIDEO = "video_third_video";

}
