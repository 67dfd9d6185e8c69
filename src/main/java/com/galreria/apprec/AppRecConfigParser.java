/*
 * Turns an XML stream into a list of recommended-app items, one for each app element that has a
 * non-empty pkname attribute. The date and version from an app_config element are copied onto
 * every app element after it. App elements before it get the built-in defaults. Each item is
 * marked as a remote resource, and its icon and banner addresses are also mapped to cache file
 * paths through AppRecHelper.getLocalPath. The method closes the stream itself, so callers must
 * not reuse it.
 */
package com.galreria.apprec;

import com.galreria.util.StringUtils;
import com.galreria.file.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 内容配置解析相关
 */

class AppRecConfigParser {
    /**
     * Returns null only when the parser cannot be created or bound to the stream. An error
     * part-way through is printed and the items collected so far are returned, so an empty list
     * can mean either no apps or an early failure.
     */
    public static ArrayList<AppRecItem> parse(InputStream inputStream) {
        XmlPullParser parser;
        try {

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            parser = pullParserFactory.newPullParser();
            parser.setInput(inputStream, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            StreamUtils.close(inputStream);
            return null;
        }
        ArrayList<AppRecItem> resultList = new ArrayList<AppRecItem>();

        // Read before the first next() call, while the parser is at the document start, so the
        // root element's tags sit at this depth plus one.
        int parentDepth = parser.getDepth();
        String date = "20150923";
        String version = "1.0.0";
        try {
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // Stops at the end tag that closes the root element, one level below where the
                // parser started, so trailing content is ignored.
                if (eventType == XmlPullParser.END_TAG && parser.getDepth() <= parentDepth + 1) {
                    break;
                }
                // next() reports only start tags, end tags, text and document end, so only start
                // tags get past this check.
                if (eventType == XmlPullParser.END_TAG || eventType == XmlPullParser.TEXT) {
                    continue;
                }
                String name = parser.getName();

                if ("app_config".equalsIgnoreCase(name)) {
                    // getAttributeValue gives null for a missing attribute, so an app_config
                    // without a date or version sets that value to null for every later item.
                    date = parser.getAttributeValue(null, "date");
                    version = parser.getAttributeValue(null, "version");
                } else if ("app".equalsIgnoreCase(name)) {
                    String pkName = parser.getAttributeValue(null, "pkname");

                    // Apps with no package name are skipped, and nothing is logged.
                    if (!StringUtils.isEmpty(pkName)) {
                        AppRecItem item = new AppRecItem();
                        item.date = date;
                        item.version = version;
                        item.pkgName = pkName;
                        item.resType = AppRecInfo.RES_TYPE_REMOTE;
                        item.appType = parseType(parser.getAttributeValue(null, "type"));
                        item.location = parseLocation(parser.getAttributeValue(null, "location"));

                        // The iconPath attribute holds a remote address, while the iconPath field
                        // gets a cache file path built from its last segment. For example, a value
                        // ending in /icons/a.png maps to the cache directory plus a.png.
                        item.iconUrl = parser.getAttributeValue(null, "iconPath");
                        item.iconPath = AppRecHelper.getLocalPath(item.iconUrl);

                        item.bannerUrl = parser.getAttributeValue(null, "bannerPath");
                        item.bannerPath = AppRecHelper.getLocalPath(item.bannerUrl);

                        item.title = parser.getAttributeValue(null, "title");
                        item.text = parser.getAttributeValue(null, "text");

                        item.titleCn = parser.getAttributeValue(null, "title_cn");
                        item.textCn = parser.getAttributeValue(null, "text_cn");

                        resultList.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.close(inputStream);
        }
        return resultList;
    }

    /**
     * Only the exact string wallpaper yields the wallpaper type. Null, app or any other value
     * gives the app type, so this never returns the funny type.
     */
    private static int parseType(String type) {
        int value = AppRecInfo.APP_TYPE_APP;
        if (!"app".equals(type) && "wallpaper".equals(type)) {
            value = AppRecInfo.APP_TYPE_WALLPAPER;
        }
        return value;
    }

    private static int parseLocation(String location) {
        // Starts with the icon bit, so it is always set. For example, "banner" gives 1 | 2 = 3, and
        // unknown tokens add nothing.
        int value = AppRecInfo.APP_LOCATION_ICON;
        if (!StringUtils.isEmpty(location)) {
            // split takes a regular expression, so the bar is escaped. For example, icon|banner
            // splits into icon and banner.
            String[] locations = location.split("\\|");
            for (int i = 0; i < locations.length; i++) {
                String loc = locations[i];
                if ("icon".equals(loc)) {
                    value |= AppRecInfo.APP_LOCATION_ICON;
                } else if ("banner".equals(loc)) {
                    value |= AppRecInfo.APP_LOCATION_BANNER;
                }
            }
        }
        return value;
    }
}
