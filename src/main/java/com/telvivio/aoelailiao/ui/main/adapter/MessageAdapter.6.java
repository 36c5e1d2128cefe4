package com.telvivio.aoelailiao.ui.main.adapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.AppInfoInOpenPlatform;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.GroupUserInviteMsgInfo;
import com.telvivio.aoelailiao.protobuf.ShareUserCustomInfo;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;
import com.telvivio.aoelailiao.protobuf.VideoCallMsgInfo;
import com.telvivio.aoelailiao.ui.main.FileInfoActivity;
import com.telvivio.aoelailiao.ui.main.PicListShowActivity;
import com.telvivio.aoelailiao.ui.main.ShareMessageDetailActivity;
import com.telvivio.aoelailiao.ui.main.TransferDetailActivity;
import com.telvivio.aoelailiao.ui.main.VideoCallActivity;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.main.view.MGProgressbar;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import java.util.ArrayList;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 消息适配器
 */
public  class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity context = null;
    /**
     * Called without a null check from the long-click handlers, so it must be set before a long
     * click can happen in mode 0.
     */
    private RecyclerViewLongClickListener<MessagesInfo> mMessagesInfoRecyclerViewLongClickListener;
    /**
     * 0 enables retry and long-click callbacks. Any other value makes those handlers do nothing.
     */
    private int mMessageMode = 0;


    // 转账
    private void handleTransferMessage(final TransferHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        // Status 5 shows the retry icon, status 102 shows the progress bar, and any other status
        // hides both. The same three-way branch is repeated in each handler that has these views.
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            // Retry works only in mode 0. The item is switched to 102 before resending, so the
            // progress bar replaces the retry icon at once. The retry listener is attached only
            // for status 5; for other statuses the icon is GONE.
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // Return before the amount, notice, icon or click listener is touched when the message has
        // no transfer payload. The avatar, name, selection and send status have already been set
        // by this point.
        if (info.getMsgContentInfo().user_wallet_transfer_accounts == null) {
            return;
        }
        if (info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info == null) {
            return;
        }
        // A cached detail for the same transfer_id takes precedence over the copy embedded in the
        // message. The embedded copy is used only when the cache has no entry, so a state change
        // held in LocalCache shows up without the message itself being rewritten.
        TransferAccountsDetailInfo transfer_detail_info = LocalCache.getInstance().getTransferAccountsDetailInfo(info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info.transfer_id);
        if (transfer_detail_info == null) {
            transfer_detail_info = info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info;
        }

        vh.mTransferAmount.setText(com.telvivio.swapshop.library.utils.TextUtils.getPrice(transfer_detail_info.transfer_amount));
        // State 1 gets the plain bubble and every other value, including states not handled below,
        // gets the "open" bubble. This test and the one before the notice text must be kept in
        // step.
        if (!CommonUtil.equal(transfer_detail_info.transfer_state, 1)) {
            if (isSelf) {
                vh.mTransferContent.setBackgroundResource(R.drawable.my_transfer_open_bg);
            } else {
                vh.mTransferContent.setBackgroundResource(R.drawable.other_transfer_open_bg);
            }
        } else {
            if (isSelf) {
                vh.mTransferContent.setBackgroundResource(R.drawable.my_transfer_bg);
            } else {
                vh.mTransferContent.setBackgroundResource(R.drawable.other_transfer_bg);
            }
        }

        // Only states 1, 2 and 3 set the notice text and status icon. Any other state leaves both
        // views as they were before this bind.
        if (CommonUtil.equal(transfer_detail_info.transfer_state, 1)) {

            if (TextUtils.isEmpty(transfer_detail_info.transfer_desc)) {
                if (!isSelf) {
                    vh.mTransferNotice.setText("转账给你");
                } else {
                    vh.mTransferNotice.setText("转账给" + transfer_detail_info.to_uid_nickname);
                }
            } else {
                vh.mTransferNotice.setText(transfer_detail_info.transfer_desc);
            }
            vh.mTransferStatus.setImageResource(R.drawable.icon_message_transfer);

        } else if (CommonUtil.equal(transfer_detail_info.transfer_state, 2)) {
            // 已收钱
            if (CommonUtil.equal(transfer_detail_info.transfer_from_uid, info.getFromId())) {//已被领取
                // Reached for state 2 when transfer_from_uid equals the message's sender id, which
                // picks the "已被领取" wording. Otherwise the "已收钱" wording is used. Any description
                // is appended after a dash.
                if (TextUtils.isEmpty(transfer_detail_info.transfer_desc)) {
                    vh.mTransferNotice.setText("已被领取");
                } else {
                    vh.mTransferNotice.setText("已被领取-" + transfer_detail_info.transfer_desc);
                }
            } else {
                if (TextUtils.isEmpty(transfer_detail_info.transfer_desc)) {
                    vh.mTransferNotice.setText("已收钱");
                } else {
                    vh.mTransferNotice.setText("已收钱-" + transfer_detail_info.transfer_desc);
                }
            }

            vh.mTransferStatus.setImageResource(R.drawable.icon_message_transfer_ok);
        } else if (CommonUtil.equal(transfer_detail_info.transfer_state, 3)) {
            if (TextUtils.isEmpty(transfer_detail_info.transfer_desc)) {
                vh.mTransferNotice.setText("已退还");
            } else {
                vh.mTransferNotice.setText("已退还-" + transfer_detail_info.transfer_desc);
            }
            vh.mTransferStatus.setImageResource(R.drawable.icon_message_transfer_back);
        }

        vh.mTransferContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TransferDetailActivity.class);
                // The id is read from the message payload when the click happens, not from the
                // cached detail. Both carry the same transfer_id because the cache lookup above is
                // keyed by it.
                intent.putExtra("transfer_id", info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info.transfer_id);
                context.startActivity(intent);
            }
        });
    }

    // 视频
    private void handleVideoCallMessage(final VideoCallMessageHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        VideoCallMsgInfo video_call_info = info.getMsgContentInfo().video_call_info;
        // IMUIHelper turns send_show_msg into display text. video_call_info is dereferenced
        // without a null check.
        String message = IMUIHelper.getShowTextInfo(video_call_info.send_show_msg);

        // The call time is appended only when need_show_time equals 0 and call_time is present.
        // Otherwise the text from send_show_msg is shown alone.
        if (CommonUtil.equal(video_call_info.need_show_time, 0) && video_call_info.call_time != null)
            message += DateUtil.getLastTime(video_call_info.call_time);
        vh.message_content.setText(message);
        vh.message_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }

                // Returning false leaves the long click unconsumed, so the view's own long-press
                // handling still runs after the callback.
                return false;
            }
        });
        vh.message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoCallActivity.class);
                intent.putExtra("session_id", info.getSessionId());
                intent.putExtra("call_type", info.getMsgContentInfo().video_call_info.video_type);
                // A call started from a chat bubble always passes call_receive_type 1, together
                // with the session and the message's video_type.
                intent.putExtra("call_receive_type", 1);
                context.startActivity(intent);

            }
        });
        // video_type 1 picks the voice icon and 2 picks the video icon, each in a mine or other
        // variant depending on the sender. Other values leave the icon unchanged.
        if (isSelf) {
            if (CommonUtil.equal(video_call_info.video_type, 1)) {
                vh.videoType.setImageResource(R.drawable.mine_voice);
            } else if (CommonUtil.equal(video_call_info.video_type, 2)) {
                vh.videoType.setImageResource(R.drawable.mine_video);
            }
        } else {
            if (CommonUtil.equal(video_call_info.video_type, 1)) {
                vh.videoType.setImageResource(R.drawable.other_voice);
            } else if (CommonUtil.equal(video_call_info.video_type, 2)) {
                vh.videoType.setImageResource(R.drawable.other_video);
            }
        }
    }

    // 处理图像
    private void handleShareImageMessage(final ShareImageMessageHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // This holds both the image URL and the optional app info. The click handler below reads
        // the image again from the message rather than from this field.
        final ShareUserCustomInfo shareCustomInfo = info.getMsgContentInfo().share_user_custom_info;
        // The shared image and app icon are drawn with 5 dp rounded corners. dip2px converts 5 dp
        // to pixels for the current screen density.
        ImageLoadManager.getInstant().loadBitmap(context, shareCustomInfo.share_image, 0, vh.message_image,
                new RoundedCornersTransformation(CommonUtil.dip2px(5, context), 0));

        AppInfoInOpenPlatform appInfo = shareCustomInfo.share_app_info;
        // Without app info, the app icon and name are not set.
        if (appInfo != null) {

            ImageLoadManager.getInstant().loadBitmap(context, appInfo.app_icon, 0, vh.mAppIcon,
                    new RoundedCornersTransformation(CommonUtil.dip2px(5, context), 0));
            vh.mAppName.setText(appInfo.app_name);
        }

        // The progress view is always hidden for shared images, whatever the send status.
        vh.image_progress.setVisibility(View.GONE);

        vh.message_image.setOnClickListener(v -> {
            // The viewer is given a one-item list holding only this image, so the start position
            // is always 0.
            ArrayList<String> pictureList = new ArrayList<String>();
            pictureList.add(info.getMsgContentInfo().share_user_custom_info.share_image);


            Intent picIntent = new Intent(context, PicListShowActivity.class);
            picIntent.putStringArrayListExtra("pic_md5", pictureList);
            picIntent.putExtra("position", 0);
            context.startActivity(picIntent);
            // Called straight after startActivity so the zoom animation applies to this
            // transition.
            context.overridePendingTransition(R.anim.zoom_enter, 0);

        });
    }

    // 邀请
    private void handleInviteGroupMessage(final InviteGroupMessageHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // group_user_invite_info is dereferenced without a null check, so an invite message must
        // carry it.
        final GroupUserInviteMsgInfo userInviteInfo = info.getMsgContentInfo().group_user_invite_info;

        vh.mInviteTitle.setText(userInviteInfo.invite_title);
        vh.mInviteContent.setText(userInviteInfo.invite_desc);

        ImageLoadManager.getInstant().loadBitmap(context, userInviteInfo.invite_group_icon_url, 0, vh.mGroupIcon);

        vh.message_layout.setOnLongClickListener(v -> {
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return false;
        });

        // Opening the invite is handed to IMUIHelper together with the whole message.
        vh.message_layout.setOnClickListener(v ->
        {
            IMUIHelper.jumpToInviteGroupMessage(info, context);
        });

    }

    // 文件
    private void handleFileMessage(final FileInfoHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        vh.mFileIcon.setImageResource(R.drawable.icon_file_message);

        // fileInfo is captured when the item is bound. The detail screen receives both the file
        // info and the whole message.
        final FileInfo fileInfo = info.getMsgContentInfo().file_info;
        vh.mFileName.setText(fileInfo.file_name);
        vh.mFileSize.setText(FileUtil.FormetFileSize(fileInfo.file_size));
        vh.mFileType.setText("文件");
        // Long clicks are reported only in mode 0. Returning false leaves the event unconsumed.
        vh.message_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }

                return false;
            }
        });
        vh.message_layout.setOnClickListener(v ->
        {
            Intent intent = new Intent(context, FileInfoActivity.class);
            intent.putExtra("file_info", fileInfo);
            intent.putExtra("message_info", info);
            context.startActivity(intent);
        });
    }

    // 分享
    private void handleShareMessage(final ShareMessageHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // share_user_custom_info is dereferenced without a null check, as it is in the
        // shared-image handler.
        final ShareUserCustomInfo shareInfo = info.getMsgContentInfo().share_user_custom_info;
        vh.mShareContent.setText(shareInfo.share_content);
        vh.mShareTitle.setText(shareInfo.share_title);
        ImageLoadManager.getInstant().loadBitmap(context, shareInfo.share_image, 0, vh.mShareIcon,
                new RoundedCornersTransformation(CommonUtil.dip2px(5, context), 0));
        AppInfoInOpenPlatform appInfo = shareInfo.share_app_info;
        if (appInfo != null) {

            ImageLoadManager.getInstant().loadBitmap(context, appInfo.app_icon, 0, vh.mAppIcon,
                    new RoundedCornersTransformation(CommonUtil.dip2px(5, context), 0));
            vh.mAppName.setText(appInfo.app_name);
        }


        vh.mMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share_type 1 opens share_http_url in a web view and 2 opens the detail screen
                // with the whole share info. Any other value makes the click do nothing.
                if (CommonUtil.equal(shareInfo.share_type, 1)) {
                    IMUIHelper.jumpToWebview(context, shareInfo.share_http_url);
                } else if (CommonUtil.equal(shareInfo.share_type, 2)) {
                    Intent intent = new Intent(context, ShareMessageDetailActivity.class);
                    intent.putExtra("share_message_info", shareInfo);
                    context.startActivity(intent);
                }
            }
        });
    }


    static class VideoCallMessageHolder extends MessageHolderBase {
        ImageView videoType;
        EmojiconTextView message_content;
        LinearLayout message_layout;

        public VideoCallMessageHolder(View itemView) {
            super(itemView);
        }
    }

    static class FileInfoHolder extends MessageHolderBase {
        public ImageView mFileIcon;
        public TextView mFileName;
        public TextView mFileType;
        public TextView mFileSize;
        public LinearLayout message_layout;

        public FileInfoHolder(View itemView) {
            super(itemView);

        }
    }

    public static class InviteGroupMessageHolder extends MessageHolderBase {
        public ImageView mGroupIcon;
        public RelativeLayout message_layout;
        public TextView mInviteTitle;
        public TextView mInviteContent;

        public InviteGroupMessageHolder(View itemView) {
            super(itemView);

        }
    }


    static class ShareImageMessageHolder extends MessageHolderBase {
        ImageView message_image;
        View message_layout;
        MGProgressbar image_progress;

        ImageView mAppIcon;
        TextView mAppName;

        public ShareImageMessageHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ShareMessageHolder extends MessageHolderBase {
        public TextView mShareTitle;
        public ImageView mShareIcon;
        public TextView mShareContent;
        public TextView mAppName;
        public ImageView mAppIcon;
        public LinearLayout mMsgLayout;

        public ShareMessageHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TransferHolder extends MessageHolderBase {

        public TextView mTransferAmount;
        public TextView mTransferNotice;
        public ImageView mTransferStatus;
        public LinearLayout mTransferContent;

        public TransferHolder(View itemView) {
            super(itemView);
        }
    }

}
