/*
 * Drives the ad video test screen on Robolectric's fake MediaPlayer. open() starts the stub
 * server, makes every media source 12 s long, opens the screen through NavUtils, and hands its
 * TextureView a surface. The first test goes through the progress bar, fullscreen toggling and the
 * remote keys, then checks the start, pause, resume and exit events. The second calls the
 * controller directly to check seek bounds, update intervals and looping. Time only moves when the
 * main looper is advanced, apart from one real sleep. close() tears down any screen a test left
 * open.
 */
package com.daldavo.tvgo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.daldavo.tvgo.Host;
import com.daldavo.tvgo.utils.NavUtils;
import com.google.gson.JsonObject;
import com.uk.ads.common.video.OttoVideoController;
import com.uk.ads.common.video.OttoVideoUpdateUIListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTestActivityTest {

    /**
     * Kept as a field so close() can destroy the screen; a test that destroys it itself sets it to
     * null.
     */
    private ActivityController<VideoTestActivity> screen;
    private StubServer server;
    /**
     * The server's event count at open(), used by events() so that only events from this screen
     * are matched.
     */
    private int since;
    /**
     * Counts the data sources the fake player looked up; the looping test uses it to detect when a
     * new ad video was loaded.
     */
    private int sources;

    /** NavUtils opens the screen; the device holds every ad's video (12 s) and, like a device, refuses calls in a wrong state. */
    private VideoTestActivity open() throws Exception {
        server = Host.server();
        since = server.events().size();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                sources++;
                // Each source reports a 12000 ms duration and a preparation delay of 0.
                return new ShadowMediaPlayer.MediaInfo(12000, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            }
        });
        // A bare Activity serves only as the starting point whose started intent is captured.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NavUtils.gotoVideoTestActivity(home);
        screen = Robolectric.buildActivity(VideoTestActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        final VideoTestActivity a = screen.get();
        Host.waitFor("the ads", new Host.Condition() {
            public boolean met() {
                // The controller is only assigned once the ads arrive, so the surface is handed
                // over after that.
                return a.controller != null;
            }
        });
        host(video(a));
        // Runs the tasks now due on the main looper, so playback begins from position 0 before the
        // test continues.
        idle(0);
        return a;
    }

    /** The host hands the TextureView a surface while it is in a window and takes it back when it leaves one. */
    private static void host(final TextureView v) {
        // The surface is held in an array so the attach listener can replace it, and the detach
        // listener hands back the current one.
        final SurfaceTexture[] surface = {new SurfaceTexture(0)};
        // The surface is handed over at once because the view is already in a window when this
        // runs; later attaches and detaches are handled by the listener.
        v.getSurfaceTextureListener().onSurfaceTextureAvailable(surface[0], 640, 360);
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                surface[0] = new SurfaceTexture(0);
                v.getSurfaceTextureListener().onSurfaceTextureAvailable(surface[0], 640, 360);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                v.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface[0]);
            }
        });
    }

    private static TextureView video(VideoTestActivity a) {
        // The TextureView sits in the first child of oav; its parent is the view the first test
        // clicks on.
        return (TextureView) ((ViewGroup) a.oav.getChildAt(0)).getChildAt(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void key(VideoTestActivity a, int code) {
        // Only a key-down is sent, and idle(0) then runs whatever the key posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle(0);
    }

    private static void playtime(final VideoTestActivity a, final String text) throws Exception {
        Host.waitFor("playtime " + text, new Host.Condition() {
            public boolean met() {
                return a.playtime.getText().toString().equals(text);
            }
        });
    }

    /** Waits until the video events of the given kinds (31 start, 32 pause, 33 resume, 34 exit, 35 complete) that reached the server since open() match. */
    private void events(final String kinds, final String pattern) throws Exception {
        Host.waitFor("video events " + pattern, new Host.Condition() {
            public boolean met() {
                StringBuilder s = new StringBuilder();
                List<JsonObject> all = server.events();
                for (JsonObject e : all.subList(since, all.size())) {
                    int event = e.get("event").getAsInt();
                    // Only events 30 to 39 are kept, and only if their last digit is in kinds. For
                    // example, 34 gives '4', which "12345" contains.
                    if (event / 10 == 3 && kinds.indexOf('0' + event % 10) >= 0) {
                        s.append(e.get("key").getAsString()).append(':').append(event).append(' ');
                    }
                }
                // The kept events form one line such as "k:31 k:32", and the pattern has to match
                // all of it.
                return s.toString().trim().matches(pattern);
            }
        });
    }

    @After
    public void close() {
        if (screen != null) {
            // Pausing, stopping and destroying make the screen go through its exit path; the first
            // test relies on this to get event 34.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void playsTheAdsWithTheBarAndTheRemote() throws Exception {
        VideoTestActivity a = open();
        View video = (View) video(a).getParent();
        // A 12000 ms source shows as 00:12 and sets the bar's maximum to 12000.
        assertEquals("00:12", a.time.getText().toString());
        assertEquals(12000, a.playprogress.getMax());
        idle(3000);
        // 3000 ms on the simulated clock move the time label to 00:03.
        playtime(a, "00:03");
        assertEquals(3, a.playprogress.getProgress() / 1000);

        // One click moves the video view into the content root; Back later returns it to oav.
        video.performClick();
        assertEquals(a.findViewById(android.R.id.content), video.getParent());
        // The two clicks in fullscreen are expected to account for the single pause and resume
        // events checked at the end.
        video.performClick();
        video.performClick();
        // Down removes a.view from its parent, and Up shows it again.
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertNull(a.view.getParent());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(a.view.isShown());
        // One Right press moves playback from 3 s to 8 s, and one Left press moves it back, so
        // each step is 5 s.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        playtime(a, "00:08");
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        playtime(a, "00:03");
        key(a, KeyEvent.KEYCODE_MENU);
        assertEquals("进入循环模式", ShadowToast.getTextOfLatestToast());
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(a.oav, video.getParent());
        assertTrue(a.controller.isPlaying());

        // The screen is destroyed here so that its exit event exists before events() waits for it;
        // nulling it makes close() skip it.
        screen.pause().stop().destroy();
        screen = null;
        // \1 requires the same key in all four events, for example "k:31 k:32 k:33 k:34".
        events("12345", "(\\S+):31 \\1:32 \\1:33 \\1:34");
    }

    @Test
    public void controllerKeepsSeeksInTheVideoBoundsTheIntervalAndLoopsTheLastAd() throws Exception {
        VideoTestActivity a = open();
        OttoVideoController c = a.controller;
        // With the player paused, the position changes only through the seeks below.
        c.pause();
        // Moving 20 s forward from 0 stops at the 12000 ms end, and moving 20 s back stops at 0.
        c.forward(20000);
        idle(0);
        assertEquals(12000, c.getCurrentPosition());
        c.backward(20000);
        idle(0);
        assertEquals(0, c.getCurrentPosition());
        // Neither out-of-range seek moves the position away from 0.
        c.seekTo(12001);
        c.seekTo(-1);
        idle(0);
        assertEquals(0, c.getCurrentPosition());

        final int[] ticks = {0};
        OttoVideoUpdateUIListener count = new OttoVideoUpdateUIListener() {
            @Override
            public void onUpdate(int position, int duration, int bufferPercentage, boolean isWaitBufering) {
                ticks[0]++;
            }
        };
        // Both a 0 ms and a 5000 ms interval are expected to give exactly two updates in 1.7 s.
        for (int ms : new int[]{0, 5000}) {
            // The listener is cleared and the looper drained first, so updates left over from the
            // previous round aren't counted.
            c.setUpdateUIListener(null, 0);
            idle(0);
            ticks[0] = 0;
            c.setUpdateUIListener(count, ms);
            // This is a real sleep, so the count depends on wall-clock time; idle(0) then runs the
            // main looper's due tasks before the count is read.
            Thread.sleep(1700);
            idle(0);
            assertEquals("ticks in 1.7 s at " + ms, 2, ticks[0]);
        }

        // The pause icon is the first child of oav's second child.
        View pauseIcon = ((ViewGroup) a.oav.getChildAt(1)).getChildAt(0);
        c.setLooping(true);
        c.start();
        int loaded;
        // Each pass plays through a whole 12 s video while the icon stays hidden. The loop ends
        // after a pass in which no new source was looked up, meaning the last ad was repeated.
        do {
            loaded = sources;
            idle(12000);
            assertTrue(c.isPlaying());
            assertEquals(View.INVISIBLE, pauseIcon.getVisibility());
        } while (sources > loaded);
        // The looping last ad has started over, so the position is back at 0.
        assertEquals(0, c.getCurrentPosition());
        // Each ad gives a start followed by a complete, and the pattern allows any number of
        // further pairs, each with its own key.
        events("15", "(\\S+):31 \\1:35( (\\S+):31 \\3:35)*");
        // With looping off, the next 12 s end playback and the pause icon becomes visible.
        c.setLooping(false);
        idle(12000);
        assertFalse(c.isPlaying());
        assertEquals(View.VISIBLE, pauseIcon.getVisibility());
    }
}
