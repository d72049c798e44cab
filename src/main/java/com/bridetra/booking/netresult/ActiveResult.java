/*
 * Maps the activity page response: a top-level finished flag plus a list of activities, each with
 * its own id, name, image and finished flag.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

import java.util.List;

/**
 * 活动页数据：活动是否已结束及各活动（id 1 登录礼包，id 2 签到）
 */
public class ActiveResult extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Flag for the activity page as a whole; each entry in the list carries its own separate
         * flag.
         */
        private boolean finishFlag;
        /**
         * Stays null when the response omits the list, so code that reads it must check for null
         * first.
         */
        private List<ActivityListBean> activityList;

        public boolean isFinishFlag() {
            return finishFlag;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public static class ActivityListBean {
            private int id;
            private String activityName;
            private String activityImg;
            /**
             * Defaults to false when absent from the JSON.
             */
            private boolean finishFlag;

            public int getId() {
                return id;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getActivityImg() {
                return activityImg;
            }

            public boolean isFinishFlag() {
                return finishFlag;
            }
        }
    }
}
