package com.telvivio.aoelailiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telvivio.aoelailiao.ui.main.LoginActivity;
import com.telvivio.aoelailiao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.Socket;

import server.ImServer;

/**
 * Starts the app's launcher screen in Robolectric (the Android host) and prints what it shows.
 * With a phone and password it logs in through the login screen and prints the main screen; a
 * refused login prints the login screen and its toast.
 * It talks to the server stand-in at 127.0.0.1:8008 (-Daoelailiao.server.port=N for another
 * port), or starts one in this process when none is listening there.
 * mvn -B -q test-compile exec:java -Djdk.crypto.KeyAgreement.legacyKDF=true -Dexec.classpathScope=test -Dexec.mainClass=com.telvivio.aoelailiao.HeadlessLauncher -Dexec.args="13800000001 123456"
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlessLauncher {

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader, so the arguments go by a property.
        System.setProperty("headless.login", String.join(" ", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(HeadlessLauncher.class);
        for (org.junit.runner.notification.Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        int port = Integer.getInteger("aoelailiao.server.port", 8008);
        ImServer server = null;
        if (!listening(port)) {
            server = new ImServer(new java.io.File(ImServer.DEFAULT_SEED));
            server.start(port);
        }
        HeadlessClient.pointAt(port);
        HeadlessClient.bindService();
        Activity screen = HeadlessClient.openLauncher().get();
        print(screen);
        String[] arguments = System.getProperty("headless.login", "").trim().split("\\s+");
        if (arguments.length >= 2 && screen instanceof LoginActivity) {
            HeadlessClient.typeLogin(screen, arguments[0], arguments[1]);
            // a refused login stays on the login screen and shows the server's words as a toast
            HeadlessClient.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                    || ShadowToast.getLatestToast() != null, 20);
            if (shadowOf(screen).peekNextStartedActivity() == null) {
                print(screen);
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            } else {
                print(HeadlessClient.follow(screen, MainActivity.class));
            }
        }
        HeadlessClient.stop(server);
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void print(Activity screen) {
        StringBuilder out = new StringBuilder();
        HeadlessClient.dump(screen.getWindow().getDecorView(), "", out);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + out);
    }
}
