/*
 * Robolectric tests that fix how the recommended-app config parser turns XML into items, how
 * cached picture paths and display texts are derived, and how storage paths are sorted into inside
 * or outside storage. The parse helper flattens each item into "pkg type location date version;"
 * text. One string comparison then checks order, dropped entries and carried-over values together,
 * and the helper also asserts that each parsed item is tagged remote.
 */
package com.galreria.apprec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galreria.file.FileUtils;
import com.galreria.file.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRecRulesTest {

    /** Each item as "pkg type location date version". */
    private static String parse(String xml) {
        // The XML text is handed to the parser as the bytes of an in-memory stream, the same entry
        // point used for stored configs.
        List<AppRecItem> items = AppRecConfigParser.parse(new ByteArrayInputStream(xml.getBytes()));
        StringBuilder sb = new StringBuilder();
        for (AppRecItem i : items) {
            // Every item produced by parsing a config must carry the remote resource type,
            // whatever its attributes.
            assertEquals(AppRecInfo.RES_TYPE_REMOTE, i.resType);
            sb.append(i.pkgName).append(' ').append(i.appType).append(' ').append(i.location)
                    .append(' ').append(i.date).append(' ').append(i.version).append(';');
        }
        return sb.toString();
    }

    @Test
    public void parserReadsExactWallpaperTypeKnownLocationTokensAndSkipsAppsWithoutPackage() {
        // Worked case: "wallpaper" gives type 1 but "Wallpaper" gives 0, so the type match is
        // exact. "icon|banner" and "x|banner" both give location 3, while "popup" and a missing
        // location both give 1. Apps with an empty or absent pkname are dropped, and e still takes
        // date d and version v from the enclosing app_config.
        assertEquals("a 1 3 d v;b 0 3 d v;c 0 1 d v;e 0 1 d v;",
                parse("<app_config date=\"d\" version=\"v\">"
                        + "<app pkname=\"a\" type=\"wallpaper\" location=\"icon|banner\"/>"
                        + "<app pkname=\"b\" type=\"Wallpaper\" location=\"x|banner\"/>"
                        + "<app pkname=\"c\" type=\"app\" location=\"popup\"/>"
                        + "<app pkname=\"\"/><app title=\"t\"/><app pkname=\"e\"/></app_config>"));
        // A lone app element with no app_config around it still parses into one item.
        List<AppRecItem> items = AppRecConfigParser.parse(new ByteArrayInputStream(
                "<app pkname=\"p\" iconPath=\"http://h/i/p.png\" title_cn=\"T\" text=\"X\"/>".getBytes()));
        assertEquals("http://h/i/p.png", items.get(0).iconUrl);
        // The local icon path is the cache directory plus the last path segment of the icon URL.
        assertEquals(AppRecHelper.getCacheDir() + "/p.png", items.get(0).iconPath);
        // Without a bannerPath attribute the banner path stays null rather than empty.
        assertNull(items.get(0).bannerPath);
        assertEquals("T", items.get(0).titleCn);
        assertEquals("X", items.get(0).text);
        // A null stream yields null, not an empty list.
        assertNull(AppRecConfigParser.parse(null));
    }

    @Test
    public void parserCarriesConfigDateOntoAppsAndKeepsAppsBeforeAnErrorOrTrailingContent() {
        // Each app takes the date and version current when it is read. App a comes before any
        // app_config and gets 20150923 1.0.0, b gets d v, and c gets null null because an
        // attribute-less app_config clears both. The app after the root element closes is not
        // returned.
        assertEquals("a 0 1 20150923 1.0.0;b 0 1 d v;c 0 1 null null;",
                parse("<r><app pkname=\"a\"/><app_config date=\"d\" version=\"v\"/><app pkname=\"b\"/>"
                        + "<app_config/><app pkname=\"c\"/></r><app pkname=\"late\"/>"));
        // Parsing stops at the malformed b element without throwing, and a, read before the error,
        // is kept.
        assertEquals("a 0 1 d v;", parse("<app_config date=\"d\" version=\"v\"><app pkname=\"a\"/><app pkname=\"b\" <"));
    }

    @Test
    public void localPathsAndDisplayTextsFollowTheLanguage() {
        String dir = AppRecHelper.getCacheDir();
        // The cache directory is the external root, which ends in "/", followed directly by a
        // folder name.
        assertEquals(StorageHelper.getExternalRoot() + ".exampleAppsRec", dir);
        // Both an empty and a null remote path give no local path.
        assertNull(AppRecHelper.getLocalPath(""));
        assertNull(AppRecHelper.getLocalPath(null));
        // Only the text after the last slash is kept, so the "a/b" directories are not recreated
        // under the cache.
        assertEquals(dir + "/x.png", AppRecHelper.getLocalPath("a/b/x.png"));
        assertEquals(dir + "/null", AppRecHelper.getLocalPath("http://h/p/"));
        AppRecInfo local = new AppRecInfo();
        local.title = "T";
        local.text = "X";
        local.titleCn = "TC";
        local.textCn = "XC";
        AppRecInfo remote = new AppRecInfo();
        remote.resType = AppRecInfo.RES_TYPE_REMOTE;
        remote.title = "T";
        remote.text = "X";
        remote.titleCn = "TC";
        remote.textCn = "XC";
        Context c = RuntimeEnvironment.getApplication();
        // With the default locale, remote items show their plain title and text.
        assertEquals("T", AppRecHelper.getDisplayText(c, remote, true));
        assertEquals("X", AppRecHelper.getDisplayText(c, remote, false));
        // Switching the qualifiers to Chinese makes remote items use the Cn fields.
        RuntimeEnvironment.setQualifiers("zh");
        assertEquals("TC", AppRecHelper.getDisplayText(c, remote, true));
        assertEquals("XC", AppRecHelper.getDisplayText(c, remote, false));
        // Items left at the default resource type keep the plain fields even in Chinese.
        assertEquals("T", AppRecHelper.getDisplayText(c, local, true));
        assertEquals("X", AppRecHelper.getDisplayText(c, local, false));
    }

    @Test
    public void storageRootsAndPathsOutsideStorage() {
        String root = StorageHelper.getExternalRoot();
        // The inner path is the external root without its leading slash, as the next check shows.
        assertTrue(root.startsWith("/") && root.endsWith("/"));
        assertEquals(root.substring(1), StorageHelper.getInnerPath());
        // Null, empty, absolute, file: and content: paths and paths under the inner path all count
        // as inside storage.
        for (String path : new String[] {null, "", "/x.png", "file:///x.png", "content://a/x.png",
                StorageHelper.getInnerPath() + "x.png"}) {
            assertFalse(path, FileUtils.isOutsideStorage(path));
        }
        // A relative path that is not under the inner path counts as outside storage.
        assertTrue(FileUtils.isOutsideStorage("apprec/x.png"));
    }
}
