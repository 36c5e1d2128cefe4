/*
 * A full-width dialog anchored to the bottom of the screen, for typing a comment or a reply on a
 * timeline post. The caller sets the target with setCircleCommentInfo and then shows the dialog.
 * The confirm button sends the typed text and the stored ids through
 * MessageInfoManager.sendCircleComment, or shows a toast if the field is empty. The close button
 * and every dismissal clear the text, so each showing starts blank; confirming itself neither
 * dismisses the dialog nor clears the field.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.clicklistener.FastClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.TimelineCommentInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;

public class CommentInputDialog extends Dialog {
    private Context context;
    /**
     * 主题id
     */
    private long timelineId;
    /**
     * 评论id
     */
    private long commentId;
    /**
     * 父评论id
     */
    private long parentCommentId;

    TextView closeText;
    TextView confirmText;
    EmojiconEditText contentInput;



    /**
     * The default theme is R.style.bottom_dialog; the other constructors use the caller's theme or
     * cancel settings instead.
     */
    public CommentInputDialog(@NonNull Context context) {

        super(context, R.style.bottom_dialog);
        initView(context);
    }

    public CommentInputDialog(@NonNull Context context, int themeResId) {



        super(context, themeResId);
        initView(context);
    }

    protected CommentInputDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }
    /**
     * Runs after super, so getWindow is available. The window is set to match the parent's width,
     * fit its content in height, and sit at the bottom.
     */
    private void initView(Context context)
    {
        this.context=context;
        View contentView=LayoutInflater.from(context).inflate(R.layout.layout_comment_input,null);
        closeText=(TextView) contentView.findViewById(R.id.input_close);
        confirmText=(TextView) contentView.findViewById(R.id.input_confirm);
        contentInput=(EmojiconEditText) contentView.findViewById(R.id.input_content);
        setContentView(contentView);
        Window window  = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        closeText.setOnClickListener((v)->{
            contentInput.setText("");
            dismiss();
        });
        confirmText.setOnClickListener(new FastClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Empty input only shows a toast. Otherwise the ids stored by setCircleCommentInfo
                // go out with the text, and any id never set is sent as 0.
                if (TextUtils.isEmpty(contentInput.getText()))
                {
                    Toast.makeText(CommentInputDialog.this.context,"评论不能为空", Toast.LENGTH_SHORT).show();
                }
                else {
                    MessageInfoManager.getInstant().sendCircleComment(timelineId,commentId,parentCommentId,contentInput.getText().toString());
                }

            }
        });
        // Clearing on every dismissal also covers back presses and outside taps, not just the
        // close button.
        setOnDismissListener((dialog)->{
            clearText();
        });
    }
    /**
     *
     * @param timelineId 此次评论所属内容id
     * @param commentInfo 要评论的对象,如果为null，评论内容；如果不为空，回复该评论
     */
    public void setCircleCommentInfo(long timelineId,TimelineCommentInfo commentInfo)
    {
        // Must be called before confirming; otherwise timelineId is still 0.
        this.timelineId=timelineId;
        if (commentInfo==null)
        {
            //评论
            contentInput.setHint("输入评论");
            // Sets commentId to 0 for a comment on the post itself, replacing any id left over
            // from an earlier reply.
            commentId=0;
        }
        else {
            UserInfo fromUser=commentInfo.comment_user;
            // For a reply, commentInfo.comment_id must be non-null, since it is unboxed into the
            // long field; the hint names the user being replied to.
            commentId=commentInfo.comment_id;//回复此id
            contentInput.setHint("回复 "+IMUIHelper.getUserName(fromUser));
        }
    }
    public void clearText()
    {
        // Also run on every dismissal through the listener set in initView.
        contentInput.setText("");
    }
}
