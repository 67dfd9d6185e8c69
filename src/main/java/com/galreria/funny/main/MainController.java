/*
 * Registers for the app-start, start-up-timeout and share messages. Either of the first two posts
 * EVENT_STARTUP_FINISHED on the EventBus. A share message builds a plain-text ACTION_SEND intent
 * and forwards it, queued, as SHOW_SHARE to whichever controllers registered for that id.
 */
package com.galreria.funny.main;

import android.content.Intent;
import android.os.Message;

import com.galreria.framework.BaseController;
import com.galreria.framework.Event;
import com.galreria.framework.EventBus;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.AdapterIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.funny.weightscanner.R;

/**
 * Ends the start-up (on the start message or its timeout) and builds the share intent.
 */
public class MainController extends BaseController {

    public MainController() {
        registerMessage(MessageIds.MSG_APP_START);
        registerMessage(MessageIds.MSG_STARTUP_TIMEOUT);
        registerMessage(MessageIds.MSG_SHARE);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Both messages post the event, so if both the start message and its timeout arrive,
        // listeners receive it twice.
        if (msg.what == MessageIds.MSG_APP_START || msg.what == MessageIds.MSG_STARTUP_TIMEOUT) {
            EventBus.getInstance().post(Event.create(AdapterIds.EVENT_STARTUP_FINISHED));
        } else if (msg.what == MessageIds.MSG_SHARE) {
            share();
        }
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_text is a format string filled with the app name and then the package name.
        String text = context.getString(R.string.share_text, context.getString(R.string.app_name),
                context.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Message msg = Message.obtain();
        msg.what = MessageIds.SHOW_SHARE;
        msg.obj = intent;
        // The message is queued on the main looper rather than sent synchronously, so the share
        // handling runs after this dispatch has returned.
        MessageDispatcher.getInstance().postMessage(msg);
    }
}
