/*
 * Callback for a menu that reports a newly chosen index and its dismissal.
 */
package com.galreria.framework.ui;

public interface MenuActionListener {

    public void onIndexChanged(int index);
    public void onDismiss();
}
