// Stand-in for the TV widget library's RecyclerViewBridge (com.open.androidtvwidget), which is not
// served: the focus frame of OpenEffectBridge for items of a RecyclerViewTV; the frame is placed
// where the item is at draw time, so it follows the list after each setFocusView.
package com.open.androidtvwidget.bridge;

public class RecyclerViewBridge extends EffectNoDrawBridge {
}
