/*
 * Robolectric tests that drive the SDK through OttoAd, DownloadUtils and UserTrackingUtils against
 * a stub server. They check what loaded ads contain, what clicks do and which events the server
 * records. start clears the cached core proxies and the values that start-up writes, then runs the
 * application's onCreate again, so each test loads the core afresh. load waits for one
 * asynchronous native ad load of a space. events waits until the server holds n new events and
 * flattens them into one string, which each test compares with the exact sequence its calls should
 * produce.
 */
package com.uk.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;

import com.daldavo.tvgo.Host;
import com.daldavo.tvgo.utils.Constant;
import com.google.gson.JsonObject;
import com.uk.ads.base.app.AppContext;
import com.uk.ads.common.banner.OttoBannerListener;
import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.engine.base.QRCodeCallBack;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.video.OttoVideoController;
import com.uk.ads.common.video.OttoVideoListener;
import com.uk.ads.common.view.OttoAdView;
import com.uk.ads.core.video.VideoAd;
import com.uk.ads.engine.config.SdkConfig;
import com.uk.ads.sdk.ad.OttoAd;
import com.uk.ads.sdk.download.DownloadUtils;
import com.uk.ads.sdk.manager.CoreManager;
import com.uk.ads.sdk.manager.CoreProxy;
import com.uk.ads.sdk.tracking.UserTrackingUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OttoAdTest {

    private StubServer server;
    /**
     * Size of the server's event list when the test began; events() starts reading here, so
     * records left by earlier tests never reach the compared string.
     */
    private int from;
    private Application app;
    private Activity activity;

    /** Each test starts as a new process does: no core loaded yet, then the application starts. */
    @Before
    public void start() throws Exception {
        // Every static field typed CoreProxy in these four classes is set back to null, so the
        // next call must build its core proxy again as after a cold start. setAccessible is needed
        // because the fields may be private, and the null target works because they are static.
        for (Class<?> c : new Class<?>[]{OttoAd.class, CoreManager.class, DownloadUtils.class, UserTrackingUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == CoreProxy.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Cleared so the start-up test proves that onCreate below writes the app id and the
        // context, instead of seeing values left by a previous test.
        SdkConfig.appId = "";
        AppContext.setContext(null);
        server = Host.server();
        from = server.events().size();
        app = RuntimeEnvironment.getApplication();
        // Robolectric has already created the application; calling onCreate again repeats start-up
        // now that the statics are empty.
        app.onCreate();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts one load for the space, fails the test on any load error and blocks until a success
     * has delivered ads, then returns them.
     */
    private List<OttoNativeAd> load(final String space) throws Exception {
        final List<OttoNativeAd> ads = new ArrayList<>();
        OttoAd.getNativeAdLoader(activity, space, new OttoAdLoaderListener<OttoNativeAd>() {
            public void onAdLoadSuccess(List<OttoNativeAd> list) {
                ads.addAll(list);
            }

            public void onAdLoadFailed(int errCode, String errInfo) {
                fail(errInfo);
            }
        }).loadAds();
        Host.waitFor("ads of space " + space, new Host.Condition() {
            public boolean met() {
                return !ads.isEmpty();
            }
        });
        return ads;
    }

    /** The events the server recorded in this test, once there are n of them: "kind event key-or-args". */
    private String events(final int n) throws Exception {
        Host.waitFor(n + " events", new Host.Condition() {
            public boolean met() {
                return server.events().size() >= from + n;
            }
        });
        StringBuilder s = new StringBuilder();
        List<JsonObject> all = server.events();
        // Each event becomes kind, event, then the key as plain text or else the args as JSON,
        // ended by ';', for example tracking 11 ad-1; an empty key leaves nothing after the space,
        // as in tracking 21 ;.
        for (JsonObject e : all.subList(from, all.size())) {
            s.append(e.get("kind").getAsString()).append(' ').append(e.get("event")).append(' ')
                    .append(e.has("key") ? e.get("key").getAsString() : e.get("args")).append(';');
        }
        return s.toString();
    }

    @Test
    public void applicationLoadsTheCoreFromTheAssetJar() throws Exception {
        // Start-up copies the core.jar asset to files/otto/core/finalcore.jar; equal byte counts
        // and the Core class entry show that the copy is complete.
        File jar = new File(app.getFilesDir(), "otto/core/finalcore.jar");
        InputStream asset = app.getAssets().open("core.jar");
        long size = 0;
        // Sums the byte counts until read returns -1; the buffer content itself is never used.
        for (int n; (n = asset.read(new byte[4096])) > 0; size += n) {
        }
        assertEquals(size, jar.length());
        assertNotNull(new ZipFile(jar).getEntry("com/uk/ads/core/tinker/Core.class"));
        assertEquals(Constant.appKey, SdkConfig.appId);
        assertSame(app, AppContext.getContext());
    }

    @Test
    public void nativeAdsDeliverContentAndReportEvents() throws Exception {
        List<OttoNativeAd> ads = load("20");
        // Space 20 yields two ads, and the first, keyed ad-1, supplies the content.img and
        // content.url that later checks use.
        assertEquals(2, ads.size());
        OttoNativeAd ad = ads.get(0);
        assertEquals("ad-1", ad.getKey());
        assertEquals("20", ad.getAdSpaceId());
        assertEquals("http://files.example/ad/1.png", ad.getContent().getString("img"));
        assertEquals("tvgo", load("30").get(0).getAPPInfo().getString("name"));
        // Each lifecycle call reports one tracking event through DefAdAdapter: 11 shown, 31 start,
        // 32 pause, 33 continue, 35 complete, 34 exit, 12 closed and 41 for the QR code. The
        // single-thread sender in TrackingEvent keeps this order at the server.
        ad.onAdShowed(null);
        ad.onVideoStart();
        ad.onVideoPause();
        ad.onVideoConti();
        ad.onVideoComplete();
        ad.onVideoExit();
        ad.onAdClosed();
        final String[] qr = new String[1];
        ad.onShowQRCode(0, new QRCodeCallBack() {
            public void onQRCode(String content) {
                qr[0] = content;
            }
        }, 1);
        // Relies on onShowQRCode calling back before it returns, passing the ad's content.url.
        assertEquals("http://web.example/ad/1", qr[0]);
        assertEquals("tracking 11 ad-1;tracking 31 ad-1;tracking 32 ad-1;tracking 33 ad-1;tracking 35 ad-1;"
                + "tracking 34 ad-1;tracking 12 ad-1;tracking 41 ad-1;", events(8));
    }

    @Test
    public void clicksFollowTheActionRules() throws Exception {
        // As the events below show, web is ad-1, car is ad-4, self is ad-3 and filtered has an
        // empty key.
        OttoNativeAd web = load("20").get(0);
        List<OttoNativeAd> ads = load("30");
        OttoNativeAd self = ads.get(0), car = ads.get(1), filtered = ads.get(2);
        final List<String> actions = new ArrayList<>();
        ActionCallBack callback = new ActionCallBack() {
            public void onAction(int actionType, JSONObject json) {
                actions.add(actionType + " " + json);
            }
        };
        web.onAdClick(activity, null, 1, callback, 0); // type 0, bit 0: callback
        web.onAdClick(activity, null, 2, callback, 0); // type 0 without bit 0: dispatcher opens content.url
        assertEquals("http://web.example/ad/1", shadowOf(app).getNextStartedActivity().getDataString());
        car.onAdClick(activity, null, 2, callback, 0); // type 2, bit 1, not installed: callback
        self.onAdClick(activity, null, 2, callback, 0); // installed, launch limit 0 reached, foreground: 605000

        String pkg = "com.example.carprice";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Installing the package with a launcher activity lets getLaunchIntentForPackage in
        // AdAdapterHelper resolve to main, which the dispatcher launch below must start.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        car.onAdClick(activity, null, 2, callback, 0); // installed, 0 launches of 1: callback
        // The two-argument click passes callId 0 and no callback, so it goes to the dispatcher.
        // The dispatcher launches the app and raises its LaunchCounter count to 1, the limit that
        // the next click meets.
        car.onAdClick(activity, null); // no callback: dispatcher launches the app, counted
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        app.getPackageManager().setApplicationEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        car.onAdClick(activity, null, 2, callback, 0); // limit reached, disabled: 605001
        assertEquals("应用已被禁止启动", ShadowToast.getTextOfLatestToast());

        filtered.onAdClick(activity, null, 3, callback, 0); // no key: only the click is reported
        // DefaultAdFilter filters this ad because its key is empty, so no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Five callback entries in click order; org.json prints each '/' as '\/', hence the
        // escaped url.
        assertEquals(Arrays.asList("0 {\"url\":\"http:\\/\\/web.example\\/ad\\/1\"}", "2 {\"package_name\":\"" + pkg + "\"}",
                "605000 {}", "2 {\"package_name\":\"" + pkg + "\"}", "605001 {}"), actions);
        // Nine events come from eight clicks: every click reports 21 with its key, and the click
        // on self adds 65 because its app is already in the foreground.
        assertEquals("tracking 21 ad-1;tracking 21 ad-1;tracking 21 ad-4;tracking 21 ad-3;tracking 65 ad-3;"
                + "tracking 21 ad-4;tracking 21 ad-4;tracking 21 ad-4;tracking 21 ;", events(9));
    }

    @Test
    public void videoControllerIsVideoAds() throws Exception {
        OttoAdView view = new OttoAdView(activity);
        activity.setContentView(view);
        OttoVideoController controller = OttoAd.getVideoController(activity, view, load("20"), new OttoVideoListener() {
            public void onPlayStart() {
            }

            public void onPlayComplete() {
            }

            public void onPlayError(String msg) {
            }
        });
        // The returned controller is a class nested in VideoAd, and building it adds two children
        // to the view.
        assertSame(VideoAd.class, controller.getClass().getEnclosingClass());
        assertEquals(2, view.getChildCount());
    }

    @Test
    public void bannerShowsTheAdInTheView() throws Exception {
        final OttoAdView view = new OttoAdView(activity);
        final List<String> calls = new ArrayList<>();
        // The second ad of space 20 (ad-2) is shown for 5 seconds, so UKBannerAd schedules its
        // removal 5000 ms after display.
        OttoAd.showBannerAd(activity, view, 5, load("20").get(1), new OttoBannerListener() {
            public void onAdShowed() {
                calls.add("showed");
            }

            public void onAdClicked() {
                calls.add("clicked");
            }

            public void onAdClosed() {
                calls.add("closed");
            }

            public void onAdFailed(String msg) {
                calls.add(msg);
            }
        });
        // The image is fetched on a background thread, so the test waits until UKBannerAd has
        // added its ImageView.
        Host.waitFor("banner", new Host.Condition() {
            public boolean met() {
                return view.getChildCount() == 1;
            }
        });
        ImageView image = (ImageView) view.getChildAt(0);
        assertNotNull(image.getDrawable());
        image.performClick();
        // Advancing the main looper 5 seconds runs the delayed close, which removes the image,
        // reports 12 and calls onAdClosed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, view.getChildCount());
        assertEquals(Arrays.asList("showed", "clicked", "closed"), calls);
        assertEquals("tracking 11 ad-2;tracking 21 ad-2;tracking 12 ad-2;", events(3));
    }

    @Test
    public void downloadEventsReachTheServer() throws Exception {
        // This ad carries the package com.example.carprice, so its status and progress follow the
        // download events below.
        OttoNativeAd car = load("30").get(1);
        String pkg = "com.example.carprice";
        DownloadUtils.onDownloadStarted(app, Constant.appKey, 7, pkg);
        DownloadUtils.onDownloadProgress(app, Constant.appKey, 7, pkg, 40);
        // After the progress event, DownloadManager holds 2 as the package's last event number and
        // 40 as its progress.
        assertEquals(2, car.getAPPStatus());
        assertEquals(40, car.getProgress());
        DownloadUtils.onDownloadCompleted(app, Constant.appKey, 7, pkg);
        DownloadUtils.onDownloadError(app, Constant.appKey, 7, pkg, 404, "not found");
        DownloadUtils.onApkInstalled(app, Constant.appKey, 7, pkg);
        DownloadUtils.onApkActived(app, Constant.appKey, 7, pkg);
        // The server's args are every value after the event number: download id, package and, for
        // progress and error, the extra values.
        String args = "[7,\"" + pkg + "\"]";
        assertEquals("download 1 " + args + ";download 2 [7,\"" + pkg + "\",40];download 3 " + args
                + ";download 4 [7,\"" + pkg + "\",404,\"not found\"];download 5 " + args + ";download 6 " + args + ";",
                events(6));
    }

    @Test
    public void userTrackingReachesTheServer() throws Exception {
        // Each call is recorded as usertrack with numbers 1 to 5, and its args are the values
        // after the app key.
        UserTrackingUtils.enterProgram(app, Constant.appKey, 0, new JSONObject("{\"program\":\"新车\"}"));
        UserTrackingUtils.startProgram(app, Constant.appKey, 10);
        UserTrackingUtils.pauseProgram(app, Constant.appKey, 20);
        UserTrackingUtils.completeProgram(app, Constant.appKey, 30);
        UserTrackingUtils.quitProgram(app, Constant.appKey, 40);
        assertEquals("usertrack 1 [0,{\"program\":\"新车\"}];usertrack 2 [10];usertrack 3 [20];usertrack 4 [30];"
                + "usertrack 5 [40];", events(5));
    }
}
