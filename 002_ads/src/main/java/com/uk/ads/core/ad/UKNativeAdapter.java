/*
 * Handles clicks on a native ad tied to one session. After the parent's click handling, a click
 * reports a tracking event. Unless the filter blocks the ad, the click then either notifies the
 * callback with the session's action data or hands the session to the dispatcher. For action type
 * 2 the target package is checked first, and a fixed code may be sent in place of the action data.
 */
package com.uk.ads.core.ad;

import android.app.Activity;
import android.view.View;

import com.uk.ads.base.app.AppContext;
import com.uk.ads.base.stats.LaunchCounter;
import com.uk.ads.storage.AppStateUtil;
import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.core.support.AdAdapterHelper;
import com.uk.ads.core.support.AdFilter;
import com.uk.ads.core.support.DefaultAdFilter;
import com.uk.ads.engine.event.TrackingEvent;
import com.uk.ads.engine.session.AdSession;
import com.uk.ads.engine.session.AdSessionInfo;

import org.json.JSONObject;

public class UKNativeAdapter extends DefNativeAdAdapter {

    private AdSession<AdSessionInfo> adSession;
    private AdFilter adFilter;

    public UKNativeAdapter(AdSession<AdSessionInfo> session) {
        super(session, new AdAdapterHelper());
        this.adSession = session;
        adFilter = new DefaultAdFilter();
    }

    @Override
    public JSONObject getContent() {
        return adSession.getContent();
    }

    @Override
    public void onAdClick(Activity activity, View root, int callId, ActionCallBack callback, int operation) {
        super.onAdClick(activity, root, callId, callback, operation);
        if (adSession != null) {
            // Reported for every click that has a session, before the filter check, so filtered
            // clicks are still tracked.
            TrackingEvent.create(21).withSession(adSession).withOperation(operation).report();
            if (!adFilter.isFiltered(adSession.getAdId(), adSession.getAdSpace().getId())) {
                // bit 0 of callId enables action type 0, bit 1 enables action type 2
                if (adSession.getActionType() == 0 && (callId & 1) == 1) {
                    // Example: callId 1 or 3 has bit 0 set and lands here for action type 0; with
                    // callId 2 a type 0 action skips this branch and is dispatched.
                    notifyCallBack(adSession.getActionType(), adSession.getActionInfo().actionData, callback);
                } else if (adSession.getActionType() == 2 && (callId >> 1 & 1) == 1) {
                    if (AppStateUtil.isInstalled(adSession.getActionInfo().packageName)) {
                        // The foreground and disabled checks run only once the package has been
                        // launched at least launchLimit times; with a limit of 3 and a count of 2
                        // the callback simply gets the action data.
                        if (LaunchCounter.getLaunchCount(adSession.getActionInfo().packageName) >= adSession.getActionInfo().launchLimit) {
                            if (AppStateUtil.isForeground(adSession.getActionInfo().packageName)) {
                                // The callback gets code 605000 with an empty JSON object instead
                                // of the action data, and a second tracking event is reported.
                                notifyCallBack(605000, new JSONObject(), callback);
                                TrackingEvent.create(65).withSession(adSession).report();
                            } else if (AppStateUtil.isLaunchDisabled(adSession.getActionInfo().packageName)) {
                                notifyCallBack(605001, new JSONObject(), callback);
                                AppContext.showMessage("应用已被禁止启动");
                            } else {
                                notifyCallBack(adSession.getActionType(), adSession.getActionInfo().actionData, callback);
                            }
                        } else {
                            notifyCallBack(adSession.getActionType(), adSession.getActionInfo().actionData, callback);
                        }
                    } else {
                        notifyCallBack(adSession.getActionType(), adSession.getActionInfo().actionData, callback);
                    }
                } else {
                    // Reached for any other action type, or when the callId bit for this action
                    // type is clear.
                    adDispatcher.dispatch(adSession);
                }
            }
        }

    }
}
