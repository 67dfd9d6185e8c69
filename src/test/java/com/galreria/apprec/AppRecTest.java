/*
 * Robolectric tests that drive the recommended-apps feature through the test app: the More Apps
 * page, the dialog, the hot-app grid, the rate row and the online-config download path. The online
 * config is written into the "app_rec_config" preferences as an XML string with an enabled flag,
 * and the app is then started so the manager reads it. A loopback HTTP server serves pictures with
 * chosen failures, and a latch lets a test look at the screen before any download finishes. Tests
 * learn that background loading is done by polling the AppRecHelper log for
 * "notifyAppsRecChanged". After each test the server stops and the picture cache directory is
 * emptied, so cached files do not leak between tests.
 */
package com.galreria.apprec;

import static com.galreria.TestApp.find;
import static com.galreria.TestApp.idle;
import static com.galreria.TestApp.send;
import static com.galreria.TestApp.stack;
import static com.galreria.TestApp.text;
import static com.galreria.TestApp.top;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galreria.TestApp;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.funny.AgeItemView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppRecTest {
    /**
     * Stays null in tests that never call serve, hence the null check during cleanup.
     */
    private HttpServer server;
    private String url;

    @After
    public void stopServerAndCleanCache() {
        if (server != null) {
            server.stop(0);
        }
        // Deletes only the files directly inside the cache directory and then the directory
        // itself, which succeeds only once it is empty; listFiles returns null when the directory
        // does not exist.
        File dir = new File(AppRecHelper.getCacheDir());
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        dir.delete();
    }

    /** Pictures on loopback: "miss" paths are 404, "bad" ones no image, "cut" ones half a PNG, the rest a PNG. */
    private void serve(CountDownLatch gate) throws Exception {
        // A small valid PNG used as the body for every ordinary picture request.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Noise, so half of it is more than the loader buffers at once.
        Bitmap noise = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A fixed seed keeps the noise, and so the size of its PNG, the same on every run; random
        // pixels compress badly, so the file stays large.
        Random random = new Random(1);
        for (int i = 0; i < 64 * 64; i++) {
            noise.setPixel(i % 64, i / 64, random.nextInt());
        }
        ByteArrayOutputStream big = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.PNG, 100, big);
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            try {
                // Every request waits on the latch, up to 30 seconds, before answering; a latch
                // created with count 0 lets requests through at once.
                gate.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            String path = ex.getRequestURI().getPath();
            // Length 0 in the headers means the body is streamed; sending half the noise PNG and
            // then throwing ends the exchange, so the client reads a truncated picture.
            if (path.contains("cut")) {
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(big.toByteArray(), 0, big.size() / 2);
                ex.getResponseBody().flush();
                // The connection drops before the rest of the picture.
                throw new IOException("cut");
            }
            // "bad" paths get a 200 with plain text, which fails to decode, and "miss" paths get a
            // 404 status.
            byte[] body = path.contains("bad") ? "no image".getBytes() : png.toByteArray();
            ex.sendResponseHeaders(path.contains("miss") ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The base URL ends with "/" so picture names can be appended directly.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_rec_config", Context.MODE_PRIVATE);
    }

    private static void config(String xml, boolean enabled) {
        // commit writes synchronously, so the manager sees the values as soon as it reads them.
        prefs().edit().putString("online_config", xml).putBoolean("enabled", enabled).commit();
    }

    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        // Joins every captured log message for the tag, one per line, so tests can search for
        // substrings.
        ShadowLog.getLogsForTag(tag).forEach(l -> sb.append(l.msg).append('\n'));
        return sb.toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep and a main-looper idle between checks, about 5
        // seconds in all, then asserts the condition; idling lets results posted from background
        // work reach the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void awaitLoaded() throws InterruptedException {
        await(() -> logs("AppRecHelper").contains("notifyAppsRecChanged"));
    }

    private static void tapRow(String title) {
        // Clicks every row whose text matches, idling after each click so the resulting messages
        // are handled.
        for (AgeItemView row : find(top(), AgeItemView.class)) {
            if (text(row, title) != null) {
                row.performClick();
                idle();
            }
        }
    }

    private static void assertStore(Activity a, String pkg) {
        // The next activity the activity started must be a view intent for the store page of the
        // package.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + pkg, intent.getDataString());
    }

    private static ListView dialogList(Dialog d) {
        // The dialog's first ListView is found by searching its window's decor view.
        return find(d.getWindow().getDecorView(), ListView.class).get(0);
    }

    private static void counts(int... expected) {
        // One count for each filter, in the declaration order of AppRecFilter; the expected arrays
        // follow that order.
        AppRecFilter[] filters = AppRecFilter.values();
        int[] found = new int[filters.length];
        for (int i = 0; i < filters.length; i++) {
            found[i] = AppRecManager.getInstance().getItems(filters[i]).size();
        }
        assertArrayEquals(expected, found);
    }

    @Test
    public void moreAppsRowOpensOnePageListingEveryAppAndARowTapOpensItsStorePage() {
        Activity a = TestApp.home();
        tapRow("More Apps");
        AppRecPage page = (AppRecPage) top();
        assertNotNull(text(page, "More Apps"));
        RecyclerView list = find(page, RecyclerView.class).get(0);
        List<ImageView> icons = find(list, ImageView.class);
        // 13 icons, one per bundled app, and each icon must already hold a bitmap.
        assertEquals(13, icons.size());
        for (ImageView icon : icons) {
            assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        }
        for (AppRecInfo info : AppRecRepository.getApps()) {
            assertNotNull(text(list, info.title));
        }
        ((View) text(list, "Eyes Care").getParent()).performClick();
        assertStore(a, "com.example.eyescare");
        // Opening the page again while it is shown leaves two windows, home and the page, rather
        // than pushing a second copy.
        send(MessageIds.OPEN_APP_REC_PAGE);
        assertEquals(2, stack().size());
    }

    @Test
    public void appRecDialogTapOpensRecordsAndClosesAndCancelCloses() {
        Activity a = TestApp.home();
        send(MessageIds.SHOW_APP_REC_DIALOG);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AppRecDialog && d.isShowing());
        // The dialog lists the same 13 bundled apps.
        assertEquals(13, dialogList(d).getAdapter().getCount());
        // Position 1 is the photo filter app: the tap opens its store page, logs an appRec event
        // with the package and dismisses the dialog.
        dialogList(d).performItemClick(null, 1, 1);
        assertStore(a, "com.example.photofilter");
        assertTrue(logs("StatsHelper").contains("event: appRec {appRec=com.example.photofilter}"));
        assertFalse(d.isShowing());
        send(MessageIds.SHOW_APP_REC_DIALOG);
        d = ShadowDialog.getLatestDialog();
        // The Cancel button dismisses the dialog without a selection.
        text(d.getWindow().getDecorView(), "Cancel").performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void anInstalledAppIsLaunchedAndARowOfAnotherActionIsOnlyRecorded() {
        Activity a = TestApp.home();
        // Registering a launcher activity for the package makes it count as installed.
        ComponentName main = new ComponentName("com.example.eyescare", "com.example.eyescare.Main");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        send(MessageIds.SHOW_APP_REC_DIALOG);
        // Position 2 is the installed app, so the tap launches it in a new task instead of opening
        // the store.
        dialogList(ShadowDialog.getLatestDialog()).performItemClick(null, 2, 2);
        Intent launch = shadowOf(a).getNextStartedActivity();
        assertEquals(main, launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An app with action 2 set by hand: tapping it starts nothing but still logs the event and
        // dismisses the dialog.
        AppRecInfo other = new AppRecInfo();
        other.pkgName = "com.example.other";
        other.action = 2;
        AppRecDialog dialog = new AppRecDialog(a);
        dialog.setItems(new ArrayList<>(List.of(other)));
        dialog.show();
        dialogList(dialog).performItemClick(null, 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(logs("StatsHelper").contains("{appRec=com.example.other}"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hotAppTapAndRateRowOpenStorePages() {
        Activity a = TestApp.home();
        // The first grid cell is the lizard app, and tapping it opens that app's store page.
        find(top(), AppRecGridView.class).get(0).performItemClick(null, 0, 0);
        assertStore(a, "com.example.funny.lizard");
        // The rate row opens the store page of the app itself.
        tapRow("Rate App");
        assertStore(a, "com.galreria.funny.weightscanner");
    }

    @Test
    public void onlineConfigDownloadsPicturesAddsReadyAppsAndRefreshesHome() throws Exception {
        // With invalid image data disallowed, the shadow bitmap decoder fails on bytes that are
        // not a full image, so the "bad" and "cut" pictures cannot be decoded.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        CountDownLatch gate = new CountDownLatch(1);
        serve(gate);
        // Four online apps: one whose icon and banner both download, one 404 icon, one text icon
        // and one truncated icon.
        config("<app_config date=\"d1\" version=\"v1\"><app pkname=\"on.good\" location=\"icon|banner\""
                + " iconPath=\"" + url + "good.png\" bannerPath=\"" + url + "p/gban.png\"/>"
                + "<app pkname=\"on.miss\" iconPath=\"" + url + "miss.png\"/>"
                + "<app pkname=\"on.bad\" iconPath=\"" + url + "bad.png\"/>"
                + "<app pkname=\"on.cut\" iconPath=\"" + url + "cut.png\"/></app_config>", true);
        TestApp.home();
        AppRecGridView grid = find(top(), AppRecGridView.class).get(0);
        // The gate is still closed, so no download has finished and the grid shows the 4 bundled
        // items.
        assertEquals(4, grid.getCount());
        // Releasing the gate lets all picture requests complete.
        gate.countDown();
        awaitLoaded();
        // The online list replaces the bundled one, and online apps never carry the popup bit.
        assertEquals(0, grid.getCount());
        List<AppRecInfo> all = AppRecManager.getInstance().getItems(AppRecFilter.All);
        // Only the app whose pictures both arrived is kept; the three with failed icons are left
        // out.
        assertEquals(1, all.size());
        AppRecItem good = (AppRecItem) all.get(0);
        assertEquals("on.good", good.pkgName);
        assertTrue(good.iconReady && good.bannerReady);
        assertTrue(new File(good.iconPath).isFile() && new File(good.bannerPath).isFile());
        String stats = logs("StatsHelper");
        // The failed downloads show up as both a fetch error event and a decode error event, and
        // the config itself parsed without an error event.
        assertTrue(stats.contains("event: errGetPic") && stats.contains("event: errDecPic"));
        assertFalse(stats.contains("errParseCfg"));
    }

    @Test
    public void aBrokenConfigKeepsAppsReadBeforeTheErrorAndUsesCachedPictures() throws Exception {
        // An empty c.png placed in the cache beforehand stands in for an icon already downloaded.
        File dir = new File(AppRecHelper.getCacheDir());
        dir.mkdirs();
        assertTrue(new File(dir, "c.png").createNewFile());
        // parse() gets a byte stream, so it never returns null: no "errParseCfg" is reachable.
        config("<app_config><app pkname=\"on.c\" iconPath=\"http://127.0.0.1:9/c.png\"/><app pkname=", true);
        // The icon URL points at a loopback port where no test server listens, yet the icon counts
        // as ready because the file is already cached.
        TestApp.start();
        awaitLoaded();
        List<AppRecInfo> all = AppRecManager.getInstance().getItems(AppRecFilter.All);
        assertEquals(1, all.size());
        assertTrue(((AppRecItem) all.get(0)).iconReady);
        // No stats event at all is logged for this load.
        assertEquals("", logs("StatsHelper"));
    }

    @Test
    public void getItemsFiltersMergeOrReplaceTheBundledList() throws Exception {
        // A latch that is already at zero lets every request answer at once.
        serve(new CountDownLatch(0));
        // The config is stored with enabled false, so the online apps load but do not replace the
        // bundled list.
        config("<app_config><app pkname=\"w\" type=\"wallpaper\" iconPath=\"" + url + "w.png\"/>"
                + "<app pkname=\"a\" location=\"banner\" iconPath=\"" + url + "a.png\" bannerPath=\"" + url + "ab.png\"/>"
                + "<app pkname=\"b\" location=\"banner\" bannerPath=\"" + url + "b.png\"/></app_config>", false);
        TestApp.start();
        awaitLoaded();
        // All, Apps, Wallpaper, AppsBanner, AppsIcon, Funny, AppsHot
        counts(16, 4, 1, 4, 4, 10, 4);
        // While disabled, the three online apps are added to the 13 bundled ones, giving 16 under
        // All. Enabling makes the online list replace the bundled one, giving 3 under All and none
        // under Funny and AppsHot. Flipping the flag changes the counts without a reload.
        prefs().edit().putBoolean("enabled", true).commit();
        counts(3, 1, 1, 2, 1, 0, 0);
        // Once the online config is removed and the manager is initialized again, only the 13
        // bundled apps remain and none of them is a wallpaper.
        prefs().edit().remove("online_config").commit();
        AppRecManager.init(RuntimeEnvironment.getApplication());
        counts(13, 3, 0, 2, 3, 10, 4);
    }
}
