/*
 * One home-screen slot, parsed from JSON and passed between screens as a Parcelable. action
 * selects what a click opens, and the other fields carry the data for it. equals and hashCode
 * cover the same eight fields, so lists and sets can find duplicates. writeToParcel and the Parcel
 * constructor must keep one field order.
 */
package com.daldavo.tvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页推荐位
 */
public class positions implements Parcelable {
    private int id;
    private String title;
    private String image;
    private String cover;
    private String third_video_id;
    /**
     * 0 视频, 1 专题, 2 频道, 3 网页
     */
    private int action;
    private int resource_id;
    private String page_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }

    public String getThird_video_id() {
        return third_video_id;
    }

    public int getAction() {
        return action;
    }

    public int getResource_id() {
        return resource_id;
    }

    public String getPage_url() {
        return page_url;
    }

    /**
     * 足迹去重用，比较所有字段
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a Message never equals a positions, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        positions that = (positions) o;

        if (id != that.id) return false;
        if (action != that.action) return false;
        if (resource_id != that.resource_id) return false;
        // String fields match when both are null or both are equal.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (cover != null ? !cover.equals(that.cover) : that.cover != null) return false;
        if (third_video_id != null ? !third_video_id.equals(that.third_video_id) : that.third_video_id != null)
            return false;
        return page_url != null ? page_url.equals(that.page_url) : that.page_url == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with the factor 31; for id 1 and every other field null
        // or 0, the result is 31^7, which wraps to 1742810335.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (third_video_id != null ? third_video_id.hashCode() : 0);
        result = 31 * result + action;
        result = 31 * result + resource_id;
        result = 31 * result + (page_url != null ? page_url.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor below exactly; reading in another order mixes up
        // fields of the same type.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.cover);
        dest.writeString(this.third_video_id);
        dest.writeInt(this.action);
        dest.writeInt(this.resource_id);
        dest.writeString(this.page_url);
    }

    /**
     * Protected so that Message can reuse it.
     */
    protected positions(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.image = in.readString();
        this.cover = in.readString();
        this.third_video_id = in.readString();
        this.action = in.readInt();
        this.resource_id = in.readInt();
        this.page_url = in.readString();
    }

    /**
     * Parcelable requires this static creator to rebuild objects from a Parcel.
     */
    public static final Parcelable.Creator<positions> CREATOR = new Parcelable.Creator<positions>() {
        @Override
        public positions createFromParcel(Parcel source) {
            return new positions(source);
        }

        @Override
        public positions[] newArray(int size) {
            return new positions[size];
        }
    };
}
