// Stand-in for UIWidget (com.aries.ui.view.radius.RadiusTextView), which no registry serves.
// Written from this project's callers; not the library's code.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView; the callers use only TextView members. Its rounded background comes from the layout.
 */
public class RadiusTextView extends TextView {

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
