/*
 * Holds configuration text and settings: cancel and ok button texts, a contact name, QR code and
 * telephone, plus nested close, boot and advertise objects, on top of whatever RefreshTime
 * supplies. The class is Parcelable, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order: five strings followed by the advertise object. The close and boot
 * objects are not written, so a Config rebuilt from a parcel has both null. advertise is the only
 * nested type that is static and Parcelable, which lets it be written into the parcel by itself.
 */
package com.daldavo.tvgo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldavo.tvgo.response.RefreshTime;

public class Config extends RefreshTime implements Parcelable{

    /**
     * 按取消时的文字
     */
    private String cancel_text;
    /**
     * 按确定键时的文字
     */
    private String ok_text;
    private close close;

    public advertise getAdvertise() {
        return advertise;
    }

    public void setAdvertise(advertise advertise) {
        this.advertise = advertise;
    }

    public Config.boot getBoot() {
        return boot;
    }

    public void setBoot(Config.boot boot) {
        this.boot = boot;
    }

    /**
     * Field order here does not affect parceling, which follows the order in writeToParcel.
     */
    private advertise advertise;
    private boot boot;

    public close getClose() {
        return close;
    }

    public void setClose(close close) {
        this.close = close;
    }

    public String getCancel_text() {
        return cancel_text;
    }

    public void setCancel_text(String cancel_text) {
        this.cancel_text = cancel_text;
    }

    public String getOk_text() {
        return ok_text;
    }

    public void setOk_text(String ok_text) {
        this.ok_text = ok_text;
    }

    /**
     * 联系人
     */
    private String contact;
    /**
     * 联系二维码
     */
    private String weixin_qrcode;
    /**
     * 联系电话
     */
    private String telephone;

    public String getContact() {
        return contact;
    }

    @Override
    public String toString() {
        return "Config{" +
                "cancel_text='" + cancel_text + '\'' +
                ", ok_text='" + ok_text + '\'' +
                ", close=" + close +
                ", contact='" + contact + '\'' +
                ", weixin_qrcode='" + weixin_qrcode + '\'' +
                ", telephone='" + telephone + '\'' +
                ", advertise=" + advertise +
                ", boot=" + boot +
                '}';
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getWeixin_qrcode() {
        return weixin_qrcode;
    }

    public void setWeixin_qrcode(String weixin_qrcode) {
        this.weixin_qrcode = weixin_qrcode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Returns the same field as getAdvertise.
     */
    public advertise getMadvertise() {
        return advertise;
    }

    public void setMadvertise(advertise madvertise) {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in Config(Parcel); a new field has to go at the
        // same position in both.
        dest.writeString(this.cancel_text);
        dest.writeString(this.ok_text);
        dest.writeString(this.contact);
        dest.writeString(this.weixin_qrcode);
        dest.writeString(this.telephone);
        dest.writeParcelable(this.advertise, flags);
    }
    protected Config(Parcel in) {
        this.cancel_text = in.readString();
        this.ok_text = in.readString();
        this.contact = in.readString();
        this.weixin_qrcode = in.readString();
        this.telephone = in.readString();
        // The class loader lets the parcel find advertise.CREATOR; the result is null if null was
        // written.
        this.advertise = in.readParcelable(Config.class.getClassLoader());
    }

    /**
     * Required by Parcelable; builds each Config through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    /**
     * Non-static inner class, so each instance is tied to an enclosing Config; use_local is a
     * String here but a boolean in boot.
     */
    public class close{
        private String use_local;
        private String background;
        @Override
        public String toString() {
            return "close{" +
                    "use_local='" + use_local + '\'' +
                    ", background='" + background + '\'' +
                    '}';
        }
        public String getUse_local() {
            return use_local;
        }

        public void setUse_local(String use_local) {
            this.use_local = use_local;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }
    }
    /**
     * Package-private inner class reached through the public getBoot and setBoot; it is not
     * parceled.
     */
    class boot{
        private boolean use_local;
        private String background;
        private int show_time;
        @Override
        public String toString() {
            return "boot{" +
                    "use_local=" + use_local +
                    ", background='" + background + '\'' +
                    ", show_time=" + show_time +
                    '}';
        }
        public boolean isUse_local() {
            return use_local;
        }

        public void setUse_local(boolean use_local) {
            this.use_local = use_local;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }
    }

    /**
     * 退出页广告，type 1 打开频道(channel_id)，type 2 打开网页(app_url)
     */
    public static class advertise implements Parcelable {
        /**
         * No setters are declared; the Parcel constructor below assigns these fields.
         */
        private int type;
        private String app_url;
        private int channel_id;

        public int getType() {
            return type;
        }

        public String getApp_url() {
            return app_url;
        }

        public int getChannel_id() {
            return channel_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order int, string, int must match the reads in advertise(Parcel).
            dest.writeInt(this.type);
            dest.writeString(this.app_url);
            dest.writeInt(this.channel_id);
        }

        protected advertise(Parcel in) {
            this.type = in.readInt();
            this.app_url = in.readString();
            this.channel_id = in.readInt();
        }

        /**
         * Used by readParcelable in Config(Parcel) to rebuild the nested advertise.
         */
        public static final Parcelable.Creator<advertise> CREATOR = new Parcelable.Creator<advertise>() {
            @Override
            public advertise createFromParcel(Parcel source) {
                return new advertise(source);
            }

            @Override
            public advertise[] newArray(int size) {
                return new advertise[size];
            }
        };
    }
}
