/*
 * Wraps one SpecialDetail in the field data; it is the reply type of getSpecial, the topic/detail
 * request.
 */
package com.daldavo.tvgo.response;

import com.daldavo.tvgo.model.SpecialDetail;

public class SpecialResponse extends BaseResponse {
    SpecialDetail data;

    public SpecialDetail getData() {
        return data;
    }

    public void setData(SpecialDetail data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SpecialResponse{" +
                "data=" + data +
                '}';
    }
}
