/*
 * Holds one int message code for Handler messages that update the verification code.
 */
package com.obmemex.baichuangyineyes.common;

public class HandlerCodeCommon {
    //更新验证码
    public static final int UPDATE_VERIFICATION_CODE = 0x11;
}
