/*
 * Callback receiving the current time, duration, buffer percentage and playing state.
 */
package com.uk.ads.common.video;

public interface OttoVideoUpdateUIListener {

    void onUpdate(int currentTime, int duration, int bufferPercentage, boolean playing);

}
