/*
 * Builds the request parameters for one ad space. The setters return this so calls can be chained,
 * and getAdSpaceJSON emits the keys adspaceid, adnum and sizes.
 */
package com.uk.ads.sdk.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OttoAdSpace {

    private String mAdSpaceId = "";
    /**
     * Stays at -1 unless setAdNum is called.
     */
    private int mAdNum = -1;
    /**
     * Stays null until the first addAdSize call.
     */
    private JSONArray mSizes;

    public OttoAdSpace(String adSpaceId) {
        this.mAdSpaceId = adSpaceId;
    }

    // 设置广告的数量
    public OttoAdSpace setAdNum(int adNum) {
        mAdNum = adNum;
        return this;
    }

    // 此广告支持的尺寸
    public OttoAdSpace addAdSize(int width, int height) {
        if (mSizes == null) mSizes = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            // For example, addAdSize(320, 50) appends {"w":320,"h":50}. Sizes accumulate in call
            // order.
            object.put("w", width);
            object.put("h", height);
            mSizes.put(object);
        } catch (JSONException ignored) {

        }
        return this;
    }

    public JSONObject getAdSpaceJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("adspaceid", mAdSpaceId);
            object.put("adnum", mAdNum);
            // When no size has been added, mSizes is null, and org.json's put with a null value
            // removes the key, so sizes is absent from the output.
            object.put("sizes", mSizes);
        } catch (JSONException ignored) {

        }
        return object;
    }

}
