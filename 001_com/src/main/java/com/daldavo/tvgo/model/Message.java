/*
 * Message with the same fields and parcel layout as positions, adding only its own Parcelable
 * creator.
 */
package com.daldavo.tvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息，字段与首页推荐位相同
 */
public class Message extends positions {

    protected Message(Parcel in) {
        super(in);
    }

    /**
     * Needed so that unparceling builds Message objects rather than positions.
     */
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
