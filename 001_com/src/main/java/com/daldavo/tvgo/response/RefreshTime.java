package com.daldavo.tvgo.response;

/**
 * 数据更新时间
 */
public class RefreshTime {
}
