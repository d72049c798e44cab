/*
 * Maps the login-gift claim response: the shared code and msg come from BaseResult, and the nested
 * result holds the success text and package code.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

/**
 * 领取登录礼包的结果：成功说明与礼包码
 */
public class ActiveForLoginResult extends BaseResult {

    /**
     * Left null by Gson if the response has no result object.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String successDesc;
        private String packageCode;

        public String getSuccessDesc() {
            return successDesc;
        }

        public String getPackageCode() {
            return packageCode;
        }
    }
}
