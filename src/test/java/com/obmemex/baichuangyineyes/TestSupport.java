package com.obmemex.baichuangyineyes;

import android.os.Looper;

import com.obmemex.baichuangyineyes.bean.UserBean;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.server.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the app-server stand-in (started once, on the port the build's settings
 * name) and waiting for the app's background work.
 */
public class TestSupport {
    public static final String USER = "13800138000";
    public static final String FRIEND = "13900139000";
    public static AppServer server;

    public static synchronized AppServer server() {
        if (server == null) {
            try {
                server = AppServer.start(Integer.getInteger("stub.server.port", 18080), "stubs/server/seed.txt");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds; okhttp and the app's threads work meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, for checks that something did not happen. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user as LoginActivity keeps it after a successful login. */
    public static void signIn(String userName) {
        server();
        UserBean user = new UserBean();
        user.setUserName(userName);
        App.getApp().setUser(user);
    }

    /** A device as the camera cloud reports it. */
    public static EZDeviceInfo device(String serial) throws Exception {
        for (EZDeviceInfo info : App.getOpenSDK().getDeviceList(0, 20)) {
            if (info.getDeviceSerial().equals(serial)) {
                return info;
            }
        }
        throw new IllegalArgumentException(serial);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> codes() {
        return (Map<String, String>) org.robolectric.util.ReflectionHelpers.getField(server(), "codes");
    }
}
