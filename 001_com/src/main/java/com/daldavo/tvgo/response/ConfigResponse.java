/*
 * Reply whose data field Gson fills with one Config.
 */
package com.daldavo.tvgo.response;

import com.daldavo.tvgo.model.Config;

public class ConfigResponse extends BaseResponse {
    Config data;

    public Config getData() {
        return data;
    }
}
