/*
 * City entry with a display name and a numeric code; only the name can be changed after parsing.
 */
package com.daldavo.tvgo.model;

/**
 * 城市
 */
public class City {
    private String city_name;
    private int city_code;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getCity_code() {
        return city_code;
    }
}
