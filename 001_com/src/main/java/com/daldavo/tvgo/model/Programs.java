/*
 * One program inside a special detail, parsed by Gson: ids, title, cover image, duration and
 * description, all read-only after parsing.
 */
package com.daldavo.tvgo.model;

/**
 * 专题中的节目
 */
public class Programs {
    private int id;
    private String title;
    private String cover;
    private String third_video_id;
    /**
     * 时长(秒)
     */
    private int duration;
    private String description;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getThird_video_id() {
        return third_video_id;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }
}
