/*
 * Plain data record for one channel: a numeric id, text fields for name, logo, cover, label and a
 * video source, and an action code. equals and hashCode both cover all seven fields, so two
 * channels match only when every field matches, and equal channels always share a hash. toString
 * prints every field and is the text the show car screen stores when a channel is collected.
 */
package com.daldavo.tvgo.model;

/**
   * 频道
   */

public class Channel {
    int id;
    String name;
    String logo;
    String cover;
    String label;
    String third_video_id;
    /**
     * Defaults to 2 when no other value is assigned.
     */
    int action = 2;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * getTag and setTag read and write the label field; no getLabel is declared.
     */
    public String getTag() {
        return label;
    }

    public void setTag(String tag) {
        this.label = tag;
    }

    /**
     * Holds the stream URL that the show car screen passes to its player.
     */
    public String getThird_video_id() {
        return third_video_id;
    }

    public void setThird_video_id(String third_video_id) {
        this.third_video_id = third_video_id;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", cover='" + cover + '\'' +
                ", label='" + label + '\'' +
                ", third_video_id='" + third_video_id + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Uses a same-class check rather than instanceof, so an instance of a subclass never
        // equals a Channel.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        if (id != channel.id) return false;
        if (action != channel.action) return false;
        // Each text field is compared null-safely: two nulls match, while null against a value
        // does not.
        if (name != null ? !name.equals(channel.name) : channel.name != null) return false;
        if (logo != null ? !logo.equals(channel.logo) : channel.logo != null) return false;
        if (cover != null ? !cover.equals(channel.cover) : channel.cover != null) return false;
        if (label != null ? !label.equals(channel.label) : channel.label != null) return false;
        return third_video_id != null ? third_video_id.equals(channel.third_video_id) : channel.third_video_id == null;

    }

    @Override
    public int hashCode() {
        // Example: id 1, all strings null and action 2 give 1, 31, 961, 29791, 923521, 28629151,
        // then 31 * 28629151 + 2 = 887503683.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (logo != null ? logo.hashCode() : 0);
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (third_video_id != null ? third_video_id.hashCode() : 0);
        result = 31 * result + action;
        return result;
    }
}
