/*
 * Maps the sign-in calendar response into a list of day entries, each with its date, reward icon,
 * content and name, a comment and two int flags.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

import java.util.List;

/**
 * 签到列表：每天一项，最后一项是截止大奖
 */
public class SigninResult extends BaseResult {

    private List<SigninBean> result;

    public List<SigninBean> getResult() {
        return result;
    }

    /**
     * signFlag 1 表示今天可签的一项，userSignFlag 0 表示用户尚未签到
     */
    public static class SigninBean {
        private int id;
        /**
         * Kept as the server's string; nothing here parses it as a date.
         */
        private String signDate;
        private String rewardIcon;
        private String rewardContent;
        private String rewardName;
        private String comment;
        /**
         * An int rather than a boolean, so every value other than 1 means the entry is not today's
         * signable day.
         */
        private int signFlag;
        /**
         * Both flags default to 0 when absent from the JSON, and 0 here reads as not yet signed.
         */
        private int userSignFlag;

        public int getId() {
            return id;
        }

        public String getSignDate() {
            return signDate;
        }

        public String getRewardIcon() {
            return rewardIcon;
        }

        public String getRewardContent() {
            return rewardContent;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getComment() {
            return comment;
        }

        public int getSignFlag() {
            return signFlag;
        }

        public int getUserSignFlag() {
            return userSignFlag;
        }
    }
}
