/*
 * Thin wrapper over the default EventBus. register and unregister check isRegistered first so that
 * repeated calls do nothing, and post reaches only subscribers on that same default bus.
 */
package com.bridetra.applib.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册、注销与发送，重复注册或注销不报错
 */
public class EventBusTools {

    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber registers twice, and this check avoids that.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
