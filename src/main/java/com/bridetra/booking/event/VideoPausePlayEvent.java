package com.bridetra.booking.event;

import com.bridetra.applib.eventbus.BaseEvent;

/**
 * <p>目的：
 * <br>首页，若正在播放视频，暂停
 */
public class VideoPausePlayEvent extends BaseEvent{
}
