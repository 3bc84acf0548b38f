/*
 * Single-method callback that receives an int progress value named percent.
 */
package com.daldavo.tvgo.interfaces;

public interface DownLoadProgress {
    void progress(int percent);
}
