/*
 * Shows the photos picked for a post as a grid of square tiles, up to nine. While fewer than nine
 * are chosen, an add tile follows the last photo. getItemCount adds that tile, and
 * bindItemViewHolder tells it apart by realPosition equal to adapterItems.size(). Tapping the add
 * tile reports to mListener, and tapping a photo opens PicListShowActivity on all chosen paths.
 * The delete icon only reports its position to OnPhotoDeleteListener; removeItem is what drops the
 * photo and redraws the grid.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.ui.main.PicListShowActivity;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleChooseImgAdapter extends WithHeaderViewRecyclerViewAdapter<PhotoModel> {

    /**
     * Caps the grid at nine tiles; at this count the add tile is no longer offered.
     */
    private static final int IMG_MAX_COUNT = 9;
    private OnPhotoDeleteListener mOnPhotoDeleteListener;

    public CircleChooseImgAdapter(RecyclerView view, Context context) {
        super(view, context);
    }

    @Override
    public ViewHolder initItemViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_choose_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition, int position) {
        final ViewHolder chooseHolder = (ViewHolder) holder;
        // A realPosition equal to the list size is the extra tile that getItemCount appends. It
        // gets the add icon instead of indexing past the end of adapterItems.
        if (realPosition == adapterItems.size()) {
            ImageLoadManager.getInstant().loadBitmap(mContext, "",
                    R.drawable.icon_add_user, chooseHolder.mChooseImage,
                    new RoundedCornersTransformation(CommonUtil.dip2px(5.0F, mContext), 0));
            chooseHolder.mChooseImage.setOnClickListener(v -> {
                if (mListener != null) {
                    // The add tile passes null as the item, so the listener can tell it from a
                    // photo by that as well as by position.
                    mListener.onItemClick(chooseHolder.mChooseImage, realPosition, null);
                }
            });
            // Hidden here because holders are recycled, and a photo tile's visible delete icon
            // would otherwise carry over.
            chooseHolder.mChooseDelete.setVisibility(View.GONE);
        } else {
            final PhotoModel photoModel = adapterItems.get(realPosition);
            chooseHolder.mChooseDelete.setVisibility(View.VISIBLE);
            ImageLoadManager.getInstant().loadBitmap(mContext, photoModel.getOriginalPath(),
                    R.drawable.tt_record_background, chooseHolder.mChooseImage,
                    new RoundedCornersTransformation(CommonUtil.dip2px(5.0F, mContext), 0));
            chooseHolder.mChooseImage.setOnClickListener(v -> {
                //查看大图
                List<String> mImagePathList = new ArrayList<>();
                // The path list is rebuilt at click time from the current adapterItems, so it
                // reflects removals made after this bind. realPosition is sent with it under the
                // key position.
                for (PhotoModel photo : adapterItems) {
                    mImagePathList.add(photo.getOriginalPath());
                }
                Intent intent = new Intent(mContext, PicListShowActivity.class);
                intent.putStringArrayListExtra("pic_md5", new ArrayList<>(mImagePathList));
                intent.putExtra("position", realPosition);
                mContext.startActivity(intent);
            });
            chooseHolder.mChooseDelete.setOnClickListener(v -> {
                // Only reports the index; the photo stays in the list until removeItem is called.
                if (mOnPhotoDeleteListener != null) mOnPhotoDeleteListener.onPhotoDelete(realPosition);
            });
        }
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // With 3 photos the count is 4: three photos plus the add tile. With 9 or more it stays at
        // 9, so there is no add tile and any photo past the ninth is not shown.
        return adapterItems.size() < IMG_MAX_COUNT ? adapterItems.size() + 1 : IMG_MAX_COUNT;
    }

    public void removeItem(int startPosition) {
        try {
            // Out-of-range indexes are ignored, so a stale or repeated delete does nothing.
            if (startPosition >= 0 && startPosition < adapterItems.size()) { //位置在列表范围内时删除
                adapterItems.remove(startPosition);
                // A full refresh is used because every later tile's captured realPosition shifts
                // down by one. The add tile can also reappear once the count drops below nine.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener onPhotoDeleteListener) {
        this.mOnPhotoDeleteListener = onPhotoDeleteListener;
    }

    public interface OnPhotoDeleteListener {
        void onPhotoDelete(int photoPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mChooseImage;
        ImageView mChooseDelete;

        ViewHolder(View view) {
            super(view);
            mChooseImage = (ImageView) view.findViewById(R.id.choose_image);
            mChooseDelete = (ImageView) view.findViewById(R.id.choose_delete);

            // Three tiles share the screen width minus 75 dp. For example, on a 1080-pixel screen
            // where dip2px gives 225, each tile is (1080 - 225) / 3 = 285 pixels wide. The height
            // is set to the same value so the tile stays square.
            int picWidth = (CommonUtil.getScreenWidth(view.getContext()) - CommonUtil.dip2px(75.0F, view.getContext())) / 3;
            ViewGroup.LayoutParams lp = mChooseImage.getLayoutParams();
            lp.width = picWidth;
            lp.height = picWidth;
            mChooseImage.setLayoutParams(lp);
        }
    }

}
