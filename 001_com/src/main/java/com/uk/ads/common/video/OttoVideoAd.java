package com.uk.ads.common.video;

import android.content.Context;
import android.view.TextureView;

/**
 * The surface that VideoAd plays an ad's video on.
 */
public class OttoVideoAd extends TextureView {

    public OttoVideoAd(Context context) {
        super(context);
    }
}
