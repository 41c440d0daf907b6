package com.ralnoro.tools.installs.it.vjr;

/** One step of a VJR operation (one plugin zip checked or stored), handed to the event handler. */
public class VJREvent {
    /**
     * VALIDATION marks one plugin zip checked, COMPRESSION one jar stored.
     */
    public enum EventType { VALIDATION, COMPRESSION }

    private final EventType eventType;
    private final String message;

    public VJREvent(EventType eventType, String message) {
        this.eventType = eventType;
        this.message = message;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getMessage() {
        return message;
    }
}
