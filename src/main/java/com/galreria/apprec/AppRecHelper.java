/*
 * Static helpers for the recommendation feature: showing the dialog, picking display text by
 * locale, mapping remote file addresses to cache paths, and sending stats events. The three error
 * reports post their event to the main thread through TaskRunner, while reportItemClick sends its
 * event on the calling thread.
 */
package com.galreria.apprec;

import android.content.Context;
import android.util.Log;

import com.galreria.stats.StatsHelper;
import com.galreria.util.StringUtils;
import com.galreria.util.TaskRunner;
import com.galreria.file.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 缓存目录,上报相关
 */

public class AppRecHelper {

    /**
     * No dialog is created when the manager returns no items.
     */
    public static void show(Context context) {
        ArrayList<AppRecInfo> items = AppRecManager.getInstance().getItems(AppRecFilter.All);
        if (items.size() > 0) {
            AppRecDialog dialog = new AppRecDialog(context);
            dialog.setItems(items);
            dialog.show();
        }
    }

    /**
     * Local items always use title or text, whatever the locale. Remote items switch to titleCn or
     * textCn when the device language is zh. For example, a remote item on a zh device with
     * isTitle true returns titleCn.
     */
    public static String getDisplayText(Context context, AppRecInfo info, boolean isTitle) {
        String displayText;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (info.resType == AppRecInfo.RES_TYPE_LOCAL) {
            displayText = isTitle ? info.title : info.text;
        } else if (language != null && language.equals(Locale.CHINESE.getLanguage())) {
            displayText = isTitle ? info.titleCn : info.textCn;
        } else {
            displayText = isTitle ? info.title : info.text;
        }
        return displayText;
    }

    /**
     * Keeps only the part after the last slash, so x/y/icon.png gives the cache directory, a
     * separator and icon.png. Null or empty input returns null.
     */
    public static String getLocalPath(String urlPath) {
        String localPath = null;
        if (!StringUtils.isEmpty(urlPath)) {
            String fileName = null;
            int index = urlPath.lastIndexOf("/");
            if (index >= 0 && (index + 1) < urlPath.length()) {
                fileName = urlPath.substring(index + 1);
            }
            localPath = AppRecHelper.getCacheDir() + File.separator + fileName;
        }
        return localPath;
    }

    /**
     * The folder name is appended to the external root directly, with no separator added between
     * them.
     */
    public static String getCacheDir() {
        return StorageHelper.getExternalRoot() + ".exampleAppsRec";
    }

    public static void reportParseError(Context context) {
        TaskRunner.execute(TaskRunner.THREAD_MAIN, new Runnable() {
            @Override
            public void run() {
                StatsHelper.onEvent("errParseCfg");
            }
        });
    }

    public static void reportPicLoadError(Context context) {
        TaskRunner.execute(TaskRunner.THREAD_MAIN, new Runnable() {
            @Override
            public void run() {
                StatsHelper.onEvent("errGetPic");
            }
        });
    }

    public static void reportDecodeError(Context context) {
        TaskRunner.execute(TaskRunner.THREAD_MAIN, new Runnable() {
            @Override
            public void run() {
                StatsHelper.onEvent("errDecPic");
            }
        });
    }

    /**
     * Each click event carries the package name under the appRec key.
     */
    public static void reportItemClick(String pkName) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appRec", pkName);
        StatsHelper.onEvent("appRec", map);
    }

    public static void logInfo(String info) {
        Log.i("AppRecHelper", info);
    }
}
