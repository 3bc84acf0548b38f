/*
 * Checks that the message screen builds one pager page for each message the stub server returns,
 * that each page shows its own image, and that a click on a page starts a different screen
 * depending on the message. The test starts the server, launches the activity and waits for the
 * adapter to exist. It then walks the pages in order, clicking each one and keeping the intent
 * that click started, and checks all targets and extras afterwards.
 */
package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daldavo.tvgo.Host;
import com.daldavo.tvgo.R;
import com.daldavo.tvgo.adapter.ViewPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void onePagePerMessageOpensItsTargetByAction() throws Exception {
        // The server is started before the activity is built, so it is already serving when the
        // activity asks for its messages.
        Host.server();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_Message);
        // The adapter only appears once the messages have arrived, so the pages can't be read
        // before this condition holds.
        Host.waitFor("messages", new Host.Condition() {
            public boolean met() {
                return pager.getAdapter() != null;
            }
        });
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());

        Intent[] opened = new Intent[3];
        for (int i = 0; i < 3; i++) {
            View page = adapter.getItem(i).getView();
            SimpleDraweeView image = (SimpleDraweeView) page.findViewById(R.id.message_image);
            // Page i must show message-(i+1).png, so page 0 shows message-1.png; the check only
            // needs the controller's string form to contain that name.
            assertTrue(String.valueOf(image.getController()).contains("message-" + (i + 1) + ".png"));
            page.performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so taking it
            // right after each click ties opened[i] to page i.
            opened[i] = shadowOf(activity).getNextStartedActivity();
        }
        // The three pages open three different targets (video player with a URL, special page with
        // topic 1, car station with id 103), so each message action is exercised once.
        assertEquals(VideoPlayerActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("http://files.example/video/message-1.mp4", opened[0].getStringExtra("video_third_video"));
        assertEquals(SpecialPageActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(1, opened[1].getIntExtra("topic_id", 0));
        assertEquals(ShowCarStationActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals(103, opened[2].getIntExtra("recouse_id", 0));
    }
}
