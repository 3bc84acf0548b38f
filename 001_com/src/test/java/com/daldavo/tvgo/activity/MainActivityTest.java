/*
 * Runs MainActivity against the server Host starts and checks the start-up chain and what the
 * screen does with the remote. startMain waits until the tabs exist and the update dialog shows,
 * so most tests then close it with No through clickInUpdateDialog or startMainWithoutUpdate. page,
 * player, shows and text read the current view tree; opened and click check the intent a tile or
 * link fires by its target class and one extra. Files the app writes, such as city.md, config.md
 * and mark2.md, are read back with FileUtils to check what was kept. Some tests move the JVM proxy
 * port and restore it in finally.
 */
package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldavo.tvgo.Host;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.ViewPagerAdapter;
import com.daldavo.tvgo.model.City;
import com.daldavo.tvgo.model.positions;
import com.daldavo.tvgo.service.UpdateAppService;
import com.daldavo.tvgo.util.FileUtils;
import com.daldavo.tvgo.util.Preferences;
import com.daldavo.tvgo.utils.Constant;
import com.dl7.player.media.IjkPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The dialog lookup runs only once tabs exist; if no dialog has been shown by then,
     * getLatestDialog returns null and the condition throws instead of waiting.
     */
    private static MainActivity startMain() throws Exception {
        Host.server();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor("tabs and update dialog", new Host.Condition() {
            public boolean met() {
                return main.mOpenTabHost.getChildCount() > 0
                        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_uptate_title) != null;
            }
        });
        return main;
    }

    /**
     * Acts on whatever dialog was shown last, so it must be called while the update dialog is
     * still the latest.
     */
    private static void clickInUpdateDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Joins the tab titles with single spaces and trims the last one; no tabs give an empty
     * string.
     */
    private static String titles(MainActivity main) {
        StringBuilder titles = new StringBuilder();
        for (View title : main.mOpenTabHost.getAllTitleView()) {
            titles.append(((TextView) title).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    private static View page(MainActivity main, int index) {
        // The index is the adapter position, the same index the tab has.
        return ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(index).getView();
    }

    private static boolean shows(View page, int id, String image) {
        // Matches a substring of the image controller's toString, which carries its URI; a null
        // controller prints as null and matches no image name.
        return String.valueOf(((SimpleDraweeView) page.findViewById(id)).getController()).contains(image);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks that page 1 of the screen is the video page of the category whose tiles are named prefix-1-*. */
    private static void assertVideoPage(MainActivity main, String prefix, int video) {
        // The video page must be the current page at this point, with tab 1 highlighted and its
        // player running the category's video numbered video.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(main.mOpenTabHost.getTitleViewIndexAt(1).isSelected());
        IjkPlayerView player = player(main, 1);
        assertTrue(player.isPlaying());
        assertEquals("http://files.example/video/" + prefix + "-" + video + ".mp4", player.getVideoSource());
        assertTrue(shows(page(main, 1), R.id.page_show_video_image7, prefix + "-1-7.png"));
    }

    @Test
    public void loadChainFromIpLocationShowsTheCitysTabsAndFirstPage() throws Exception {
        MainActivity main = startMain();
        // Declining the update leaves the main screen in front.
        clickInUpdateDialog(R.id.button_no);

        // With no saved city, the city from IP location is shown, written to city.md and stored as
        // province_name.
        assertEquals("上海市", text(main, R.id.tv_location));
        assertEquals("上海市", FileUtils.readFile(main, "city.md"));
        assertEquals("上海市", Preferences.getPreferences(main).getString("province_name", ""));
        // config.md holds the downloaded config; the phone number shows it was written.
        assertTrue(FileUtils.readFile(main, "config.md").contains("400-800-1234"));
        assertEquals("精选 新车速递 上海车展 试驾评测 用车养车", titles(main));
        assertVideoPage(main, "sh", 3);

        main.mOpenTabHost.getTitleViewIndexAt(0).performClick();
        // The looper is idled so the tab switch and its first tile image take effect before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(main.mOpenTabHost.getTitleViewIndexAt(0).isSelected());
        assertTrue(shows(page(main, 0), R.id.page1_image1, "sh-0-1.png"));
    }

    @Test
    public void unreachableServerShowsBusyToast() throws Exception {
        StubServer server = Host.server();
        // Saves a city first so the label can be checked even though every request fails.
        FileUtils.writeFile(RuntimeEnvironment.getApplication(), "city.md", "北京市");
        // Binding and then closing a socket yields a port with nothing listening, so proxied
        // connections are refused.
        ServerSocket closed = new ServerSocket(0);
        // Both the HTTP and the HTTPS proxy point at that port.
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.waitFor("toast", new Host.Condition() {
                public boolean met() {
                    return "服务器忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            assertEquals("北京市", text(main, R.id.tv_location));
            // Failed requests build no tabs; the busy toast and the saved city label are all that
            // show.
            assertEquals(0, main.mOpenTabHost.getChildCount());
        } finally {
            // Restoring the proxy in finally keeps later tests working even if this one fails.
            server.useAsProxy();
        }
    }

    @Test
    public void updateOkDownloadsTheApkAndAsksToInstallIt() throws Exception {
        // Marks external storage as mounted so the update download has a place to write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_uptate_title)).getText().toString().endsWith("V1.1.0新版本发布了"));
        assertEquals("1. 新增城市选择\n2. 修复已知问题", ((TextView) update.findViewById(R.id.tv_uptate_content)).getText().toString());

        clickInUpdateDialog(R.id.button_ok);
        assertFalse(update.isShowing());
        final Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.findViewById(R.id.seekBar_app_down_load) != null && download.isShowing());
        // OK only starts the service; the test builds it from that intent and calls onStartCommand
        // itself.
        Robolectric.buildService(UpdateAppService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        // The download dialog closes when the download ends.
        Host.waitFor("download", new Host.Condition() {
            public boolean met() {
                return !download.isShowing();
            }
        });

        File apk = new File(Constant.UPDATE_APP, "update.apk");
        // The apk on disk has 204800 bytes, the full size served.
        assertEquals(204800, apk.length());
        // The install request is started from the application context, not from main.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
    }

    @Test
    public void downloadCutOffClosesTheDialogAndInstallsNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain();
        clickInUpdateDialog(R.id.button_ok);
        final Dialog download = ShadowDialog.getLatestDialog();
        // The file host sends 1 KB of the 200 KB it announced, then the connection is reset.
        final ServerSocket host = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(new Runnable() {
            public void run() {
                try (Socket s = host.accept()) {
                    // Reads at most 4096 bytes of the request before replying and does not parse
                    // them.
                    s.getInputStream().read(new byte[4096]);
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 204800\r\n\r\n".getBytes());
                    s.getOutputStream().write(new byte[1024]);
                    Thread.sleep(300);
                    // Linger 0 makes the close at the end of try send a reset, so the client's
                    // stream is cut off 203776 bytes short of the announced length.
                    s.setSoLinger(true, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        final List<Throwable> crashes = new ArrayList<>();
        // Catches exceptions that escape any thread without its own handler, such as the download
        // thread, so a crash fails the assertion below instead of going unseen.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        // Only http.proxyPort moves, sending the apk download to the socket above; the finally
        // puts the server back as proxy.
        System.setProperty("http.proxyPort", String.valueOf(host.getLocalPort()));
        // Drops intents from earlier steps so the null check below sees only what the failed
        // download starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            final ServiceController<UpdateAppService> service = Robolectric.buildService(UpdateAppService.class,
                    shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
            Host.waitFor("failed download", new Host.Condition() {
                public boolean met() {
                    // Ends when the dialog is gone and the service has stopped itself.
                    return !download.isShowing() && shadowOf(service.get()).isStoppedBySelf();
                }
            });
            // Extra real time and one more looper pass let late work from the download thread run
            // before crashes and started activities are checked.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            // An empty list prints as [], so any caught exception fails this with its text.
            assertEquals("[]", crashes.toString());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
            Host.server().useAsProxy();
            host.close();
        }
    }

    /**
     * Chooses a city as a user does with the remote: focus on the location label, OK, the city that the
     * saved choice preselects, OK; then waits for the tabs whose titles start with titlesStart.
     */
    private static SelectCityActivity selectCity(final MainActivity main, String province, int cityCode,
                                                 final String titlesStart) throws Exception {
        // The saved province and city code are what SelectCityActivity preselects from.
        Preferences.getPreferences(main).putString("province_name", province);
        Preferences.getPreferences(main).putInt("city_code", cityCode);
        // Focus comes before the click, as with the remote; the click starts SelectCityActivity
        // for a result.
        main.findViewById(R.id.tv_location).requestFocus();
        main.findViewById(R.id.tv_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick.intent).setup().get();
        final Spinner cities = (Spinner) select.findViewById(R.id.spinner2);
        Host.waitFor("cities", new Host.Condition() {
            public boolean met() {
                return cities.getCount() > 0;
            }
        });
        select.findViewById(R.id.button_ok).performClick();
        // The result code and intent that select set are handed to main by hand, as the system
        // would on return.
        shadowOf(main).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Host.waitFor("new tabs", new Host.Condition() {
            public boolean met() {
                return titles(main).startsWith(titlesStart);
            }
        });
        return select;
    }

    @Test
    public void anotherProvinceShowsAndReturnsItsFirstCity() throws Exception {
        Host.server();
        // The saved province and city code 340 make the city spinner preselect that province's
        // city.
        Preferences.getPreferences(RuntimeEnvironment.getApplication()).putString("province_name", "广东省");
        Preferences.getPreferences(RuntimeEnvironment.getApplication()).putInt("city_code", 340);
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        final Spinner cities = (Spinner) select.findViewById(R.id.spinner2);
        Host.waitFor("cities", new Host.Condition() {
            public boolean met() {
                return cities.getCount() > 0;
            }
        });
        assertEquals("深圳市", ((City) cities.getSelectedItem()).getCity_name());
        ((Spinner) select.findViewById(R.id.spinner1)).setSelection(2, true);
        // The selection listener runs on the looper, so it is idled before OK.
        ShadowLooper.idleMainLooper();
        select.findViewById(R.id.button_ok).performClick();
        assertEquals("杭州市", shadowOf(select).getResultIntent().getStringExtra("select_city"));
        assertEquals("杭州市", ((City) cities.getSelectedItem()).getCity_name());
    }

    @Test
    public void selectedCityIsSavedShownAndLoadsItsTabs() throws Exception {
        final MainActivity main = startMain();
        clickInUpdateDialog(R.id.button_no);

        // A four-tab city follows the five-tab default, so tabs left over from the first load
        // would show.
        SelectCityActivity select = selectCity(main, "广东省", 340, "推荐");
        assertEquals("广东省", ((City) ((Spinner) select.findViewById(R.id.spinner1)).getSelectedItem()).getCity_name());
        assertEquals("深圳市", ((City) ((Spinner) select.findViewById(R.id.spinner2)).getSelectedItem()).getCity_name());
        // The city list is stored in city_list_data once it has loaded.
        assertTrue(FileUtils.readFile(select, "city_list_data").contains("广东省"));
        assertEquals("深圳市", text(main, R.id.tv_location));
        assertEquals("深圳市", FileUtils.readFile(main, "city.md"));
        assertEquals("推荐 热门车型 北京车展 专题", titles(main));
        // The video page now uses the bj prefix, the categories served for this city.
        assertVideoPage(main, "bj", 3);

        // Then a city with more tabs again.
        selectCity(main, "上海市", 289, "精选");
        assertEquals("上海市", text(main, R.id.tv_location));
        assertEquals("精选 新车速递 上海车展 试驾评测 用车养车", titles(main));
        assertVideoPage(main, "sh", 3);
    }

    /** Opens the main screen and closes the update dialog with No, as a user would. */
    private static MainActivity startMainWithoutUpdate() throws Exception {
        MainActivity main = startMain();
        clickInUpdateDialog(R.id.button_no);
        // Drops intents from start-up, so opened sees only what a later click starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static IjkPlayerView player(MainActivity main, int index) {
        // The video page's player has the id page_show_video_image1.
        return (IjkPlayerView) page(main, index).findViewById(R.id.page_show_video_image1);
    }

    private static void tab(MainActivity main, int index) {
        // Idles so the page switch, and a player starting or stopping, take effect before the
        // checks.
        main.mOpenTabHost.getTitleViewIndexAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Checks what the last click opened by the extra it carries (target null: nothing). */
    private static void opened(MainActivity main, Class<?> target, String key, Object value) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A null target means the click must start no activity.
        if (target == null) {
            assertNull(intent);
        } else {
            assertEquals(target.getName(), intent.getComponent().getClassName());
            // The extra is compared with equals, so an id must be given as an int, not as text.
            assertEquals(value, intent.getExtras().get(key));
        }
    }

    private static void click(MainActivity main, int index, int tile, Class<?> target, String key, Object value) {
        page(main, index).findViewById(tile).performClick();
        opened(main, target, key, value);
    }

    /** Presses Back on the main screen and returns the exit dialog it opened. */
    private static Dialog back(MainActivity main) {
        // Only key down is sent, and the exit dialog must already be showing after it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static boolean showsIn(Dialog dialog, int id, String image) {
        return String.valueOf(((SimpleDraweeView) dialog.findViewById(id)).getController()).contains(image);
    }

    private static String marks(MainActivity main) {
        StringBuilder ids = new StringBuilder();
        // mark2.md is a JSON list of tile records; only their ids are listed, in file order.
        for (positions mark : FileUtils.readListFromJsonFile(main, "mark2.md", positions.class)) {
            ids.append(mark.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void tilesOfVideoAndImagePagesAreMarkedAndOpenByAction() throws Exception {
        MainActivity main = startMainWithoutUpdate();
        assertTrue(player(main, 1).isPlaying());
        assertEquals("http://files.example/video/sh-3.mp4", player(main, 1).getVideoSource());
        // Each of the four tiles opens a different screen by its action, with the extra that
        // carries its video URL, topic id, channel id or web URL.
        click(main, 1, R.id.page_show_video_item1, VideoPlayerActivity.class, "video_third_video", "http://files.example/video/sh-3.mp4");
        click(main, 1, R.id.page_show_video_item2, SpecialPageActivity.class, "topic_id", 3);
        click(main, 1, R.id.page_show_video_item3, ShowCarStationActivity.class, "recouse_id", 104);
        click(main, 1, R.id.page_show_video_item4, WebViewActivity.class, "url", "http://web.example/sh/214");

        tab(main, 0);
        // Leaving the video page stops its player.
        assertFalse(player(main, 1).isPlaying());
        click(main, 0, R.id.page1_item1, VideoPlayerActivity.class, "video_third_video", "http://files.example/video/sh-1.mp4");
        click(main, 0, R.id.page1_item2, SpecialPageActivity.class, "topic_id", 2);
        click(main, 0, R.id.page1_item3, ShowCarStationActivity.class, "recouse_id", 103);
        click(main, 0, R.id.page1_item4, WebViewActivity.class, "url", "http://web.example/sh/204");
        // Each click appends the tile's id to mark2.md in click order: page 1's four tiles, then
        // page 0's.
        assertEquals("211 212 213 214 201 202 203 204", marks(main));

        tab(main, 2);
        // Page 2 is also a video page and starts its own player, while page 1's stays stopped.
        assertTrue(player(main, 2).isPlaying());
        assertEquals("http://files.example/video/sh-5.mp4", player(main, 2).getVideoSource());
        assertFalse(player(main, 1).isPlaying());
    }

    @Test
    public void backOpensExitDialogFromConfigNotExitReplaysExitFinishes() throws Exception {
        MainActivity main = startMainWithoutUpdate();
        Dialog dialog = back(main);
        // Opening the exit dialog pauses the video; the keep-watching button below resumes it.
        assertFalse(player(main, 1).isPlaying());
        assertEquals("扫码关注我们，购车咨询请联系客服", ((TextView) dialog.findViewById(R.id.tv_hini)).getText().toString());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.btn_exit)).getText().toString());
        assertEquals("再看看", ((TextView) dialog.findViewById(R.id.btn_not_exit)).getText().toString());
        // The dialog's texts and images come from config.md.
        assertTrue(showsIn(dialog, R.id.image_scan_code, "http://files.example/img/close-bg.png"));
        assertTrue(showsIn(dialog, R.id.qr_code, "http://files.example/img/qrcode.png"));
        dialog.findViewById(R.id.btn_not_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(player(main, 1).isPlaying());

        back(main).findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void footmarksKeepEachTileOnceAndTheNewest15AndAnAction3TileWithoutUrlOpensNothing() throws Exception {
        // Preloads 15 marks with ids 1 to 15, the most the file keeps.
        StringBuilder old = new StringBuilder("[");
        for (int id = 1; id <= 15; id++) {
            old.append(id == 1 ? "" : ",").append("{\"id\":").append(id).append('}');
        }
        FileUtils.writeFile(RuntimeEnvironment.getApplication(), "mark2.md", old.append(']').toString());
        MainActivity main = startMainWithoutUpdate();
        click(main, 1, R.id.page_show_video_item2, SpecialPageActivity.class, "topic_id", 3);
        // The second click on tile 212 adds no duplicate; the first one dropped the oldest id, 1,
        // to stay at 15.
        click(main, 1, R.id.page_show_video_item2, SpecialPageActivity.class, "topic_id", 3);
        assertEquals("2 3 4 5 6 7 8 9 10 11 12 13 14 15 212", marks(main));
        tab(main, 4);
        // Tile 244 has action 3 but no URL, so nothing starts, yet it is still marked, which drops
        // id 2.
        click(main, 4, R.id.page1_item4, null, null, null);
        click(main, 4, R.id.page1_item4, null, null, null);
        assertEquals("3 4 5 6 7 8 9 10 11 12 13 14 15 212 244", marks(main));
    }

    @Test
    public void adLinkOpensTheWebPageForType2AndTheChannelForType1() throws Exception {
        MainActivity main = startMainWithoutUpdate();
        Dialog dialog = back(main);
        // With type 2 in the config, the ad link opens the web page and closes the dialog.
        dialog.findViewById(R.id.linear_ad_link).performClick();
        assertFalse(dialog.isShowing());
        opened(main, WebViewActivity.class, "url", "http://web.example/ad");

        // Changing the type field to 1 in config.md makes the same link open channel 101.
        FileUtils.writeFile(main, "config.md", FileUtils.readFile(main, "config.md").replace("\"type\":2", "\"type\":1"));
        back(main).findViewById(R.id.linear_ad_link).performClick();
        opened(main, ShowCarStationActivity.class, "recouse_id", 101);

        // Without config.md the link opens nothing and the dialog closes.
        main.deleteFile("config.md");
        dialog = back(main);
        dialog.findViewById(R.id.linear_ad_link).performClick();
        assertFalse(dialog.isShowing());
        opened(main, null, null, null);
    }
}
