/*
 * Five distinct integer action-type codes, 0x1 to 0x5; they must stay unique so a comparison can
 * tell them apart.
 */
package com.uk.ads.common.engine.base;

public class UTConst {

    /**
     * Action类型
     */
    public static final int TYPE_ACTION_EP = 0x1;
    public static final int TYPE_ACTION_SP = 0x2;
    public static final int TYPE_ACTION_PP = 0x3;
    public static final int TYPE_ACTION_CP = 0x4;
    public static final int TYPE_ACTION_QP = 0x5;
}
