/*
 * Maps a successful sign-in response whose result field is a plain string rather than a nested
 * object.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

/**
 * 签到成功：result 是礼包码
 */
public class SigninSuccResult extends BaseResult {

    private String result;

    public String getResult() {
        return result;
    }
}
