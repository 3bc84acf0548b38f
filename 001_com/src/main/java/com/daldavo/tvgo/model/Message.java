package com.daldavo.tvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息
 */
public class Message implements Parcelable {
    private int id;
    private String title;
    private String image;
    private String cover;
    private String third_video_id;
    private int action;
    private int resource_id;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.cover);
        dest.writeString(this.third_video_id);
        dest.writeInt(this.action);
        dest.writeInt(this.resource_id);
    }

    protected Message(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.image = in.readString();
        this.cover = in.readString();
        this.third_video_id = in.readString();
        this.action = in.readInt();
        this.resource_id = in.readInt();
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
