package com.galreria.framework;

import android.content.Context;
import android.os.Message;

/**
 * Base of the message handlers: registers for message ids and opens, pops and shows windows in
 * the activity's window stack.
 */
public class BaseController implements PageConfig {
    protected Context context;
    protected Environment host;
    protected WindowStack windowManager;

    /**
     * Reads the current Environment, so a controller must be built after ActivityEx.onCreate;
     * before that getInstance returns null and this throws.
     */
    public BaseController() {
        this.host = Environment.getInstance();
        this.context = host.getActivity();
        this.windowManager = host.getWindowManager();
    }

    protected void registerMessage(int id) {
        MessageDispatcher.getInstance().register(id, this);
    }

    public AbstractWindow getCurrentWindow() {
        return windowManager.getTopWindow();
    }

    /**
     * Always returns null, so sendMessageSync gets a result only from controllers that override
     * this method.
     */
    public Object handleMessage(Message msg) {
        dispatchMessage(msg);
        return null;
    }

    public void dispatchMessage(Message msg) {
    }

    @Override
    public void popWindow(AbstractWindow window, boolean animated) {
        windowManager.popWindow(window, animated);
    }

    /**
     * Pops the window; Back on the last window finishes the activity.
     */
    @Override
    public void onBackPressed(AbstractWindow window) {
        if (windowManager.size() > 1) {
            windowManager.popWindow(window, true);
        } else {
            host.getActivity().finish();
        }
    }

    @Override
    public boolean onPageShown(AbstractWindow window) {
        return false;
    }
}
