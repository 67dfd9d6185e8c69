/*
 * Shows the share chooser when a SHOW_SHARE message carrying an Intent arrives, and launches
 * whichever target the user picks. As the dialog's callback, it sets the chosen activity's
 * component on the intent returned by IntentUtils.copyIntent and starts it from the controller's
 * context.
 */
package com.galreria.share;

import android.content.Intent;
import android.os.Message;

import com.galreria.framework.BaseController;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.util.IntentUtils;

public class ShareHandler extends BaseController implements ShareDialog.ShareCallback {

    public ShareHandler() {
        registerMessage(MessageIds.SHOW_SHARE);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Other messages, and SHOW_SHARE with a payload that is not an Intent, are ignored.
        if (msg.what == MessageIds.SHOW_SHARE && msg.obj instanceof Intent) {
            showChooser((Intent) msg.obj);
        }
    }

    private void showChooser(Intent intent) {
        ShareDialog dialog = new ShareDialog(context);
        dialog.setListener(this);
        dialog.setShareIntent(intent);
        dialog.show();
    }

    @Override
    public void onTargetSelected(Intent intent, Intent shareIntent) {
        launchTarget(intent, shareIntent);
    }

    private void launchTarget(Intent intent, Intent shareIntent) {
        // With either intent missing there is nothing to launch.
        if (shareIntent == null || intent == null) return;

        Intent shareIntentClone = IntentUtils.copyIntent(shareIntent);
        shareIntentClone.setComponent(intent.getComponent());

        try {
            context.startActivity(shareIntentClone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
