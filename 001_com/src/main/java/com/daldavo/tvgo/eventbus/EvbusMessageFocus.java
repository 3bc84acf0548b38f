/*
 * Immutable message carrying one focus flag, set at construction and posted through EventBus.
 */
package com.daldavo.tvgo.eventbus;

/**
 * EventBus 消息
 */
public class EvbusMessageFocus {
    private boolean isFocus;

    public EvbusMessageFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    public boolean getIsTabFocus() {
        return isFocus;
    }
}
