// Stand-in for the TV widget library's TextViewWithTTF (com.open.androidtvwidget), which is not
// served: a plain TextView; the library's own font loading is left out.
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithTTF extends TextView {

    public TextViewWithTTF(Context context) {
        super(context);
    }

    public TextViewWithTTF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
