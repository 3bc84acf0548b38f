/*
 * Exercises the channel page (ShowCarStationActivity) and the topic page (SpecialPageActivity)
 * against the server Host starts, on a 960x540 landscape TV configuration. started opens each page
 * the way the app does, by calling NavUtils from a bare activity and taking the intent it fires.
 * open builds the page, waits until its RecyclerView holds the expected number of rows, then idles
 * 600 ms before focus is checked. The tests drive clicks, D-pad keys and Back, and check the
 * player's source, which container holds the player view, the toasts and the JSON files the pages
 * save collections to.
 */
package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.daldavo.tvgo.Host;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.Channel;
import com.daldavo.tvgo.utils.NavUtils;
import com.dl7.player.media.IjkPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 11 and 12: the channel page and the topic page, on a TV-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ChannelAndTopicPageTest {

    /**
     * Host.server comes first so the proxy is in place before the page requests anything; channel
     * true uses the channel navigation, false the topic one, and the id travels in the returned
     * intent.
     */
    private static Intent started(boolean channel, int id) throws Exception {
        Host.server();
        // The plain Activity is only the context NavUtils starts from; getNextStartedActivity
        // hands back the intent instead of a running page.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        if (channel) {
            NavUtils.gotoShowCarStationActivity(home, id);
        } else {
            NavUtils.gotoSpecialPageActivity(home, id);
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Builds the page and waits for its list to show `rows` rows and for its first focus. */
    private static <T extends Activity> T open(Class<T> page, Intent intent, int listId, final int rows) throws Exception {
        T a = Robolectric.buildActivity(page, intent).setup().get();
        final RecyclerView list = (RecyclerView) a.findViewById(listId);
        // Counts attached child views, so rows must equal what the page shows for this id; if it
        // never matches, Host.waitFor fails after 10 s.
        Host.waitFor("list", new Host.Condition() {
            public boolean met() {
                return list.getChildCount() == rows;
            }
        });
        // The extra 600 ms runs work posted with a delay, so the first focus has settled before
        // the tests assert on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return a;
    }

    /**
     * i is a child index among attached views, which matches the adapter position here because
     * every row fits on the screen.
     */
    private static View row(Activity a, int listId, int i) {
        return ((RecyclerView) a.findViewById(listId)).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sends a full press, down then up, so the activity's key handling sees both halves.
     */
    private static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Back in full screen, then a click on one of the dialog's buttons. */
    private static Dialog backThen(Activity a, int button) {
        // Back in full screen must show a dialog instead of leaving, and every button used here
        // must close it.
        key(a, KeyEvent.KEYCODE_BACK);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(button).performClick();
        assertFalse(d.isShowing());
        return d;
    }

    /**
     * The player view moves between containers: in full screen it sits in full_screen, which is
     * visible; otherwise it sits in the page's own frame and full_screen is gone.
     */
    private static void assertFullScreen(Activity a, boolean full, int frameId) {
        View player = a.findViewById(R.id.mPlayerView);
        assertEquals(full ? View.VISIBLE : View.GONE, a.findViewById(R.id.full_screen).getVisibility());
        assertSame(a.findViewById(full ? R.id.full_screen : frameId), player.getParent());
    }

    @Test
    public void channelPagePlaysChoosesGoesFullScreenCollectsAndRestarts() throws Exception {
        // Channel 103 is row 2 of 4, so the page starts with that row focused and 103.mp4 playing.
        ShowCarStationActivity a = open(ShowCarStationActivity.class, started(true, 103), R.id.recycleview_show_car, 4);
        IjkPlayerView player = (IjkPlayerView) a.findViewById(R.id.mPlayerView);
        assertEquals("比亚迪", text(row(a, R.id.recycleview_show_car, 2), R.id.car_name));
        assertTrue(row(a, R.id.recycleview_show_car, 2).isFocused());
        assertEquals("http://files.example/video/103.mp4", player.getVideoSource());

        // Clicking row 1 switches the source to 102, so the collect below saves 102 and not the
        // starting channel.
        row(a, R.id.recycleview_show_car, 1).performClick();
        assertEquals("http://files.example/video/102.mp4", player.getVideoSource());
        a.findViewById(R.id.play_full).performClick();
        assertFullScreen(a, true, R.id.frame_video);
        backThen(a, R.id.btn_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The file holds a one-element JSON array: channel 102 with row 1's name, ending with
        // action 2.
        assertTrue(a.readFile("collect_channel").matches("\\[\\{\"id\":102,\"name\":\"大众\".*\"action\":2}]"));
        // The keep-watching button leaves full screen on; only the exit button puts the player
        // back into frame_video.
        backThen(a, R.id.btn_not_exit);
        assertFullScreen(a, true, R.id.frame_video);
        backThen(a, R.id.btn_exit);
        assertFullScreen(a, false, R.id.frame_video);
        // Clicking the small frame enters full screen again.
        a.findViewById(R.id.frame_video).performClick();
        assertFullScreen(a, true, R.id.frame_video);

        // When playback finishes, the page starts the same source again rather than moving to
        // another row.
        player.finishPlayback();
        assertTrue(player.isPlaying());
        assertEquals("http://files.example/video/102.mp4", player.getVideoSource());
    }

    @Test
    public void topicPageShowsPlaysGoesFullScreenCollectsAndRestarts() throws Exception {
        // Topic 1 has three programs; the first is focused and 11.mp4 plays.
        SpecialPageActivity a = open(SpecialPageActivity.class, started(false, 1), R.id.recycleview_special_list, 3);
        IjkPlayerView player = (IjkPlayerView) a.findViewById(R.id.mPlayerView);
        View first = row(a, R.id.recycleview_special_list, 0);
        View second = row(a, R.id.recycleview_special_list, 1);
        View third = row(a, R.id.recycleview_special_list, 2);
        assertEquals("新能源专题", text(a.getWindow().getDecorView(), R.id.special_text1));
        assertEquals("充电桩怎么选", text(second, R.id.special_car_name));
        // Row positions show a grid: the second row sits right of the first at the same top, and
        // the third wraps below the first.
        assertTrue(second.getLeft() > first.getRight() && second.getTop() == first.getTop());
        assertTrue(third.getLeft() == first.getLeft() && third.getTop() > first.getBottom());
        assertTrue(first.isFocused());
        assertEquals("http://files.example/video/11.mp4", player.getVideoSource());
        View content = a.findViewById(R.id.relative_content);
        // The detail area shows the playing program's name, duration and summary.
        assertEquals("名称：纯电SUV横评 时长：10分钟 内容简介：五款热门纯电SUV续航与空间对比。", text(content, R.id.special_text2)
                + " " + text(content, R.id.special_text3) + " " + text(content, R.id.special_text4));

        // Choosing the third program updates both the source and the duration label.
        third.performClick();
        assertEquals("http://files.example/video/13.mp4", player.getVideoSource());
        assertEquals("时长：8分钟", text(content, R.id.special_text3));
        // Clicking the detail area opens a dialog with the full name, time and summary; it is
        // dismissed so later getLatestDialog calls see the exit dialog.
        content.performClick();
        View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("名称：插混车型盘点 时长：8分钟 二十万元内值得买的插电混动车型。", text(more, R.id.tv_more_title)
                + " " + text(more, R.id.tv_more_time) + " " + text(more, R.id.tv_more_content));
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.play_full).performClick();
        assertFullScreen(a, true, R.id.special_video);
        // Collecting from the exit dialog stores the playing program, and collect_special stores
        // the topic itself, so the saved array holds program 13 with action 1, then topic 1 with
        // action 3.
        backThen(a, R.id.btn_collect);
        backThen(a, R.id.btn_not_exit);
        assertFullScreen(a, true, R.id.special_video);
        backThen(a, R.id.btn_exit);
        assertFullScreen(a, false, R.id.special_video);
        a.findViewById(R.id.collect_special).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        String saved = a.readFile("collect_special");
        // The saved text is the failure message, so a mismatch shows what was written.
        assertTrue(saved, saved.matches("\\[\\{\"id\":13,\"name\":\"插混车型盘点\".*\"action\":1},\\{\"id\":1,\"name\":\"新能源专题\".*\"action\":3}]"));

        player.finishPlayback();
        assertTrue(player.isPlaying());
        assertEquals("http://files.example/video/13.mp4", player.getVideoSource());
    }

    @Test
    public void topicWithoutProgramsShowsItsName() throws Exception {
        // Topic 4 has no programs, so no rows are awaited; only the topic name is.
        final SpecialPageActivity t = Robolectric.buildActivity(SpecialPageActivity.class, started(false, 4)).setup().get();
        Host.waitFor("topic name", new Host.Condition() {
            public boolean met() {
                return "即将上线专题".equals(text(t.getWindow().getDecorView(), R.id.special_text1));
            }
        });
        // With nothing to play, the player never gets a source.
        assertEquals(null, ((IjkPlayerView) t.findViewById(R.id.mPlayerView)).getVideoSource());
    }

    @Test
    public void unknownChannelPlaysTheFirstAndLeftRightMoveFocusAsTheKeysSay() throws Exception {
        // An id missing from the channel list makes the page focus and play the first row.
        ShowCarStationActivity c = open(ShowCarStationActivity.class, started(true, 999), R.id.recycleview_show_car, 4);
        assertTrue(row(c, R.id.recycleview_show_car, 0).isFocused());
        assertEquals("http://files.example/video/101.mp4", ((IjkPlayerView) c.findViewById(R.id.mPlayerView)).getVideoSource());
        row(c, R.id.recycleview_show_car, 3).performClick();
        c.findViewById(R.id.play_full).requestFocus();
        // Left from play_full goes to collect_channel, then to the row now playing, not to a fixed
        // row.
        key(c, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(c.findViewById(R.id.collect_channel).isFocused());
        key(c, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(row(c, R.id.recycleview_show_car, 3).isFocused());
        // Left from the video frame also lands on the playing row.
        c.findViewById(R.id.frame_video).requestFocus();
        key(c, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(row(c, R.id.recycleview_show_car, 3).isFocused());
        // Down stays on the last row only: once its view is recycled for another row, down goes on.
        View last = row(c, R.id.recycleview_show_car, 3);
        assertTrue(last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        RecyclerView list = (RecyclerView) c.findViewById(R.id.recycleview_show_car);
        // Rebinding the same holder to position 1 makes it a row that is not the last, and Down is
        // then no longer consumed, so the check follows the bound position, not the view.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(last), 1);
        assertFalse(last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));

        SpecialPageActivity t = open(SpecialPageActivity.class, started(false, 1), R.id.recycleview_special_list, 3);
        row(t, R.id.recycleview_special_list, 2).performClick();
        t.findViewById(R.id.collect_special).requestFocus();
        // On the topic page the order is mirrored: right from collect_special goes to play_full,
        // then to the playing row.
        key(t, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(t.findViewById(R.id.play_full).isFocused());
        key(t, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(row(t, R.id.recycleview_special_list, 2).isFocused());
        t.findViewById(R.id.special_video).requestFocus();
        key(t, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(row(t, R.id.recycleview_special_list, 2).isFocused());
    }

    @Test
    public void eachIsSavedOnceAndMyCollectionOpensItsPageAgain() throws Exception {
        // Channel 101 is collected once through the exit dialog and twice more through
        // collect_channel, yet the file keeps one entry, so saving the same channel again adds
        // nothing.
        ShowCarStationActivity c = open(ShowCarStationActivity.class, started(true, 101), R.id.recycleview_show_car, 4);
        c.findViewById(R.id.play_full).performClick();
        backThen(c, R.id.btn_collect);
        backThen(c, R.id.btn_exit);
        c.findViewById(R.id.collect_channel).performClick();
        c.findViewById(R.id.collect_channel).performClick();
        assertEquals(1, c.readListFromJsonFile("collect_channel", Channel.class).size());
        // Topic 2 has two programs; two collects of the playing program and two of the topic leave
        // two entries, one program and one topic.
        SpecialPageActivity t = open(SpecialPageActivity.class, started(false, 2), R.id.recycleview_special_list, 2);
        t.findViewById(R.id.play_full).performClick();
        backThen(t, R.id.btn_collect);
        backThen(t, R.id.btn_collect);
        backThen(t, R.id.btn_exit);
        t.findViewById(R.id.collect_special).performClick();
        t.findViewById(R.id.collect_special).performClick();
        assertEquals(2, t.readListFromJsonFile("collect_special", Channel.class).size());

        // My collection lists the stored names in saved order: the channel, then the program and
        // the topic.
        MyCollectionActivity m = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals("宝马 紧凑级轿车对比 家用轿车专题", text(row(m, R.id.recyclerView, 0), R.id.tv_collection_info) + " "
                + text(row(m, R.id.recyclerView, 1), R.id.tv_collection_info) + " " + text(row(m, R.id.recyclerView, 2), R.id.tv_collection_info));
        // Row 0 reopens the channel page at 101; row 2 reopens the topic page at topic 2.
        row(m, R.id.recyclerView, 0).performClick();
        c = open(ShowCarStationActivity.class, shadowOf(m).getNextStartedActivity(), R.id.recycleview_show_car, 4);
        assertEquals("http://files.example/video/101.mp4", ((IjkPlayerView) c.findViewById(R.id.mPlayerView)).getVideoSource());
        row(m, R.id.recyclerView, 2).performClick();
        t = open(SpecialPageActivity.class, shadowOf(m).getNextStartedActivity(), R.id.recycleview_special_list, 2);
        assertEquals("家用轿车专题", text(t.getWindow().getDecorView(), R.id.special_text1));
    }
}
