package com.galreria.widget.dialog;

/**
 * Told when a dialog button is tapped; returning true keeps the dialog open.
 */
public interface OnButtonClickListener {
    /**
     * button is the id given to addButton. BaseDialog always passes a null arg.
     */
    boolean onButtonClick(BaseDialog dialog, int button, Object arg);
}
