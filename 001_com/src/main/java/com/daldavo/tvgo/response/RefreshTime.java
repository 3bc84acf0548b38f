package com.daldavo.tvgo.response;

/**
 * 数据更新时间
 */
public class RefreshTime {
    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }
}
