/*
 * Holds one zoomable TouchImageView that fills the frame in both directions, built in code rather
 * than inflated from a layout; callers set and read the picture through the public ivContent
 * field.
 */
package com.telvivio.aoelailiao.ui.photoselector.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telvivio.aoelailiao.ui.main.view.TouchImageView;

/**
 * One page of the big picture preview: a zoomable picture ivContent.
 */
public class PhotoPreview extends FrameLayout {

    public TouchImageView ivContent;

    public PhotoPreview(Context context) {
        this(context, null);
    }

    public PhotoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivContent = new TouchImageView(context);
        addView(ivContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
