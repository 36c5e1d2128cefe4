package com.telvivio.aoelailiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ImServer;

/**
 * What the contacts, labels and moments tests share: a second user ("the peer") speaking the
 * client's framing on its own socket, and reading and tapping what a screen shows.
 */
public final class SocialTestSupport {

    private SocialTestSupport() {
    }

    /**
     * Another user logged in to the server stand-in on its own connection.
     */
    public static final class Peer extends PeerClient {

        public Peer(ImServer server, String phone, String password) throws Exception {
            super(server.getPort());
            loginOrFail(phone, password);
        }
    }

    /**
     * The texts of the shown views under the root, in tree order.
     */
    public static List<String> texts(View root) {
        List<String> result = new ArrayList<String>();
        collect(root, result);
        return result;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The shown view (not a field) whose text is exactly the given one; fails when there is none.
     */
    public static TextView findText(View root, String text) {
        TextView found = findTextOrNull(root, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown; shown: " + texts(root));
        }
        return found;
    }

    public static TextView findTextOrNull(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextOrNull(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when a shown view under the root has exactly this text.
     */
    public static boolean shows(View root, String text) {
        return findTextOrNull(root, text) != null;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the shown view with this text: the nearest view holding it that listens for clicks, or
     * the list row holding it.
     */
    public static void tapText(View root, String text) {
        for (View v = findText(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not in a view that takes taps");
    }

    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /**
     * The fragment of the given type that the activity holds.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not found");
    }

    /**
     * Long-presses the nearest view holding the shown text that listens for long presses.
     */
    public static void longPressText(View root, String text) {
        for (View v = findText(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isLongClickable()) {
                v.performLongClick();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not in a view that takes long presses");
    }

    /**
     * The content of the popup window shown last.
     */
    public static View latestPopup() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return popup.getContentView();
    }

    /**
     * The content of the dialog shown last (action sheets, alerts, the comment box).
     */
    public static View latestDialogView() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        return dialog.getWindow().getDecorView();
    }

    /**
     * The row of the list that shows the text; fails when no row does.
     */
    public static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"; shown: " + texts(list));
    }

    /**
     * Taps the shown image made from the drawable resource that listens for clicks.
     */
    public static void tapImage(View v, int drawableRes) {
        View found = findImage(v, drawableRes);
        if (found == null) {
            throw new AssertionError("no image of resource " + drawableRes + " takes taps");
        }
        found.performClick();
    }

    private static View findImage(View v, int drawableRes) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof ImageView && v.hasOnClickListeners() && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawableRes) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findImage(group.getChildAt(i), drawableRes);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Drags a finger up over the view by the given share of its height (pull up to load more).
     */
    public static void dragUp(View v, float share) {
        float x = v.getWidth() / 2f;
        float from = v.getHeight() * 0.9f;
        float to = from - v.getHeight() * share;
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent[] events = {
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0),
                MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, from - 40, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, to, 0),
                MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, to, 0)};
        for (MotionEvent event : events) {
            v.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Presses the positive button of the latest alert dialog (a confirmation).
     */
    public static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new AssertionError("no confirmation dialog shown");
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
