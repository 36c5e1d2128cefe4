package com.telvivio.aoelailiao.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.ServerMessageHolder;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.ServerReplaceMessageHolder;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.TimeTitleMessageHolder;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

/**
 * Adapter that maps each message view type to a holder. Most holders share one row shell and add a
 * type-specific bubble into it. Because the holders are inner classes, they can use this adapter's
 * inflater and fill helpers.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This starts as null and must be assigned before the first onCreateViewHolder call. Every
     * branch below and every inner holder constructor calls it, so a missing assignment ends in a
     * NullPointerException.
     */
    private LayoutInflater inflater = null;

    /**
     * Holder for an incoming location message. It adds its own bubble into the shared row layout
     * after the base holder has been built.
     */
    public class OtherPositionHolder extends PositionHolder {
        public OtherPositionHolder(View view) {
            super(view);
            // The null root means the bubble's root layout_* attributes are not applied, so the
            // params are supplied explicitly in the next two lines.
            View innerView = inflater.inflate(R.layout.other_position_message_item, null);
            // Full width and content height. Without these, addView would fall back to the
            // LinearLayout's default params.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            // This runs only after the bubble has been added to mMessageLayout, so the bubble is
            // already part of the holder's layout when the fill runs.
            fillPositionMessageHolder(this, convertView);
        }
    }

    /**
     * Outgoing counterpart of OtherPositionHolder. It builds the same way but uses the mine-side
     * bubble layout.
     */
    public class MyPositionHolder extends PositionHolder {
        public MyPositionHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.mine_position_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillPositionMessageHolder(this, convertView);
        }
    }

    /**
     * Holder for an incoming visiting card message. It is built in the same order: base holder,
     * then bubble, then fill.
     */
    public class OtherVisitingCardHolder extends VisitingCardHolder {
        public OtherVisitingCardHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_other_visiting_card_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillVisitingCardMessageHolder(this, view);

        }
    }

    /**
     * Outgoing visiting card holder that uses the mine-side bubble layout.
     */
    public class MineVisitingCardHolder extends VisitingCardHolder {
        public MineVisitingCardHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_mine_visiting_card_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillVisitingCardMessageHolder(this, view);

        }
    }

    /**
     * Holder for an incoming transfer message. The params are built inline, but they have the same
     * full-width, content-height values as the other holders.
     */
    public class OtherTransferHolder extends TransferHolder {
        public OtherTransferHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_other_transfer_message_item, null);
            mMessageLayout.addView(innerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fillTransferMessageHolder(this, view);
        }
    }

    /**
     * Outgoing transfer holder that uses the mine-side bubble layout.
     */
    public class MyTransferHolder extends TransferHolder {
        public MyTransferHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_mine_transfer_message_item, null);
            mMessageLayout.addView(innerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fillTransferMessageHolder(this, view);
        }
    }

    /**
     * Holder for an incoming envelope message.
     */
    public class OtherEnvelopeHolder extends EnvelopeHolder {
        public OtherEnvelopeHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_other_envelope_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillEnvelopeMessageHolder(this, view);
        }
    }

    /**
     * Outgoing envelope holder that uses the mine-side bubble layout.
     */
    public class MineEnvelopeHolder extends EnvelopeHolder {
        public MineEnvelopeHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_mine_envelope_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillEnvelopeMessageHolder(this, view);
        }
    }

    /**
     * Holder for an incoming shared image message.
     */
    public class OtherShareImageMessageHolder extends ShareImageMessageHolder {
        public OtherShareImageMessageHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_other_share_image_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillShareImageMessageHolder(this, view);

        }
    }

    /**
     * Branches are tested in order, so only the first branch that matches a type ever runs.
     * Several types share one holder class. Mine and other pairs do not follow a fixed numbering
     * rule (1 is mine and 11 is other, but 33 is mine and 32 is other), so check the exact branch
     * when adding or changing a type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // picks the holder for each view type; unknown types fall back to the other-side text holder
        if (viewType == 0) {
            // Passing parent with false keeps the XML layout params without attaching the view.
            // RecyclerView attaches the view itself.
            View view = inflater.inflate(R.layout.tt_message_title_time, parent, false);
            TimeTitleMessageHolder holder = new TimeTitleMessageHolder(view);
            return holder;
        }

        // Types 21 and 55, and further down 22, 31 and 46, all render with the same server layout
        // and ServerMessageHolder.
        if (viewType == 21 || viewType == 55) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 1) {
            // item_message_content is the common row shell. The holder decides the side and the
            // content.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTextMessageHolder holder = new MyTextMessageHolder(view);
            return holder;
        } else if (viewType == 11) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyImageMessageHolder holder = new MyImageMessageHolder(view);
            return holder;
        } else if (viewType == 12) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherImageMessageHolder holder = new OtherImageMessageHolder(view);
            return holder;
        } else if (viewType == 13) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherAudioMessageHolder holder = new OtherAudioMessageHolder(view);
            return holder;
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyAudioMessageHolder holder = new MyAudioMessageHolder(view);
            return holder;
        } else if (viewType == 23) {
            // Type 23 is a plain divider row with no message-specific holder.
            View view = inflater.inflate(R.layout.tt_history_divider_item, parent, false);
            BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
            return holder;
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyAliRedPacketHolder holder = new MyAliRedPacketHolder(view);
            return holder;
        } else if (viewType == 14) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherAliRedPacketHolder holder = new OtherAliRedPacketHolder(view);
            return holder;
        } else if (viewType == 22) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 16 || viewType == 18) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherBurnAfterReadTextHolder holder = new OtherBurnAfterReadTextHolder(view);
            return holder;
        } else if (viewType == 17) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherBurnAfterReadHolder holder = new OtherBurnAfterReadHolder(view);
            return holder;
        } else if (viewType == 6 || viewType == 8) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineBurnAfterReadTextHolder holder = new MineBurnAfterReadTextHolder(view);
            return holder;
        } else if (viewType == 7) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineBurnAfterReadHolder holder = new MineBurnAfterReadHolder(view);
            return holder;
        } else if (viewType == 24) {
            // Type 24 uses its own replace-server layout, not tt_message_server.
            View view = inflater.inflate(R.layout.tt_message_replace_server, parent, false);
            ServerReplaceMessageHolder holder = new ServerReplaceMessageHolder(view);
            return holder;
        } else if (viewType == 25) {
            // Types 25, 27 and 29 all resolve to MyTextMessageHolder, the same holder as type 1.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTextMessageHolder holder = new MyTextMessageHolder(view);
            return holder;
        } else if (viewType == 26) {
            // Types 26, 28 and 30 all resolve to OtherTextMessageHolder, the same holder as type
            // 11.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        } else if (viewType == 28) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        } else if (viewType == 27) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTextMessageHolder holder = new MyTextMessageHolder(view);
            return holder;
        } else if (viewType == 29) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTextMessageHolder holder = new MyTextMessageHolder(view);
            return holder;
        } else if (viewType == 30) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        } else if (viewType == 31) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 33) {
            // Here the mine side is 33 and the other side is 32. This is the reverse of the order
            // used for the share types below.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyVideoCallHolder holder = new MyVideoCallHolder(view);
            return holder;
        } else if (viewType == 32) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherVideoCallHolder holder = new OtherVideoCallHolder(view);
            return holder;
        } else if (viewType == 35) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineShareMessageHolder holder = new MineShareMessageHolder(view);
            return holder;
        } else if (viewType == 34) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherShareMessageHolder holder = new OtherShareMessageHolder(view);
            return holder;
        } else if (viewType == 37) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineShareImageMessageHolder holder = new MineShareImageMessageHolder(view);
            return holder;
        } else if (viewType == 36) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherShareImageMessageHolder holder = new OtherShareImageMessageHolder(view);
            return holder;
        } else if (viewType == 39) {
            // Position types are 39 for other and 38 for mine. From here through 45, even numbers
            // are the other side and odd numbers are mine.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherPositionHolder holder = new OtherPositionHolder(view);
            return holder;
        } else if (viewType == 38) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyPositionHolder holder = new MyPositionHolder(view);
            return holder;
        } else if (viewType == 40) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherVisitingCardHolder holder = new OtherVisitingCardHolder(view);
            return holder;
        } else if (viewType == 41) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineVisitingCardHolder holder = new MineVisitingCardHolder(view);
            return holder;
        } else if (viewType == 42) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTransferHolder holder = new OtherTransferHolder(view);
            return holder;
        } else if (viewType == 43) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTransferHolder holder = new MyTransferHolder(view);
            return holder;
        } else if (viewType == 44) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherEnvelopeHolder holder = new OtherEnvelopeHolder(view);
            return holder;
        } else if (viewType == 45) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineEnvelopeHolder holder = new MineEnvelopeHolder(view);
            return holder;
        } else if (viewType == 31) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 46) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 47) {
            // Forward messages use 47 for other and 48 for mine, so the even/odd pattern from 38
            // to 45 does not hold here.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherForwardMessageHolder holder = new OtherForwardMessageHolder(view);
            return holder;
        } else if (viewType == 48) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineForwardMessageHolder holder = new MineForwardMessageHolder(view);
            return holder;
        } else if (viewType == 49) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherInviteGroupMessageHolder holder = new OtherInviteGroupMessageHolder(view);
            return holder;
        } else if (viewType == 50) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyInviteGroupMessageHolder holder = new MyInviteGroupMessageHolder(view);
            return holder;
        } else if (viewType == 51) {
            // File info types are 51 for mine and 52 for other, the opposite of the forward and
            // invite pairs just above.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyFileInfoHolder holder = new MyFileInfoHolder(view);
            return holder;
        } else if (viewType == 52) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherFileInfoHolder holder = new OtherFileInfoHolder(view);
            return holder;
        } else if (viewType == 54) {
            // Video messages are 54 for other and 53 for mine.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherVideoMessageHolder holder = new OtherVideoMessageHolder(view);
            return holder;
        } else if (viewType == 53) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyVideoMessageHolder holder = new MyVideoMessageHolder(view);
            return holder;
        } else {
            // Any type without a branch, including a newly added one, is shown as an incoming text
            // message. A new type therefore needs its own branch here, or it will silently render
            // on the other side.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        }
    }

}
