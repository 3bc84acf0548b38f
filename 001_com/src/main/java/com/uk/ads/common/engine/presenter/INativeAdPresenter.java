/*
 * Adds a JSON content getter to the ad presenter contract.
 */
package com.uk.ads.common.engine.presenter;

import org.json.JSONObject;

/**
 * 封装的接口：获取广告插件的对象
 */

public interface INativeAdPresenter extends IAdPresenter {

    JSONObject getContent();

}
