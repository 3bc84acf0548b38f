/*
 * Province name with its cities, read-only after parsing.
 */
package com.daldavo.tvgo.model;

import java.util.List;

/**
 * 省及其城市
 */
public class Province {
    private String province;
    private List<City> cities;

    public String getProvince() {
        return province;
    }

    public List<City> getCities() {
        return cities;
    }
}
