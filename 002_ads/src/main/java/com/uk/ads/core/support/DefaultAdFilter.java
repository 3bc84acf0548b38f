/*
 * Returns true for a null or empty key, whatever the space, so such ads are only reported.
 */
package com.uk.ads.core.support;

import android.text.TextUtils;

/**
 * 没有 key 的广告被过滤
 */
public class DefaultAdFilter implements AdFilter {

    @Override
    public boolean isFiltered(String adId, String adSpaceId) {
        return TextUtils.isEmpty(adId);
    }
}
