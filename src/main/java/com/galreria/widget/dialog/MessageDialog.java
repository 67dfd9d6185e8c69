/*
 * Fills the content area of BaseDialog with one padded TextView made in the constructor, so the
 * message setters only change its text. hideTitle exposes the protected hideTitleView, and
 * addOkButton adds a button labelled with the ok string.
 */
package com.galreria.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;

/**
 * A BaseDialog whose content is a single message text.
 */
public class MessageDialog extends BaseDialog {

    private final TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        int padding = DimenUtils.getDimen(ResIds.dimen.space_16);
        messageView = new TextView(context);
        messageView.setTextColor(DimenUtils.getColor(ResIds.color.black_light));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(ResIds.dimen.space_14));
        messageView.setPadding(padding, padding, padding, padding);
        // This can run here because super(context) has already built contentLayout.
        setDialogContent(messageView);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setMessageRes(int resId) {
        messageView.setText(resId);
    }

    public void hideTitle() {
        hideTitleView();
    }

    /**
     * Adds an "OK" button with the given id.
     */
    public void addOkButton(int id) {
        // The id is the value the button listener receives when this button is tapped. With no
        // listener, or one that returns false, the tap dismisses the dialog.
        addButton(id, DimenUtils.getString(ResIds.string.ok));
    }
}
