/*
 * Controller that registers for two message ids and answers them. One shows the recommendation
 * dialog through AppRecHelper.show, and the other pushes a recommendation page.
 */
package com.galreria.apprec;

import android.os.Message;

import com.galreria.framework.BaseController;
import com.galreria.framework.adapter.MessageIds;

/**
 * 推荐应用相关
 */

public class AppRecHandler extends BaseController {
    public AppRecHandler() {
        registerMessage(MessageIds.SHOW_APP_REC_DIALOG);
        registerMessage(MessageIds.OPEN_APP_REC_PAGE);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Messages with any other id are ignored.
        if (msg.what == MessageIds.SHOW_APP_REC_DIALOG) {
            AppRecHelper.show(context);
        } else if (msg.what == MessageIds.OPEN_APP_REC_PAGE) {
            openAppRecPage();
        }
    }

    /**
     * 打开推荐页面(已显示时不重复打开)
     */
    private void openAppRecPage() {
        if (!(getCurrentWindow() instanceof AppRecPage)) {
            AppRecPage appRecPage = new AppRecPage(context, this);
            windowManager.pushWindow(appRecPage);
        }
    }
}
