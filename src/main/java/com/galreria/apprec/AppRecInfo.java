/*
 * Plain data record for one recommended app: package, icon and banner paths, text in two
 * languages, and values for action, resource source, app type and where it may appear. Location is
 * a bit set that the supports methods test.
 */
package com.galreria.apprec;

/**
 * 推荐应用数据
 */
public class AppRecInfo {
    public String pkgName;

    // icon path
    public String iconPath;
    // banner path
    public String bannerPath;

    public String text;
    public String title;

    public String textCn;
    public String titleCn;

    // action operation
    // 1: start pkgName app
    public int action = ACTION_RUN_APP;

    /**
     * Not read anywhere.
     */
    public int mode = 2;

    /**
     * Defaults to banner plus icon, 2 | 1 = 3.
     */
    public int location = APP_LOCATION_BANNER | APP_LOCATION_ICON;

    /**
     * Entries built in the repository keep this local value, while the parser marks its items
     * remote, which changes how getDisplayText picks text.
     */
    public int resType = RES_TYPE_LOCAL;
    public int appType = APP_TYPE_APP;

    public String version = "1.0.0";
    public String date = "20150923";

    public static final int ACTION_RUN_APP = 1;

    // 资源类型
    public static final int RES_TYPE_LOCAL = 0;
    public static final int RES_TYPE_REMOTE = 1;

    // 主要推荐类型
    public static final int APP_TYPE_APP = 0;
    public static final int APP_TYPE_WALLPAPER = 1;
    public static final int APP_TYPE_FUNNY = 2;

    /**
     * Each location constant is its own bit, with icon 1, banner 2 and popup 4, so values combine
     * with | and are tested with &.
     */
    public static final int APP_LOCATION_BANNER = 0x01 << 1;
    public static final int APP_LOCATION_ICON = 0x01 << 0;
    public static final int APP_LOCATION_POPUP = 0x01 << 2;

    /**
     * True only when bit 2 is set. For example, location 5 (popup plus icon) gives false, since 5
     * & 2 = 0.
     */
    public boolean supportsBanner() {
        return (this.location & AppRecInfo.APP_LOCATION_BANNER) != 0;
    }

    public boolean supportsIcon() {
        return (this.location & AppRecInfo.APP_LOCATION_ICON) != 0;
    }

    public boolean supportsPopup() {
        return (this.location & AppRecInfo.APP_LOCATION_POPUP) != 0;
    }


    @Override
    public String toString() {
        String stringlog;
        stringlog = "pkName : " + pkgName;
        stringlog += "\r\n" + "version : " + version + " date = " + date;
        stringlog += "\r\n" + "resType = " + resType + " appType = " + appType + " location = " + location;
        stringlog += "\r\n" + "iconPath : " + iconPath;
        stringlog += "\r\n" + "bannerPath : " + bannerPath;
        stringlog += "\r\n" + "title : " + title;
        stringlog += "\r\n" + "text : " + text;
        stringlog += "\r\n" + "titleCn : " + titleCn;
        stringlog += "\r\n" + "textCn : " + textCn;
        stringlog = "\r\n" + "===============" + "\r\n"
                + stringlog + "\r\n"
                + "===============" + "\r\n";
        return stringlog;
    }
}
