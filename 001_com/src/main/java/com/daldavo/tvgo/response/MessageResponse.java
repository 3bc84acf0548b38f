/*
 * Reply whose data is a list of Message objects.
 */
package com.daldavo.tvgo.response;

import com.daldavo.tvgo.model.Message;

import java.util.List;

public class MessageResponse extends BaseResponse {
    List<Message> data;

    public List<Message> getData() {
        return data;
    }
}
