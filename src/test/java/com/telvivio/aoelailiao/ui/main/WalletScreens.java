package com.telvivio.aoelailiao.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the wallet tests do on the screens: log in through the launcher, open a screen with the
 * extras its starter passes, tap and type, type the pay password into the password dialog, wait
 * for and read what is shown, and close every screen again after the test.
 */
final class WalletScreens {

    /** The screens a test opened, closed (destroyed) again by closeAll. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private WalletScreens() {
    }

    /**
     * Logs in as the given seed account through the login screen (the launcher); the main screen
     * it opens.
     */
    static MainActivity login(String phone, String password) throws Exception {
        // UserDbManager keeps the database of the test before open (HeadlessClient.stop leaves it),
        // and this test's server gives out the same message ids again, which that database would
        // take for messages already had. Asked while no one is logged in, it opens this test's own.
        UserDbManager.getInstant().setContext(RuntimeEnvironment.getApplication());
        UserDbManager.getInstant().loadRecentContacts();
        LoginActivity login = open(LoginActivity.class, new Intent());
        HeadlessClient.typeLogin(login, phone, password);
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 20);
        return follow(login, MainActivity.class);
    }

    /** A screen opened by the intent its starter passes, created and shown. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return openController(type, intent).get();
    }

    /** The same, for a test that takes the screen to the background and back. */
    static <T extends Activity> ActivityController<T> openController(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** The screen that the given one started last, opened. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return open(type, next);
    }

    /**
     * Destroys the screens the test opened, newest first, so that none of them is left listening
     * to the app's events in the next test.
     */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /**
     * Runs the main looper, a frame (16 ms of its clock) at a time, until the condition holds,
     * while the network answers; fails after the given seconds. Letting the looper's clock run
     * lets lists lay out the rows they were told of, as the screen's frames would.
     */
    static void idleUntil(Callable<Boolean> condition, long seconds) throws Exception {
        // the bound is tripled: a busy CI machine answers slower, and a passing test never waits it out
        long end = System.currentTimeMillis() + seconds * 3000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + seconds * 3 + " s");
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, a frame at a time, for the given time. */
    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper a little after HeadlessClient.stop, so that the events the network
     * threads posted last are delivered in this test: one left in the main looper when the test
     * ends is dropped with it, and EventBus would then deliver nothing more to the main thread in
     * the tests after (its main-thread poster waits for that message).
     */
    static void settle() throws InterruptedException {
        idleFor(200);
    }

    /** Types the pay password into the password dialog now on screen (it sends when complete). */
    static void typePayPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no password dialog shown");
        }
        ((EditText) dialog.findViewById(R.id.transfer_password)).setText(password);
    }

    /** Taps the view that shows exactly the given text (or the row that holds it). */
    static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError(screen.getClass().getSimpleName() + " shows no \"" + text + "\":\n" + dump(screen));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup window now on screen, once one shows (waits for it). */
    static PopupWindow awaitPopup() throws Exception {
        idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        }, 10);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the chat's "+" panel (its items show a moment after the tap). */
    static void openPanel(MessageActivity chat) {
        chat.findViewById(R.id.show_add_photo_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Whether the dialog now on screen shows the given text. */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /** Whether a visible text of the screen contains the given text. */
    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the screen shows the text. */
    static void awaitShown(final Activity screen, final String text) throws Exception {
        try {
            idleUntil(() -> shows(screen, text), 10);
        } catch (AssertionError e) {
            throw new AssertionError(screen.getClass().getSimpleName() + " never showed \"" + text + "\":\n" + dump(screen));
        }
    }

    /** Runs the main looper until a toast with the text is shown. */
    static void awaitToast(final String text) throws Exception {
        try {
            idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10);
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the screen has started another screen, and returns the intent (not opened). */
    static Intent awaitIntent(final Activity from) throws Exception {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10);
        return shadowOf(from).getNextStartedActivity();
    }

    static String dump(Activity screen) {
        StringBuilder out = new StringBuilder();
        HeadlessClient.dump(screen.getWindow().getDecorView(), "", out);
        return out.toString();
    }
}
