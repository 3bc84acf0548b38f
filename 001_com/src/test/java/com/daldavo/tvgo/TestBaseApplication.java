package com.daldavo.tvgo;

import com.facebook.soloader.SoLoader;

/**
 * Host-side shim. Robolectric's ApplicationInfo has no nativeLibraryDir, so Fresco's SoLoader is put
 * in test mode; and the JVM does not call itself Dalvik, so Retrofit would hand its replies to the
 * HTTP thread instead of the main thread as it does on a device. Then BaseApplication.onCreate runs
 * as it does there.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        System.setProperty("java.vm.name", "Dalvik");
        super.onCreate();
    }
}
