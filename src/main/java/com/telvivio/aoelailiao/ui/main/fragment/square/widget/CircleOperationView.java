/*
 * Renders the action row of a timeline post: a like button with the like count, a comment button
 * with the comment count, and a greet button. setTimelineInfo stores the post and the listener,
 * then calls refreshView to set the icons and counts. Every click handler reads the stored post,
 * so setTimelineInfo must be called before any click. The like button sends a like change to
 * MessageInfoManager based on whether the logged-in user is in like_name; the comment button calls
 * the listener with position -1; the greet button opens the poster's user page.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.TimelineCommentInfo;
import com.telvivio.aoelailiao.protobuf.TimelineInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.List;

public class CircleOperationView extends LinearLayout{
    TextView greetText;
    TextView likeText;
    TextView commentText;

    /**
     * 内容信息
     */
    private TimelineInfo timelineInfo;
    /**
     * 是否详情界面显示
     */
    private boolean detail=false;
    /**
     * 点击listener
     */
    RecyclerViewItemClickListener<TimelineInfo> itemClickListener;
    public CircleOperationView(Context context) {
        super(context);
        initView();
    }

    public CircleOperationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleOperationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layer_circle_operate,this);
        greetText= (TextView) findViewById(R.id.circle_greet);
        likeText= (TextView) findViewById(R.id.circle_like);
        commentText= (TextView) findViewById(R.id.circle_comment);
        // Sends 2 when the logged-in user already likes the post and 1 otherwise. The icon and
        // count are redrawn only when setTimelineInfo is called again.
        likeText.setOnClickListener((v)->{
            MessageInfoManager.getInstant().setTimelineLike(timelineInfo.timeline_id,getIsLikeState()?2:1);
        });
        commentText.setOnClickListener((v)->{
                if (itemClickListener!=null)
                {
                    // Passes -1 as the position, unlike comment-row clicks, which report indices
                    // of 0 or more.
                    itemClickListener.onItemClick(commentText,-1,timelineInfo);
                }

        });
        greetText.setOnClickListener((v)->{
            // Opens the user page of the post's author, passing 1 as the third argument;
            // timelineInfo.userinfo must be non-null.
            IMUIHelper.jumpToUserInfo(getContext(),timelineInfo.userinfo.uid, 1);
        });
    }


    /**
     * timelineInfo and its like_name must be non-null, because refreshView iterates that list at
     * once; the listener may be null.
     */
    public void setTimelineInfo(TimelineInfo timelineInfo, boolean detail, RecyclerViewItemClickListener itemClickListener)
    {
        this.timelineInfo=timelineInfo;
        this.detail=detail;
        this.itemClickListener=itemClickListener;
        refreshView();
    }

    /**
     * A linear scan of like_name for the logged-in user's id. An empty list gives false; a null
     * list throws NullPointerException.
     */
    private boolean getIsLikeState()
    {
        List<UserInfo> users=timelineInfo.like_name;
        for (UserInfo userInfo:users)
        {
            if (userInfo.uid== UserCache.getInstance().getLoginUserId())
            {
               return true;
            }
        }
        return false;
    }
    private void refreshView()
    {
        if (getIsLikeState())
        {
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_operate_like_like,0,0,0);
        }
        else {
            likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_operate_like_normal,0,0,0);
        }
        List<UserInfo> likeUsers= timelineInfo.like_name;
        // Example: 3 likers show "3" in the highlight color; with none, the text is empty and
        // drawn in the other color.
        if ( likeUsers!=null&& likeUsers.size()>0)
        {
            likeText.setText(likeUsers.size()+"");
            likeText.setTextColor(Color.parseColor("#AE46FF"));
        }
        else {
            likeText.setText("");
            likeText.setTextColor(Color.parseColor("#AAAAAA"));
        }

        List<TimelineCommentInfo> comments= timelineInfo.timeline_comment_info;

        // Having comments switches both the icon and the count; with none, the text is emptied and
        // the plain icon is used.
        if (comments!=null&&comments.size()>0)
        {
            commentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_operate_comment_comment,0,0,0);
            commentText.setText(comments.size()+"");
        }
        else {
            commentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_operate_comment_normal,0,0,0);
            commentText.setText("");
        }
    }
}
