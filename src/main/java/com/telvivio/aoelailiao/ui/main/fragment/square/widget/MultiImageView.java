/*
 * Lays out a list of images inside a vertical LinearLayout. A single image is sized from its own
 * aspect ratio. Two or more become square cells in rows of three, or rows of two when there are
 * exactly four. The usable width is unknown until measuring, so setList keeps the list and shows a
 * placeholder; onMeasure then stores the width in the shared static MAX_WIDTH and calls setList
 * again, which builds the real children before the normal measure runs.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.ImageInfo;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 多图片显示控件
 */

public class MultiImageView extends LinearLayout {
    /**
     * Width in pixels available to the images; zero means not yet measured. It is static, so the
     * first positive width measured by any instance is reused by every later instance and is not
     * recomputed.
     */
    public static int MAX_WIDTH = 0;

    private List<com.telvivio.aoelailiao.protobuf.ImageInfo>  imageInfos;

    /**
     * Edge of one square cell: a third of MAX_WIDTH after two gaps. It is three-wide even when
     * four images use two columns.
     */
    private int cellSize = 0;
    private int maxImageWidth;
    private LayoutParams wrapLayoutParams;
    private LayoutParams cellLayoutParams;
    private LayoutParams spacedCellLayoutParams;
    private LayoutParams rowLayoutParams;

    // 长度 单位为Pixel

    private int spacing =  CommonUtil.dip2px(3,getContext()); /* 图片的间隔 */

    /**
     * Set on each rebuild. createImageView also reads it to choose each cell's left margin.
     */
    private int columnCount = 3; /* 列数 */

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null throws, while an empty list just leaves no children. Example with MAX_WIDTH 300 and
     * spacing 9: cellSize = (300 - 18) / 3 = 94 and maxImageWidth = 300 * 2 / 3 = 200.
     */
    public void setList(List<com.telvivio.aoelailiao.protobuf.ImageInfo> list) throws IllegalArgumentException {
        if (list == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        imageInfos = list;
        if (MAX_WIDTH > 0) {
            cellSize = ((MAX_WIDTH- spacing * 2   ) /3);
            maxImageWidth = MAX_WIDTH * 2 / 3;
            initLayoutParams();
        }
        rebuildLayout();
    }

    // 需要根ImageView的宽度来确定高度，因此得在onMeasure阶段动态添加ImageView
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only until a width is recorded. An UNSPECIFIED width yields 0, so the placeholder
        // stays and a later pass tries again. Children are rebuilt here so that super.onMeasure
        // measures the real image views.
        if (MAX_WIDTH == 0) {
            int width = getSpecSize(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                if (imageInfos != null && imageInfos.size() > 0) {
                    setList(imageInfos);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * UNSPECIFIED maps to 0 so that it is never taken for a real width.
     */
    private int getSpecSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Must run after cellSize is set. The same params objects are shared by every cell view.
     */
    private void initLayoutParams() {
        wrapLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cellLayoutParams = new LayoutParams(cellSize, cellSize);
        spacedCellLayoutParams = new LayoutParams(cellSize, cellSize);
        spacedCellLayoutParams.setMargins(spacing, 0, 0, 0);
        rowLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Clears the children first, so calling it again replaces the previous layout instead of
     * adding to it.
     */
    private void rebuildLayout() {
        setOrientation(VERTICAL);
        removeAllViews();
        if (MAX_WIDTH == 0) { // fill with empty view until the width is known
            addView(new View(getContext()));
            return;
        }

        if (imageInfos == null || imageInfos.size() == 0) {
            return;
        }

        if (imageInfos.size() == 1) {
            // 单张图，按图片比例设置宽高
            addView(createImageView(0, false));
        } else {
            // Row count rounds up. Five images in 3 columns give 5 / 3 + 1 = 2 rows. Four images
            // in 2 columns give 2 rows, and nine give 3.
            int imageNum = imageInfos.size();
            if (imageNum == 4) {
                columnCount = 2;
            } else {
                columnCount = 3;
            }
            //view个数/列数+(view个数%列数==0?0:1)
            int rowCount = imageNum / columnCount + (imageNum % columnCount > 0 ? 1 : 0);
            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(rowLayoutParams);

                if (rowCursor != 0) { // 如果不是第一行 直接设置顶部间隔
                    rowLayout.setPadding(0, spacing, 0, 0);
                }

                // Full rows get columnCount cells. The last row gets the remainder, or a full row
                // when the count divides evenly. With 5 images the second row holds 5 % 3 = 2
                // cells, indexes 3 and 4 counted from columnStartPosition.
                int columnCursor = (imageNum % columnCount == 0 ? columnCount : imageNum % columnCount);
                if (rowCursor != rowCount - 1) { // 如果不是最后一行
                    columnCursor = columnCount;
                }

                addView(rowLayout);

                int columnStartPosition = rowCursor * columnCount;

                for (int columnPosition = 0; columnPosition < columnCursor; columnPosition++) {
                    rowLayout.addView(createImageView(columnPosition + columnStartPosition, true));
                }

            }
        }
    }

    /**
     * In the grid, the first cell of each row has no left margin and the others are shifted right
     * by spacing. position % columnCount works as the column index because each row starts at a
     * multiple of columnCount.
     */
    private ImageView createImageView(int position, boolean cell) {
        com.telvivio.aoelailiao.protobuf.ImageInfo imageInfo = imageInfos.get(position);
        ImageView imageView = new ImageView(getContext());
        if (cell) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams cellLayout = position % columnCount == 0 ? cellLayoutParams
                    : spacedCellLayoutParams;
            imageView.setLayoutParams(cellLayout);
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = imageInfo.width;
            int height = imageInfo.height;
            if (width != 0 && height != 0) {
                // After the width is clamped into cellSize..maxImageWidth, the height keeps the
                // image's ratio. With 94 and 200, a 400x300 image becomes 200x150 and a 50x100
                // image becomes 94x188. A zero width or height falls back to wrap_content.
                float percent = (float) height / width;
                //小于CellMaxWidth * 2/3
                if (width > maxImageWidth) {
                    width = maxImageWidth;
                    height = (int) (width * percent);
                }
                // 大于CellWidth
                else if (width < cellSize) {
                    width = cellSize;
                    height = (int) (width * percent);
                }
                imageView.setLayoutParams(new LayoutParams(width, height));
            } else {
                imageView.setLayoutParams(wrapLayoutParams);
            }
        }

        imageView.setId(imageInfo.img_url.hashCode());
        imageView.setOnClickListener(new ItemClickListener(position));
        ImageLoadManager.getInstant().displayHeadImageView(getContext(), imageView, imageInfo.img_url, R.drawable.tt_record_background,
                new RoundedCornersTransformation(CommonUtil.dip2px(5,getContext()),0));
        return imageView;
    }

    /**
     * Captures the image's index when the view is built. The outer listener is read at click time,
     * so it may be set before or after setList, and taps do nothing while it is null.
     */
    private class ItemClickListener implements OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v,position);
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View v,int index);
    }

}
