/*
 * Tests the launcher splash screen against the stub ad server. When an ad exists, the screen shows
 * its image, counts down on the main looper's simulated clock, then opens the main screen and
 * reports two events for the ad. When there is no ad, or the ad has no image, the main screen
 * opens without a countdown. Time is advanced with idleFor instead of real waiting. The event
 * count is recorded before launch so that only events sent by this launch are searched.
 */
package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldavo.tvgo.Host;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.utils.Constant;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Uses the intent the package manager gives for launching the app, which also confirms that
     * SplashActivity is the launcher entry.
     */
    private static SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.daldavo.tvgo");
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Only events from index from onward are scanned, so events left by earlier launches on the
     * same server don't count. A match needs both the numeric kind and the key to be equal.
     */
    private static boolean seen(StubServer server, int from, int event, String key) {
        List<JsonObject> events = server.events();
        for (JsonObject e : events.subList(from, events.size())) {
            if (e.get("event").getAsInt() == event && key.equals(e.get("key").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsAdCountsDownThenOpensMain() throws Exception {
        final StubServer server = Host.server();
        final int from = server.events().size();
        final SplashActivity activity = launch();
        final SimpleDraweeView image = (SimpleDraweeView) activity.findViewById(R.id.sv_splash);
        Host.waitFor("splash ad image", new Host.Condition() {
            public boolean met() {
                return String.valueOf(image.getController()).contains("http://files.example/ad/1.png");
            }
        });
        TextView time = (TextView) activity.findViewById(R.id.tv_time);
        // The count reads 8 at first and 6 after 2100 ms, so it drops by one each second; the
        // extra 100 ms gives margin past the second tick.
        assertEquals("广告  8", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("广告  6", time.getText().toString());
        // Nothing has been started while the countdown is still running.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Six more seconds bring the total to about 8.1 s, past the point where the count of 8
        // runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The second poll is null, so the main screen was started exactly once.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        Host.waitFor("shown and closed events", new Host.Condition() {
            public boolean met() {
                return seen(server, from, 11, "ad-1") && seen(server, from, 12, "ad-1");
            }
        });
    }

    @Test
    public void noAdShowsErrorThenOpensMain() throws Exception {
        Host.server();
        String space = Constant.SPACE_ID_IMAGE;
        // SPACE_ID_IMAGE is a static field, so this change is seen by the activity. The finally
        // block restores it so that later tests see the original value.
        Constant.SPACE_ID_IMAGE = "no-such-space";
        try {
            final SplashActivity activity = launch();
            Host.waitFor("error toast", new Host.Condition() {
                public boolean met() {
                    // On the error path a toast is shown, and the main screen is still started
                    // afterwards.
                    return "error: 没有广告".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());

            // An ad without an image: nothing to show, so the main screen opens at once.
            Constant.SPACE_ID_IMAGE = "40";
            final SplashActivity noImage = launch();
            Host.waitFor("main screen", new Host.Condition() {
                public boolean met() {
                    return noImage.isFinishing();
                }
            });
            assertEquals(MainActivity.class.getName(),
                    shadowOf(noImage).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Constant.SPACE_ID_IMAGE = space;
        }
    }
}
