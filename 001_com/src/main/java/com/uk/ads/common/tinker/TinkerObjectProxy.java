/*
 * Wraps a TinkerObject and hands each invoke straight to it, unchanged.
 */
package com.uk.ads.common.tinker;

public class TinkerObjectProxy implements TinkerObject {

    private TinkerObject mTinkerObject;

    public TinkerObjectProxy(TinkerObject mTinkerObject) {
        this.mTinkerObject = mTinkerObject;
    }

    @Override
    public Object invoke(int method, Object... objects) {
        return mTinkerObject.invoke(method, objects);
    }

    /**
     * Returns obj unless it is null, and otherwise the default, cast unchecked to the caller's
     * type. For example, check(null, 0) gives 0 and check("x", "") gives "x".
     */
    public static  <T> T check(Object obj, Object defaultValue) {
        return (T) (obj != null ? obj : defaultValue);
    }
}
