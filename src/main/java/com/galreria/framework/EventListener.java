/*
 * Callback for EventBus; onEvent runs synchronously on the thread that posted the event.
 */
package com.galreria.framework;

public interface EventListener {
    void onEvent(Event event);
}
