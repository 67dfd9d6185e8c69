/*
 * Routes the app's messages to window changes and ad calls, moving the user from the startup
 * sequence through the sex, age and scanning screens to the result screen. The constructor
 * registers the message ids it wants and stores itself as the static instance, and startFlow runs
 * a ScanSequence whose steps send MSG_SHOW_RESULT_SCREEN and related messages. Result-screen and
 * exit messages are handled in handleMessage before the base class sees them, while the screen and
 * ad messages are handled in dispatchMessage.
 */
package com.galreria.funny;

import android.os.Message;

import com.galreria.ads.AdsManager;
import com.galreria.ads.AdsRequest;
import com.galreria.framework.AbstractWindow;
import com.galreria.framework.BaseController;
import com.galreria.framework.Environment;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.util.AppTimer;
import com.galreria.util.IntentUtils;

public class FunnyFlowController extends BaseController {
    /**
     * Holds the most recently constructed controller; getInstance returns null until one has been
     * created.
     */
    private static FunnyFlowController instance;
    /**
     * Created once and reused, so repeated result messages set the same window as root.
     */
    private ResultScreen resultScreen;
    private AppTimer timer;

    public FunnyFlowController() {
        registerMessage(MessageIds.MSG_EXIT);
        registerMessage(MessageIds.MSG_OPEN_INTENT);
        registerMessage(MessageIds.MSG_SHOW_RESULT_SCREEN);
        registerMessage(MessageIds.MSG_SHARE);
        registerMessage(MessageIds.MSG_REQUEST_AD);
        registerMessage(MessageIds.MSG_SHOW_AD_SETTINGS);
        registerMessage(MessageIds.MSG_CONTROLLER_ACTION);
        registerMessage(MessageIds.MSG_SHOW_SCANNING);
        registerMessage(MessageIds.MSG_CONTROLLER_EVENT);
        registerMessage(MessageIds.MSG_SHOW_AGE);
        registerMessage(MessageIds.MSG_SHOW_SEX);
        instance = this;
    }

    static FunnyFlowController getInstance() {
        return instance;
    }

    public void startFlow() {
        new ScanSequence().start();
    }

    public void onFlowComplete() {
    }

    @Override
    public void onBackPressed(AbstractWindow page) {
        // When the result screen is on top, back finishes the activity instead of passing the
        // press to the base class.
        if (windowManager.getTopWindow() instanceof ResultScreen) {
            host.getActivity().finish();
        } else {
            super.onBackPressed(page);
        }
    }

    @Override
    public boolean onPageShown(AbstractWindow page) {
        // The timer is created the first time the root page is shown and started again each later
        // time the root is shown.
        if (getCurrentWindow() == windowManager.getRootWindow()) {
            if (this.timer == null) {
                this.timer = new AppTimer(this.context);
            }
            this.timer.start();
        }
        return super.onPageShown(page);
    }

    @Override
    public Object handleMessage(Message msg) {
        if (msg.what == MessageIds.MSG_SHOW_RESULT_SCREEN) {
            showResultScreen();
        } else if (msg.what == MessageIds.MSG_EXIT) {
            Environment current = Environment.getInstance();
            // Environment.getInstance can return null here, in which case nothing is finished and
            // only the base handling runs.
            if (current != null) {
                current.getActivity().finish();
            }
        }
        return super.handleMessage(msg);
    }

    private void showResultScreen() {
        if (this.resultScreen == null) {
            this.resultScreen = new ResultScreen(context, this);
        }
        windowManager.setRootWindow(this.resultScreen);
    }

    private void showScanningScreen() {
        // Each show method pushes a new screen only when the current window is not already of that
        // type, so a repeated message does not stack two copies.
        if (!(getCurrentWindow() instanceof ScanningScreen)) {
            ScanningScreen scanning = new ScanningScreen(context, this);
            windowManager.pushWindow(scanning);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == MessageIds.MSG_SHARE) {
        } else if (msg.what == MessageIds.MSG_OPEN_INTENT) {
            IntentUtils.open(this.context);
        } else if (msg.what == MessageIds.MSG_REQUEST_AD) {
            // Requests whose payload is not an AdsRequest are dropped silently.
            if (msg.obj instanceof AdsRequest) {
                AdsManager.getInstance().request((AdsRequest) msg.obj);
            }
        } else if (msg.what == MessageIds.MSG_SHOW_SCANNING) {
            showScanningScreen();
        } else if (msg.what == MessageIds.MSG_SHOW_AD_SETTINGS) {
            AdsManager.getInstance().showSettingsDialog();
        } else if (msg.what == MessageIds.MSG_SHOW_SEX) {
            showSexScreen();
        } else if (msg.what == MessageIds.MSG_SHOW_AGE) {
            showAgeScreen();
        }
    }

    private void showSexScreen() {
        if (!(getCurrentWindow() instanceof SexScreen)) {
            SexScreen sexScreen = new SexScreen(context, this);
            windowManager.pushWindow(sexScreen);
        }
    }

    private void showAgeScreen() {
        if (!(getCurrentWindow() instanceof AgeScreen)) {
            AgeScreen ageScreen = new AgeScreen(context, this);
            windowManager.pushWindow(ageScreen);
        }
    }
}
