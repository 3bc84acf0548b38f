/*
 * Reads its context from AppContext, so SdkManager.init must have run. The launch count rises
 * before the start is attempted, and a failed start is only logged.
 */
package com.uk.ads.core.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.uk.ads.base.app.AppContext;
import com.uk.ads.base.stats.LaunchCounter;
import com.uk.ads.engine.dispatch.AdDispatcher;
import com.uk.ads.engine.session.AdSession;
import com.uk.ads.engine.session.AdSessionInfo;
import com.uk.ads.storage.AppStateUtil;
import com.uk.ads.storage.Logger;

/**
 * 内核自己执行点击动作：类型 2 的应用已安装时启动它（并计数），否则打开广告的 content.url
 */
public class AdAdapterHelper implements AdDispatcher {

    @Override
    public void dispatch(AdSession<?> session) {
        Context context = AppContext.getContext();
        AdSessionInfo.ActionInfo info = session.getActionInfo();
        String url = session.getContent().optString("url");
        Intent intent = null;
        // An action type 2 ad whose app is not installed falls through to its url; an empty url
        // leaves intent null, and nothing starts.
        if (session.getActionType() == 2 && AppStateUtil.isInstalled(info.packageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
            LaunchCounter.increase(info.packageName);
        } else if (!TextUtils.isEmpty(url)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (intent != null) {
            // Required because the stored context is the application context, which cannot start
            // an activity outside a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
