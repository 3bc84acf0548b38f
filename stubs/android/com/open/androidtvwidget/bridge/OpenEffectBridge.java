// Stand-in for the TV widget library's OpenEffectBridge (com.open.androidtvwidget), which is not
// served: the focus frame that a MainUpView draws around the focused view. The focused view is
// scaled up (and the one that lost focus back to 1) in an animation reported to the
// NewAnimatorListener; the frame is the up-rect drawable, or a plain white outline without one,
// grown by the padding.
package com.open.androidtvwidget.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.open.androidtvwidget.view.MainUpView;

public class OpenEffectBridge {

    private static final int SCALE_DURATION = 300;

    private MainUpView mMainUpView;
    private Drawable mUpRectDrawable;
    private RectF mDrawUpRectPadding = new RectF();
    private boolean mIsHide;
    private View mFocusView;
    private float mScale = 1.0f;
    private NewAnimatorListener mNewAnimatorListener;
    private Paint mPaint = new Paint();

    public interface NewAnimatorListener {
        void onAnimationStart(OpenEffectBridge bridge, View view, Animator animation);

        void onAnimationEnd(OpenEffectBridge bridge, View view, Animator animation);
    }

    public OpenEffectBridge() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void onInitBridge(MainUpView view) {
        mMainUpView = view;
    }

    public void setUpRectResource(int resId) {
        mUpRectDrawable = ContextCompat.getDrawable(mMainUpView.getContext(), resId);
    }

    public void setDrawUpRectPadding(RectF rectF) {
        mDrawUpRectPadding = rectF;
    }

    /**
     * true hides the frame, false shows it again.
     */
    public void setVisibleWidget(boolean isHide) {
        mIsHide = isHide;
        mMainUpView.invalidate();
    }

    public void setOnAnimatorListener(NewAnimatorListener listener) {
        mNewAnimatorListener = listener;
    }

    public void setFocusView(View newView, View oldView, float scale) {
        setUnFocusView(oldView);
        setFocusView(newView, scale);
    }

    public void setFocusView(final View view, float scale) {
        mFocusView = view;
        mScale = scale;
        AnimatorSet animatorSet = scaleAnimator(view, scale);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mNewAnimatorListener != null) {
                    mNewAnimatorListener.onAnimationStart(OpenEffectBridge.this, view, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mNewAnimatorListener != null) {
                    mNewAnimatorListener.onAnimationEnd(OpenEffectBridge.this, view, animation);
                }
                mMainUpView.invalidate();
            }
        });
        animatorSet.start();
        mMainUpView.invalidate();
    }

    public void setUnFocusView(View view) {
        if (view != null) {
            scaleAnimator(view, 1.0f).start();
        }
    }

    private AnimatorSet scaleAnimator(View view, float scale) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scale));
        animatorSet.setDuration(SCALE_DURATION);
        return animatorSet;
    }

    /**
     * Draws the frame around the focus view at its target scale, in MainUpView coordinates.
     */
    public void onDrawMainUpView(Canvas canvas) {
        if (mIsHide || mFocusView == null) {
            return;
        }
        int[] upLocation = new int[2];
        int[] location = new int[2];
        mMainUpView.getLocationInWindow(upLocation);
        // The location already holds the view's current scale, which keeps its centre.
        mFocusView.getLocationInWindow(location);
        float centerX = location[0] - upLocation[0] + mFocusView.getWidth() * mFocusView.getScaleX() / 2;
        float centerY = location[1] - upLocation[1] + mFocusView.getHeight() * mFocusView.getScaleY() / 2;
        float halfWidth = mFocusView.getWidth() * mScale / 2;
        float halfHeight = mFocusView.getHeight() * mScale / 2;
        RectF rect = new RectF(centerX - halfWidth - mDrawUpRectPadding.left,
                centerY - halfHeight - mDrawUpRectPadding.top,
                centerX + halfWidth + mDrawUpRectPadding.right,
                centerY + halfHeight + mDrawUpRectPadding.bottom);
        if (mUpRectDrawable != null) {
            mUpRectDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            mUpRectDrawable.draw(canvas);
        } else {
            canvas.drawRect(rect, mPaint);
        }
    }
}
