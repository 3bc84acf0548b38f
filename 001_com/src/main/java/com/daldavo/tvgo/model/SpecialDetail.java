/*
 * Detail of one special: id, name, cover and its ordered list of Programs, which is null when the
 * JSON has no programs array.
 */
package com.daldavo.tvgo.model;

import java.util.List;

/**
 * 专题详情
 */
public class SpecialDetail {
    private int id;
    private String name;
    private String cover;
    private List<Programs> programs;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public List<Programs> getPrograms() {
        return programs;
    }
}
