package com.galreria.framework;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Delivers events at once to the listeners registered for their id. A listener may unregister
 * while it is being called.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    private final SparseArray<ArrayList<EventListener>> listeners = new SparseArray<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(EventListener listener, int id) {
        ArrayList<EventListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        // A listener is kept at most once per id, so one unregister removes it however often it
        // registered.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregister(EventListener listener, int id) {
        ArrayList<EventListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Delivery is synchronous, on the poster's thread; ids with no listeners are ignored.
     */
    public void post(Event event) {
        ArrayList<EventListener> list = listeners.get(event.id);
        if (list == null) {
            return;
        }
        // A copy, so listeners can unregister during delivery.
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(event);
        }
    }
}
