/*
 * View holder for image posts: once the base holder has bound the shared row views, it inflates an
 * image body and appends it to the shared content container.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.fragment.square.widget.MultiImageView;

public class CircleImageViewHolder extends CircleViewHolder
{

    public MultiImageView mMultiImageView;

    public CircleImageViewHolder(View convertView)
    {
        super(convertView);
        // The body is inflated with a null parent, so it gets its layout params from the
        // LinearLayout it is added to.
        View contentView = LayoutInflater.from(convertView.getContext()).inflate(R.layout.viewstub_imgbody, null, false);
        mMultiImageView = (MultiImageView) contentView.findViewById(R.id.multiImagView);
        mCircleContent.addView(contentView);
    }
}
