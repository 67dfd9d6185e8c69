package com.galreria.framework;

/**
 * An event id with an optional data object.
 */
public class Event {
    public int id;
    public Object data;

    public Event(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    /**
     * For events that carry nothing; listeners get null from data.
     */
    public static Event create(int id) {
        return new Event(id, null);
    }
}
