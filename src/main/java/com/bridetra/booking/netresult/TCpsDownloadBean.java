/*
 * Maps the game download response; its nested result gives a status code plus the game's package
 * name, download address, background image address and data path.
 */
package com.bridetra.booking.netresult;

import com.bridetra.dknet.bean.BaseResult;

/**
 * 游戏下载信息：status 1 可以进游戏，以及游戏包名、下载地址、闪屏背景与缓存目录
 */
public class TCpsDownloadBean extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Defaults to 0 when absent, which is not the documented value 1.
         */
        private int status;
        private String gamePackageName;
        private String gameDownloadUrl;
        private String backgroundUrl;
        private String dataPath;

        public int getStatus() {
            return status;
        }

        public String getGamePackageName() {
            return gamePackageName;
        }

        public String getGameDownloadUrl() {
            return gameDownloadUrl;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getDataPath() {
            return dataPath;
        }
    }
}
