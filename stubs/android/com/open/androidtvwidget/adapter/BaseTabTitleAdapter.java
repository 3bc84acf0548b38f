// Stand-in for the TV widget library's tab title adapter (com.open.androidtvwidget), which is not
// served: it gives OpenTabHost the number of titles and one title view per position.
package com.open.androidtvwidget.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTabTitleAdapter {

    public abstract int getCount();

    public abstract View getView(int position, ViewGroup parent);
}
