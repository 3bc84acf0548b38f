/*
 * Tests the video player screen reached through NavUtils. The player plays the URL it was given,
 * and Back opens an exit dialog whose buttons either keep the screen, finish it, or save the video
 * as a favourite. A saved favourite then appears in the center's count and in the collection grid.
 * start() builds a center screen only to capture the intent NavUtils starts, so the player gets
 * exactly the extras that navigation puts in.
 */
package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.daldavo.tvgo.R;
import com.daldavo.tvgo.model.Channel;
import com.daldavo.tvgo.util.FileUtils;
import com.daldavo.tvgo.utils.NavUtils;
import com.dl7.player.media.IjkPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static final String VIDEO = "http://files.example/video/sh-1.mp4";

    private static VideoPlayerActivity start() {
        MyCenterActivity from = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // The arguments are an id, an image URL, a title and the video URL; the title is what
        // later shows in the collection.
        NavUtils.gotoVideoPlayerActivity(from, 201, "http://files.example/img/sh-0-1.png", "上海车展新车", VIDEO);
        return Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Presses Back, then clicks the button of the dialog it opened. */
    private static Dialog back(VideoPlayerActivity activity, int button) {
        // Only a key-down is dispatched, and the dialog is expected to be showing right after it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void playsItsVideoBackOpensTheDialogNotExitClosesItExitFinishes() {
        VideoPlayerActivity activity = start();
        IjkPlayerView player = (IjkPlayerView) activity.findViewById(R.id.mPlayerView);
        assertTrue(player.isPlaying());
        assertEquals(VIDEO, player.getVideoSource());
        // Not exiting closes the dialog and leaves the activity running.
        assertFalse(back(activity, R.id.btn_not_exit).isShowing());
        assertFalse(activity.isFinishing());
        back(activity, R.id.btn_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collectSavesTheVideoOnceThenMyCenterCountsItAndMyCollectionShowsIt() {
        VideoPlayerActivity activity = start();
        // The first collect closes the dialog and confirms with a toast.
        assertFalse(back(activity, R.id.btn_collect).isShowing());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        back(activity, R.id.btn_collect);
        // Collecting the same video a second time still leaves one entry in collect_special.
        assertEquals(1, FileUtils.readListFromJsonFile(activity, "collect_special", Channel.class).size());

        MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // No channels are written in this test, so the single saved special gives a collection
        // count of "1".
        assertEquals("1", ((TextView) center.findViewById(R.id.tv_num_collection)).getText().toString());
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = (RecyclerView) collection.findViewById(R.id.recyclerView);
        TextView name = (TextView) grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_collection_info);
        // The saved entry's name is the title that was passed to NavUtils.
        assertEquals("上海车展新车", name.getText().toString());
    }
}
