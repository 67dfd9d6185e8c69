/*
 * Built-in catalog of thirteen recommended apps, created on the first call to getApps and kept in
 * a static list for the rest of the process. Every entry is a local resource whose action runs its
 * package. Each entry's title and text are read from string resources, and its icon path is
 * relative to an apprec folder. Three entries use the app type and ten the funny type.
 */
package com.galreria.apprec;

import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;

import java.util.ArrayList;

public class AppRecRepository {
    /**
     * Set before the list is filled, so the catalog is built once. Nothing in this class resets
     * it.
     */
    private static boolean loaded = false;
    /**
     * Holds the entries in the order they are added below, which is the order callers see.
     */
    private static ArrayList<AppRecInfo> apps = new ArrayList<AppRecInfo>();

    /**
     * The body runs once: the first call sets loaded, empties the list and adds the entries, and
     * each later call returns at once.
     */
    private static void loadApps() {
        if (!loaded) {
            loaded = true;
            apps.clear();
            // photoshow
            {
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_APP;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.photoshow";
                info.action = AppRecInfo.ACTION_RUN_APP;
                // Strings are read once at load time, so titles and texts stay in the language
                // active on the first call to getApps.
                info.title = DimenUtils.getString(ResIds.string.app_recommend_photoshow_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_photoshow);
                // These are relative paths, not cache paths like those the parser builds, and the
                // list and grid rows pass iconPath straight to BitmapUtils.getBitmap.
                info.iconPath = "apprec/photoshow.png";
                info.bannerPath = "apprec/photoshow_banner.jpg";
                // Location 2 | 1 = 3. This entry and the eyescare one are the only two with the
                // banner bit set.
                info.location = AppRecInfo.APP_LOCATION_BANNER | AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // photofilter
            {
                // Has a banner image path, but its location holds only the icon bit (1), so
                // supportsBanner is false for it.
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_APP;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.photofilter";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_photofilter_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_photofilter);
                info.iconPath = "apprec/photofilter_icon.png";
                info.bannerPath = "apprec/photofilter_banner.jpg";
                info.location = AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // eyescare
            {
                // Last of the three app-type entries, with location 3 like the first.
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_APP;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.eyescare";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_eyescare_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_eyescare);
                info.iconPath = "apprec/eyescare.png";
                info.bannerPath = "apprec/eyescare_banner.jpg";
                info.location = AppRecInfo.APP_LOCATION_BANNER | AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // 蜥蜴
            {
                AppRecInfo info = new AppRecInfo();
                // APP_TYPE_FUNNY (2) is set only here in the repository, since the parser's type
                // mapping yields only 0 or 1.
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.lizard";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_lizard_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_lizard);
                // No bannerPath is set for this or any later entry, so it keeps its null default.
                info.iconPath = "apprec/funny_lizard_icon.png";
                // Popup plus icon gives 4 | 1 = 5. Lizard, ladybug, spider and fire screen are the
                // entries that carry the popup bit.
                info.location = AppRecInfo.APP_LOCATION_POPUP | AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // Scorpion
            {
                // Icon only (location 1), so supportsPopup and supportsBanner are both false.
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.scorpion";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_scorpion_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_scorpion);
                info.iconPath = "apprec/funny_scorpion_icon.png";
                info.location = AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // Ladybug
            {
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.ladybug";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_ladybug_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_ladybug);
                info.iconPath = "apprec/funny_ladybug_icon.png";
                info.location = AppRecInfo.APP_LOCATION_POPUP | AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }


            // Spider
            {
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.spider";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_spider_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_spider);
                info.iconPath = "apprec/funny_spider_icon.png";
                info.location = AppRecInfo.APP_LOCATION_POPUP | AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // Fire screen
            {
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.firescreen";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_firescreen_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_firescreen);
                info.iconPath = "apprec/funny_firescreen_icon.png";
                info.location = AppRecInfo.APP_LOCATION_POPUP | AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // mouse
            {
                // From here to the end, every entry is icon-only with location 1.
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.mouse";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_mouse_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_mouse);
                info.iconPath = "apprec/funny_mouse_icon.png";
                info.location = AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }


            // snail
            {
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.snail";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_snail_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_snail);
                info.iconPath = "apprec/funny_snail_icon.png";
                info.location = AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // Cockroach
            {
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.cockroach";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_cockroach_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_cockroach);
                info.iconPath = "apprec/funny_cockroach_icon.png";
                info.location = AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // Fly
            {
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.fly";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_fly_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_fly);
                info.iconPath = "apprec/funny_fly_icon.png";
                info.location = AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }

            // Ant
            {
                AppRecInfo info = new AppRecInfo();
                info.appType = AppRecInfo.APP_TYPE_FUNNY;
                info.resType = AppRecInfo.RES_TYPE_LOCAL;
                info.pkgName = "com.example.funny.ant";
                info.action = AppRecInfo.ACTION_RUN_APP;
                info.title = DimenUtils.getString(ResIds.string.app_recommend_funny_ant_title);
                info.text = DimenUtils.getString(ResIds.string.app_recommend_funny_ant);
                info.iconPath = "apprec/funny_ant_icon.png";
                info.location = AppRecInfo.APP_LOCATION_ICON;
                apps.add(info);
            }
        }
    }

    /**
     * Loads on first use, then returns the static list itself rather than a copy, so a change made
     * by one caller is seen by every later caller.
     */
    public static ArrayList<AppRecInfo> getApps() {
        loadApps();
        return apps;
    }
}
