// Stand-in for the TV widget library's MainUpView (com.open.androidtvwidget), which is not served:
// the view over the screen on which its effect bridge draws the focus frame.
package com.open.androidtvwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.open.androidtvwidget.bridge.OpenEffectBridge;

public class MainUpView extends FrameLayout {

    private OpenEffectBridge mEffectBridge;

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setEffectBridge(new OpenEffectBridge());
    }

    public void setEffectBridge(OpenEffectBridge effectBridge) {
        mEffectBridge = effectBridge;
        mEffectBridge.onInitBridge(this);
        invalidate();
    }

    public OpenEffectBridge getEffectBridge() {
        return mEffectBridge;
    }

    public void setFocusView(View newView, View oldView, float scale) {
        mEffectBridge.setFocusView(newView, oldView, scale);
    }

    public void setUnFocusView(View view) {
        mEffectBridge.setUnFocusView(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mEffectBridge.onDrawMainUpView(canvas);
    }
}
