package com.galreria.widget.dialog;

/**
 * Told about dialog events such as back presses; returning true marks the event as handled.
 */
public interface OnDialogEventListener {
    /**
     * what is an event code such as BaseDialog.EVENT_BACK_PRESSED; a back press passes button 0.
     */
    boolean onDialogEvent(BaseDialog dialog, int button, int what, Object arg);
}
