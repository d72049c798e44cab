package com.bridetra.booking.interfc;

/**
 * @ingroup interfc
 * @defgroup CheckUpdateCallback 检测更新回调接口
 * @{
 *	主要用于检测更新，给调用者一个回调。表示是否可以进行进入游戏操作<br>
 */
public interface CheckUpdateCallback {

    /**
     * HomeModel passes CHK_NEW_UPDATE when the game can be entered, otherwise CHK_NO_UPDATE.
     */
    void onResult(int code);
}
