/*
 * Callback through which a view hands over the recommended app the user tapped.
 */
package com.galreria.apprec;

/**
 * 点击相关
 */

public interface AppRecClickListener {
    void onAppRecSelected(AppRecInfo info);
}
