/*
 * Declares the playback controls an ad video offers: starting and pausing, seeking by time,
 * looping, switching to and from full screen, position and buffer queries, periodic UI update
 * callbacks, and teardown.
 */
package com.uk.ads.common.video;

import android.view.View;

public interface OttoVideoController {

    void start();

    void reStart();

    void pause();

    void forward(int time);

    void backward(int time);

    void seekTo(int time);

    void setUpdateUIListener(OttoVideoUpdateUIListener listener, int delay);

    void setMediaControlBar(View controller);

    void setIsShowMediaControlBar(boolean isShow);

    void setLooping(boolean isLooping);


    void startFullScreen();

    void exitFullScreen();

    boolean isFullScreen();

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    void destroy();

    int getBufferPercent();

}
