/*
 * Implementations get the ad key and the space id; DefaultAdFilter looks only at the key.
 */
package com.uk.ads.core.support;

/**
 * 过滤广告：被过滤的广告点击只上报，不执行动作
 */
public interface AdFilter {

    boolean isFiltered(String adId, String adSpaceId);
}
