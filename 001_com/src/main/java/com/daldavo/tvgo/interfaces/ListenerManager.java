/*
 * Keeps one shared holder for a download progress callback and a list item click callback.
 * getInstance creates it on the first call and returns the same object afterwards, and each setter
 * replaces the previously stored listener.
 */
package com.daldavo.tvgo.interfaces;

/**
 * 下载进度的管理
 */

public class ListenerManager {
    public static ListenerManager instance = null;
    DownLoadProgress downLoadProgress;
    RecycleItemClick recycleItemClick;

    public static ListenerManager getInstance(){
        if(instance == null){
            instance = new ListenerManager();
        }
        return instance;
    }

    public DownLoadProgress getDownLoadProgress() {
        return downLoadProgress;
    }

    public void setDownLoadProgress(DownLoadProgress downLoadProgress) {
        this.downLoadProgress = downLoadProgress;
    }


    public RecycleItemClick getRecycleItemClick() {
        return recycleItemClick;
    }

    public void setRecycleItemClick(RecycleItemClick recycleItemClick) {
        this.recycleItemClick = recycleItemClick;
    }
}
