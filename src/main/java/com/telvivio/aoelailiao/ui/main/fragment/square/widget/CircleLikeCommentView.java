/*
 * Shows the like-and-comment panel under a timeline post: a comma-separated row of clickable liker
 * names, and one TextView per comment, all built from the TimelineInfo passed to setTimelineInfo.
 * setTimelineInfo stores the post, the detail flag and the click listener, then rebuilds
 * everything through refreshView, which hides the whole panel when there are neither likes nor
 * comments. Clicking your own comment opens a delete sheet and then a confirmation dialog that
 * asks MessageInfoManager to delete it. Clicking anyone else's comment goes to the stored
 * listener. Every constructor inflates the layout, so the child views exist before any data is
 * set.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.TimelineCommentInfo;
import com.telvivio.aoelailiao.protobuf.TimelineInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.fragment.square.adapter.CircleCommentAdapter;
import com.telvivio.aoelailiao.ui.main.view.MyTextView;
import com.telvivio.aoelailiao.ui.utils.CommonLinkedMovementMethod;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.UserClickableSpan;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.aries.ui.widget.alert.UIAlertDialog;

import java.util.List;

public class CircleLikeCommentView extends LinearLayout{
    /**
     * 点赞用户布局
     */
    LinearLayout likeUserLayout;
    /**
     * 点赞用户列表
     */
    MyTextView likeUserText;
    /**
     * 评论用户布局
     */
    LinearLayout commentUserLayout;
    /**
     * 评论列表
     */
    RecyclerView commentList;
    /**
     * 评论布局，动态添加显示评论内容
     */
    LinearLayout commentLayout;
    /**
     * 点击listener
     */
    RecyclerViewItemClickListener<TimelineInfo> itemClickListener;
    /**
     * Attached to commentList, which is hidden in initView. refreshView only passes it the detail
     * flag; the comments themselves are drawn as TextViews in commentLayout.
     */
    private CircleCommentAdapter commentAdapter;
    /**
     * 内容信息
     */
    private TimelineInfo timelineInfo;
    /**
     * 是否详情界面显示
     */
    private boolean detail=false;
    /**
     * Each constructor calls initView after super, so the inflated children and the adapter are
     * ready before setTimelineInfo runs.
     */
    public CircleLikeCommentView(Context context) {
        super(context);
        initView();
    }

    public CircleLikeCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleLikeCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleLikeCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    private void initView()
    {
        // The two-argument inflate attaches the layout to this view, so the findViewById calls
        // below search this panel's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.layer_circle_comment,this);
        likeUserLayout= (LinearLayout) findViewById(R.id.circle_like_user_layout);
        likeUserText= (MyTextView) findViewById(R.id.circle_like_user);
        commentUserLayout= (LinearLayout) findViewById(R.id.circle_comment_user_layout);
        commentList= (RecyclerView) findViewById(R.id.circle_comment_list);
        commentLayout= (LinearLayout) findViewById(R.id.circle_comment_layout);

        commentList.setVisibility(GONE);
        // The layout manager refuses vertical scrolling, so the list never scrolls by itself
        // inside the row.
        commentList.setLayoutManager(new LinearLayoutManager(getContext())
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        });
        commentAdapter=new CircleCommentAdapter(commentList,getContext());
        commentList.setAdapter(commentAdapter);
        // Adapter row clicks: if the logged-in user wrote the comment, a one-item sheet leads to
        // deleteComment; any other row is forwarded to itemClickListener with position 0 and the
        // whole post, not the row index. data.comment_user must be non-null here.
        commentAdapter.setListener(( v, position, data)->{
            if(data.comment_user.uid== UserCache.getInstance().getLoginUserId())
            {
                new UIActionSheetDialog.ListSheetBuilder(getContext())
                        .addItem("删除")
                        .setItemsTextColorResource(R.color.gray_c5)
                        .setItemsTextSize(18)
                        .setCancelTextSize(18)
                        .setCancel("取消")
                        .setCancelMarginTop(CommonUtil.dip2px(5,getContext()))
                        .setCancelTextColorResource(R.color.gray_c5)
                        .setOnItemClickListener((dialog, itemView, position1) -> {
                            // Index 0 is the single delete item added above.
                            if (position1 == 0) {
                                deleteComment(data);
                            }
                        })
                        .create()
                        .setDimAmount(0.6F)
                        .show();
            }
            else {
                if (itemClickListener!=null)
                {
                    itemClickListener.onItemClick(v,0,timelineInfo);
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog that quotes the comment text. Only the positive button acts,
     * calling deleteTimelineComment with the comment's timeline id, its comment id and 0. The
     * panel is not changed here, so the comment stays on screen until setTimelineInfo is called
     * again with new data.
     */
    private void deleteComment(TimelineCommentInfo data)
    {
        String mentorName = "确定删除评论："+data.msg_content+"?";
        new UIAlertDialog.DividerIOSBuilder(getContext())
                .setTitle("提醒")
                .setMessage(mentorName)
                .setMessageTextColorResource(R.color.gray_c5)
                .setBackgroundColor(Color.WHITE)
                .setNegativeButton(getContext().getString(R.string.cancel), (dialog, which) -> {})
                .setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton(getContext().getString(R.string.confirm), (dialog, which) -> MessageInfoManager.getInstant().deleteTimelineComment(data.timeline_id,data.comment_id,0))
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create()
                .setDimAmount(0.6F)
                .show();
    }

    /**
     * timelineInfo must be non-null, because refreshView reads its lists at once.
     * itemClickListener may be null, since every use checks it. The raw listener type is stored
     * into the typed field unchecked.
     */
    public void setTimelineInfo(TimelineInfo timelineInfo, boolean detail, RecyclerViewItemClickListener itemClickListener)
    {
        this.timelineInfo=timelineInfo;
        this.detail=detail;
        this.itemClickListener=itemClickListener;
        refreshView();
    }

    /**
     * Rebuilds the panel from timelineInfo and treats a null list like an empty one. Example: 2
     * likes and 0 comments show the panel and the like row and hide the comment row; 0 likes and 0
     * comments hide the panel and return before the rows are touched.
     */
    private void refreshView()
    {
        List<UserInfo> like_users=timelineInfo.like_name;
        List<TimelineCommentInfo> comment=timelineInfo.timeline_comment_info;
        if((like_users!=null&&like_users.size()>0)||(comment!=null&&comment.size()>0))
        {
            setVisibility(VISIBLE);
        }
        else {
            setVisibility(GONE);
            return ;
        }
        if (like_users!=null&&like_users.size()>0)
        {
            likeUserLayout.setVisibility(VISIBLE);

            // first puts commas between names only, so likers A, B and C give "A,B,C", with no
            // leading or trailing comma and no space.
            boolean first=true;
            SpannableStringBuilder spannableString = new SpannableStringBuilder();

            for (UserInfo info:like_users)
            {
                // Each name passes through transport to turn full-width characters into half-width
                // ones, and is then wrapped whole in a UserClickableSpan that carries that liker's
                // uid.
                SpannableString ss =new SpannableString(transport(IMUIHelper.getUserName(info)));
                ss.setSpan(
                        new UserClickableSpan(info.uid,
                                Color.parseColor("#AE46FF"),getContext()), 0,
                        ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (first==true)
                {
                    first=false;
                }
                else {
                    spannableString.append(",");
                }
                spannableString.append(ss);
            }
            likeUserText.setText(spannableString);
            // Without a movement method, the TextView would not pass taps on to the clickable
            // spans.
            likeUserText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
            // likeUserText keeps its old text here; hiding the layout is enough, because the text
            // is rewritten whenever likes exist.
            likeUserLayout.setVisibility(GONE);
        }
        // The adapter gets the detail flag even when there are no comments.
        commentAdapter.setDetail(detail);
        if (comment!=null&&comment.size()>0)
        {

            commentUserLayout.setVisibility(VISIBLE);
            // The panel is reused from post to post, so old comment views are removed first;
            // otherwise each refresh would append another copy. When there are no comments the old
            // views stay, but their layout is hidden.
            commentLayout.removeAllViews();
            for (int i=0;i<comment.size();i++)
            {
                // The list index i is passed on, so skipped entries do not shift the index that
                // later comments report in click callbacks.
                addCommentView(i,comment.get(i));
            }
        }
        else {

            commentUserLayout.setVisibility(GONE);
        }
    }


    /**
     * 全角转半角
     *
     * @param input
     * @return
     */
    public String transport(String input) {
        // Works on a char array copy, so the input String is not changed; a null input throws
        // NullPointerException.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Chars 65281 through 65374 are shifted down by 65248 onto 33 through 126. For
            // example, full-width Ａ (65313) becomes A (65). Chars outside this range, other than
            // the full-width space above, pass through unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
    /**
     * Builds one comment TextView and appends it to commentLayout. Entries that are null, have no
     * positive comment_id, or have no name for either user are skipped silently. Any exception
     * while building is printed, and that comment is left out.
     */
    private void addCommentView(int i,TimelineCommentInfo info)
    {
        if (info!=null&&info.comment_id!=null&&info.comment_id>0)
        {
            try {
                TextView commentView=new TextView(getContext());
                commentView.setTextColor(CommonUtil.getColor(getContext(),R.color.gray_c5));
                commentView.setTextSize(13);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Puts a 5dp gap above each comment, converted to pixels for the screen's density.
                l.topMargin=CommonUtil.dip2px(5,getContext());
                commentView.setLayoutParams(l);

                UserInfo user=info.comment_user;
                UserInfo reply_user=info.reply_comment_user;
                String name= IMUIHelper.getUserName(user);
                String name1=IMUIHelper.getUserName(reply_user);
                // When both names are empty, the comment is dropped and no view is added.
                if (TextUtils.isEmpty(name)&&TextUtils.isEmpty(name1))
                {
                    return;
                }
                SpannableStringBuilder spannableString = new SpannableStringBuilder();

                // The commenter's name appears only with a positive uid. A name without one is
                // dropped, so the line may start with the reply part.
                if (user!=null&&!TextUtils.isEmpty(name)&&user.uid!=null&&user.uid>0)
                {
                    SpannableString ss =new SpannableString(name);
                    ss.setSpan(
                            new UserClickableSpan(user.uid,
                                    Color.parseColor("#AE46FF"),getContext()), 0,
                            ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.append(ss);
                }

                if (reply_user!=null&&!TextUtils.isEmpty(name1)&&reply_user.uid!=null&&reply_user.uid>0)
                {
                    SpannableString ss =new SpannableString(name1);
                    ss.setSpan(
                            new UserClickableSpan(reply_user.uid,
                                    Color.parseColor("#AE46FF"),getContext()), 0,
                            ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The line reads "commenter 回复 replied-to: text"; with no valid reply user it
                    // reads "commenter: text". Only the names carry spans; the separators and the
                    // message are plain text.
                    spannableString.append(" 回复 ").append(ss);
                }
                // A null message becomes an empty string, so the line still ends with ": ".
                spannableString.append(": ").append(info.msg_content==null?"":info.msg_content);
                commentView.setText(spannableString);
                commentView.setMovementMethod(CommonLinkedMovementMethod.getInstance());
                // This handles taps on the whole line. The logged-in author gets the delete sheet
                // for this comment; for anyone else, the tap is forwarded with the list index i
                // and the whole post.
                commentView.setOnClickListener( (v)->{
                    // fromId is 0 when the commenter or its uid is null or 0, and the click then
                    // does nothing.
                    int fromId = user!=null&&user.uid!=null&&user.uid!=0 ? user.uid : 0 ;

                    if (fromId!=0)
                    {
                        if(fromId== UserCache.getInstance().getLoginUserId())
                        {
                            new UIActionSheetDialog.ListSheetBuilder(getContext())
                                    .addItem("删除")
                                    .setItemsTextColorResource(R.color.gray_c5)
                                    .setItemsTextSize(18)
                                    .setCancelTextSize(18)
                                    .setCancel("取消")
                                    .setCancelMarginTop(CommonUtil.dip2px(5,getContext()))
                                    .setCancelTextColorResource(R.color.gray_c5)
                                    .setOnItemClickListener((dialog, itemView, position1) -> {
                                        if (position1 == 0) {
                                            deleteComment(info);
                                        }
                                    })
                                    .create()
                                    .setDimAmount(0.6F)
                                    .show();
                        }
                        else {
                            if (itemClickListener!=null)
                            {
                                itemClickListener.onItemClick(commentView,i,timelineInfo);
                            }
                        }
                    }
                });
                // The view is added only after the text and listener are set, so an exception
                // earlier in the build leaves nothing half-made in the layout.
                commentLayout.addView(commentView);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
