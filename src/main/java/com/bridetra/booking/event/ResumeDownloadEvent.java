package com.bridetra.booking.event;

import com.bridetra.applib.eventbus.BaseEvent;

/**
 * 通过该事件通知Fragment更新下载状态。
 */
public class ResumeDownloadEvent extends BaseEvent{
}
