package com.daldavo.tvgo;

import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

/**
 * Test helpers: the stand-in server as the JVM's proxy, and waiting for replies that arrive on the
 * main looper from other threads.
 */
public class Host {

    private static StubServer server;

    public interface Condition {
        boolean met();
    }

    public static StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
            server.useAsProxy();
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
