package com.syvovio.miwitracker.helper;

/**
 * Call event of the call SDK, posted on the EventBus by JCDuo; App starts and stops the ringing
 * and opens the call screen by its type.
 */
public class JCEvent {

    public enum EventType {
        CALL_ADD,
        CALL_UPDATE,
        CALL_REMOVE,
        CALL_MISSED,
        PLAY_SOUND_END
    }

    private final EventType eventType;

    public JCEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }
}
