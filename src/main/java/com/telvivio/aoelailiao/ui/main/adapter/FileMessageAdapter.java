/*
 * Binds file messages into rows and wires two actions per row: a tap packs the file_info and a
 * converted message into an Intent for FileInfoActivity, and a long press hands the message and
 * its current position to the listener from setRecyclerViewLongClickListener. Rows are refreshed
 * per sender through updateUser and dropped by message id through removeMessageItem, which keeps
 * adapterItems and the RecyclerView's item notifications in step.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.main.FileInfoActivity;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.ProtobufUtil;

/**
 * A session's file messages (name, size, sender, time). A tap opens the file's detail; a long
 * press goes to the setRecyclerViewLongClickListener listener.
 */
public class FileMessageAdapter extends ScrollNotDownloadImageRecycleViewAdapter<MsgInfo> {

    private RecyclerViewLongClickListener<MsgInfo> mRecyclerViewLongClickListener;

    public FileMessageAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    public void setRecyclerViewLongClickListener(RecyclerViewLongClickListener<MsgInfo> listener) {
        mRecyclerViewLongClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(mContext).inflate(R.layout.file_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FileHolder fileHolder = (FileHolder) holder;
        final MsgInfo msgInfo = adapterItems.get(position);
        // A message without msg_content or file_info still gets a row, with blank name and size,
        // and its tap does nothing.
        final FileInfo fileInfo = msgInfo.msg_content == null ? null : msgInfo.msg_content.file_info;
        if (fileInfo != null) {
            fileHolder.name.setText(fileInfo.file_name);
            // A missing file_size is formatted as 0.
            fileHolder.size.setText(FileUtil.FormetFileSize(fileInfo.file_size == null ? 0 : fileInfo.file_size));
        } else {
            fileHolder.name.setText("");
            fileHolder.size.setText("");
        }
        // The sender name comes from the user cache, falling back to the uid as text; a null
        // from_id leaves it blank.
        String sender = msgInfo.from_id == null ? ""
                : IMUIHelper.getUserShowName(UserCache.getInstance().getUserInfo(msgInfo.from_id), String.valueOf(msgInfo.from_id));
        // msg_time is treated as seconds: the long literal makes the product a long, so e.g. 1
        // becomes 1000 ms before formatting.
        String time = msgInfo.msg_time == null ? "" : DateUtil.parseDate(msgInfo.msg_time * 1000L, "yyyy-MM-dd HH:mm");
        // Sender and time share one line, joined by two spaces.
        fileHolder.from.setText(sender + "  " + time);

        fileHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileInfo == null) {
                    return;
                }
                Intent intent = new Intent(mContext, FileInfoActivity.class);
                intent.putExtra("file_info", fileInfo);
                // The detail screen gets both the proto file_info and the message converted by
                // ProtobufUtil.
                intent.putExtra("message_info", ProtobufUtil.getMessagesFromProtoBuf(msgInfo));
                mContext.startActivity(intent);
            }
        });
        fileHolder.convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time rather than taken from binding, because
                // removeMessageItem shifts later rows without rebinding them; with NO_POSITION or
                // no listener the method returns false, leaving the press unconsumed.
                int adapterPosition = fileHolder.getAdapterPosition();
                if (mRecyclerViewLongClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mRecyclerViewLongClickListener.onLongClickListener(msgInfo, adapterPosition);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Redraws the rows whose sender is uid.
     */
    public void updateUser(int uid) {
        for (int i = 0; i < adapterItems.size(); i++) {
            if (CommonUtil.equal(adapterItems.get(i).from_id, Integer.valueOf(uid))) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes the file with msg_id seqNum, e.g. when revoked.
     */
    public void removeMessageItem(long seqNum) {
        // Walks from the end so removing index i never shifts an index still to be visited; every
        // entry with that msg_id goes, each with its own notifyItemRemoved.
        for (int i = adapterItems.size() - 1; i >= 0; i--) {
            Long msgId = adapterItems.get(i).msg_id;
            // A null msg_id never matches; the Long is unboxed for the comparison with seqNum.
            if (msgId != null && msgId == seqNum) {
                adapterItems.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    static class FileHolder extends BaseRecyclerViewHolder {
        TextView name;
        TextView size;
        TextView from;

        FileHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.file_message_name);
            size = (TextView) itemView.findViewById(R.id.file_message_size);
            from = (TextView) itemView.findViewById(R.id.file_message_from);
        }
    }
}
