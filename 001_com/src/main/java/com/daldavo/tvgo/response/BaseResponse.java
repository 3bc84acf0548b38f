/*
 * code stays 0 when the reply omits it, which counts as success.
 */
package com.daldavo.tvgo.response;

/**
 * 接口返回基类: {"code":0,"msg":"...","data":...}，code为0表示成功
 */
public class BaseResponse {
    private int code;

    public boolean isSuccess() {
        return code == 0;
    }
}
