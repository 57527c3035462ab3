/*
 * Stand-in for the Easemob chat SDK's EMNotifierEvent (the SDK is not served): a chat event and
 * its data (the EMMessage for EventNewMessage). See README, "Stand-ins".
 */
package com.easemob;

public class EMNotifierEvent {
    public enum Event { EventNewMessage }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
