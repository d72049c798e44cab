package com.bridetra.booking.event;

import com.bridetra.applib.eventbus.BaseEvent;

/**
 * <p>目的：
 * <br>首页，若未找到可以播放的视频，但视频处于暂停位置，那么恢复播放
 */
public class VideoStartPlayEvent extends BaseEvent{
}
