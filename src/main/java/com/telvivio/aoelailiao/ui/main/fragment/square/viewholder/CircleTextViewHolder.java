/*
 * Text-only post holder: it adds no body view to the shared container.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.viewholder;

import android.view.View;

public class CircleTextViewHolder extends CircleViewHolder
{

    public CircleTextViewHolder(View convertView)
    {
        super(convertView);
    }
}
