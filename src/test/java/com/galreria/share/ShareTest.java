/*
 * Tests the share dialog, opened both from the home title bar and by posting a SHOW_SHARE message
 * to MessageDispatcher. install registers ACTION_SEND text/plain activities with the shadow
 * package manager. share clicks the first title bar action and returns the latest dialog, and list
 * finds the dialog's target list. The tests expect only exported targets to be listed, a pick to
 * start that activity with the app's link text, Cancel to start nothing, and a message whose obj
 * is not an Intent to open no dialog.
 */
package com.galreria.share;

import static com.galreria.TestApp.find;
import static com.galreria.TestApp.idle;
import static com.galreria.TestApp.text;
import static com.galreria.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.widget.ListView;

import com.galreria.TestApp;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.TitleBarActionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Installs pkg/.Send taking ACTION_SEND text/plain. */
    private static ComponentName install(Activity a, String pkg, boolean exported) throws Exception {
        // The class name is the package plus ".Send", for example com.mail.Send.
        ComponentName send = new ComponentName(pkg, pkg + ".Send");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // The exported flag decides whether the dialog lists this target; the first test relies on
        // com.hidden being left out.
        pm.addActivityIfNotPresent(send).exported = exported;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        // The default category is added so the filter also matches lookups that require it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(send, filter);
        return send;
    }

    private static Dialog share() {
        find(top(), TitleBarActionItem.class).get(0).performClick();
        idle();
        // Returns the newest dialog, so a second call gets the fresh one and not one shown
        // earlier.
        return ShadowDialog.getLatestDialog();
    }

    private static ListView list(Dialog d) {
        return find(d.getWindow().getDecorView(), ListView.class).get(0);
    }

    @Test
    public void shareActionListsExportedSendTargetsAndStartsTheShareAtThePickedOne() throws Exception {
        Activity a = TestApp.home();
        ComponentName mail = install(a, "com.mail", true);
        install(a, "com.hidden", false);
        Dialog d = share();
        assertTrue(d instanceof ShareDialog && d.isShowing());
        // Only com.mail is counted, because com.hidden is not exported.
        assertEquals(1, list(d).getAdapter().getCount());
        // Position 0 is com.mail; the click must close the dialog and start the share.
        list(d).performItemClick(null, 0, 0);
        assertFalse(d.isShowing());
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(mail, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Weight Scanner https://play.google.com/store/apps/details?id=com.galreria.funny.weightscanner",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        d = share();
        text(d.getWindow().getDecorView(), "Cancel").performClick();
        assertFalse(d.isShowing());
        // Cancel closes the dialog without starting anything, so the started-activity queue is
        // empty once the first share has been taken from it.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anUntypedShareIntentListsEverySendTargetAndAMessageWithoutIntentIsIgnored() throws Exception {
        Activity a = TestApp.home();
        install(a, "com.mail", true);
        Message msg = Message.obtain();
        msg.what = MessageIds.SHOW_SHARE;
        // This intent has no type, yet the target whose filter names text/plain is still listed.
        msg.obj = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hi");
        MessageDispatcher.getInstance().postMessage(msg);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(1, list(d).getAdapter().getCount());
        d.dismiss();
        msg = Message.obtain();
        msg.what = MessageIds.SHOW_SHARE;
        msg.obj = "not an intent";
        MessageDispatcher.getInstance().postMessage(msg);
        idle();
        // An obj that is not an Intent opens no new dialog, so the latest dialog is still the one
        // dismissed above.
        assertSame(d, ShadowDialog.getLatestDialog());
    }
}
