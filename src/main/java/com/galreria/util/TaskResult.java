package com.galreria.util;

/**
 * Carries a value from a background task to its callback.
 */
public class TaskResult {
    /**
     * Untyped, so the callback must cast data to whatever the task stored.
     */
    public Object data;
}
