// Stand-in for the TV widget library's EffectNoDrawBridge (com.open.androidtvwidget), which is not
// served: the focus frame of OpenEffectBridge, used as it is.
package com.open.androidtvwidget.bridge;

public class EffectNoDrawBridge extends OpenEffectBridge {
}
