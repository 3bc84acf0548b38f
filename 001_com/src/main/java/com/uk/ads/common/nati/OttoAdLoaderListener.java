/*
 * Reports an ad load's result: the loaded ads of type T, or an error code and text.
 */
package com.uk.ads.common.nati;

import java.util.List;

/**
 * 广告加载的监听器
 */
public interface OttoAdLoaderListener<T> {

    void onAdLoadSuccess(List<T> adList);

    void onAdLoadFailed(int errCode, String errInfo);
}
