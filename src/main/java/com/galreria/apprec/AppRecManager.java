/*
 * Holds the app recommendation lists for the process, a built-in list from AppRecRepository and an
 * online list parsed from a config string, and answers filtered queries over them. init builds the
 * single instance, which loads the built-in list at once and starts the online load; getInstance
 * returns null before init and after destroy. The online load parses the config, has
 * AppRecIconLoader fetch each item's images, keeps the items with at least one ready image, and
 * posts an APP_REC event so that views can query getItems again.
 */
package com.galreria.apprec;

import android.content.Context;

import com.galreria.config.AppRecConfig;
import com.galreria.framework.Event;
import com.galreria.framework.EventBus;
import com.galreria.framework.adapter.AdapterIds;
import com.galreria.util.StringUtils;
import com.galreria.util.TaskResult;
import com.galreria.util.TaskRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class AppRecManager {
    private static AppRecManager instance;

    private Context context;
    private ArrayList<AppRecInfo> builtinRecs = new ArrayList<>();
    /**
     * Only online items with iconReady or bannerReady set reach this list.
     */
    private ArrayList<AppRecItem> onlineRecs = new ArrayList<>();
    private AppRecIconLoader loader;

    private AppRecManager(Context context) {
        this.context = context;
        loader = new AppRecIconLoader(this.context);
        // 初始化内置推荐
        builtinRecs.addAll(AppRecRepository.getApps());
        // 加载在线推荐
        loadOnlineConfig();
    }

    public static void init(Context context) {
        instance = new AppRecManager(context);
    }

    public static void destroy() {
        instance = null;
    }

    public static AppRecManager getInstance() {
        return instance;
    }

    /**
     * With an empty config the online list stays empty and no event is posted, so getItems falls
     * back to the built-in list.
     */
    private void loadOnlineConfig() {
        onlineRecs.clear();
        final String config;
        if (StringUtils.isEmpty(config = AppRecConfig.getOnlineConfig(context))) {
            AppRecHelper.logInfo("app rec config is empty");
            return;
        }
        final TaskResult result = new TaskResult();
        // The first runnable does the parsing and the network downloads and hands its list over
        // through result.data; the second reads it afterwards. A parse failure therefore leaves
        // data null, and nothing is added or announced.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppRecItem> list;
                InputStream input = new ByteArrayInputStream(config.getBytes());
                list = AppRecConfigParser.parse(input);
                if (list == null) {
                    AppRecHelper.reportParseError(context);
                    AppRecHelper.logInfo("ParseConfigError");
                    return;
                }
                for (AppRecItem item : list) {
                    loader.ensureImages(item);
                }
                result.data = list;
            }
        }, new Runnable() {
            @Override
            public void run() {
                AppRecHelper.logInfo("loadOnlineAppRecList finished");
                if (result.data != null) {
                    ArrayList<AppRecItem> items = (ArrayList<AppRecItem>) result.data;
                    for (AppRecItem item : items) {
                        // An item with neither image ready is dropped, for example one whose icon
                        // download failed and that has no banner path.
                        if (item.iconReady || item.bannerReady) {
                            onlineRecs.add(item);
                        }
                    }
                    notifyRecChanged();
                }
            }
        });
    }

    /**
     * Picks a candidate set, then filters it. When the config switch is off, both lists are
     * merged; when it is on, the online items replace the built-in ones entirely unless there are
     * none. All returns the candidates unfiltered; any other filter builds a new list.
     */
    public ArrayList<AppRecInfo> getItems(AppRecFilter filter) {
        // 过滤
        ArrayList<AppRecInfo> candidates = new ArrayList<>();
        ArrayList<AppRecInfo> result = new ArrayList<>();
        if (!AppRecConfig.isEnabled(context)) {
            candidates.addAll(builtinRecs);
            candidates.addAll(onlineRecs);
        } else {
            if (onlineRecs.isEmpty()) {
                candidates.addAll(builtinRecs);
            } else {
                candidates.addAll(onlineRecs);
            }
        }
        if (filter == AppRecFilter.All) {
            return candidates;
        }
        // Each filter first checks the kind of item, then keeps local items as they are; any other
        // item is cast to AppRecItem and kept only when the image that filter displays is ready.
        // For example, an online app with bannerReady true and iconReady false is returned by
        // AppsBanner but not by Apps or AppsIcon.
        for (AppRecInfo item : candidates) {
            if (filter == AppRecFilter.Apps) {
                //  应用
                if (item.appType != AppRecInfo.APP_TYPE_APP) {
                    continue;
                }
                if (item.resType == AppRecInfo.RES_TYPE_LOCAL) {
                    result.add(item);
                } else {
                    AppRecItem onlineItem = (AppRecItem) item;
                    if (onlineItem.iconReady) {
                        result.add(onlineItem);
                    }
                }
            } else if (filter == AppRecFilter.Wallpaper) {
                // 壁纸
                if (item.appType != AppRecInfo.APP_TYPE_WALLPAPER) {
                    continue;
                }
                if (item.resType == AppRecInfo.RES_TYPE_LOCAL) {
                    result.add(item);
                } else {
                    AppRecItem onlineItem = (AppRecItem) item;
                    if (onlineItem.iconReady) {
                        result.add(onlineItem);
                    }
                }
            } else if (filter == AppRecFilter.AppsBanner) {
                // 应用 横幅
                if (item.appType != AppRecInfo.APP_TYPE_APP) {
                    continue;
                }
                if (!item.supportsBanner()) {
                    continue;
                }
                if (item.resType == AppRecInfo.RES_TYPE_LOCAL) {
                    result.add(item);
                } else {
                    AppRecItem onlineItem = (AppRecItem) item;
                    if (onlineItem.bannerReady) {
                        result.add(onlineItem);
                    }
                }
            } else if (filter == AppRecFilter.AppsIcon) {
                // 应用 图标
                if (item.appType != AppRecInfo.APP_TYPE_APP) {
                    continue;
                }
                if (!item.supportsIcon()) {
                    continue;
                }
                if (item.resType == AppRecInfo.RES_TYPE_LOCAL) {
                    result.add(item);
                } else {
                    AppRecItem onlineItem = (AppRecItem) item;
                    if (onlineItem.iconReady) {
                        result.add(onlineItem);
                    }
                }
            } else if (filter == AppRecFilter.Funny) {
                // 搞笑
                if (item.appType != AppRecInfo.APP_TYPE_FUNNY) {
                    continue;
                }
                if (item.resType == AppRecInfo.RES_TYPE_LOCAL) {
                    result.add(item);
                } else {
                    AppRecItem onlineItem = (AppRecItem) item;
                    if (onlineItem.iconReady) {
                        result.add(onlineItem);
                    }
                }
            } else if (filter == AppRecFilter.AppsHot) {
                // 热门
                if (!item.supportsPopup()) {
                    continue;
                }
                if (item.resType == AppRecInfo.RES_TYPE_LOCAL) {
                    result.add(item);
                } else {
                    AppRecItem onlineItem = (AppRecItem) item;
                    if (onlineItem.iconReady) {
                        result.add(onlineItem);
                    }
                }
            }
        }
        return result;
    }

    private void notifyRecChanged() {
        AppRecHelper.logInfo("notifyAppsRecChanged");
        // The event carries no item list, only the adapter id.
        Event event = Event.create(AdapterIds.APP_REC);
        EventBus.getInstance().post(event);
    }
}
