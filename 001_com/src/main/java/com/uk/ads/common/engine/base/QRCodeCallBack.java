package com.uk.ads.common.engine.base;

/**
 * 二维码回调
 */
public interface QRCodeCallBack {

    /**
     * 二维码的内容（广告的链接），由调用方生成图片
     */
    void onQRCode(String content);
}
