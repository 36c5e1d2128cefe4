/*
 * Renders one message inside a forwarded-message list row: the sender's avatar and nickname from
 * UserCache, a formatted time, and a content area. setMsgInfo rebuilds the content area's children
 * on every call and picks one of three shapes by msg_content_type. The merged-forward shape lists
 * each inner message as a sender:summary line and opens the forward screen on tap. The image shape
 * scales the picture to the content width and opens PicListShowActivity on tap. Any other type
 * becomes a grey summary text. The constructors only inflate and bind the child views, so nothing
 * is shown until setMsgInfo runs.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.callback.PicMessageDisplayCallback;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.ForwardMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.PicListShowActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.aoelailiao.util.ProtobufUtil;

import java.util.ArrayList;

/**
 * 转发消息view
 */
public class ForwardMessageView extends RelativeLayout {

    /**
     * Child views are bound once in initView from item_forward_message and reused by every
     * setMsgInfo call.
     */
    ImageView userIcon;
    TextView messageTime;
    TextView userName;
    RelativeLayout messageContent;

    private Context context;

    public ForwardMessageView(Context context) {
        this(context, null);
    }

    public ForwardMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chain ends here, so the layout is inflated once per instance whichever
     * constructor is used.
     */
    public ForwardMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views directly under this
        // RelativeLayout, so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.item_forward_message, this);
        userIcon = (ImageView) findViewById(R.id.user_icon);
        messageTime = (TextView) findViewById(R.id.message_time);
        userName = (TextView) findViewById(R.id.user_name);
        messageContent = (RelativeLayout) findViewById(R.id.message_content);
    }

    /**
     * Can be called again on the same instance, because each content branch empties messageContent
     * before adding new children.
     */
    public void setMsgInfo(final MsgInfo msgInfo, boolean isShowUserIcon) {
        UserInfo userInfo = UserCache.getInstance().getUserInfo(msgInfo.from_id);
        // When the sender is not in the cache, the avatar and nickname are left as they were, not
        // cleared.
        if (userInfo != null) {
            ImageLoadManager.getInstant().displayHeadImageView(context, userIcon, userInfo.icon, R.drawable.tt_default_user,
                    false);
            userName.setText(userInfo.nickname);
        }

        if (isShowUserIcon) {
            userIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the avatar occupies in the layout.
            userIcon.setVisibility(View.INVISIBLE);
        }

        messageTime.setText(DateUtil.getTime4Evaluation(msgInfo.msg_time));
        // Resets the container's tap handling before branching. setOnClickListener marks a view
        // clickable even when given null, so setClickable(false) must come after it. Only the
        // merged-forward branch installs a new listener.
        messageContent.setOnClickListener(null);
        messageContent.setClickable(false);
        if (CommonUtil.equal(msgInfo.msg_content.msg_content_type, Integer.valueOf(18))) {
            // 合并转发消息类型
            messageContent.removeAllViews();
            LayoutInflater.from(context).inflate(R.layout.item_forward_message_item, messageContent);

            final TextView forwardMessageContent = (TextView) messageContent.findViewById(R.id.forward_message_content);
            final TextView forwardMessageTitle = (TextView) messageContent.findViewById(R.id.forward_message_title);

            ForwardMsgInfo forwardMsgInfo = msgInfo.msg_content.forward_msg;
            forwardMessageTitle.setText(forwardMsgInfo.forward_msg_title);
            StringBuilder stringBuilder = new StringBuilder();
            // Builds one line per inner message, joined by newlines, naming the sender by cached
            // nickname or else by raw from_id. For example, inner messages from cached user Ann
            // and uncached id 42 give "Ann:" plus a summary, a newline, then "42:" plus a summary.
            // An empty list leaves the text empty.
            for (int index = 0; index < forwardMsgInfo.forward_msg_infos.size(); index++) {
                if (index != 0) {
                    stringBuilder.append("\n");
                }

                MsgInfo tempMsgInfo = forwardMsgInfo.forward_msg_infos.get(index);
                UserInfo userInfo1 = UserCache.getInstance().getUserInfo(tempMsgInfo.from_id);
                if (userInfo1 != null) {
                    stringBuilder.append(userInfo1.nickname);
                } else {
                    stringBuilder.append(tempMsgInfo.from_id);
                }

                stringBuilder.append(":");
                stringBuilder.append(IMUIHelper.getLastContactContent(ProtobufUtil.getMessagesFromProtoBuf(tempMsgInfo),
                        context));
            }

            forwardMessageContent.setText(stringBuilder);

            // A tap converts the outer message, not an inner one, and hands it to the
            // forward-message screen.
            messageContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMUIHelper.jumpToForwardMessage(ProtobufUtil.getMessagesFromProtoBuf(msgInfo), context);
                }
            });
        } else if (CommonUtil.equal(msgInfo.msg_content.msg_content_type, Integer.valueOf(2))) {
            // 图片消息类型
            final ImageView imageView = new ImageView(context);
            messageContent.removeAllViews();
            // Adding the view first gives it LayoutParams from messageContent, which the load
            // callback below reads and overwrites.
            messageContent.addView(imageView);

            ImageLoadManager.getInstant().displayPictureBurnMessageImageView(context, imageView, msgInfo.msg_content.image_msg.image_url, 0, 0, 0, 0, 0, new PicMessageDisplayCallback() {
                @Override
                public void onDisplayComplete(Bitmap loadedImage) {
                    // A null bitmap leaves the image view at its default size.
                    if (loadedImage != null) {
                        float width = loadedImage.getWidth();
                        float height = loadedImage.getHeight();
                        float picWidth = messageContent.getWidth();
                        // Width is 0 while the container has not been laid out yet; the fallback
                        // is the screen width minus 70dp.
                        if (picWidth == 0) {
                            picWidth = CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(70, context);
                        }

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = (int) picWidth;
                        // Height keeps the bitmap's aspect ratio at the chosen width, using float
                        // division. For example, a 600x400 bitmap in a 900px-wide container
                        // becomes 900x600.
                        layoutParams.height = (int) (picWidth * (height / width));
                        imageView.setLayoutParams(layoutParams);
                    }
                }
            });

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PicListShowActivity with a one-element list holding this image's URL
                    // under the pic_md5 key, with position 1.
                    ArrayList<String> picList = new ArrayList<>();
                    picList.add(msgInfo.msg_content.image_msg.image_url);

                    Intent intent = new Intent(context, PicListShowActivity.class);
                    intent.putStringArrayListExtra("pic_md5", picList);
                    intent.putExtra("position", 1);
                    context.startActivity(intent);
                }
            });

        } else {
            // 展示文本形式
            final TextView contentView = new TextView(context);
            messageContent.removeAllViews();
            messageContent.addView(contentView);
            contentView.setTextColor(IMUIHelper.getColor(context, R.color.gray_c5));
            // Size is in dip rather than sp, so it does not follow the system font scale.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            contentView.setText(IMUIHelper.getLastContactContent(ProtobufUtil.getMessagesFromProtoBuf(msgInfo),
                    context));
        }

    }
}
