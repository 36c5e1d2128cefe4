/*
 * A ViewPager that, before paging, asks a TouchImageView or a PhotoPreview's ivContent whether it
 * can still scroll horizontally, so the page turns only when that view reports it cannot.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.telvivio.aoelailiao.ui.photoselector.ui.PhotoPreview;

public class ExtendedViewPager extends ViewPager {
	public ExtendedViewPager(Context context) { super(context); }
	public ExtendedViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
	
	/**
	 * 横向滑动
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			// dx is negated, matching the direction convention ViewPager uses when asking
			// children.
			return ((TouchImageView) v).canScrollHorizontallyFroyo(-dx);
		}else if (v instanceof PhotoPreview){
			return ((PhotoPreview)v).ivContent.canScrollHorizontallyFroyo(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
