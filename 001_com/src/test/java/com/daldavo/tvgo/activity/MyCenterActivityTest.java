/*
 * Tests the personal-center screen and the two grids it opens, feeding each screen by writing JSON
 * into the app's private files before the activity is created. The first test checks the counters,
 * the phone number and the QR image taken from those files. The other two click a center item,
 * start the screen that click launched, and hand it to assertGrid, which compares the titles in
 * order and checks the intent and extra that each grid item starts. Every test writes the files it
 * depends on before building any activity.
 */
package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldavo.tvgo.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class MyCenterActivityTest {

    /**
     * Opening with MODE_PRIVATE and no append flag replaces any earlier content of the file. The
     * JSON is stored as UTF-8 so that the Chinese titles keep their exact text.
     */
    private static void write(String name, String json) throws Exception {
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE);
        out.write(json.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void showsCountsTelephoneAndQrCode() throws Exception {
        // Worked count: the three footmark entries give a footmark count of "3", and the two
        // channels plus one special give a collection count of "3".
        write("mark2.md", "[{\"id\":1,\"title\":\"a\",\"action\":0},{\"id\":2,\"title\":\"b\",\"action\":1},"
                + "{\"id\":3,\"title\":\"c\",\"action\":2}]");
        write("collect_channel", "[{\"id\":101,\"name\":\"宝马\"},{\"id\":102,\"name\":\"大众\"}]");
        write("collect_special", "[{\"id\":11,\"name\":\"新能源\",\"action\":1}]");
        write("config.md", "{\"telephone\":\"400-800-1234\",\"weixin_qrcode\":\"http://files.example/qr.png\"}");

        MyCenterActivity activity = Robolectric.buildActivity(MyCenterActivity.class).setup().get();

        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_num_footmark)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_num_collection)).getText().toString());
        assertEquals("400-800-1234", ((TextView) activity.findViewById(R.id.tv_tele)).getText().toString());
        SimpleDraweeView qr = (SimpleDraweeView) activity.findViewById(R.id.iv_weichat);
        assertTrue(String.valueOf(qr.getController()).contains("http://files.example/qr.png"));
    }

    /** Clicks the item of My center and starts what it opened. */
    private static <T extends Activity> T openFromItem(int item, Class<T> screen) {
        MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // The click only queues an intent; the target screen is then built from that exact intent,
        // so it receives whatever extras the center put into it.
        center.findViewById(item).performClick();
        T opened = Robolectric.buildActivity(screen, shadowOf(center).getNextStartedActivity()).setup().get();
        // Runs the tasks queued on the main looper, so any work the new screen posted during setup
        // is finished before the grid is inspected.
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /** Checks the titles of the grid in order, then that a click on each opens its target. */
    private static void assertGrid(Activity screen, int text, String[] titles, Class<?>[] targets, String[] keys, Object[] values) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The item count is checked first, so a missing or extra entry fails before any click
        // happens.
        assertEquals(titles.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            // findViewByPosition returns null for a position that isn't laid out, so every
            // expected item has to fit inside the 960 by 540 window.
            View item = grid.getLayoutManager().findViewByPosition(i);
            assertEquals(titles[i], ((TextView) item.findViewById(text)).getText().toString());
            item.performClick();
            // The started intent is taken right after each click, which pairs it with item i.
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            // The extra is compared with equals on the boxed value, so an int extra must be
            // expected as the Integer 103, not as "103" or 103L.
            assertEquals(values[i], intent.getExtras().get(keys[i]));
        }
    }

    @Test
    public void item1OpensFootmarksNewestFirstAndEachOpensByAction() throws Exception {
        // Four footmarks are written in id order, one for each action 0 to 3. The expected titles
        // run in reverse, so the grid shows id 204 first. Action 0 plays third_video_id, 1 opens
        // the special page with resource_id as topic_id, 2 opens the car station with resource_id
        // as recouse_id, and 3 opens page_url in the web view.
        write("mark2.md", "[{\"id\":201,\"title\":\"上海车展新车\",\"action\":0,\"third_video_id\":\"http://files.example/video/sh-1.mp4\"},"
                + "{\"id\":202,\"title\":\"浦东试驾\",\"action\":1,\"resource_id\":2},"
                + "{\"id\":203,\"title\":\"魔都通勤车\",\"action\":2,\"resource_id\":103},"
                + "{\"id\":204,\"title\":\"沪牌攻略\",\"action\":3,\"page_url\":\"http://web.example/sh/204\"}]");
        assertGrid(openFromItem(R.id.my_center_item1, FootMarkActivity.class), R.id.tv_mark_info,
                new String[]{"沪牌攻略", "魔都通勤车", "浦东试驾", "上海车展新车"},
                new Class<?>[]{WebViewActivity.class, ShowCarStationActivity.class, SpecialPageActivity.class, VideoPlayerActivity.class},
                new String[]{"url", "recouse_id", "topic_id", "video_third_video"},
                new Object[]{"http://web.example/sh/204", 103, 2, "http://files.example/video/sh-1.mp4"});
    }

    @Test
    public void item2OpensCollectionAndEachOpensByAction() throws Exception {
        // The grid lists the channel first, then the specials in file order. The channel opens the
        // car station with its id as recouse_id. Here the special with action 1 plays its
        // third_video_id, and the one with action 3 opens the special page with its id as
        // topic_id.
        write("collect_channel", "[{\"id\":103,\"name\":\"比亚迪\"}]");
        write("collect_special", "[{\"id\":11,\"name\":\"纯电SUV横评\",\"third_video_id\":\"http://files.example/video/11.mp4\",\"action\":1},"
                + "{\"id\":1,\"name\":\"新能源专题\",\"action\":3}]");
        assertGrid(openFromItem(R.id.my_center_item2, MyCollectionActivity.class), R.id.tv_collection_info,
                new String[]{"比亚迪", "纯电SUV横评", "新能源专题"},
                new Class<?>[]{ShowCarStationActivity.class, VideoPlayerActivity.class, SpecialPageActivity.class},
                new String[]{"recouse_id", "video_third_video", "topic_id"},
                new Object[]{103, "http://files.example/video/11.mp4", 1});
    }
}
