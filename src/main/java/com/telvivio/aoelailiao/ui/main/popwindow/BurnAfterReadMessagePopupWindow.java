/*
 * A full-screen popup that reveals one burn-after-read message. Based on the content type, it
 * shows the text, loads the image and resizes its view to the bitmap's aspect ratio, or plays the
 * voice on a background thread with a frame animation. The caller's Handler links the popup back
 * to the host. Voice events send message 2001, and burnMessage sends message 46 with the
 * MessagesInfo and then posts the dismiss.
 */
package com.telvivio.aoelailiao.ui.main.popwindow;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioPlayer;
import com.telvivio.aoelailiao.callback.PicMessageDisplayCallback;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.task.TaskCallback;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

/**
 * 阅后即焚消息内容显示
 */
public class BurnAfterReadMessagePopupWindow extends PopupWindow implements View.OnClickListener {
    public static final int SHOW_TIME = 3000;
    private EmojiconTextView textView;
    private ImageView imageView;
    private ImageView audioView;
    private LinearLayout contentLayout;
    private RelativeLayout shadeLayout;
    private BaseActivity activity;
    /**
     * Voice playback checks this for null before sending, but burnMessage uses it directly, so
     * burning needs a non-null handler.
     */
    private Handler handler;
    private MessagesInfo messagesInfo;

    public BurnAfterReadMessagePopupWindow(BaseActivity activity, MessagesInfo messagesInfo, Handler handler) {
        this.handler = handler;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_burn_after_read_message, null);
        imageView = (ImageView) view.findViewById(R.id.layout_burn_after_read_image);
        audioView = (ImageView) view.findViewById(R.id.layout_burn_after_read_audio);
        textView = (EmojiconTextView) view.findViewById(R.id.layout_burn_after_read_text);
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_burn_after_read_content);
        shadeLayout = (RelativeLayout) view.findViewById(R.id.layout_burn_after_read_shade);
        shadeLayout.setOnClickListener(this);

        // All three content views start hidden, and bindContent reveals only the one that matches
        // the type. Null content or an unmatched type leaves the popup blank.
        imageView.setVisibility(View.GONE);
        audioView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A colour value of 0 is fully transparent, so only the inflated layout is visible over
        // the screen.
        ColorDrawable dw = new ColorDrawable(0);
        this.messagesInfo = messagesInfo;
        this.activity = activity;
        setBackgroundDrawable(dw);
        // bindContent reads messagesInfo and activity, so both assignments must come before this
        // call.
        bindContent();
    }

    private void bindContent() {
        MsgContentInfo msgContentInfo = messagesInfo.getMsgContentInfo();
        if (msgContentInfo != null) {
            // Per the inline comments, type 1 is text, type 2 is an image and type 3 is voice.
            if (CommonUtil.equal(msgContentInfo.msg_content_type, Integer.valueOf(1))) {// 文字消息内容显示
                textView.setVisibility(View.VISIBLE);
                textView.setText(msgContentInfo.string_content);
            } else if (CommonUtil.equal(msgContentInfo.msg_content_type, Integer.valueOf(2))) {// 图片消息显示内容显示
                imageView.setVisibility(View.VISIBLE);
                // The completion callback changes layout only inside runOnUiThread, so the resize
                // happens on the UI thread whichever thread delivers the bitmap.
                ImageLoadManager.getInstant().displayPictureBurnMessageImageView(activity, imageView,
                        messagesInfo.getMsgContentInfo().image_msg.image_url,
                        R.drawable.tt_load_false_mine, messagesInfo.getIsGroup(), 0, 0, 0,
                        new PicMessageDisplayCallback() {
                            @Override
                            public void onDisplayComplete(final Bitmap bitmap) {
                                if (bitmap != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int orignW = bitmap.getWidth();
                                            int orignH = bitmap.getHeight();
                                            LinearLayout.LayoutParams paramImage = (LinearLayout.LayoutParams) imageView
                                                    .getLayoutParams();
                                            // Keeps the view's current width and scales the height
                                            // by the bitmap's ratio. For example, a width of 600
                                            // with a 400x300 bitmap gives 600*300/400 = 450.
                                            // Multiplying before dividing avoids integer
                                            // truncation, and a view not yet laid out (width 0)
                                            // gets height 0.
                                            paramImage.height = imageView.getWidth() * orignH / orignW;
                                            paramImage.width = imageView.getWidth();
                                            imageView.setLayoutParams(paramImage);
                                            Log.e("BurnAfterReadMessagePopupWindow onDisplayComplete bitmap width :" + orignW + ";height " + orignH);
                                        }
                                    });
                                } else {
                                    Log.e("BurnAfterReadMessagePopupWindow onDisplayComplete bitmap is null");
                                }
                            }
                        });
            } else if (CommonUtil.equal(msgContentInfo.msg_content_type, Integer.valueOf(3))) {// 语音消息内容显示
                audioView.setVisibility(View.VISIBLE);
                // Stops any voice already playing and sends 2001 so the host can refresh before
                // this clip starts.
                AudioPlayer.getInstant(activity).stopPlayer(true);
                if (handler != null) {
                    handler.sendEmptyMessage(2001);
                }
                // The cast requires the audio view's background in the layout to be an
                // AnimationDrawable.
                AnimationDrawable frameAnim = (AnimationDrawable) audioView.getBackground();
                frameAnim.start();
                // Playback starts on a new thread so the constructor, which runs on the caller's
                // thread, is not blocked. Failures are printed and logged, not rethrown.
                new Thread() {
                    @Override
                    public void run() {
                        try {

                            // The player gets the handler before starting, so it can report
                            // through the same handler as the callbacks below.
                            AudioPlayer.getInstant(activity).setHandler(handler);
                            AudioPlayer.getInstant(activity).startPlayer(IMUIHelper.getVoiceFilePath(activity,
                                            messagesInfo.getMsgContentInfo().voice_msg.voice_url),
                                    new TaskCallback() {
                                        @Override
                                        public void callback(Object obj) {
                                            if (handler != null) {
                                                handler.sendEmptyMessage(2001);
                                            } else {
                                                Log.e("can not get message activity msgHandler");
                                            }
                                        }

                                        @Override
                                        public void startCallback(Object obj) {

                                        }

                                        @Override
                                        public void stopCallback(Object obj) {
                                            AudioPlayer.getInstant(activity).stopPlayer(false);
                                            if (handler != null) {
                                                handler.sendEmptyMessage(2001);
                                            } else {
                                                Log.e("can not get message activity msgHandler");
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("MessageAdapter#playAudio#" + e.toString());
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * 发送阅后即焚消息销毁并关闭弹出框
     */
    public void burnMessage() {
        // Message 46 carries the MessagesInfo so the host knows which message to destroy.
        Message msg = new Message();
        msg.what = 46;
        msg.obj = messagesInfo;
        // Audio is stopped before reporting the burn, so a voice message is not still playing
        // after it is destroyed.
        AudioPlayer.getInstant(activity).stopPlayer(true);
        handler.sendMessage(msg);
        // The dismiss is queued on the same Handler after message 46, so the host receives the
        // burn message before the popup closes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layout_burn_after_read_shade:
                break;
        }
    }

}
