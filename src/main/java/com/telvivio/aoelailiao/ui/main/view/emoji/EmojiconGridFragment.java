/*
 * Shows one page of emojis as a seven-column GridView of text cells. The page's array travels in
 * the fragment arguments from newInstance and is read back in onCreateView. A tap looks up that
 * array by position and hands the emoji to the host, which is bound in onAttach and cleared in
 * onDetach.
 */
package com.telvivio.aoelailiao.ui.main.view.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.util.Emojicon;

/**
 * One emoji page; a tap calls the host activity's OnEmojiconClickedListener.
 */
public class EmojiconGridFragment extends Fragment {

    private static final String KEY_EMOJICONS = "emojicons";
    /**
     * With PAGE_SIZE 21 in EmojiconsViewPagerFragment, this gives three rows per page.
     */
    private static final int COLUMNS = 7;

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /**
     * Empty until the arguments are read, so a missing argument yields a blank grid rather than a
     * null array.
     */
    private Emojicon[] emojicons = new Emojicon[0];
    private OnEmojiconClickedListener clickedListener;

    public static EmojiconGridFragment newInstance(Emojicon[] emojicons) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        // Stored in the arguments, so a recreated fragment gets them back and shows the same page.
        args.putSerializable(KEY_EMOJICONS, emojicons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, the listener stays null and taps do
        // nothing.
        if (context instanceof OnEmojiconClickedListener) {
            clickedListener = (OnEmojiconClickedListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to an activity it has left.
        clickedListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Anything but an Emojicon[] under the key, null included, keeps the empty default.
        if (getArguments() != null && getArguments().getSerializable(KEY_EMOJICONS) instanceof Emojicon[]) {
            emojicons = (Emojicon[]) getArguments().getSerializable(KEY_EMOJICONS);
        }
        final Context context = inflater.getContext();
        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(CommonUtil.dip2px(8, context));
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojicons.length;
            }

            @Override
            public Object getItem(int position) {
                return emojicons[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView when the grid offers one; new cells use the
                // inflater's context.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                view.setText(emojicons[position].getEmoji());
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickedListener != null) {
                    clickedListener.onEmojiconClicked(emojicons[position]);
                }
            }
        });
        return gridView;
    }
}
