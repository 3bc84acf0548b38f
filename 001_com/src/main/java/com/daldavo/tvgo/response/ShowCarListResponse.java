/*
 * Reply whose data Gson fills with a list of Channel objects.
 */
package com.daldavo.tvgo.response;

import com.daldavo.tvgo.model.Channel;

import java.util.List;

public class ShowCarListResponse extends BaseResponse {
    List<Channel> data;

    public List<Channel> getData() {
        return data;
    }
}
