/*
 * Routes integer message ids to the BaseControllers that registered for them. sendMessage and
 * postMessage queue the dispatch on a main-looper Handler, while sendMessageSync dispatches on the
 * caller's thread and returns a result. reset replaces the instance, dropping all registrations.
 */
package com.galreria.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Hands each message to every controller registered for its id: queued on the main looper, or
 * at once with sendMessageSync.
 */
public class MessageDispatcher {
    private static MessageDispatcher instance;

    private final SparseArray<ArrayList<BaseController>> controllers = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    static void reset() {
        instance = new MessageDispatcher();
    }

    public static MessageDispatcher getInstance() {
        return instance;
    }

    void register(int id, BaseController controller) {
        ArrayList<BaseController> list = controllers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            controllers.put(id, list);
        }
        // There is no duplicate check, so a controller registered twice for one id handles each
        // message twice.
        list.add(controller);
    }

    public void sendMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        postMessage(msg);
    }

    public void postMessage(final Message msg) {
        // Whatever thread calls this, dispatch runs later on the main thread, after the current
        // main-thread work finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(msg);
            }
        });
    }

    /**
     * Returns the first non-null result of the controllers.
     */
    public Object sendMessageSync(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return dispatch(msg);
    }

    private Object dispatch(Message msg) {
        Object result = null;
        ArrayList<BaseController> list = controllers.get(msg.what);
        if (list != null) {
            // Iterates over a copy so that a controller registering during dispatch does not
            // disturb the loop.
            for (BaseController controller : new ArrayList<>(list)) {
                Object ret = controller.handleMessage(msg);
                // Every controller is still called. Example: returns null, "a", "b" give "a".
                if (result == null) {
                    result = ret;
                }
            }
        }
        return result;
    }
}
