// Stand-in for the TV widget library's ListRowPresenter (com.open.androidtvwidget), which is not
// served: the type of the presenter of rows of lists; the app only tests for it.
package com.open.androidtvwidget.leanback.mode;

public abstract class ListRowPresenter extends OpenPresenter {
}
