/*
 * Pairs one parsed ad with the request that loaded it, so a consumer can reach both the ad and its
 * ad space; the getters below read straight through to the AdSessionInfo.
 */
package com.uk.ads.engine.session;

import com.uk.ads.engine.request.AdLoadRequest;

import org.json.JSONObject;

/**
 * 一次加载得到的一条广告和它的广告位
 */
public class AdSession<T extends AdSessionInfo> {

    private T info;
    private AdLoadRequest adSpace;

    public AdSession(T info, AdLoadRequest adSpace) {
        this.info = info;
        this.adSpace = adSpace;
    }

    public T getInfo() {
        return info;
    }

    public AdLoadRequest getAdSpace() {
        return adSpace;
    }

    /**
     * The ad id is the ad's key field.
     */
    public String getAdId() {
        return info.getKey();
    }

    public JSONObject getContent() {
        return info.getContent();
    }

    public int getActionType() {
        return info.getActionType();
    }

    public AdSessionInfo.ActionInfo getActionInfo() {
        return info.getActionInfo();
    }
}
