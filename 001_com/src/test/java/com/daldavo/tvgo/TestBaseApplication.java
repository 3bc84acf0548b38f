package com.daldavo.tvgo;

import com.facebook.soloader.SoLoader;

/**
 * Host-side shim: Robolectric's ApplicationInfo has no nativeLibraryDir, so Fresco's SoLoader is put
 * in test mode before BaseApplication.onCreate runs as it does on a device.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
