/*
 * One home-screen tab: its name and the list of positions it shows, filled in by Gson.
 */
package com.daldavo.tvgo.model;

import java.util.ArrayList;

/**
 * 首页分类(一个tab)
 */
public class Category {
    private String name;
    private ArrayList<positions> positions;

    public String getName() {
        return name;
    }

    public ArrayList<positions> getPositions() {
        return positions;
    }
}
