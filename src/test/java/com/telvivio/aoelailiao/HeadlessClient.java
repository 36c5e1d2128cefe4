package com.telvivio.aoelailiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.core.local.manager.PacketManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.ui.main.LoginActivity;
import com.telvivio.aoelailiao.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ImServer;

/**
 * What Android and the user do around the app in a test or a headless run: the server stand-in on a
 * free loopback port, ActivityService created and bound as the system would, the main looper run
 * while the network answers, and typing and tapping on the screens.
 */
public final class HeadlessClient {

    private HeadlessClient() {
    }

    /** The server stand-in in this process on a free port, with the client pointed at it. */
    public static ImServer startServer() throws Exception {
        ImServer server = new ImServer(new File(ImServer.DEFAULT_SEED));
        server.start(0);
        pointAt(server.getPort());
        return server;
    }

    public static void pointAt(int port) {
        System.setProperty(ConnectManager.SERVER_HOST_PROPERTY, "127.0.0.1");
        System.setProperty(ConnectManager.SERVER_PORT_PROPERTY, String.valueOf(port));
    }

    /**
     * Ends the client's connection and the server, forgets the logged-in user, lets the answers
     * still on their way through, and takes the test's screens off EventBus as their onDestroy
     * would, so that the next test's events reach only its own screens.
     */
    public static void stop(ImServer server) {
        try {
            idleFor(100);
            ConnectManager.getInstant().reset();
            PacketManager.getInstant().reset();
            UserCache.getInstance().exitUser(RuntimeEnvironment.getApplication());
            MessageCache.getInstant().reset(RuntimeEnvironment.getApplication());
            if (server != null) {
                server.stop();
            }
            idleFor(200);
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<Object>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
            // the user's database lives in this test's app data: the next test opens its own
            Field database = UserDbManager.class.getDeclaredField("dbHelper");
            database.setAccessible(true);
            database.set(UserDbManager.getInstant(), null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Creates ActivityService and lets the activities' bindService reach it. */
    public static ActivityService bindService() {
        ActivityService service = Robolectric.setupService(ActivityService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ActivityService.class), service.onBind(new Intent()));
        return service;
    }

    /** Runs the main looper until the condition holds; fails after the given seconds. */
    public static void idleUntil(Callable<Boolean> condition, long seconds) throws Exception {
        // the bound is tripled: a busy CI machine answers slower, and a passing test never waits it out
        long end = System.currentTimeMillis() + seconds * 3000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + seconds * 3 + " s");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, for answers that change nothing a test can wait on. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static ActivityController<LoginActivity> openLauncher() {
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** Types the phone and password on the login screen and taps the login button. */
    public static void typeLogin(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
    }

    /** Logs a user in from the launcher (phone without +86) and returns the main screen. */
    public static MainActivity loginToMain(String phone, String password) throws Exception {
        LoginActivity login = openLauncher().get();
        typeLogin(login, phone, password);
        return awaitStarted(login, MainActivity.class, 20);
    }

    /** The next activity that the given one started, created and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits until the activity has started another one, then opens it. */
    public static <T extends Activity> T awaitStarted(final Activity from, Class<T> type, long seconds) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        }, seconds);
        return follow(from, type);
    }

    /** Prints the visible view tree with texts, for a person reading a headless run. */
    public static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        String hint = v instanceof EditText && ((EditText) v).getHint() != null ? " hint=\"" + ((EditText) v).getHint() + "\"" : "";
        String id = v.getId() != View.NO_ID && v.getId() > 0x7f000000 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(id).append(text).append(hint).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
