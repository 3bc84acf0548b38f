package com.uk.ads.common.tinker;

/**
 * The one call that crosses between the SDK shell and the core loaded from core.jar: a method
 * number and its arguments.
 */
public interface TinkerObject {

    Object invoke(int method, Object... objects);
}
