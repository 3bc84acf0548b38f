/*
 * Abstract base that joins the shared ad adapter with the native presenter interface, built from
 * an ad session and a dispatcher.
 */
package com.uk.ads.core.ad;

import com.uk.ads.common.engine.presenter.INativeAdPresenter;
import com.uk.ads.engine.adapter.DefAdAdapter;
import com.uk.ads.engine.dispatch.AdDispatcher;
import com.uk.ads.engine.session.AdSession;

abstract public class DefNativeAdAdapter extends DefAdAdapter implements INativeAdPresenter {
    public DefNativeAdAdapter(AdSession session, AdDispatcher dispatcher) {
        super(session, dispatcher);
    }
}
