/*
 * Event carrying one int position that starts at -1 and changes only through its setter, so an
 * instance posted without calling the setter reports the end-of-play value.
 */
package com.bridetra.booking.event;

import com.bridetra.applib.eventbus.BaseEvent;

/**
 * <p>目的：
 * <br>模拟用户点击，触发VideoView播放对应位置的视频。
 * <br>该事件为：单个视频播放结束，智能播放下个视频的逻辑准备
 * <p>Explain：
 * <br>1、拿到“整体新闻”列表的当前位置，方便同步自动播放的指针;
 * <br>2、播放结束位置：-1，（其他值，就真的是）其他值啦
 */
public class VideoEndPlayEvent extends BaseEvent{
    private int theWholeNewsPos = -1; //若不等-1，根据pos，拿到下个播放videoUrl，否则播放“小视频”或者播放默认视频

    public int getTheWholeNewsPos() {
        return theWholeNewsPos;
    }

    public void setTheWholeNewsPos(int theWholeNewsPos) {
        this.theWholeNewsPos = theWholeNewsPos;
    }
}
