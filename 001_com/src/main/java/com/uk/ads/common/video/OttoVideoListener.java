/*
 * Callback reporting playback start, completion, or failure with a message.
 */
package com.uk.ads.common.video;

public interface OttoVideoListener  {

    void onPlayStart();

    void onPlayComplete();

    void onPlayError(String msg);

}
