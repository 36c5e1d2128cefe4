/*
 * A LinearLayout with no behavior of its own. Its four constructors only forward to the matching
 * LinearLayout constructors, so it can be built in code or inflated from XML with attributes and
 * styles.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CircleContentView extends LinearLayout
{

    public CircleContentView(Context context)
    {
        super(context);
    }

    public CircleContentView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CircleContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
