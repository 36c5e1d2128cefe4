package com.telvivio.aoelailiao.ui.main.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A touch on the index bar reports the letter under the finger, once per letter.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickIndexBarTest {

    @Test
    public void touchMapsToLetter() {
        QuickIndexBar bar = new QuickIndexBar(RuntimeEnvironment.getApplication());
        // 27 letters (A-Z, #) over 270 px: 10 px each.
        bar.layout(0, 0, 20, 270);
        final List<String> letters = new ArrayList<>();
        bar.setOnTouchLetterListener(letters::add);

        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 8);
        touch(bar, MotionEvent.ACTION_MOVE, 15);
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        touch(bar, MotionEvent.ACTION_MOVE, 400);
        touch(bar, MotionEvent.ACTION_UP, 400);

        List<String> expected = new ArrayList<>();
        expected.add("A");
        expected.add("B");
        expected.add("#");
        assertEquals(expected, letters);
    }

    private static void touch(QuickIndexBar bar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }
}
