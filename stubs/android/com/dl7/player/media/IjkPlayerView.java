// Stand-in for the IjkPlayerView video player view (com.dl7.player), which is not served. Video is
// rendered natively by the real player and is not rebuilt here: this view only keeps the source it
// was last given and whether it is playing.
package com.dl7.player.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkPlayerView extends FrameLayout {

    /**
     * The sources by quality: smooth, medium, high, super, BD.
     */
    private String[] mVideoSources = new String[5];
    private String mVideoSource;
    private boolean mIsPlaying;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkPlayerView init() {
        return this;
    }

    /**
     * The real player offers to skip to this position; there is no position to skip to here.
     */
    public IjkPlayerView setSkipTip(int targetPosition) {
        return this;
    }

    /**
     * Plays the first source given, until setMediaQuality picks another one.
     */
    public IjkPlayerView setVideoSource(String mediaSmooth, String mediaMedium, String mediaHigh,
                                        String mediaSuper, String mediaBd) {
        mVideoSources = new String[]{mediaSmooth, mediaMedium, mediaHigh, mediaSuper, mediaBd};
        for (String source : mVideoSources) {
            if (source != null) {
                mVideoSource = source;
                break;
            }
        }
        return this;
    }

    /**
     * A quality without a source is ignored.
     */
    public IjkPlayerView setMediaQuality(int quality) {
        if (mVideoSources[quality] != null) {
            mVideoSource = mVideoSources[quality];
        }
        return this;
    }

    public IjkPlayerView setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
        return this;
    }

    public void reset() {
        mIsPlaying = false;
        mVideoSource = null;
    }

    public void start() {
        mIsPlaying = true;
    }

    public void stop() {
        mIsPlaying = false;
    }

    /**
     * Nothing to restore without a render surface; a stopped player stays stopped.
     */
    public void onResume() {
    }

    public void onDestroy() {
        mIsPlaying = false;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public String getVideoSource() {
        return mVideoSource;
    }

    /**
     * Stands in for the end of the stream: playback stops and the completion listener is called
     * (with no media player, which this stand-in does not have).
     */
    public void finishPlayback() {
        mIsPlaying = false;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(null);
        }
    }
}
