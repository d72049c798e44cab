/*
 * Maps the my-rewards response, where result is a list rather than a single object; each entry
 * gives an icon, a description and the package code to show.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

import java.util.List;

/**
 * 我的奖励列表：图标、说明与礼包码
 */
public class AwardResult extends BaseResult {

    /**
     * Null when the response has no result array, and empty when the array is empty.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String icon;
        private String description;
        private String packageCode;

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public String getPackageCode() {
            return packageCode;
        }
    }
}
