/*
 * Marker event that SimpleVideoAdapter posts with a VideoNode in msg.obj.
 */
package com.bridetra.booking.event;

import com.bridetra.applib.eventbus.BaseEvent;

public class RequestPlayVideoEvent extends BaseEvent{
}
