package com.telvivio.aoelailiao.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.HeaderView;


import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import server.ImServer;

/**
 * Steps the account, profile, QR and call tests share: logging in through the launcher, the me
 * tab, toasts, and finding a row by its text.
 */
final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * Another user's app, reduced to its connection (not logged in until told to).
     */
    static final class Peer extends PeerClient {

        Peer(ImServer server) throws IOException {
            super(server.getPort());
        }
    }

    /**
     * Stops as HeadlessClient.stop does, running the main looper before and after: EventBus hands
     * events to the main thread through one looper message at a time, and a message left in the
     * queue when Robolectric clears it at the end of a test would hold back every later event in
     * this JVM. The screens the test opened are taken off EventBus.
     */
    static void stop(ImServer server) throws Exception {
        HeadlessClient.stop(server);
    }

    /** The main screen's 我的 tab. */
    static void openMeTab(MainActivity main) {
        main.findViewById(R.id.tabbutton_thirdPage).performClick();
    }

    /** Runs the looper until a toast with this text has been shown. */
    static void awaitToast(final String text, long seconds) throws Exception {
        HeadlessClient.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), seconds);
    }

    /** The started activity the given one started last, without taking it off the list. */
    static String nextStarted(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The first visible view under root whose text is text, or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text under root: the nearest of it and its parents that takes taps. */
    static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the right-hand part of a screen's title bar. */
    static void tapTitleRight(Activity activity) {
        ((HeaderView) activity.findViewById(R.id.headerView)).getRightContainer().performClick();
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when some visible view under root shows text. */
    static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }
}
