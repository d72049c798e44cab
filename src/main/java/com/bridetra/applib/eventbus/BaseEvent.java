/*
 * Base for events that carry their payload in the obj field of an Android Message.
 */
package com.bridetra.applib.eventbus;

import android.os.Message;

/**
 * 事件基类，msg.obj 携带事件数据（如 VideoNode）
 */
public class BaseEvent {

    /**
     * Each event instance builds its own Message, so posted events never share one.
     */
    public Message msg = new Message();
}
