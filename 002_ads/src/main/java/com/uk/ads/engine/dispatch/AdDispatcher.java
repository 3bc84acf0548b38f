/*
 * AdAdapterHelper implements it by launching an installed app or opening the content url.
 */
package com.uk.ads.engine.dispatch;

import com.uk.ads.engine.session.AdSession;

/**
 * 执行广告的点击动作
 */
public interface AdDispatcher {

    void dispatch(AdSession<?> session);
}
