/*
 * Drives one run of the app and prints a readable trace instead of asserting. start takes the
 * launcher activity from the package manager's launch intent and waits through Host.waitFor for
 * the splash image or a toast. It then steps the main looper one second at a time while reading
 * the countdown label, and follows the next started activity into MainActivity. shown and uri turn
 * views into text for that trace, walking view trees depth-first. The final request reads the
 * server's event list through the JVM proxy that Host.server installed.
 */
package com.daldavo.tvgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldavo.tvgo.activity.MainActivity;
import com.daldavo.tvgo.adapter.ViewPagerAdapter;
import com.dl7.player.media.IjkPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app as the host does (README, "Start the app"): the stand-in server on loopback as the
 * HTTP proxy, then the manifest's launcher activity through BaseApplication, with Robolectric as the
 * host. Lets the splash count down and the main screen load, prints what they show and the server's
 * record of ad events, and ends. Not a test: its name is outside surefire's default includes
 * (*Test), so it runs only when named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Takes the first http URL from an object's toString, ending at a comma, brace or whitespace;
     * a null controller prints as "null", holds no URL and so gives "none".
     */
    private static String uri(Object controller) {
        Matcher uri = Pattern.compile("http://[^,}\\s]+").matcher(String.valueOf(controller));
        return uri.find() ? uri.group() : "none";
    }

    /** The texts, images and videos a screen shows, in the order of its views. */
    private static String shown(View view) {
        // Leaf views end the walk; a TextView adds its text in brackets only when it is non-empty,
        // so empty labels add nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0 ? " [" + ((TextView) view).getText() + "]" : "";
        } else if (view instanceof SimpleDraweeView) {
            return " [image " + uri(((SimpleDraweeView) view).getController()) + "]";
        } else if (view instanceof IjkPlayerView) {
            // A player adds its source and whether it is playing; a null source is concatenated as
            // the text null.
            return " [video " + ((IjkPlayerView) view).getVideoSource() + (((IjkPlayerView) view).isPlaying() ? " playing]" : "]");
        }
        // Any other view adds its children's output in index order; the instanceof test in the
        // loop condition makes a view that is not a group yield an empty string.
        String s = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += shown(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }

    @Test
    public void start() throws Exception {
        // Calling Host.server first starts the server and points the JVM proxy at it before the
        // application issues any request.
        System.out.println("stand-in server on 127.0.0.1:" + Host.server().port());
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest rather than a fixed class, so whichever activity
        // the manifest marks as launcher is started.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, intent).setup().get();
        // The superclass name is printed, which is BaseApplication when the running application is
        // TestBaseApplication.
        System.out.println("launcher activity: " + launcher.getSimpleName() + " (application " + app.getClass().getSuperclass().getSimpleName() + ")");
        final SimpleDraweeView image = (SimpleDraweeView) splash.findViewById(R.id.sv_splash);
        // Ends the wait once the image has a controller or any toast has appeared, so a failed ad
        // request that only shows a toast still stops the loop.
        Host.waitFor("the splash ad", new Host.Condition() {
            public boolean met() {
                return image.getController() != null || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        System.out.println("sv_splash image: " + uri(image.getController()) + ", toast: " + ShadowToast.getTextOfLatestToast());
        // Advances the main looper one second per step, at most 11 steps (0 to 10), and stops
        // early once the splash has started another activity; peek leaves that intent in place for
        // the get below.
        for (int s = 0; s <= 10 && shadowOf(splash).peekNextStartedActivity() == null; s++) {
            System.out.println("tv_time at " + s + " s: " + ((TextView) splash.findViewById(R.id.tv_time)).getText());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // get consumes the intent; null means the splash started nothing within those 11 seconds,
        // and the main-screen part is skipped.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getShortClassName());
            final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
            // The pager's adapter is set once the main screen has its data; a toast also ends the
            // wait, so a failed load still stops it.
            Host.waitFor("the main screen", new Host.Condition() {
                public boolean met() {
                    return pager.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null;
                }
            });
            System.out.println("city: " + ((TextView) main.findViewById(R.id.tv_location)).getText());
            System.out.println("tabs:" + shown(main.findViewById(R.id.openTabHost)));
            // Without an adapter there are no pages; otherwise getItem on the current index gives
            // the fragment whose view is walked.
            if (pager.getAdapter() != null) {
                Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
                System.out.println("page " + pager.getCurrentItem() + ": " + page.getClass().getSimpleName() + shown(page.getView()));
            }
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A short real-time pause before reading the event list, since events may be reported from
        // threads other than the main looper.
        Thread.sleep(500);
        // The request goes through the JVM proxy set by Host.server; the \A delimiter makes
        // Scanner return the whole body as one token, and an empty body would make next throw
        // NoSuchElementException.
        System.out.println("ad events on the server: "
                + new Scanner(new URL("http://ads.example/ad/event/list").openStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
