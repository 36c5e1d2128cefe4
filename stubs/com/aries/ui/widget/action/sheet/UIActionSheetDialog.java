// Stand-in for UIWidget (com.aries.ui.widget.action.sheet.UIActionSheetDialog), which no registry serves.
// Written from this project's callers; not the library's code.
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen: an optional title, the items (a list, or a grid of icons with labels)
 * and a separate cancel button below. Tapping an item calls the item listener with its position, then
 * closes the sheet; cancel only closes it.
 */
public class UIActionSheetDialog extends BasisDialog {

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    public UIActionSheetDialog(Context context) {
        super(context);
    }

    /** What both builders share. B is the builder's own type, so chained calls keep it. */
    @SuppressWarnings("unchecked")
    public abstract static class SheetBuilder<B extends SheetBuilder<B>> {

        protected final Context context;
        protected final List<CharSequence> items = new ArrayList<>();
        protected CharSequence title;
        protected float titleTextSize = 14;
        protected int titleTextColor = 0xff999999;
        protected int itemsTextColor = 0xff333333;
        protected float itemsTextSize = 16;
        protected CharSequence cancel;
        protected float cancelTextSize = 16;
        protected int cancelTextColor = 0xff333333;
        protected int cancelMarginTop;
        protected OnItemClickListener onItemClickListener;

        protected SheetBuilder(Context context) {
            this.context = context;
        }

        public B setTitle(CharSequence title) {
            this.title = title;
            return (B) this;
        }

        public B setTitleTextSize(float sp) {
            titleTextSize = sp;
            return (B) this;
        }

        public B setTitleTextColorResource(int colorRes) {
            titleTextColor = ContextCompat.getColor(context, colorRes);
            return (B) this;
        }

        public B setItemsTextColorResource(int colorRes) {
            itemsTextColor = ContextCompat.getColor(context, colorRes);
            return (B) this;
        }

        public B setItemsTextSize(float sp) {
            itemsTextSize = sp;
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            cancel = text;
            return (B) this;
        }

        public B setCancel(int textRes) {
            return setCancel(context.getText(textRes));
        }

        public B setCancelTextSize(float sp) {
            cancelTextSize = sp;
            return (B) this;
        }

        public B setCancelTextColorResource(int colorRes) {
            cancelTextColor = ContextCompat.getColor(context, colorRes);
            return (B) this;
        }

        /** Gap in pixels between the items and the cancel button. */
        public B setCancelMarginTop(int px) {
            cancelMarginTop = px;
            return (B) this;
        }

        public B setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
            return (B) this;
        }

        /** The item views, each already wired to itemClicked. */
        protected abstract View createItems(UIActionSheetDialog dialog);

        protected void itemClicked(UIActionSheetDialog dialog, View view, int position) {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(dialog, view, position);
            }
            dialog.dismiss();
        }

        protected TextView text(CharSequence s, int color, float sp) {
            TextView view = new TextView(context);
            view.setText(s);
            view.setTextColor(color);
            view.setTextSize(sp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(context);
            int pad = dialog.dp(8);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);

            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackground(dialog.rounded(Color.WHITE, 10));
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, titleTextColor, titleTextSize);
                titleView.setPadding(pad, dialog.dp(12), pad, dialog.dp(12));
                panel.addView(titleView);
            }
            panel.addView(createItems(dialog));
            root.addView(panel);

            if (cancel != null) {
                TextView cancelView = text(cancel, cancelTextColor, cancelTextSize);
                cancelView.setBackground(dialog.rounded(Color.WHITE, 10));
                cancelView.setOnClickListener(v -> dialog.dismiss());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        dialog.dp(50));
                lp.topMargin = cancelMarginTop;
                root.addView(cancelView, lp);
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }

    /** One text row per item, with thin lines between them. */
    public static class ListSheetBuilder extends SheetBuilder<ListSheetBuilder> {

        public ListSheetBuilder(Context context) {
            super(context);
        }

        public ListSheetBuilder addItem(CharSequence item) {
            items.add(item);
            return this;
        }

        public ListSheetBuilder addItems(CharSequence[] items) {
            for (CharSequence item : items) {
                addItem(item);
            }
            return this;
        }

        public ListSheetBuilder addItems(List<? extends CharSequence> items) {
            this.items.addAll(items);
            return this;
        }

        @Override
        protected View createItems(final UIActionSheetDialog dialog) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.size(); i++) {
                if (i > 0 || !TextUtils.isEmpty(title)) {
                    View line = new View(context);
                    line.setBackgroundColor(0xffdddddd);
                    list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                final int position = i;
                TextView row = text(items.get(i), itemsTextColor, itemsTextSize);
                row.setOnClickListener(v -> itemClicked(dialog, v, position));
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialog.dp(50)));
            }
            return list;
        }
    }

    /** Items as icons with a label below, numColumns to a row. Each item view is a TextView. */
    public static class GridBuilder extends SheetBuilder<GridBuilder> {

        private final List<Integer> icons = new ArrayList<>();
        private int numColumns = 3;
        private int imageWidth = -1;
        private int imageHeight = -1;
        private boolean clickBackground = true;

        public GridBuilder(Context context) {
            super(context);
        }

        public GridBuilder addItem(CharSequence label, int drawableRes) {
            items.add(label);
            icons.add(drawableRes);
            return this;
        }

        public GridBuilder setNumColumns(int numColumns) {
            this.numColumns = Math.max(1, numColumns);
            return this;
        }

        public GridBuilder setItemsImageWidth(int px) {
            imageWidth = px;
            return this;
        }

        public GridBuilder setItemsImageHeight(int px) {
            imageHeight = px;
            return this;
        }

        /** Whether an item shows the pressed highlight when tapped. */
        public GridBuilder setItemsClickBackgroundEnable(boolean enable) {
            clickBackground = enable;
            return this;
        }

        @Override
        protected View createItems(final UIActionSheetDialog dialog) {
            LinearLayout grid = new LinearLayout(context);
            grid.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = null;
            for (int i = 0; i < items.size(); i++) {
                if (i % numColumns == 0) {
                    row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    grid.addView(row);
                }
                final int position = i;
                TextView cell = text(items.get(i), itemsTextColor, itemsTextSize);
                Drawable icon = ContextCompat.getDrawable(context, icons.get(i));
                if (icon != null) {
                    icon.setBounds(0, 0, imageWidth > 0 ? imageWidth : icon.getIntrinsicWidth(),
                            imageHeight > 0 ? imageHeight : icon.getIntrinsicHeight());
                    cell.setCompoundDrawables(null, icon, null, null);
                }
                cell.setCompoundDrawablePadding(dialog.dp(6));
                cell.setPadding(0, dialog.dp(12), 0, dialog.dp(12));
                if (clickBackground) {
                    TypedValue pressed = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, pressed, true);
                    cell.setBackgroundResource(pressed.resourceId);
                }
                cell.setOnClickListener(v -> itemClicked(dialog, v, position));
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // pad the last row so its cells keep the column width
            if (row != null) {
                for (int i = items.size() % numColumns; i != 0 && i < numColumns; i++) {
                    row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
                }
            }
            return grid;
        }
    }
}
