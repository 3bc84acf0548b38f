/*
 * RelativeLayout subclass that OttoAd passes to the core as the container for banner and video
 * ads. It adds nothing beyond the two superclass constructors.
 */
package com.uk.ads.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OttoAdView extends RelativeLayout {

    public OttoAdView(Context context) {
        super(context);
    }

    public OttoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
