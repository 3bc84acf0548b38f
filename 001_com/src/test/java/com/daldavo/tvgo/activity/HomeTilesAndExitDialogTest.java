package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.daldavo.tvgo.Host;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.ViewPagerAdapter;
import com.daldavo.tvgo.model.positions;
import com.daldavo.tvgo.util.FileUtils;
import com.dl7.player.media.IjkPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTilesAndExitDialogTest {

    /** Opens the main screen on the stand-in server's data and closes the update dialog with No. */
    private static MainActivity startMain() throws Exception {
        Host.server();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor("tabs and update dialog", new Host.Condition() {
            public boolean met() {
                return main.mOpenTabHost.getChildCount() > 0
                        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_uptate_title) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static View page(MainActivity main, int index) {
        return ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(index).getView();
    }

    private static IjkPlayerView player(MainActivity main, int index) {
        return (IjkPlayerView) page(main, index).findViewById(R.id.page_show_video_image1);
    }

    private static void tab(MainActivity main, int index) {
        main.mOpenTabHost.getTitleViewIndexAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Checks what the last click opened by the extra it carries (target null: nothing). */
    private static void opened(MainActivity main, Class<?> target, String key, Object value) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (target == null) {
            assertNull(intent);
        } else {
            assertEquals(target.getName(), intent.getComponent().getClassName());
            assertEquals(value, intent.getExtras().get(key));
        }
    }

    private static void click(MainActivity main, int index, int tile, Class<?> target, String key, Object value) {
        page(main, index).findViewById(tile).performClick();
        opened(main, target, key, value);
    }

    /** Presses Back on the main screen and returns the exit dialog it opened. */
    private static Dialog back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static boolean shows(Dialog dialog, int id, String image) {
        return String.valueOf(((SimpleDraweeView) dialog.findViewById(id)).getController()).contains(image);
    }

    private static String marks(MainActivity main) {
        StringBuilder ids = new StringBuilder();
        for (positions mark : FileUtils.readListFromJsonFile(main, "mark2.md", positions.class)) {
            ids.append(mark.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void tilesOfVideoAndImagePagesAreMarkedAndOpenByAction() throws Exception {
        MainActivity main = startMain();
        assertTrue(player(main, 1).isPlaying());
        assertEquals("http://files.example/video/sh-3.mp4", player(main, 1).getVideoSource());
        click(main, 1, R.id.page_show_video_item1, VideoPlayerActivity.class, "video_third_video", "http://files.example/video/sh-3.mp4");
        click(main, 1, R.id.page_show_video_item2, SpecialPageActivity.class, "topic_id", 3);
        click(main, 1, R.id.page_show_video_item3, ShowCarStationActivity.class, "recouse_id", 104);
        click(main, 1, R.id.page_show_video_item4, WebViewActivity.class, "url", "http://web.example/sh/214");

        tab(main, 0);
        assertFalse(player(main, 1).isPlaying());
        click(main, 0, R.id.page1_item1, VideoPlayerActivity.class, "video_third_video", "http://files.example/video/sh-1.mp4");
        click(main, 0, R.id.page1_item2, SpecialPageActivity.class, "topic_id", 2);
        click(main, 0, R.id.page1_item3, ShowCarStationActivity.class, "recouse_id", 103);
        click(main, 0, R.id.page1_item4, WebViewActivity.class, "url", "http://web.example/sh/204");
        assertEquals("211 212 213 214 201 202 203 204", marks(main));

        tab(main, 2);
        assertTrue(player(main, 2).isPlaying());
        assertEquals("http://files.example/video/sh-5.mp4", player(main, 2).getVideoSource());
        assertFalse(player(main, 1).isPlaying());
    }

    @Test
    public void backOpensExitDialogFromConfigNotExitReplaysExitFinishes() throws Exception {
        MainActivity main = startMain();
        Dialog dialog = back(main);
        assertFalse(player(main, 1).isPlaying());
        assertEquals("扫码关注大象选车，购车咨询请联系客服", ((TextView) dialog.findViewById(R.id.tv_hini)).getText().toString());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.btn_exit)).getText().toString());
        assertEquals("再看看", ((TextView) dialog.findViewById(R.id.btn_not_exit)).getText().toString());
        assertTrue(shows(dialog, R.id.image_scan_code, "http://files.example/img/close-bg.png"));
        assertTrue(shows(dialog, R.id.qr_code, "http://files.example/img/qrcode.png"));
        dialog.findViewById(R.id.btn_not_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(player(main, 1).isPlaying());

        back(main).findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void footmarksKeepEachTileOnceAndTheNewest15AndAnAction3TileWithoutUrlOpensNothing() throws Exception {
        StringBuilder old = new StringBuilder("[");
        for (int id = 1; id <= 15; id++) {
            old.append(id == 1 ? "" : ",").append("{\"id\":").append(id).append('}');
        }
        FileUtils.writeFile(RuntimeEnvironment.getApplication(), "mark2.md", old.append(']').toString());
        MainActivity main = startMain();
        click(main, 1, R.id.page_show_video_item2, SpecialPageActivity.class, "topic_id", 3);
        click(main, 1, R.id.page_show_video_item2, SpecialPageActivity.class, "topic_id", 3);
        assertEquals("2 3 4 5 6 7 8 9 10 11 12 13 14 15 212", marks(main));
        tab(main, 4);
        click(main, 4, R.id.page1_item4, null, null, null);
        click(main, 4, R.id.page1_item4, null, null, null);
        assertEquals("3 4 5 6 7 8 9 10 11 12 13 14 15 212 244", marks(main));
    }

    @Test
    public void adLinkOpensTheWebPageForType2AndTheChannelForType1() throws Exception {
        MainActivity main = startMain();
        Dialog dialog = back(main);
        dialog.findViewById(R.id.linear_ad_link).performClick();
        assertFalse(dialog.isShowing());
        opened(main, WebViewActivity.class, "url", "http://web.example/ad");

        FileUtils.writeFile(main, "config.md", FileUtils.readFile(main, "config.md").replace("\"type\":2", "\"type\":1"));
        back(main).findViewById(R.id.linear_ad_link).performClick();
        opened(main, ShowCarStationActivity.class, "recouse_id", 101);
    }
}
