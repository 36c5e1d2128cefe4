/*
 * Runs the chat screen for one conversation: it lists messages, builds and sends new ones, and
 * updates itself as broadcast actions arrive. onLayoutReady reads the target id from the intent
 * and resolves recentContact, which almost every other method reads. initData builds the views,
 * handlers and sensors, then loads history, and loadMessagesAsync, onRefresh and
 * loadSessionMessages page messages from MessageCache and UserDbManager into MessageAdapter.
 * Outgoing messages are built from MessageHelper.setMsgBaseInfo plus protobuf builders, shown
 * through addMessageToSession and handed to MessageInfoManager. Server results come back through
 * onAction, background work reports through uiHandler and the inherited handler, and sensor
 * readings through sensorHandler.
 */
package com.telvivio.aoelailiao.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioPlayer;
import com.telvivio.aoelailiao.audio.AudioRecordManager;
import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.CloseListener;
import com.telvivio.aoelailiao.clicklistener.OnEditTextUtilJumpListener;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.config.HandlerConstant;
import com.telvivio.aoelailiao.config.StartActivityCode;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.core.task.DealPicTask;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.encrypt.DhEncryptManager;
import com.telvivio.aoelailiao.encrypt.SendPublicKeyCallback;
import com.telvivio.aoelailiao.entity.ImageInfo;
import com.telvivio.aoelailiao.entity.MessageOperationInfo;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.AlipayCodeInfo;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.FunctionItemInfo;
import com.telvivio.aoelailiao.protobuf.GpsMsgInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.GroupNoticeInfo;
import com.telvivio.aoelailiao.protobuf.ImageMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserWriteState;
import com.telvivio.aoelailiao.protobuf.VideoMsgInfo;
import com.telvivio.aoelailiao.protobuf.VoiceMsgInfo;
import com.telvivio.aoelailiao.task.DealMedieTask;
import com.telvivio.aoelailiao.ui.main.adapter.MessageAdapter;
import com.telvivio.aoelailiao.ui.main.adapter.MessageOperationAdapter;
import com.telvivio.aoelailiao.ui.main.popwindow.BurnAfterReadMessagePopupWindow;
import com.telvivio.aoelailiao.ui.main.popwindow.CallTypePopupWindow;
import com.telvivio.aoelailiao.ui.main.popwindow.OpenAliRedPacketPopupWindow;
import com.telvivio.aoelailiao.ui.main.popwindow.OpenEnvelopePopupWindow;
import com.telvivio.aoelailiao.ui.main.popwindow.OperationListPopupWindow;
import com.telvivio.aoelailiao.ui.main.view.EncryptDialogHolder;
import com.telvivio.aoelailiao.ui.main.view.WithAtEmojiconEditText;
import com.telvivio.aoelailiao.ui.main.view.emoji.EmojiconGridFragment;
import com.telvivio.aoelailiao.ui.main.view.emoji.EmojiconsFragment;
import com.telvivio.aoelailiao.ui.main.view.emoji.EmojiconsViewPagerFragment;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.InputStateManager;
import com.telvivio.aoelailiao.ui.utils.MediaContentObserver;
import com.telvivio.aoelailiao.ui.utils.MessageHelper;
import com.telvivio.aoelailiao.ui.utils.SoftKeyBoardListener;
import com.telvivio.aoelailiao.ui.utils.SoftKeyInputHidWidget;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.widget.emoji.util.Emojicon;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.bumptech.glide.Glide;
import com.cjt2325.cameralibrary.entity.TakeCamera;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tool.dhencrypt.EncryptConvCache;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity registers itself as the listener for the refresh layout, the sensors, the input
 * text, clicks on most input-bar views and touches on the list, the input box and the record
 * button, so onClick and onTouch both dispatch on the view id.
 */
public class MessageActivity extends BaseActivity implements OnRefreshListener, SensorEventListener,
                                                             TextWatcher,
                                                             View.OnClickListener, View.OnTouchListener,
                                                             EmojiconGridFragment.OnEmojiconClickedListener,
                                                             EmojiconsFragment.OnEmojiconBackspaceClickedListener{
    /**
     * Created in initHandler and given to MessageAdapter, the media tasks and the burn-after-read
     * popup, so those components report clicks, envelope ids and processed media through this
     * handler.
     */
    private Handler uiHandler = null;
    /**
     * Receives the proximity and motion codes posted by onSensorChanged and decides from them
     * whether voice playback goes to the earpiece or the speaker.
     */
    private Handler sensorHandler = null;
    private RecyclerView messageRecycler = null;
    private SmartRefreshLayout refreshLayout = null;
    private WithAtEmojiconEditText inputEditText = null;
    private Button recordVoiceBtn = null;
    private ImageView showKeyboardBtn = null;
    private ImageView sendMessageBtn = null;
    private ImageView soundVolumeImg = null;
    private View bottomLayout = null;
    private LinearLayout soundVolumeBk = null;
    private ImageView voiceIconBtn;
    private ImageView addPhotoBtn;
    private MessageAdapter messageAdapter = null;
    private InputMethodManager inputMethodManager3 = null;
    private Dialog soundVolumeDialog = null;
    /**
     * Set to true when a recording is released under the 60-second cap, which makes
     * updateVolumeImage ignore any level messages still queued from the recording thread.
     */
    private boolean isVoiceCancelled = false;
    private String draftText = "";
    /**
     * Starts at -1 and is reset to 0 by the first load; getSessionMessages then stores the create
     * time of the first cached message. onRefresh clears the adapter only while this is still
     * negative.
     */
    private int lastMsgCreateTime = -1;
    /**
     * Size of one history page; the first load asks for PAGE_SIZE plus unreadCount, so with 7
     * unread messages it requests 27.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * True between onResume and onPause; sensor events and red-packet popups are ignored while it
     * is false.
     */
    private boolean isResumed2 = false;
    private boolean isActive = false;
    /**
     * Both this and isNearEar must be true before sensorHandler switches playback to the earpiece;
     * initSensors forces it to true when the device has no accelerometer.
     */
    private boolean isMoving = false;
    private boolean isNearEar = false;
    private int loadedCount = 0;
    /**
     * Guards showShortTip so its dialog dismissal runs only the first time it is called.
     */
    private boolean isVoiceStopped = false;
    /**
     * 1 is the text-input layout and 2 the voice-record layout; onClick switches between them
     * through the voice and keyboard buttons.
     */
    private int inputMode = 1;
    private boolean isAttachShown = false;

    /**
     * Y position of the finger when the record button was pressed; onTouch compares later
     * positions with it to detect an upward drag of more than 50 pixels, which cancels the
     * recording.
     */
    protected float touchStartY;
    protected float touchCurrentY = 0.0f;
    /**
     * Set in initRecentContact and replaced with the cached copy when key negotiation succeeds;
     * most methods read it without a null check.
     */
    private RecentContact recentContact;
    private ImageView emojiSwitchBtn = null;
    private FragmentManager fragmentManager = null;
    private EmojiconsViewPagerFragment emojiFragment = null;
    private View emojiContainer = null;
    private View attachContainer = null;
    /**
     * True means a tap on the emoji button opens the emoji panel; hideKeyboard sets it false, so
     * the next tap goes to showKeyboard instead.
     */
    private boolean isEmojiHidden = true;
    private RecyclerView operationRecycler;
    private MessageOperationAdapter operationAdapter;
    /**
     * Holds the 60-second negotiation timeout scheduled by checkEncryptSession; the success and
     * failure actions and onDestroy cancel it.
     */
    private Timer hideTimer = new Timer();
    private Dialog voicePressDialog;
    private OpenAliRedPacketPopupWindow aliRedPacketPopup;
    private OpenEnvelopePopupWindow envelopePopup;
    /**
     * Stays null until an online-state broadcast arrives for the opposite user; updateTitle passes
     * it to the header as it stands.
     */
    private Integer contactOnlineState = null;
    /**
     * Set through uiHandler when an envelope message is tapped; a red-packet detail result opens a
     * popup only if its envelope id equals this value, after which it is reset to 0.
     */
    private int pendingEnvelopeId;
    /**
     * Previous accelerometer reading per axis, truncated to int; onSensorChanged compares each new
     * reading against these three values to detect movement.
     */
    private int lastSensorX;
    private int lastSensorY;
    private int lastSensorZ;
    /**
     * Incremented by 0.1 on every 100 ms tick of voiceLevelTask, so it tracks recorded seconds: 35
     * ticks give 3.5, which sendVoiceMessage rounds up to 4. It is capped at 60.
     */
    private float voiceLevel;
    private BurnAfterReadMessagePopupWindow burnAfterReadPopup;
    private Dialog groupNoticeDialog;

    private TextView scrollToOldText;

    /**
     * Count returned by MessageCache.clearUnreadCnt when the session opens; it sizes the first
     * page and positions the jump-to-unread banner.
     */
    private int unreadCount;

    /**
     * These belong to this instance of the activity.
     */
    private SensorManager sensorManager = null;
    private Sensor proximitySensor = null;
    private Sensor localSensor = null;
    // 距离感应
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    //多选框横条
    private View multiOperationView;
    //删除消息
    private View deleteMsgView;
    //转发消息
    private View forwardMsgView;
    /**
     * Shared with inputEditText through setNameList, so members picked with @ end up here; a
     * non-empty list makes sendTextMessage build an @-message, and every send clears it.
     */
    private List<UserInfo> atUserList;
    /**
     * Sequence number of a message to jump to, read from the intent; 0 means open at the newest
     * messages, anything else makes reloadSession load around that message.
     */
    private long msgSeqNum;
    /**
     * Runs on its own thread while the recorder is prepared. Every 100 ms it posts message 30 with
     * the recorder's current level, and it stops at 60 seconds by posting RECORD_AUDIO_TOO_LONG.
     */
    private Runnable voiceLevelTask = new Runnable() {
        public void run() {
            while (audioRecordManager.isPrepared()) {
                try {
                    Thread.sleep(100L);
                    Message levelMsg = handler.obtainMessage();
                    levelMsg.what = 30;
                    // updateVolumeImage maps this level onto nine images using thresholds from
                    // 1300 up to 1650.
                    levelMsg.obj = audioRecordManager.getVoiceLevel(1650);
                    voiceLevel += 0.1f;
                    handler.sendMessage(levelMsg);
                    // After 600 ticks (60 seconds) the level counter is clamped and the loop ends,
                    // so the thread never outlives the maximum recording length.
                    if (voiceLevel >= 60.0f) {
                        voiceLevel = 60.0f;
                        handler.sendEmptyMessage(HandlerConstant.RECORD_AUDIO_TOO_LONG);
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop keeps running as long as the recorder
                    // reports it is prepared.
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Created by showEncryptDialog and set to null when its dialog is dismissed after success,
     * when the activity is finishing, or in onDestroy; the encrypt success and fail branches of
     * onAction use it without a null check.
     */
    private EncryptDialogHolder encryptDialogHolder;
    private boolean isRecording;
    private View addFriendLayout;
    private Button addFriendBtn;
    /**
     * Obtained in initData with the app's voice-file directory; its prepared and finished
     * callbacks drive the recording flow through handler.
     */
    private AudioRecordManager audioRecordManager;
    private ContentObserver localImageObserver;
    private ContentObserver externalImageObserver;
    /**
     * Only one-to-one sessions (type 0) and encrypted groups (type 1 with the encrypt flag set)
     * take part in typing state. Remote typing changes re-title the header, and showing or hiding
     * the soft keyboard reports local state 1 or 0. It runs from initData and again after key
     * negotiation succeeds, since the encrypt flag may only then be set.
     */
    private void registerInputStateListeners() {
        if (recentContact.getRecentContactType() == 0
            || (recentContact.getRecentContactType() == 1
                && recentContact.getIsEncrypt() == 1)) {
            InputStateManager.getInstance()
                .setChangedListener(new InputStateManager.OnInputStateChangedListener() {

                    @Override
                    public void onInputStateChanged(int sessionId) {
                        // Posting routes updateTitle through the handler's looper, whatever thread
                        // InputStateManager calls back on.
                        handler.post(() -> updateTitle());
                    }

                    @Override public int getSessionId() {
                        return recentContact.getContactId();
                    }

                });
            new SoftKeyBoardListener(this).setOnSoftKeyBoardChangeListener(
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

                    // Showing the keyboard is reported as typing state 1 and hiding it as 0,
                    // whether or not any text is entered.
                    @Override
                    public void keyBoardShow(int height) {
                        InputStateManager.getInstance().updateInputState(recentContact, 1);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        InputStateManager.getInstance().updateInputState(recentContact, 0);
                    }

                });
        }
    }

    /**
     * Each time the service connects, the screen asks for the peer's online state. For groups with
     * the notice feature on, it also requests the group notice, which returns as the
     * get.group.notice.info action.
     */
    @Override
    public void onIMServiceConnected() {
        requestPeerOnlineState();
        if (FeatureSwitch.FEATURE_GROUP_NOTIFY == 1) {
            if (recentContact.getRecentContactType() == 1) {
                MessageInfoManager.getInstant().getGroupNoticeInfo(recentContact.getContactId());
            }
        }
    }

    /**
     * An opposite uid of 0 means there is no single peer to ask about, so no request is sent. The
     * answer comes back through the user.online.state action.
     */
    private void requestPeerOnlineState() {
        int oppositeId = IMUIHelper.getOppositeUid(recentContact);
        if (oppositeId != 0) {
            MessageInfoManager.getInstant().userOnlineStateNotify(oppositeId, false);
        }
    }

    /**
     * Unread state is always cleared; onResume passes false so only the unread merge runs, while
     * initData passes true to fill the list. A jump target (msgSeqNum not 0) is loaded
     * synchronously so it can be scrolled to; otherwise the newest page loads on a worker thread.
     */
    private void reloadSession(boolean needLoad) {
        int sessionType = recentContact.getRecentContactType();
        int sessionId = recentContact.getContactId();
        updateUnreadState(sessionId, sessionType);
        if (needLoad) {
            if (msgSeqNum == 0) {
                loadMessagesAsync(sessionId, true);
            } else {
                reloadAndScrollToTarget();
            }
        }
    }
    private LinearLayoutManager layoutManager;

    /**
     * Loads on the UI thread, then scrolls. The bottom scroll is posted with no delay and the
     * target scroll 100 ms later, so when msgSeqNum is found in the adapter the target position is
     * where the list ends up.
     */
    private void reloadAndScrollToTarget() {
        if (messageAdapter == null) {
            Log.e("message adapter is null");
            return;
        }
        messageAdapter.clearItem();
        messageAdapter.clearMsgIndexMap();
        // Resetting to 0 keeps onRefresh from clearing the list, because it clears only while this
        // value is negative.
        lastMsgCreateTime = 0;

        List<MessagesInfo> msgList = loadSessionMessages();
        int messagePosition = -1;
        if (msgList != null && !msgList.isEmpty()) {
            CommonUtil.sortMessages(msgList);
            messageAdapter.addItem(true, msgList);
            messageAdapter.notifyDataSetChanged();
            messagePosition = messageAdapter.getMessagePosition(msgSeqNum);
        }
        scrollToBottom(0);
        if (messagePosition != -1) {
            scrollToIndex(messagePosition);
        }else{
            scrollToBottom(0);
        }
    }

    /**
     * The 100 ms delay lets the adapter finish its layout first; an offset of 0 puts the item at
     * the top edge of the list.
     */
    private void scrollToIndex(final int index) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(index,0);
            }
        },100);
    }

    /**
     * Clears @-notification and unread counters for the session, then appends the cached unread
     * messages. With more than 15 unread, a banner offers a jump to the first unread one. For
     * example, with 30 unread and 50 items, the jump goes to index 20, and the banner hides once a
     * scroll stops with index 19 or less as the first visible item.
     */
    private void updateUnreadState(int sessionId, int sessionType) {
        // Type 0 resets the per-user @ flag and type 1 the per-group flag; other types keep their
        // flags.
        if (sessionType == 0) {
            UserCache.getInstance().setUserAtNotify(sessionId, 0);
        }else if(sessionType == 1){
            UserCache.getInstance().setGroupAtNotify(sessionId,0);
        }
        unreadCount = MessageCache.getInstant().clearUnreadCnt(sessionId);
        scrollToOldText.setText(unreadCount+"条消息");
        if (unreadCount > 15) {
            scrollToOldText.setVisibility(View.VISIBLE);
            messageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){//当没在滚动时
                        int firstItem = layoutManager.findFirstVisibleItemPosition();
                        if (firstItem < (layoutManager.getItemCount() - unreadCount)) {
                            scrollToOldText.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }else{
            scrollToOldText.setVisibility(View.GONE);
        }
        scrollToOldText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Assumes the unread messages are the last unreadCount items, so itemCount minus
                // unreadCount is the first of them.
                scrollToIndex(messageAdapter.getItemCount()-unreadCount);
                scrollToOldText.setVisibility(View.GONE);
            }
        });

        // Unread messages come from the cache and are appended one at a time, followed by a single
        // refresh and a scroll to the newest item.
        List<MessagesInfo> undeadList = MessageCache.getInstant().getUnreadMessage(sessionId);
        if (undeadList != null && !undeadList.isEmpty()) {
            for (MessagesInfo info : undeadList) {
                messageAdapter.addItem(info);
            }
            messageAdapter.notifyDataSetChanged();
            scrollToBottom(0);
        }
    }

    /**
     * Result -2 sends the user to login, and any other non-zero result is shown as a toast. In
     * every case the ACK is passed to MessageHelper and the message is marked with state 101.
     */
    private void onMsgAck(Intent intent) {
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == -2) {

            IMUIHelper.jumpToLogin(this);
        } else if (resultCode != 0) {
            IMUIHelper.showToast(this,intent.getStringExtra("result_string"));
        }

        MessageHelper.onReceiveMsgACK2(intent);
        updateMessageState(intent.getStringExtra("message_id"), 101);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Messages for other sessions are dropped after the read marker; for this session the cached
     * unread list is appended and its counters cleared. The list only follows new messages when
     * the reader is within the last few rows: with 40 items, last visible index 36 scrolls (36 >
     * 35), but 35 does not.
     */
    private void onMsgReceived(Intent intent) {
        int recvSessionId = intent.getIntExtra("session_id", 0);

        markSessionRead();
        if (recvSessionId != recentContact.getContactId()) {
            Log.d("messageactivity#not this session msg -> id:" + recvSessionId);
            return;
        }

        // Read before clearUnreadCnt runs, so the messages that just arrived are still in the
        // unread list.
        List<MessagesInfo> messageList = MessageCache.getInstant().getUnreadMessage(recvSessionId);

        if(recentContact.getRecentContactType() == 0){
            UserCache.getInstance().setUserAtNotify(recvSessionId,0); //有消息后取消@通知
        }else if(recentContact.getRecentContactType() == 1){
            UserCache.getInstance().setGroupAtNotify(recvSessionId,0);
        }
        MessageCache.getInstant().clearUnreadCnt(recvSessionId);
        // A null list still has its counters cleared above; it only skips the append and the
        // scroll.
        if (messageList == null) {
            Log.e("messageactivity#no any unread MessageInfo list");
            return;
        }
        for (MessagesInfo info : messageList) {
            messageAdapter.addItem(info);
        }

        notifyAdapter();
        // 列表停留在底部附近时才滚动到底部
        if (layoutManager != null) {
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int count = layoutManager.getItemCount();

            if (lastPosition > (count - 5)) {
                scrollToBottom(0);
            }

        }
        markSessionRead();
    }

    /**
     * The message is refreshed by its sequence number, so the adapter can redraw the downloaded
     * media, and the list always scrolls to the bottom afterwards.
     */
    private void onDownloadComplete(Intent intent) {
        int recvSessionId = intent.getIntExtra("session_id", 0);
        if (recvSessionId != recentContact.getContactId()) {
            Log.d("messageactivity#not this session msg -> id:" + recvSessionId);
            return;
        }
        // -1 is the fallback when the broadcast carries no sequence number.
        long msgSeqId = intent.getLongExtra("msg_seq_num", -1L);
        messageAdapter.updateMessage(msgSeqId, recentContact.getRecentContactType(), recvSessionId);
        notifyAdapter();
        scrollToBottom(0);
    }

    /**
     * An unacknowledged send is marked with state 5, the same state handler cases 9 and 110 set.
     */
    private void onMsgUnackTimeout(Intent intent) {
        updateMessageState(intent.getStringExtra("message_id"), 5);
    }

    private void onMsgResent(Intent intent) {

    }

    /**
     * Public so other components holding this activity can change a row's state by client message
     * id; it does nothing before the adapter exists.
     */
    public void updateMessageState(String messageId, int state) {
        if (messageAdapter != null) {
            messageAdapter.updateItemState(messageId, state);
        }
    }

    /**
     * Any non-null status intent triggers a full redraw; the intent's content is not read.
     */
    private void onMsgStatus(Intent intent) {
        if (intent != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rejects a missing target id (0) and the logged-in user's own id: it shows a toast, finishes,
     * and sets skipTitleBar so the base class skips the header. Otherwise it stores the id as the
     * current session in UserCache (onDestroy resets it to 0) and resolves recentContact.
     */
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        int intentType = getIntent().getIntExtra("contact_type", 0);
        int userId = getIntent().getIntExtra("user_id", 0);
        if (userId == 0) {
            IMUIHelper.showToast(this, "错误的聊天对象");
            finish();
            skipTitleBar = true;
            return;
        } else if (userId == UserCache.getInstance().getLoginUserId()) {
            IMUIHelper.showToast(this, "您不能和自己聊天");
            finish();
            skipTitleBar = true;
            return;
        }

        // 0 when the intent has no jump target; reloadSession chooses the loading path from this
        // value.
        msgSeqNum = (getIntent().getLongExtra("msg_seq_num", 0L));
        UserCache.getInstance().setSessionId(userId);
        initRecentContact(userId, intentType);
    }

    /**
     * For an encrypted group, encrypt_uid 0 means no negotiation was requested. Without a stored
     * secret, the group is then dropped locally and left, and the screen closes. With a peer uid,
     * a public key is sent and the progress dialog shown; the encrypt success or fail actions must
     * arrive within 60 seconds, or the timeout turns the dialog into a failure notice.
     */
    private void checkEncryptSession(int convId) {
        int peerUid = getIntent().getIntExtra("encrypt_uid", 0);
        if (peerUid == 0) {
            if(TextUtils.isEmpty(EncryptConvCache.getInstance().getConvSecretByConvId(convId))){
                // 没有该会话的密钥时删除会话并退出群组
                EncryptConvCache.getInstance().removeConvSecretByConvId(convId);
                MessageCache.getInstant().removeRecentContact(recentContact);
                MessageCache.getInstant().removeMessageInfo(recentContact);
                GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(convId);
                MessageInfoManager.getInstant()
                    .operationGroup(3, 0, groupInfo);
                finish();
            }
            return;
        }
        // This is the same id onLayoutReady passed in as convId, read from the intent again.
        int conversationId = getIntent().getIntExtra("user_id", 0);

        //开始协商
        DhEncryptManager.getInstance().getAndCreateHelper(conversationId)
            .sendPublicKeyToServser(conversationId, peerUid, new SendPublicKeyCallback());
        showEncryptDialog(convId);
        // The timer task runs on the Timer thread, so it posts its dialog changes to the handler.
        // The changes apply only if the dialog is still showing, which it no longer is once
        // success or failure has been handled.
        TimerTask task = new TimerTask() {
            @Override public void run() {
                handler.post(()->{
                    if (encryptDialogHolder.encryptDialog != null
                            && encryptDialogHolder.encryptDialog.isShowing()) {
                        encryptDialogHolder.encryptTitle.setText("密钥协商失败");
                        encryptDialogHolder.encryptContent.setText("协商超时");
                        encryptDialogHolder.encryptprogress.setVisibility(View.GONE);
                        encryptDialogHolder.encryptCancel.setText("退出");
                        encryptDialogHolder.encryptNormmal.setVisibility(View.VISIBLE);
                        // On timeout the conversation secret and the session's messages are
                        // removed, as in the failure path without a peer uid.
                        EncryptConvCache.getInstance().removeConvSecretByConvId(convId);
                        MessageCache.getInstant().removeMessageInfo(recentContact);
                    }
                });

            }
        };
        hideTimer.schedule(task, 60000L);
    }

    /**
     * Does nothing if the activity is finishing; otherwise it replaces any visible negotiation
     * dialog with a fresh one whose animation runs and whose second button stays hidden until the
     * outcome is known.
     */
    private void showEncryptDialog(int convId) {
        if(isFinishing()){
            encryptDialogHolder = null;
            return;
        }
        if (encryptDialogHolder != null && encryptDialogHolder.encryptDialog != null
                && encryptDialogHolder.encryptDialog.isShowing()) {
            encryptDialogHolder.encryptDialog.dismiss();
        }
        View rootView =
            LayoutInflater.from(this).inflate(R.layout.dialog_encrypt_layout, null, false);
        encryptDialogHolder = new EncryptDialogHolder(this, convId,rootView);
        encryptDialogHolder.encryptNormmal.setVisibility(View.GONE);
        encryptDialogHolder.encryptAnimator.start();
        encryptDialogHolder.encryptDialog.show();
    }

    /**
     * Stores the notice in LocalCache before showing it, so later notice broadcasts with the same
     * update_time are not shown again. Any previous notice dialog is dismissed first, and the new
     * one is centred at a fixed width of 260 dp.
     */
    private void showGroupNotice(GroupNoticeInfo groupNotice) {

        if (groupNoticeDialog != null){
            groupNoticeDialog.dismiss();
        }
        LocalCache.getInstance().setGroupNotice(recentContact.getContactId(), groupNotice);
        View rootNoticeView = LayoutInflater.from(this).inflate(R.layout.layout_group_notice, null);
        TextView groupNoticeTime = (TextView) rootNoticeView.findViewById(R.id.group_notice_time);
        // The update time is shown only when it is present and not 0; otherwise the time view
        // keeps its layout default.
        if (groupNotice.update_time != null && !CommonUtil.equal(groupNotice.update_time,0)){
            groupNoticeTime.setText(DateUtil.getGroupNotice(groupNotice.update_time));
        }
        TextView groupNoticeContent = (TextView) rootNoticeView.findViewById(R.id.group_notice_content);
        groupNoticeContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        groupNoticeContent.setText(groupNotice.group_notice_content);
        TextView groupNoticeConfirm = (TextView) rootNoticeView.findViewById(R.id.group_notice_confirm);
        groupNoticeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                groupNoticeDialog.dismiss();
            }
        });
        groupNoticeDialog = new Dialog(this,R.style.DialogTheme);
        groupNoticeDialog.setContentView(rootNoticeView);
        Window window = groupNoticeDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width= CommonUtil.dip2px(260f,currentActivity);
        window.setAttributes(params);
        groupNoticeDialog.show();
    }

    /**
     * Dispatches every broadcast action this screen listens for. Most branches first check that
     * the intent concerns recentContact (same id and, where checked, same type), dismiss any
     * progress dialog, and then either refresh the list or header or show a toast built from
     * result_code and result_string.
     */
    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.msg.ack")) {
            onMsgAck(intent);
        } else if (action.equals("com.telvivio.swapshop.action.msg.unack_timeout")) {
            onMsgUnackTimeout(intent);
        } else if (action.equals("com.telvivio.swapshop.action.msg.recv")) {
            onMsgReceived(intent);
        } else if (action.equals("com.telvivio.swapshop.action.msg.resent")) {
            onMsgResent(intent);
        } else if (action.equals("com.telvivio.swapshop.action.msg.status")) {
            onMsgStatus(intent);
        }
        // 重连的结果
        else if (action.equals("com.telvivio.swapshop.action.relogin.result")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            // Only positive result codes are shown; 0 and negative codes are silent.
            if (resultCode != 0 && resultCode >= 0) {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"), 0);
            }
        } else if (action.equals("com.telvivio.swapshop.action.msg.download.complete")) {
            onDownloadComplete(intent);
        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // The adapter refreshes any sender whose info arrived; the header and right action
                // are rebuilt only when the user is the conversation partner.
                int userId = intent.getIntExtra("user_id", 0);
                if (messageAdapter != null) {
                    messageAdapter.updateUserInfo(userId);
                }
                if (userId == recentContact.getContactId()){
                    updateRightAction();
                    if (messageAdapter != null) {
                        messageAdapter.setSession(recentContact);
                    }
                    updateTitle();
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.group.info")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            //group info
            if (resultCode == 0) {
                int groupId = intent.getIntExtra("operation_id", 0);
                if (groupId == recentContact.getContactId()){
                    updateRightAction();
                    if (messageAdapter != null) {
                        messageAdapter.setSession(recentContact);
                    }
                    updateTitle();
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.red.packet.detail")) {
            // Progress dialog and panels close even when the screen is paused. Only while resumed
            // does the result open a popup (success) or show an error: -2 logs out, 1102 opens
            // AliAuthActivity, other negatives show a timeout toast and positives show
            // result_string.
            dismissDialog();
            hideAttachPanels();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (isResumed2) {
                if (resultCode == 0) {
                    AliEnvelopeDetailInfo aliEnvelopeDetailInfo =
                        (AliEnvelopeDetailInfo) intent.getSerializableExtra("red_packet_info");
                    // The popup opens only for the envelope the user tapped, which uiHandler
                    // stored in pendingEnvelopeId; clearing it afterwards keeps a repeated
                    // broadcast from opening a second popup.
                    if (CommonUtil.equal(aliEnvelopeDetailInfo.envelope_info.envelope_id,
                                         pendingEnvelopeId)) {
                        pendingEnvelopeId = 0;
                        if (CommonUtil.equal(aliEnvelopeDetailInfo.envelope_info.pay_type, 0)) {
                            // Both popup kinds are dismissed before a new one is made, so at most
                            // one red-packet popup is visible; pay_type 0 uses
                            // OpenAliRedPacketPopupWindow and 1 uses OpenEnvelopePopupWindow.
                            if (aliRedPacketPopup != null) {
                                aliRedPacketPopup.dismiss();
                                aliRedPacketPopup = null;
                            }
                            if (envelopePopup != null) {
                                envelopePopup.dismiss();
                                envelopePopup = null;
                            }
                            aliRedPacketPopup =
                                new OpenAliRedPacketPopupWindow(MessageActivity.this,
                                                                aliEnvelopeDetailInfo);

                            aliRedPacketPopup.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
                        } else if (CommonUtil.equal(aliEnvelopeDetailInfo.envelope_info.pay_type,
                                                    1)) {
                            if (aliRedPacketPopup != null) {
                                aliRedPacketPopup.dismiss();
                                aliRedPacketPopup = null;
                            }
                            if (envelopePopup != null) {
                                envelopePopup.dismiss();
                                envelopePopup = null;
                            }

                            envelopePopup =
                                new OpenEnvelopePopupWindow(MessageActivity.this,
                                                            aliEnvelopeDetailInfo);
                            envelopePopup.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
                        }
                    }
                } else if (resultCode == -2) {

                    IMUIHelper.jumpToLogin(this);
                    finish();
                } else if (resultCode == 1102) {
                    Intent intent1 = new Intent(MessageActivity.this, AliAuthActivity.class);
                    startActivity(intent1);
                } else if (resultCode < 0) {
                    IMUIHelper.showToast(MessageActivity.this,
                                         "获取红包" + getString(R.string.time_out));
                } else {
                    String resultString = intent.getStringExtra("result_string");

                    if (resultString != null) {
                        IMUIHelper.showToast(MessageActivity.this, resultString);
                    } else {
                        IMUIHelper.showToast(MessageActivity.this, "未知错误");
                    }
                }
            }
            // Runs whether or not the screen is resumed, so the row state stays current. An
            // envelope whose state is not 1, or one the current user has already received from, is
            // marked 101 in the adapter.
            if (resultCode == 0) {
                AliEnvelopeDetailInfo aliEnvelopeDetailInfo =
                    (AliEnvelopeDetailInfo) intent.getSerializableExtra("red_packet_info");
                if (aliEnvelopeDetailInfo != null) {
                    if (aliEnvelopeDetailInfo.envelope_state != 1) {
                        // 状态发生改变
                        messageAdapter.updateRedPacketState(aliEnvelopeDetailInfo.envelope_info.envelope_id,
                                                            101);
                    } else {
                        if (IMUIHelper.getMyGetRedPacketInfo(aliEnvelopeDetailInfo) != null) {
                            // 红包状态发生改变
                            messageAdapter.updateRedPacketState(aliEnvelopeDetailInfo.envelope_info.envelope_id,
                                                                101);
                        }
                    }
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.open.red.packet")) {
            // A successful open leads to the detail activity that matches pay_type, but only while
            // the screen is resumed. Errors use the same handling as the detail result.
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                if (!isResumed2) {
                    return;
                }
                AliEnvelopeDetailInfo aliEnvelopeDetailInfo =
                    (AliEnvelopeDetailInfo) intent.getSerializableExtra("red_packet_info");

                if (CommonUtil.equal(aliEnvelopeDetailInfo.envelope_info.pay_type, 0)) {
                    Intent detailIntent =
                        new Intent(MessageActivity.this, AliRedPacketDetailActivity.class);
                    detailIntent.putExtra("red_packet_id",
                                          aliEnvelopeDetailInfo.envelope_info.envelope_id);
                    startActivity(detailIntent);
                } else if (CommonUtil.equal(aliEnvelopeDetailInfo.envelope_info.pay_type, 1)) {
                    Intent detailIntent =
                        new Intent(MessageActivity.this, EnvelopeDetailActivity.class);
                    detailIntent.putExtra("red_packet_id",
                                          aliEnvelopeDetailInfo.envelope_info.envelope_id);
                    startActivity(detailIntent);
                }

            } else if (resultCode == -2) {

                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode == 1102) {

                Intent intent1 = new Intent(MessageActivity.this, AliAuthActivity.class);
                startActivity(intent1);
            } else if (resultCode < 0) {
                IMUIHelper.showToast(MessageActivity.this,
                                     "获取红包" + getString(R.string.time_out));
            } else {
                String resultString = intent.getStringExtra("result_string");

                if (resultString != null) {
                    IMUIHelper.showToast(MessageActivity.this, resultString);
                } else {
                    IMUIHelper.showToast(MessageActivity.this, "未知错误");
                }
            }

        } else if ("com.telvivio.swapshop.action.delete.message".equals(action)) {
            // Both the contact type and the id must match before the list is cleared; the
            // adapter's index map is left as it is.
            RecentContact recentContactimpl =
                (RecentContact) intent.getSerializableExtra("recent_contact");
            if (recentContactimpl.getRecentContactType() == recentContact.getRecentContactType() &&
                recentContactimpl.getContactId() == recentContact.getContactId()) {
                if (messageAdapter != null) {
                    messageAdapter.clearItem();
                }
            }

        } else if ("com.telvivio.swapshop.action.delete.recent.mContact".equals(action)) {
            RecentContact recentContactimpl =
                (RecentContact) intent.getSerializableExtra("recent_contact");

            if (recentContactimpl.getRecentContactType() == recentContact.getRecentContactType() &&
                recentContactimpl.getContactId() == recentContact.getContactId()) {
                finish();
            }
        } else if ("com.telvivio.swapshop.action.open.new.message".equals(action)) {
            // Any open-new-message broadcast closes this screen, whatever conversation it names.
            finish();
        } else if ("com.telvivio.swapshop.action.revoke.msg".equals(action)) {
            // Only errors are handled here; a successful revoke removes the message when the
            // receive.msg.revoke action arrives.
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(MessageActivity.this,
                                     "撤回消息" + getString(R.string.time_out));
            } else if (resultCode != 0) {
                String resultString = intent.getStringExtra("result_string");

                if (resultString != null) {
                    IMUIHelper.showToast(MessageActivity.this, resultString);
                } else {
                    IMUIHelper.showToast(MessageActivity.this, "未知错误");
                }
            }

        } else if (action.equals("com.telvivio.swapshop.action.receive.msg.revoke")) {
            int recvSessionId = intent.getIntExtra("session_id", 0);

            // The message is removed only when both the session id and contact_type match, so a
            // revoke for a user and a group with the same id cannot remove the wrong row.
            markSessionRead();
            if (recvSessionId != recentContact.getContactId()) {
                Log.d("messageactivity#not this session msg -> id:" + recvSessionId);
                return;
            }
            int contactType = intent.getIntExtra("contact_type", -1);
            if (contactType == recentContact.getRecentContactType()){
                long msgSeqId = intent.getLongExtra("msg_seq_num",0L);
                messageAdapter.removeMessageItem(msgSeqId);
            }
        } else if ("com.telvivio.swapshop.action.operation.friendship".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if (resultCode == 0) {
               // On success the add-friend bar is recomputed from the current friend state.
               updateAddFriendLayout();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(MessageActivity.this,
                                     "添加超时" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(MessageActivity.this,
                                     intent.getStringExtra("result_string"));

            }
        } else if ("com.telvivio.swapshop.action.get.get.apply.info".equals(action)) {
            int applyId = intent.getIntExtra("apply_id", 0);
            int resultCode = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if (resultCode == 0) {
                messageAdapter.updateApplyInfo(applyId);
            }
        } else if ("com.telvivio.swapshop.action.operation.apply.info".equals(action)) {
            int applyId = intent.getIntExtra("apply_id", 0);
            int resultCode = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if (resultCode == 0) {
                messageAdapter.updateApplyInfo(applyId);
            }
        } else if ("com.telvivio.swapshop.action.update_transfer_detail_info".equals(action)) {
            int transferId = intent.getIntExtra("transfer_id", 0);
            messageAdapter.updateTransferInfo(transferId);
        } else if ("com.telvivio.swapshop.action.send.msg.info".equals(action)) {
            // This local variable shadows the field, which is why the comparison uses
            // this.recentContact; a message sent from elsewhere for this conversation is appended
            // and scrolled into view after 50 ms.
            RecentContact recentContact = (RecentContact) intent.getSerializableExtra("recent_contact");
            MessagesInfo messagesInfo = intent.getParcelableExtra("message_info");
            if (recentContact.getContactId() == this.recentContact.getContactId() && recentContact.getRecentContactType() == this.recentContact.getRecentContactType()) {
                messageAdapter.addItem(messagesInfo);
                scrollToBottom(50);
            }
        }else if("com.telvivio.swapshop.action.end2end.encrypt.fail".equals(action)){
            // Cancels the timeout and turns the dialog into a failure notice with an exit button,
            // showing the server's text or a default when it is empty. Only the dialog is updated;
            // the dialog's own buttons decide what happens next.
            int encryptContactId = intent.getIntExtra("encrypt_contact_id", 0);
            if(encryptContactId == recentContact.getContactId()) {
                hideTimer.cancel();
                String failString = intent.getStringExtra("encrypt_result_string");
                if (encryptDialogHolder.encryptDialog != null
                    && encryptDialogHolder.encryptDialog.isShowing()) {
                    if (encryptDialogHolder.encryptAnimator != null
                        && encryptDialogHolder.encryptAnimator.isRunning()) {
                        encryptDialogHolder.encryptAnimator.cancel();
                    }
                    encryptDialogHolder.encryptprogress.setVisibility(View.GONE);
                    encryptDialogHolder.encryptTitle.setText("密钥协商失败");
                    encryptDialogHolder.encryptCancel.setText("退出");
                    encryptDialogHolder.encryptNormmal.setVisibility(View.VISIBLE);
                    encryptDialogHolder.encryptContent.setText(TextUtils.isEmpty(failString) ? "协商失败" : failString);
                }
            }
        } else if ("com.telvivio.swapshop.action.get.group.notice.info".equals(action)){
            // The notice is shown only for this group, and only when no notice is stored locally
            // or the stored one has a different update_time.
            int resultCode = intent.getIntExtra("result_code", -1);
            int groupId = intent.getIntExtra("group_id", 0);
            if (recentContact.getRecentContactType() == 1 && groupId == recentContact.getContactId()){
                dismissDialog();
                if (resultCode == 0){
                    GroupNoticeInfo notifyInfo =
                        (GroupNoticeInfo) intent.getSerializableExtra("group_notice_info");
                    if (notifyInfo != null) {
                        GroupNoticeInfo localNotice = LocalCache.getInstance()
                            .getGroupNotice(recentContact.getContactId());
                        if (localNotice == null || !CommonUtil.equal(notifyInfo.update_time,localNotice.update_time)){
                            showGroupNotice(notifyInfo);
                        }
                    }
                }
            }
        } else if("com.telvivio.swapshop.action.end2end.encrypt.success".equals(action)){
            int encryptContactId = intent.getIntExtra("encrypt_contact_id", 0);
            if(encryptContactId == recentContact.getContactId()) {
                // The contact is reloaded from the cache before requestPeerOnlineState and
                // registerInputStateListeners run. This way they read the cached copy's type and encrypt
                // flag, and registerInputStateListeners only registers its listeners for type 1 when
                // getIsEncrypt() is 1.
                this.recentContact = MessageCache.getInstant()
                    .getRecentContact(recentContact.getContactId());
                requestPeerOnlineState();
                registerInputStateListeners();
                // After success the cancel button dismisses the dialog and drops the holder; the
                // dialog is otherwise left open so the user sees the result.
                hideTimer.cancel();
                if (encryptDialogHolder.encryptDialog != null
                    && encryptDialogHolder.encryptDialog.isShowing()) {
                    if (encryptDialogHolder.encryptAnimator != null
                        && encryptDialogHolder.encryptAnimator.isRunning()) {
                        encryptDialogHolder.encryptAnimator.cancel();
                    }
                    encryptDialogHolder.encryptprogress.setVisibility(View.GONE);
                    encryptDialogHolder.encryptCancel.setText("确定");
                    encryptDialogHolder.encryptContent.setText("协商成功");
                    encryptDialogHolder.encryptCancel.setOnClickListener(view -> {
                        if (encryptDialogHolder.encryptDialog != null
                            && encryptDialogHolder.encryptDialog.isShowing()) {
                            encryptDialogHolder.encryptDialog.dismiss();
                            encryptDialogHolder = null;
                        }
                    });

                }
            }
        } else if ("com.telvivio.swapshop.action.user.online.state".equals(action) || "com.telvivio.swapshop.action.user.online.state_push".equals(action)){
            // Covers both the reply to requestPeerOnlineState and pushed updates; only an update
            // for the opposite uid is stored and shown.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0){
                UserInfo notifyUser = (UserInfo) intent.getSerializableExtra("user_info");
                if (CommonUtil.equal(notifyUser.uid,IMUIHelper.getOppositeUid(recentContact))){
                    contactOnlineState = notifyUser.online_state;
                    updateTitle();
                }
            }
        }
    }

    private void updateAddFriendLayout() {
        if (recentContact.getRecentContactType() == 0) {
            boolean isFriend = IMUIHelper.isFriend(recentContact.getContactId());
            if (!isFriend) {
                addFriendLayout.setVisibility(View.VISIBLE);
            } else {
                addFriendLayout.setVisibility(View.GONE);
            }
        } else {
            addFriendLayout.setVisibility(View.GONE);
        }
        addFriendLayout.setVisibility(View.GONE);

    }

    /**
     * initViews must run before updateTitle, reloadSession and updateAddFriendLayout,
     * because it creates the handlers, the adapter and the views they use. updateLeftAction runs
     * earlier with no adapter yet, so it shows the back icon.
     */
    @Override
    protected void initData(Bundle savedStateInstance) {
        // Runs before initViews, so messageAdapter is still null and the back icon with
        // CloseListener is installed.
        updateLeftAction();
        headerView.setTitle("个人信息");
        // Replaces the CloseListener that updateLeftAction just set, so leaving through the header
        // also reports typing state 0 for this conversation.
        headerView.setLeftClickListener(view -> {
            InputStateManager.getInstance().updateInputState(recentContact, 0);
            finish();
        });
        updateRightAction();
        // A negative value from the widget hides the operation grid, which would otherwise stay
        // open over the list.
        SoftKeyInputHidWidget.assistActivity(this, keyui -> {
            if (keyui < 0) {
                if (operationRecycler != null) {
                    operationRecycler.setVisibility(View.GONE);
                }
            }
        });
        initViews();
        initSensors();
        IMUIHelper.sendEvent(new Intent("com.telvivio.swapshop.action.ui.refresh"), this);
        updateTitle();
        reloadSession(true);
        updateAddFriendLayout();
        cancelNotifications();
        registerMediaObservers();
        // The recorder's callbacks only post to handler: wellPrepared leads to
        // HANDLER_RECORD_START, which shows the volume dialog and starts voiceLevelTask.
        // recordFinish carries voiceLevel as it stands at that moment, and HANDLER_RECORD_FINISHED
        // passes it to sendVoiceMessage as the duration in seconds.
        audioRecordManager = AudioRecordManager.getInstance(FileUtil.getPttFilePath(this));
        audioRecordManager.setOnAudioStageListener(new AudioRecordManager.AudioStageListener() {
            public void wellPrepared() {
                Message msg = handler.obtainMessage();
                msg.what = HandlerConstant.HANDLER_RECORD_START;
                handler.sendMessage(msg);
            }
            public void recordFinish() {
                Message msg = handler.obtainMessage();
                msg.what = HandlerConstant.HANDLER_RECORD_FINISHED;
                msg.obj = voiceLevel;
                handler.sendMessage(msg);
            }
        });
        // Registered last, after the session is loaded, so the first title update it may trigger
        // finds the header already set up.
        registerInputStateListeners();
    }

    /**
     * Watches internal and external image storage (not descendant URIs); both observers receive
     * handler and are unregistered in onDestroy.
     */
    private void registerMediaObservers() {
        localImageObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler, this);
        externalImageObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler, this);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, localImageObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalImageObserver);
    }

    /**
     * Uses the cached contact when one exists; otherwise it builds a minimal contact from the
     * intent's id and type. Only a group whose cached GroupInfo has is_encrypt 1 goes through key
     * negotiation.
     */
    private void initRecentContact(int mUserId, int type){
        recentContact = MessageCache.getInstant().getRecentContact(mUserId);
        if (recentContact == null) {
            recentContact = new RecentContact();
            recentContact.setContactId(mUserId);
            recentContact.setRecentContactType(type);
        }
        if (recentContact.getRecentContactType() == 1) {
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(mUserId);
            if (groupInfo != null && CommonUtil.equal(groupInfo.is_encrypt, 1)) {
                checkEncryptSession(mUserId);
            }
        }
    }

    /**
     * Types 0 and 1 both open the conversation info screen and differ only in icon; any other type
     * leaves the header's right side as it was.
     */
    private void updateRightAction() {
        int type = recentContact.getRecentContactType();
        if (type == 0){
            headerView.clearRightView();
            headerView.setRightImage(R.drawable.message_icon_user);
            headerView.setRightClickListener(view -> {
                IMUIHelper.jumpToRecentMessageInfo(this,recentContact);
            });
        }else if(type == 1){
            headerView.clearRightView();
            headerView.setRightImage(R.drawable.message_icon_group);
            headerView.setRightClickListener(view -> {
                IMUIHelper.jumpToRecentMessageInfo(this,recentContact);
            });
        }
    }

    /**
     * Cancels notification id 0 and then all of the app's notifications, and broadcasts
     * ACTION_CLOSE_SYSTEM_DIALOGS. An exception from either step is printed and ignored.
     */
    private void cancelNotifications() {
        if (recentContact.getContactId() == 0) {
            Log.e("chat#notification#sessionId is still empty");
            return;
        }

        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            try {
                manager.cancel(0);
                manager.cancelAll();

                Intent closeDialogIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

                sendBroadcast(closeDialogIntent);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * The flags are set before super.onResume runs. Notifications and unread messages are handled
     * only once the service is bound; the online state is requested on every resume.
     */
    @Override
    protected void onResume() {
        isResumed2 = true;
        isAttachShown = false;
        super.onResume();
        isActive = true;
        if (mServiceHelper.getService() != null) {
            cancelNotifications();
            reloadSession(false);
        }
        requestPeerOnlineState();
        // This is the app's own NotificationManager (fully qualified to avoid the platform class
        // imported above), reset when the chat becomes visible.
        com.telvivio.aoelailiao.core.local.manager.NotificationManager.getInstant().reset();

    }


    /**
     * Only RESULT_OK results are handled. 3023 is the camera request and 2007 the picture picker
     * started from the operation grid, and 2005 the @-member picker started by notifyAt. Location,
     * file and payment-code results each build and send a message here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(RESULT_OK == resultCode) {
            if (requestCode == 3023) {
                handleCameraResult(data);
            }else if (requestCode == 2007){
                if (data != null && data.getExtras() != null){
                    List<LocalMedia>
                        selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()){
                        sendMediaList(selectList);
                    }

                }
            }else if (requestCode == 2005){
                GroupMemberUserInfo selectInfo =
                    (GroupMemberUserInfo) data.getSerializableExtra("select_group_member");
                UserInfo userInfo = null;
                // A member uid of 0 is turned into a placeholder user with uid 0 (the "everyone"
                // mention) rather than a cache lookup; a uid the cache does not know yields no
                // mention.
                if (!CommonUtil.equal(selectInfo.member_uid, 0)){
                    userInfo = UserCache.getInstance().getUserInfo(selectInfo.member_uid);
                }else {
                    userInfo = new UserInfo.Builder().uid(0).nickname("所有人").build();
                }
                if (userInfo != null) {
                    inputEditText.resolveAtResult(userInfo);
                }
            } else if (requestCode == StartActivityCode.GET_LOCATION_MESSAGE) {
                String picUrl = data.getStringExtra("thumb");
                String latitude = data.getStringExtra("lat");
                String longtitude = data.getStringExtra("lng");
                String positionName = data.getStringExtra("poi");
                String positionDetail = data.getStringExtra("detail");
                // Coordinates and names are passed through as the strings the location screen
                // returned, without parsing or validation.
                GpsMsgInfo gpsMsgInfo =
                    new GpsMsgInfo.Builder().latitude(latitude)
                        .longitude(longtitude)
                        .map_url(picUrl)
                        .position_detail(positionDetail)
                        .position_name(positionName).build();
                MsgContentInfo msgContentInfo =
                    new MsgContentInfo.Builder().gps_msg_info(gpsMsgInfo).msg_content_type(11).build();
                MessagesInfo newMessage = new MessagesInfo();
                MessagesInfo messagesInfo = MessageHelper.setMsgBaseInfo(recentContact.getContactId(),newMessage,recentContact.getRecentContactType());
                messagesInfo.setSessionId(recentContact.getContactId());
                MsgInfo msgInfo =
                    new MsgInfo.Builder().from_id(UserCache.getInstance().getLoginUserId())
                        .msg_id(0L)
                        .msg_time(messagesInfo.getCreateTime())
                        .msg_content(msgContentInfo)
                        .is_group_msg(messagesInfo.getIsGroup())
                        .to_id(messagesInfo.getToId())
                        .client_msg_uuid(messagesInfo.getMsgId())
                        .is_encrypt(recentContact.getIsEncrypt())
                        .build();
                messagesInfo.setMsgInfo(msgInfo);

                addMessageToSession(messagesInfo);
                MessageInfoManager.getInstant().sendMessage(messagesInfo);
                scrollToBottom(0);
            }else if (requestCode == StartActivityCode.CHOOSEN_FILE){
                // The URI is resolved to a file path first; an empty path or an unreadable file
                // only shows a toast, and any exception during the lookup shows the same failure
                // toast.
                try {
                    Uri uri = data.getData();
                    String path = FileUtil.getPath(currentActivity, uri);
                    if (TextUtils.isEmpty(path)) {
                        IMUIHelper.showToast(currentActivity, "获取文件失败");
                    } else {
                        File chooseFile = new File(path);
                        if (!chooseFile.canRead()){
                          IMUIHelper.showToast(currentActivity, "文件不可读");
                        }else{
                            dealFileChoose(path);
                            Log.i("choose file : path :"+path+" ;uri : "+uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    IMUIHelper.showToast(currentActivity, "获取文件失败");
                }
            }else if(requestCode == StartActivityCode.REQUEST_CODE_ALI_PAYMENT){
                AlipayCodeInfo codeInfo =
                    (AlipayCodeInfo) data.getSerializableExtra("ali_pay_code_url");
                // A result without a code image URL is ignored and no message is created.
                if (codeInfo == null || TextUtils.isEmpty(codeInfo.alipay_receive_code)) {
                    return;
                }
                MessagesInfo newMessage = new MessagesInfo();
                MessagesInfo messagesInfo = MessageHelper.setMsgBaseInfo(recentContact.getContactId(),newMessage,recentContact.getRecentContactType());
                // The payment code is sent as an image message (content type 2) pointing to the
                // remote image URL, with its stored width and height.
                ImageMsgInfo imageMsgInfo =
                    new ImageMsgInfo.Builder().image_url(codeInfo.alipay_receive_code).image_height(codeInfo.alipay_image_high).image_width(codeInfo.alipay_image_wide).build();
                MsgContentInfo msgContentInfo =
                    new MsgContentInfo.Builder().image_msg(imageMsgInfo)
                        .msg_content_type(2)
                        .build();
                MsgInfo msgInfo =
                    new MsgInfo.Builder().msg_show_type(1)
                        .from_id(UserCache.getInstance().getLoginUserId())
                        .msg_content(
                            msgContentInfo)
                        .msg_time(
                            messagesInfo.getCreateTime())
                        .msg_id(0L)
                        .is_group_msg(messagesInfo.getIsGroup())
                        .to_id(messagesInfo.getToId())
                        .client_msg_uuid(messagesInfo.getMsgId())
                        .build();
                messagesInfo.setMsgInfo(msgInfo);
                addMessageToSession(messagesInfo);
                // Unlike the other builders, this message's content is written to the cache before
                // sending, and it has neither is_encrypt nor preSeqNo set.
                MessageCache.getInstant().upateMessageContent(messagesInfo);
                MessageInfoManager.getInstant().sendMessage(messagesInfo);
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "";
    }

    /**
     * Shows a cancelable progress dialog and hands the photos to DealPicTask together with
     * uiHandler; uiHandler case 2002 is where a list of ImageInfo is turned into messages and the
     * dialog dismissed.
     */
    private void dealPicSelection(List<PhotoModel> selectedPhotos){
        progressDialog = ProgressDialog.show(this, "", "图片处理中");
        progressDialog.setCancelable(true);
        new DealPicTask(1, this).execute(selectedPhotos, this, uiHandler);
    }

    /**
     * The image path is the app picture directory plus the relative path from ImageInfo. The
     * message uses content type 2 with msg_id 0 and a preSeqNo from CommonUtil, and the client
     * uuid, timestamps and target come from setMsgBaseInfo.
     */
    private MessagesInfo buildImageMessage(ImageInfo imageInfo, int messageType) {
        MessagesInfo newMessage = new MessagesInfo();
        MessagesInfo messagesInfo = MessageHelper.setMsgBaseInfo(recentContact.getContactId(),newMessage,recentContact.getRecentContactType());
        String destFile = FileUtil.getPicFilePath(this) + imageInfo.path;
        ImageMsgInfo imageMsgInfo =
            new ImageMsgInfo.Builder().image_url(destFile).image_width(imageInfo.width).image_height(imageInfo.height).build();
        MsgContentInfo msgContentInfo =
            new MsgContentInfo.Builder().image_msg(imageMsgInfo)
                .msg_content_type(2)
                .build();
        MsgInfo msgInfo =
            new MsgInfo.Builder().from_id(UserCache.getInstance().getLoginUserId())
                .msg_content(
                    msgContentInfo)
                .msg_id(0L)
                .msg_time(
                    messagesInfo.getCreateTime())
                .is_group_msg(messagesInfo.getIsGroup())
                .to_id(messagesInfo.getToId())
                .client_msg_uuid(messagesInfo.getMsgId())
                .is_encrypt(recentContact.getIsEncrypt())
                .build();
        messagesInfo.setMsgInfo(msgInfo);
        messagesInfo.preSeqNo = CommonUtil.getPreSeqNo(messagesInfo);
        return messagesInfo;
    }

    /**
     * Builds a file message (content type 19) with the local path, size and file name. It is shown
     * and sent only when the service is bound, while the scroll to the bottom happens either way.
     */
    public void dealFileChoose(final String filePath) {
        MessagesInfo newMessage = new MessagesInfo();
        MessagesInfo messagesInfo =
            MessageHelper.setMsgBaseInfo(recentContact.getContactId(), newMessage,
                                         recentContact.getRecentContactType());
        File file = new File(filePath);
        FileInfo fileInfo = new FileInfo.Builder().file_url(filePath)
            .file_size(file.length())
            .file_name(file.getName())
            .build();
        MsgContentInfo msgContentInfo =
            new MsgContentInfo.Builder().file_info(fileInfo)
                .msg_content_type(19)
                .build();
        MsgInfo msgInfo =
            new MsgInfo.Builder().from_id(UserCache.getInstance().getLoginUserId())
                .msg_content(msgContentInfo)
                .msg_id(0L)
                .msg_time(messagesInfo.getCreateTime())
                .is_group_msg(messagesInfo.getIsGroup())
                .to_id(messagesInfo.getToId())
                .client_msg_uuid(messagesInfo.getMsgId())
                .is_encrypt(recentContact.getIsEncrypt())
                .build();
        messagesInfo.setMsgInfo(msgInfo);
        messagesInfo.preSeqNo = CommonUtil.getPreSeqNo(messagesInfo);
        ActivityService service = mServiceHelper.getService();

        if (service != null) {
            addMessageToSession(messagesInfo);
            service.getMessageInfoManager().sendFileImage(messagesInfo);
        }
        scrollToBottom(0);
    }

    /**
     * All three handlers use the no-argument Handler constructor, so they run on the thread that
     * calls initHandler; initViews calls it first, because the adapter it creates takes uiHandler.
     */
    @Override
    @SuppressLint("HandlerLeak")
    protected void initHandler() {
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Sensors are registered only on message 2000 and released on message 2001 or in
                // onDestroy.
                if (msg.what == 2000) {
                    registerSensors();
                } else if (msg.what == 2001) {
                    unregisterSensors();
                } else if (msg.what == 2002){
                    List<ImageInfo> selectedPhotos = (List<ImageInfo>) msg.obj;
                    sendSelectedMedia(selectedPhotos);
                } else if (msg.what == 2003) {
                    // getChildAt indexes the child views currently attached to the RecyclerView,
                    // so arg1 must be a visible child index rather than an adapter position; the
                    // click on that row's message_layout is logged.
                    int position = msg.arg1;
                    View view = messageRecycler.getChildAt(position);
                    if (view == null) {
                        Log.e("play next audio view is null:" + (position));
                    } else {
                        View contentView = view.findViewById(R.id.message_layout);
                        if (contentView == null) {
                            Log.e("play next audio content view is null:" + (position));

                        } else {

                            Log.i("perform click :" + (position) + ";perform:" +
                                  contentView.performClick());
                        }
                    }
                } else if (msg.what == HandlerConstant.HANDLER_BURN_AFTER_READ_MESSAGE_CLICK){
                    // Panels and keyboard are closed first so the popup is not covered by them;
                    // touches on its content are only logged and passed on.
                    hideAttachPanels();
                    hideKeyboard();
                    MessagesInfo burnMessage = (MessagesInfo) msg.obj;
                    burnAfterReadPopup = new BurnAfterReadMessagePopupWindow(MessageActivity.this,burnMessage,uiHandler);
                    burnAfterReadPopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
                        @Override public boolean onTouch(View v, MotionEvent event) {
                            Log.i(event.toString());
                            return false;
                        }
                    });
                    burnAfterReadPopup.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
                }else if (msg.what == HandlerConstant.HANDLER_BURN_MESSAGE){
                    // A burned message is removed from the cache and then from the list.
                    MessagesInfo removeMsg = (MessagesInfo) msg.obj;
                    MessageCache.getInstant().removeMessageInfo(removeMsg);
                    messageAdapter.removeMessageItem(removeMsg);
                }else if (msg.what == HandlerConstant.HANDLER_BURN_AFTER_READ_MESSAGE_UP){
                    if (burnAfterReadPopup != null && burnAfterReadPopup.isShowing()){
                        burnAfterReadPopup.burnMessage();
                    }
                }else if (msg.what == HandlerConstant.HANDLER_USER_INFO_LONG_CLICK){
                    // Inserts "@" followed by a backspace character at the cursor and places the
                    // cursor after both, then lets the edit text attach the user. With "hello" and
                    // the cursor at 5, the text becomes "hello@\b" and the cursor 7.
                    int uid = (int) msg.obj;
                    UserInfo userInfo = UserCache.getInstance().getUserInfo(uid);
                    if (userInfo != null) {
                        int position = inputEditText.getSelectionStart();// 获取光标所在位置
                        String key = "@";
                        SpannableStringBuilder sp = new SpannableStringBuilder(inputEditText.getText());

                        sp.insert(position, key);
                        sp.insert(position + key.length(), "\b");
                        inputEditText.setText(sp);
                        inputEditText.setSelection(position
                                                   + key.length()+1);//将光标设置到@之后

                        inputEditText.resolveAtResult(userInfo);
                        showKeyboard();
                    }

                } else if(msg.what == HandlerConstant.HANDLER_MESSAGE_ENVELOPE){
                    // Only records the id; the red-packet detail result later opens a popup only
                    // for this id.
                    int  msgId = (int)msg.obj;
                    pendingEnvelopeId = msgId;
                }
            }
        };

        handler = new Handler() {

            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Cases 9 and 110 both mark the message in msg.obj with state 5.
                    case 9: {
                        messageAdapter.updateMessageState((MessagesInfo) msg.obj, 5);
                    }
                    break;
                    case 110: {
                        messageAdapter.updateMessageState((MessagesInfo) msg.obj, 5);
                    }
                    break;

                    case 10: {
                        String musicPath = (String) msg.obj;
                        // The flag is passed to stopVoicePlayAnim as true in every case.
                        boolean oldMsgPlayFlag = true;
                        messageAdapter.stopVoicePlayAnim(musicPath, oldMsgPlayFlag);
                    }
                    break;
                    case 21: {
                        Log.d("pic#upload image ok");
                        messageAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 22: {
                        markMessageSent(msg.obj);
                    }
                    break;

                    case HandlerConstant.HANDLER_RECORD_FINISHED: {
                        sendVoiceMessage((float)msg.obj);
                    }
                    break;
                    // Sent by onRefresh with the number of older messages just added at the top;
                    // scrolling to that index keeps the message that was first before the load at
                    // the top of the screen. With 20 added, that message is now at 20.
                    case 431:
                        messageAdapter.notifyDataSetChanged();
                        layoutManager.scrollToPositionWithOffset(msg.arg1,0);
                        break;
                    case 29: {
                        setInputEnabled(true);
                    }
                    break;
                    case HandlerConstant.RECORD_AUDIO_TOO_LONG: {
                        dismissVoiceDialogs();
                    }
                    break;
                    // voiceLevel is reset here, when recording actually starts, and the
                    // level-polling thread begins from the same point.
                    case HandlerConstant.HANDLER_RECORD_START: {
                        showVoiceDialog();
                        voiceLevel = 0.0f;
                        new Thread(voiceLevelTask).start();
                    }
                    break;
                    case 32: {
                        disableInput();
                    }
                    break;

                    case 30: {
                        updateVolumeImage((int) msg.obj);
                    }
                    break;

                    case 34: {
                        showShortTip();
                    }
                    break;

                    case 35: {
                        showShortTipDialog();
                    }
                    break;
                    // Uploads a screenshot record for this conversation's type and id.
                    case HandlerConstant.HANDLER_SCREEN_SHOT:
                        MessageInfoManager.getInstant()
                            .uploadScreenShot(recentContact.getRecentContactType()
                                , recentContact.getContactId());
                        break;
                    default:
                        break;
                }
            }
        };

        // While a headset is in use, the player is in mode 1, or a burn-after-read popup is open,
        // sensor messages change nothing. Codes 1000 and 1001 set near or far, and 1002 sets
        // motion.
        sensorHandler = new Handler() {
            @SuppressLint("Wakelock")
            @Override
            public void handleMessage(Message msg) {
                if (AudioPlayer.getInstant(MessageActivity.this).isHeadset() || AudioPlayer
                    .getInstant(MessageActivity.this).getCurrentMode() == 1 ||
                    (burnAfterReadPopup != null && burnAfterReadPopup.isShowing())) {
                    return;
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1000:
                        isNearEar = false;
                        break;
                    case 1001:
                        isNearEar = true;
                        break;
                    case 1002:
                        isMoving = true;
                        break;
                    default:
                        break;
                }
                // Near and moving while audio plays: the proximity wake lock is taken, then
                // playback moves to the earpiece and restarts. Otherwise playback in mode 2
                // returns to the speaker and the wake lock is released. isMoving stays true once
                // set until unregisterSensors clears it.
                if (isNearEar && isMoving) {
                    if (AudioPlayer.getInstant(MessageActivity.this).isPlaying()) {
                        Log.i( "切换听筒模式");
                        if (wakeLock != null && !wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                        AudioPlayer.getInstant(MessageActivity.this).changeToEarpieceMode();
                        AudioPlayer.getInstant(MessageActivity.this).reStartPlaying();
                    } else {
                        AudioPlayer.getInstant(MessageActivity.this).resetPlayMode();
                    }
                } else {
                    if (AudioPlayer.getInstant(MessageActivity.this).getCurrentMode() == 2) {
                        AudioPlayer.getInstant(MessageActivity.this).changeToSpeakerMode();
                        AudioPlayer.getInstant(MessageActivity.this).reStartPlaying();
                        Log.i( "切换外放模式");
                    }
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            }
        };
    }

    /**
     * In multi-select mode (1) the left action becomes a cancel text that returns to mode 0,
     * restores this action and hides the multi-select bar; otherwise it is the back icon.
     */
    private void updateLeftAction() {
        headerView.clearLeftView();
        if (messageAdapter != null && messageAdapter.getMessageMode() == 1) {
            headerView.setLeftText("取消");
            headerView.setLeftClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    messageAdapter.setMessageMode(0);
                    updateLeftAction();
                    multiOperationView.setVisibility(View.GONE);
                }
            });
        }else{
            headerView.setLeftImage(R.drawable.icon_back);
            headerView.setLeftClickListener(new CloseListener(this));
        }

    }

    /**
     * Dismisses the progress dialog started by dealPicSelection, then builds one message per item:
     * mType 1 becomes an image message and mType 2 a video message. Each is shown and sent in
     * order, and the list scrolls 100 ms later.
     */
    private void sendSelectedMedia(List<ImageInfo> selectedPhotos) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        List<MessagesInfo> messagesInfoList =
            new ArrayList<MessagesInfo>(selectedPhotos.size());

        for (ImageInfo info : selectedPhotos) {
            MessagesInfo messagesInfo;
            if (info.mType == 1) {
                messagesInfo = buildImageMessage(info, 2);
            } else if(info.mType == 2) {
                messagesInfo = getVideoMessage(info, 23);
            } else {
                messagesInfo = null;
            }
            messagesInfoList.add(messagesInfo);
            addMessageToSession(messagesInfo);
            MessageInfoManager.getInstant().sendFileImage(messagesInfo);
        }
        scrollToBottom(100);
    }

    /**
     * Builds a video message (content type 23) from the local file: the format comes from the
     * extension, the file size is cast to int and the duration from ImageInfo, and the width is
     * stored in the weight field.
     */
    public MessagesInfo getVideoMessage(ImageInfo info, int messageContentType) {
        MessagesInfo newMessage = new MessagesInfo();
        MessagesInfo messagesInfo = MessageHelper.setMsgBaseInfo(recentContact.getContactId(),newMessage,recentContact.getRecentContactType());

        String destFile = FileUtil.getPicFilePath(this) + info.path;
        File file = new File(destFile);
        String name = file.getName();
        VideoMsgInfo imageMsgInfo =
            new VideoMsgInfo.Builder().name(name).url(destFile)
                .format(FileUtil.getExtensionName(destFile))
                .duration(info.duration)
                .size((int) file.length())
                .weight(info.width)
                .height(info.height)
                .build();
        MsgContentInfo msgContentInfo =
            new MsgContentInfo.Builder().video_msg_info(imageMsgInfo).msg_content_type(23).build();
        MsgInfo msgInfo =
            new MsgInfo.Builder().msg_show_type(1).from_id(UserCache.getInstance().getLoginUserId())
                .msg_content(
                    msgContentInfo)
                .msg_time(
                    messagesInfo.getCreateTime())
                .msg_id(0L)
                .is_group_msg(messagesInfo.getIsGroup())
                .to_id(messagesInfo.getToId())
                .client_msg_uuid(messagesInfo.getMsgId())
                .is_encrypt(recentContact.getIsEncrypt())
                .build();
        messagesInfo.setMsgInfo(msgInfo);
        messagesInfo.preSeqNo = CommonUtil.getPreSeqNo(messagesInfo);
        return messagesInfo;
    }


    private void disableInput() {
        setInputEnabled(false);
    }

    /**
     * Used by handler cases 29 (enable) and 32 (disable through disableInput); it only affects the
     * send button and the text box.
     */
    private void setInputEnabled(boolean available) {
        sendMessageBtn.setEnabled(available);
        inputEditText.setEnabled(available);
    }

    /**
     * Dismisses the press dialog shown on ACTION_DOWN, resets the volume dialog to its
     * lowest-level image and default background, and shows it.
     */
    private void showVoiceDialog() {
        if (voicePressDialog != null && voicePressDialog.isShowing()) {
            voicePressDialog.dismiss();
        }
        soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_01);
        soundVolumeImg.setVisibility(View.VISIBLE);
        soundVolumeBk.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
        soundVolumeDialog.show();
    }

    private void setVoiceRecording(boolean isRecording) {
    }

    private void resetState() {
    }

    private void releaseResources() {
        unregisterSensors();
    }

    /**
     * Looks up the proximity sensor and the accelerometer without registering them; that happens
     * on uiHandler message 2000.
     */
    private void initSensors() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        localSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Without an accelerometer no motion event can arrive, so motion is assumed and proximity
        // alone decides earpiece playback.
        if (localSensor == null) {
            isMoving = true;
        }
    }

    /**
     * Registers for both sensors at normal rate and creates, without acquiring, a
     * PROXIMITY_SCREEN_OFF wake lock; while held, that lock turns the screen off when the
     * proximity sensor reports something close. Any exception is only printed.
     */
    @SuppressLint("InlinedApi")
    private void registerSensors() {

        try {
            if (sensorManager != null) {
                sensorManager.registerListener(this, localSensor,
                                               SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, proximitySensor,
                                               SensorManager.SENSOR_DELAY_NORMAL);
            }
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            Log.i("init mWake lock");
            wakeLock =
                powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass()
                    .getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both flags, so new sensor events are needed before the earpiece switch can happen
     * again, and releases and drops the wake lock.
     */
    private void unregisterSensors() {
        isMoving = false;
        isNearEar = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, localSensor);
            sensorManager.unregisterListener(this, proximitySensor);
        }

        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                Log.i( "unRegisterSensor release mWakeLock ok");
                wakeLock.release();
            }
            wakeLock = null;
        }


    }

    /**
     * Order matters here: initHandler runs first because the adapter and the later scroll helpers
     * use its handlers, and recentContact must already be set because the adapter and the
     * long-click menu read it.
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    protected void initViews() {
        initHandler();
        atUserList = new ArrayList<UserInfo>();
        LayoutInflater.from(this).inflate(R.layout.activity_message, contentLayout);
        scrollToOldText = (TextView) findViewById(R.id.scroll_to_old);
        inputMethodManager3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        addFriendBtn = (Button) findViewById(R.id.message_add_friend);
        addFriendLayout = findViewById(R.id.message_add_friend_layout);
        addFriendBtn.setOnClickListener(this);
        // RecyclerView
        messageRecycler = (RecyclerView) findViewById(R.id.message_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.message_list_refresh);
        refreshLayout.setEnableLoadmore(false);
        recordVoiceBtn = (Button) findViewById(R.id.record_voice_btn);
        messageRecycler.setOnTouchListener(this);
        layoutManager = new LinearLayoutManager(this);

        messageRecycler.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(this, uiHandler);
        messageAdapter.setRecyclerView(messageRecycler);
        messageAdapter.setSession(recentContact);
        messageAdapter.setIMServiceHelper(mServiceHelper);
        messageAdapter.setMessagesInfoRecyclerViewLongClickListener(new RecyclerViewLongClickListener<MessagesInfo>() {
            @Override
            public void onLongClickListener(final MessagesInfo messageInfo, int position) {
                hideAttachPanels();
                hideKeyboard();
                List<OperationListPopupWindow.OperationItem> items = new ArrayList<>();
                if (CommonUtil.equal(messageInfo.getMsgContentInfo().msg_content_type,1)){ //文本
                    //复制
                    OperationListPopupWindow.OperationItem copyItem = new OperationListPopupWindow.OperationItem();
                    copyItem.mItemName = "复制";
                    copyItem.mOnClickListener = view -> {
                        IMUIHelper.copyContentToClipborad(MessageActivity.this,messageInfo.getMsgContentInfo().string_content);
                    };
                    items.add(copyItem);
                }
                if(recentContact.getIsEncrypt() != 1 && MessageHelper.isMessageCanReward(messageInfo)) {
                    //转发
                    OperationListPopupWindow.OperationItem forwardItem = new OperationListPopupWindow.OperationItem();
                    forwardItem.mItemName = "转发";
                    forwardItem.mOnClickListener = view -> {
                        ArrayList<MessagesInfo> messagesInfoList = new ArrayList<>();
                        messagesInfoList.add(messageInfo);
                        IMUIHelper.forwardMessage(currentActivity, 1, messagesInfoList);
                    };
                    items.add(forwardItem);
                }
                //判断能否撤回
                boolean canRecall = false;
                // The recall window uses the device clock in seconds: at 1,000,000 the cutoff is
                // 999,880, so a message the user sent at 999,900 can be recalled.
                int serviceTime = (int) (System.currentTimeMillis()/1000);
                serviceTime -= 120;
                // Messages in state 5 are never recallable. In groups, roles 1 and 2 (as returned
                // by getGroupRole) may recall any other message regardless of sender or age.
                if (messageInfo.getStatus() != 5){
                    canRecall = (messageInfo.getFromId() == UserCache.getInstance().getLoginUserId() && messageInfo.getCreateTime() > serviceTime);
                    if (recentContact.getRecentContactType() == 1){
                     GroupInfo groupInfo =UserCache.getInstance().getGroupInfo(recentContact.getContactId());
                        int role = IMUIHelper.getGroupRole(groupInfo);
                     if(role == 1 || role == 2){
                         canRecall = true;
                     }
                    }
                }
                if (CommonUtil.equal(messageInfo.getMsgContentInfo().msg_content_type,23)) {
                    OperationListPopupWindow.OperationItem saveItem = new OperationListPopupWindow.OperationItem();
                    saveItem.mItemName = "保存";
                    saveItem.mOnClickListener = view -> {
                        // The save action needs a full path to a video URL; a missing link at any
                        // level shows a toast instead of starting a download.
                        if (messageInfo.getMsgInfo() == null || messageInfo.getMsgInfo().msg_content == null || messageInfo.getMsgInfo().msg_content.video_msg_info == null || messageInfo.getMsgInfo().msg_content.video_msg_info.url == null){
                            IMUIHelper.showToast(currentActivity,"无法下载");
                            return;
                        }
                        downloadVideo(messageInfo.getMsgInfo().msg_content.video_msg_info);
                    };

                    items.add(saveItem);
                }

                if (canRecall){
                    //撤回
                    OperationListPopupWindow.OperationItem reCallItem = new OperationListPopupWindow.OperationItem();
                    reCallItem.mItemName = "撤回";
                    reCallItem.mOnClickListener = view -> {
                        // The progress dialog stays open until the revoke.msg result arrives in
                        // onAction.
                        MessageInfoManager.getInstant().revokeMessage(messageInfo.getSeqNo());
                        showDialog("","",false);
                    };
                    items.add(reCallItem);
                }

                //删除
                OperationListPopupWindow.OperationItem deleteItem = new OperationListPopupWindow.OperationItem();
                deleteItem.mItemName = "删除";
                // Removes the message from the list and the cache only; nothing is sent to the
                // server.
                deleteItem.mOnClickListener = view -> {
                    messageAdapter.removeMessageItem(messageInfo);
                    MessageCache.getInstant().removeMessageInfo(messageInfo);
                };
                items.add(deleteItem);

                OperationListPopupWindow.OperationItem moreItem = new OperationListPopupWindow.OperationItem();
                moreItem.mItemName = "更多";
                moreItem.mOnClickListener = view -> {
                    hideAttachPanels();
                    multiOperationView.setVisibility(View.VISIBLE);
                    messageAdapter.setMessageMode(1);
                    updateLeftAction();
                };
                items.add(moreItem);
                OperationListPopupWindow mOperationListPopupWindow = new OperationListPopupWindow(MessageActivity.this,items);
                mOperationListPopupWindow.showAtLocation(contentLayout, Gravity.BOTTOM,0,0);
            }
        });
        messageRecycler.setAdapter(messageAdapter);

        refreshLayout.setOnRefreshListener(this);
        //多选操作栏
        multiOperationView = findViewById(R.id.msg_multi_operation);

        multiOperationView.setVisibility(View.GONE);
        multiOperationView.setOnClickListener(this);
        deleteMsgView = findViewById(R.id.delete_msg);
        deleteMsgView.setOnClickListener(this);
        forwardMsgView = findViewById(R.id.forward_msg);
        forwardMsgView.setOnClickListener(this);
        // input text
        sendMessageBtn = (ImageView) findViewById(R.id.send_message_btn);
        inputEditText = (WithAtEmojiconEditText) findViewById(R.id.message_text);
        inputEditText.setNameList(atUserList);
        inputEditText.setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
            @Override
            public void notifyAt() {
                //do at
                if (recentContact.getRecentContactType() == 1 && recentContact.getIsEncrypt() != 1 ){
                    GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
                    if(groupInfo != null){
                        Intent intent = new Intent(MessageActivity.this, ChangeGroupOwnerActivity.class);
                        intent.putExtra("group_info",groupInfo);
                        intent.putExtra("operation_type",1);
                        startActivityForResult(intent,2005);
                    }
                }
            }
        });
        operationRecycler = (RecyclerView) findViewById(R.id.message_operation);
        operationAdapter = new MessageOperationAdapter(operationRecycler, this);
        // The operation grid has four columns.
        operationRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        operationRecycler.setAdapter(operationAdapter);
        emojiSwitchBtn = (ImageView) findViewById(R.id.show_add_emoji_btn);
        emojiSwitchBtn.setOnClickListener(this);
        voiceIconBtn = (ImageView) findViewById(R.id.voice_btn);
        showKeyboardBtn = (ImageView) findViewById(R.id.show_keyboard_btn);
        addPhotoBtn = (ImageView) findViewById(R.id.show_add_photo_btn);
        addPhotoBtn.setOnClickListener(this);
        bottomLayout = findViewById(R.id.tt_layout_bottom);
        bottomLayout.setOnClickListener(this);
        // Gaining focus scrolls to the newest message and closes the operation grid so the
        // keyboard does not stack on top of it.
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    scrollToBottom(0);
                    int visibleFlag = operationRecycler.getVisibility();
                    if (visibleFlag == View.VISIBLE) {
                        operationRecycler.setVisibility(View.GONE);
                    }

                }
            }
        });
        inputEditText.setOnTouchListener(this);

        initVoiceDialog();
        initLoadingDialog();

        // emoji_layout
        fragmentManager = getSupportFragmentManager();
        emojiFragment =
            (EmojiconsViewPagerFragment) fragmentManager.findFragmentById(
                R.id.tt_emoji_fragment);

        fragmentManager.beginTransaction().show(emojiFragment).commit();
        emojiContainer = findViewById(R.id.tt_emoji_fragment_container);
        attachContainer = findViewById(R.id.tt_activity_add_view_container);
        // The same LayoutParams object is set on both the emoji container and the operation grid,
        // so both get 276 dp height and full width, and a later change to one object changes both.
        RelativeLayout.LayoutParams emolp =
            (RelativeLayout.LayoutParams) operationRecycler.getLayoutParams();
        emolp.height = CommonUtil.dip2px(276, this);
        emolp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        emojiContainer.setLayoutParams(emolp);
        operationRecycler.setLayoutParams(emolp);
        inputEditText.addTextChangedListener(this);
        sendMessageBtn.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
        showKeyboardBtn.setOnClickListener(this);
        voiceIconBtn.setOnClickListener(this);
        recordVoiceBtn.setOnTouchListener(this);
        sendMessageBtn.setOnClickListener(this);

        // set layout
        if (inputMode == 2) { // 音频模式
            hideKeyboard();
            inputEditText.setVisibility(View.GONE);
            voiceIconBtn.setVisibility(View.GONE);
            recordVoiceBtn.setVisibility(View.VISIBLE);
            showKeyboardBtn.setVisibility(View.VISIBLE);
            operationRecycler.setVisibility(View.GONE);
            inputEditText.setText("");
            inputEditText.setVisibility(View.INVISIBLE);
        } else {
            recordVoiceBtn.setVisibility(View.GONE);
            inputEditText.setVisibility(View.VISIBLE);
            showKeyboardBtn.setVisibility(View.GONE);
            inputEditText.setVisibility(View.VISIBLE);
            voiceIconBtn.setVisibility(View.VISIBLE);
            operationRecycler.setVisibility(View.GONE);
        }
        buildOperationItems();
    }

    /**
     * Rebuilds the operation grid in a fixed order: red packet, photos (up to 9, request 2007),
     * camera (request 3023), optional balance red packet and transfer, video call, location, file,
     * and an optional payment code. Items that need a result use startActivityForResult so
     * onActivityResult can send the message.
     */
    private void buildOperationItems() {
        ArrayList<MessageOperationInfo> items = new ArrayList<>();
        int id = R.drawable.message_icon_send_ali_red_packet;
        MessageOperationInfo info = new MessageOperationInfo();
        info.setOperationImage(id);
        info.setOperationTitle("支付宝红包");
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(MessageActivity.this, SendAliRedPacketActivity.class);
                sendIntent.putExtra("recent_contact",recentContact);
                startActivityForResult(sendIntent,2002);
                operationRecycler.setVisibility(View.GONE);

            }
        });
        items.add(info);
        // 图片
        id = R.drawable.tt_message_pic_picture;
        info = new MessageOperationInfo();
        info.setOperationImage(id);
        info.setOperationTitle("照片");
        info.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                CommonUtil.takePicture(currentActivity,2007,9,true,false);
                scrollToBottom(0);
                operationRecycler.setVisibility(View.GONE);
            }
        });
        items.add(info);
        // 拍照
        id = R.drawable.tt_message_pic_photo;
        info = new MessageOperationInfo();
        info.setOperationImage(id);
        info.setOperationTitle("拍照");
        info.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The camera mode argument is 259 when FEATURE_SHOW_VIDEO_TYPE is 1 and 257
                // otherwise; the returned media is handled by handleCameraResult.
                CommonUtil.takeCamera(currentActivity, 3023, FeatureSwitch.FEATURE_SHOW_VIDEO_TYPE == 1 ? 259 : 257);
                operationRecycler.setVisibility(View.GONE);
                scrollToBottom(0);
            }
        });
        items.add(info);

        //零钱红包
        FunctionItemInfo balancePack = UserCache.getInstance().getFunction(20002);
        if(balancePack != null && CommonUtil.equal(balancePack.function_switch_state,1)) {
            MessageOperationInfo infoPacket = new MessageOperationInfo();
            id = R.drawable.message_icon_envelop;
            infoPacket.setOperationImage(id);
            infoPacket.setOperationTitle("零钱红包");
            infoPacket.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MessageActivity.this, SendEnvelopeActivity.class);
                    intent.putExtra("recent_contact",recentContact);
                    startActivityForResult(intent,2002);
                    operationRecycler.setVisibility(View.GONE);

                }
            });
            items.add(infoPacket);
            if (recentContact.getRecentContactType() == 0) {
                //转账
                MessageOperationInfo infoTransfer = new MessageOperationInfo();
                infoTransfer.setOperationImage(R.drawable.message_icon_transfer);
                infoTransfer.setOperationTitle("转账");
                infoTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent intent = new Intent(MessageActivity.this, TransferActivity.class);
                        intent.putExtra("user_id", recentContact.getContactId());
                        startActivity(intent);
                        operationRecycler.setVisibility(View.GONE);
                    }
                });
                items.add(infoTransfer);
            }

        }

        // Video call is offered only in type 0 sessions; the type is checked again inside the
        // listener.
        if (recentContact.getRecentContactType() == 0) {
            MessageOperationInfo info1 = new MessageOperationInfo();
            id = R.drawable.tt_message_video;
            info1.setOperationImage(id);
            info1.setOperationTitle("视频聊天");
            info1.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (recentContact.getRecentContactType() == 0) {
                        CallTypePopupWindow callTypePopupWindow = new CallTypePopupWindow(currentActivity, recentContact.getContactId(),0);
                        int paddingOffset = IMUIHelper.getVirtualBtnHeight(currentActivity);
                        callTypePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, paddingOffset);
                    }
                }
            });
            items.add(info1);
        }
        MessageOperationInfo moreOperation = new MessageOperationInfo();
        moreOperation.setOperationImage(R.drawable.message_position);
        moreOperation.setOperationTitle("发送位置");
        moreOperation.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(currentActivity,LocationActivity.class);
                startActivityForResult(intent,StartActivityCode.GET_LOCATION_MESSAGE);
            }
        });
        items.add(moreOperation);
        moreOperation = new MessageOperationInfo();
        moreOperation.setOperationImage(R.drawable.message_file);
        moreOperation.setOperationTitle("文件");
        moreOperation.setOnClickListener(view -> {
            IMUIHelper.openChooseFile(currentActivity,StartActivityCode.CHOOSEN_FILE);
        });
        items.add(moreOperation);
        if (FeatureSwitch.FEATURE_ALIPAY_PAYMENT_CODE == 1){
            moreOperation = new MessageOperationInfo();
            moreOperation.setOperationImage(R.drawable.message_alipay_code);
            moreOperation.setOperationTitle("支付宝收款码");
            moreOperation.setOnClickListener(view -> {
                Intent intent = new Intent(this,AliPaymentCodeActivity.class);
                startActivityForResult(intent,StartActivityCode.REQUEST_CODE_ALI_PAYMENT);
            });
            items.add(moreOperation);
        }
        // Clearing first makes repeated calls replace the grid instead of adding duplicates.
        operationAdapter.clearItem();
        operationAdapter.addItems(items);
    }

    /**
     * Closes the grid, the emoji panel and the keyboard. The emoji icon and flag are reset after
     * hideKeyboard because hideKeyboard sets the opposite values, and the outer container hides 10
     * ms later, after the inner views.
     */
    private void hideAttachPanels() {
        if (operationRecycler != null) {
            int visibleFlag = operationRecycler.getVisibility();
            if (visibleFlag == View.VISIBLE) {
                operationRecycler.setVisibility(View.GONE);
            }
        }

        if (emojiContainer != null) {
            int visibleFlag = emojiContainer.getVisibility();
            if (visibleFlag == View.VISIBLE) {
                emojiContainer.setVisibility(View.GONE);
            }
        }
        hideKeyboard();

        if (emojiSwitchBtn != null) {
            emojiSwitchBtn.setImageResource(R.drawable.tt_message_emoji_add);
        }
        isEmojiHidden = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (attachContainer != null) {
                    attachContainer.setVisibility(View.GONE);
                }
            }
        }, 10);
    }

    /**
     * Treats the keyboard as gone in favour of another panel, so the emoji button shows the
     * keyboard icon and its next tap calls showKeyboard.
     */
    private void hideKeyboard() {
        isEmojiHidden = false;
        if (inputEditText != null) {
            inputMethodManager3.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
        if (emojiSwitchBtn != null) {
            emojiSwitchBtn.setImageResource(R.drawable.tt_switch_to_keyboard_btn);
        }
    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it open, so this assumes the
     * keyboard is currently hidden. The scroll is posted twice over (50 ms, then 100 ms), which
     * leaves time for the keyboard to resize the layout first.
     */
    private void showKeyboard() {
        emojiSwitchBtn.setImageResource(R.drawable.tt_message_emoji_add);
        isEmojiHidden = true;
        attachContainer.setVisibility(View.VISIBLE);
        inputMethodManager3.toggleSoftInput(0,
                                            InputMethodManager.HIDE_NOT_ALWAYS);
        if (handler != null) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    scrollToBottom(100);
                }
            }, 50);
        }
        inputEditText.requestFocus();
        int visibleFlag = operationRecycler.getVisibility();
        if (visibleFlag == View.VISIBLE) {
            operationRecycler.setVisibility(View.GONE);
        }

        visibleFlag = emojiContainer.getVisibility();
        if (visibleFlag == View.VISIBLE) {
            emojiContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A full-screen, title-less dialog whose image and background views are kept in fields, so
     * recording code can change the volume level, cancel and short-tip states without looking them
     * up again.
     */
    private void initVoiceDialog() {
        soundVolumeDialog =
            new Dialog(MessageActivity.this, R.style.SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.tt_sound_volume_dialog);
        soundVolumeDialog.setCanceledOnTouchOutside(true);
        soundVolumeImg =
            (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
        soundVolumeBk =
            (LinearLayout) soundVolumeDialog.findViewById(R.id.sound_volume_bk);
    }

    /**
     * Shown on ACTION_DOWN of the record button and dismissed once recording is prepared or the
     * finger lifts.
     */
    private void initLoadingDialog() {
        voicePressDialog =
            new Dialog(MessageActivity.this, R.style.SoundVolumeStyle);
        voicePressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        voicePressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
        voicePressDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Returns a copy of the cached list so callers can add to it without changing the cache, and
     * null when the cache is empty so callers fall back to the database. lastMsgCreateTime is
     * taken from the first element in cache order, before any sorting.
     */
    private List<MessagesInfo> getSessionMessages(int sessionId) {
        List<MessagesInfo> messageList = MessageCache.getInstant().getMessages(sessionId);
        List<MessagesInfo> mList;
        if (messageList == null || messageList.isEmpty()) {
            return null;
        }
        lastMsgCreateTime = messageList.get(0).getCreateTime();
        mList = new ArrayList<>();
        for (int i=0;i<messageList.size();i++) {
            mList.add(messageList.get(i));
        }
        return mList;
    }

    /**
     * Clears the list on the UI thread, loads on a pool thread, then sorts and adds on the handler
     * thread. The progress dialog from showDialog is always dismissed, and the list scrolls 50 ms
     * later even when nothing was loaded.
     */
    private void loadMessagesAsync(int sessionId, boolean isFirstLoad) {
        if (messageAdapter == null) {
            Log.e("message adapter is null");
            return;
        }
        messageAdapter.clearItem();
        messageAdapter.clearMsgIndexMap();
        if (isFirstLoad) {
            lastMsgCreateTime = 0;
        }
        showDialog();
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                final List<MessagesInfo> msgList = loadHistoryMessages(0, isFirstLoad);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msgList != null && !msgList.isEmpty()) {
                            CommonUtil.sortMessages(msgList);
                            messageAdapter.addItem(true, msgList);
                            messageAdapter.notifyDataSetChanged();
                        }

                        dismissDialog();
                        scrollToBottom(50);
                    }
                });
            }
        });
    }

    /**
     * Type 0 shows "typing…" or the user's name (falling back to the id) plus online state. Type 5
     * shows the name with no second line. Type 1 shows the group name with its member count, e.g.
     * "(12)", and allows forwarding, but an encrypted group is titled like a one-to-one chat with
     * the other member.
     */
    private void updateTitle() {
        if (recentContact.getRecentContactType() == 0) {
            UserWriteState object = InputStateManager.getInstance().getUserWriteState(recentContact.getContactId());
            if (object != null && object.write_state == 1) {
                headerView.setTitle("正在输入...");
            }else{
                UserInfo userInfo =
                    UserCache.getInstance().getUserInfo(recentContact.getContactId());
                headerView.setTitle(IMUIHelper.getUserShowName(userInfo, "" + recentContact.getContactId()));
            }
            headerView.showOnlineState(contactOnlineState,0);
        }else if (recentContact.getRecentContactType() == 5){
            UserInfo userInfo =
                UserCache.getInstance().getUserInfo(recentContact.getContactId());
            headerView.setTitle(
                IMUIHelper.getUserShowName(userInfo, "" + recentContact.getContactId()));
            headerView.hideSecondTitle();
        }else if(recentContact.getRecentContactType() == 1){
            forwardMsgView.setVisibility(View.GONE);
            GroupInfo groupInfo =
                UserCache.getInstance().getGroupInfo(recentContact.getContactId());
            // Without cached group info the title is just the id, and the forward button stays
            // hidden.
            if (groupInfo == null) {
                headerView.setTitle("" + recentContact.getContactId());
            } else {
                int memberCount;
                if (recentContact.getIsEncrypt() != 1) {
                    forwardMsgView.setVisibility(View.VISIBLE);
                    headerView.setTitle(IMUIHelper.getGroupShowName(groupInfo, ""));
                    memberCount = groupInfo.group_member_lists.member_user_infos.size();
                    headerView.addTitle("(" + memberCount + ")");
                } else {
                    forwardMsgView.setVisibility(View.GONE);
                    UserWriteState object = InputStateManager.getInstance().getUserWriteState(recentContact.getContactId());
                    if (object != null && object.write_state == 1) {
                        headerView.setTitle("正在输入...");
                    }else {
                        int oppositeId = IMUIHelper.getEncryptOppositeUid(recentContact);
                        if (oppositeId != 0) {
                            UserInfo userInfo = UserCache.getInstance().getUserInfo(oppositeId);
                            headerView.setTitle(
                                    IMUIHelper.getUserName(userInfo));
                        }else{
                            headerView.setTitle("");
                        }
                    }
                    headerView.showOnlineState(contactOnlineState,1);
                }
            }
        }

    }

    /**
     * Writes the message to the database and the cache before showing it, so the list and storage
     * agree. The whole step is skipped when the adapter does not exist yet; a sender id of 0 is
     * logged but still stored.
     */
    private void addMessageToSession(MessagesInfo messagesInfo) {
        if (messagesInfo.getFromId() == 0) {
            Log.e("talkerid#empty talkerid");
        }
        if (messageAdapter != null) {

            UserDbManager.getInstant().addMessage(messagesInfo);
            MessageCache.getInstant().addMessage(messagesInfo, true, true,true);
            messageAdapter.addItem(messagesInfo);
            notifyAdapter();

        }
    }

    /**
     * Posting delays the redraw until the current handler message has finished, so several adds in
     * one pass lead to redraws after all of them.
     */
    private void notifyAdapter() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles the 60-second cap: releases the recorder if prepared, hides the volume dialog, gives
     * background audio back and resets the button. Any exception is ignored so the UI reset cannot
     * crash the handler.
     */
    private void dismissVoiceDialogs() {
        try {
            if (audioRecordManager.isPrepared()) {
                audioRecordManager.release();
            }
            if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
                soundVolumeDialog.dismiss();
            }
            CommonUtil.controlBackgroudVoice(MessageActivity.this, false);
            recordVoiceBtn.setBackgroundResource(R.drawable.btn_voiceforward_normal);
        } catch (Exception e) {
        }
    }

    private void showShortTip() {
        if(!isVoiceStopped) {
            isVoiceStopped = true;
            if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
                soundVolumeDialog.dismiss();
            }
            if (voicePressDialog != null && voicePressDialog.isShowing()) {
                voicePressDialog.dismiss();
            }
        }
    }

    /**
     * Maps the level to one of nine images in bands of 50 from 1300 to 1650: 1420 gives image 04
     * and 1700 image 09. A level exactly on a boundary, such as 1350, matches no branch and leaves
     * the current image.
     */
    private void updateVolumeImage(int volumeLevel) {
        if (isVoiceCancelled) {
            return;
        }
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {

            if (volumeLevel < 1300) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_01);
            } else if (volumeLevel > 1300 && volumeLevel < 1350) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_02);
            } else if (volumeLevel > 1350 && volumeLevel < 1400) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_03);
            } else if (volumeLevel > 1400 && volumeLevel < 1450) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_04);
            } else if (volumeLevel > 1450 && volumeLevel < 1500) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_05);
            } else if (volumeLevel > 1500 && volumeLevel < 1550) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_06);
            } else if (volumeLevel > 1550 && volumeLevel < 1600) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_07);
            } else if (volumeLevel > 1600 && volumeLevel < 1650) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_08);
            } else if (volumeLevel > 1650) {
                soundVolumeImg
                        .setImageResource(R.drawable.tt_sound_volume_09);
            }
        }
    }

    /**
     * Used by handler case 22; it sets state 5 for the message in msg.obj and ignores null.
     */
    private void markMessageSent(Object messageInfo) {
        if (messageInfo != null) {
            MessagesInfo info = (MessagesInfo) messageInfo;
            messageAdapter.updateMessageState(info, 5);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * TakeCamera take type 1 is a photo, sent as image/jpeg; any other type is a video, sent as
     * video/mp4. The single item then goes through the same path as picker results.
     */
    private void handleCameraResult(final Intent data){
        List<LocalMedia> selectList = new ArrayList<LocalMedia>();
        LocalMedia media = new LocalMedia();
        final TakeCamera camera =
            (TakeCamera) data.getParcelableExtra("camera_data");
        if (camera.getTakeType() == 1) {
            media.setPath(camera.getPhotoPath());
            media.setPictureType("image/jpeg");
        }else{
            media.setPath(camera.getVideoPath());
            media.setPictureType("video/mp4");
        }
        selectList.add(media);
        sendMediaList(selectList);
    }

    /**
     * DealMedieTask receives uiHandler; its results are sent from uiHandler case 2002 by
     * sendSelectedMedia.
     */
    private void sendMediaList(List<LocalMedia> selectedList) {
        showDialog();
        new DealMedieTask(1, this).execute(selectedList, this, uiHandler);
    }

    /**
     * A duration of 0 only triggers the too-short tip (handler case 35). Otherwise the seconds are
     * rounded up, so 3.2 becomes a voice_time of 4, and the recorder's current file becomes a type
     * 3 message that is shown, stored and sent.
     */
    private void sendVoiceMessage(float voiceSeconds){
        if(voiceSeconds == 0){
            handler.sendEmptyMessage(35);
        }else {
            MessagesInfo newMessage = new MessagesInfo();
            MessagesInfo messagesInfo = MessageHelper.setMsgBaseInfo(recentContact.getContactId(),newMessage,recentContact.getRecentContactType());
            VoiceMsgInfo imageMsgInfo =
                new VoiceMsgInfo.Builder().voice_time((int) Math.ceil(voiceSeconds))
                    .voice_url(audioRecordManager.getCurrentFilePath()).build();
            MsgContentInfo msgContentInfo =
                new MsgContentInfo.Builder().msg_content_type(3)
                    .voice_msg(
                        imageMsgInfo)
                    .build();
            MsgInfo msgInfo =
                new MsgInfo.Builder().from_id(UserCache.getInstance().getLoginUserId())
                    .msg_content(
                        msgContentInfo)
                    .msg_id(0L)
                    .msg_time(
                        messagesInfo.getCreateTime())
                    .is_group_msg(messagesInfo.getIsGroup())
                    .to_id(messagesInfo.getToId())
                    .client_msg_uuid(messagesInfo.getMsgId())
                    .is_encrypt(recentContact.getIsEncrypt())
                    .build();
            messagesInfo.setMsgInfo(msgInfo);
            messagesInfo.preSeqNo = CommonUtil.getPreSeqNo(messagesInfo);
            addMessageToSession(messagesInfo);
            Log.i( "MessageActivity#add audio message");
            MessageInfoManager.getInstant().sendFileImage(messagesInfo);
            scrollToBottom(0);
        }
    }

    /**
     * Releases sensors and playback, clears the session id set in onLayoutReady, nulls view
     * fields, unregisters both media observers, cancels the negotiation timer, detaches the typing
     * listener and dismisses the negotiation dialog. super.onDestroy runs near the end, and an
     * exception at any step is only printed.
     */
    @Override
    protected void onDestroy() {
        try {
            releaseResources();
            if (messageAdapter != null) {
                messageAdapter.clearItem();
            }
            AudioPlayer.getInstant(this).stop();
            UserCache.getInstance().setSessionId(0);
            clearFields();
            if (localImageObserver != null){
                getContentResolver().unregisterContentObserver(localImageObserver);
            }
            if (externalImageObserver != null){
                getContentResolver().unregisterContentObserver(externalImageObserver);
            }
            if (hideTimer != null){
                hideTimer.cancel();
                hideTimer = null;
            }
            InputStateManager.getInstance().setChangedListener(null);
            if(encryptDialogHolder != null && encryptDialogHolder.encryptDialog != null && encryptDialogHolder.encryptDialog.isShowing()){
                encryptDialogHolder.encryptDialog.dismiss();
            }
            encryptDialogHolder = null;
            super.onDestroy();
            Glide.get(this).clearMemory();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears this instance's sensor fields as well.
     */
    private void clearFields() {
        // With messageRecycler null, scrollToBottom returns early for any scroll that is still
        // queued.
        uiHandler = null;
        messageRecycler = null;
        inputEditText = null;
        sendMessageBtn = null;

        soundVolumeDialog = null;
        soundVolumeImg = null;
        soundVolumeBk = null;

        inputMethodManager3 = null;
        soundVolumeDialog = null;

        operationRecycler = null;

        proximitySensor = null;
        sensorManager = null;

        draftText = null;
    }

    /**
     * Used for opening at a specific message. An empty cache loads from the database by sequence
     * and fills the cache. With a cache, if the target's sequence is at or below the oldest cached
     * one, the range between them is loaded, merged, cached and sorted; otherwise the cached
     * messages are returned sorted.
     */
    private List<MessagesInfo> loadSessionMessages() {
        int sessionId = recentContact.getContactId();
        List<MessagesInfo> messageList;
        List<MessagesInfo> msgList = new ArrayList<MessagesInfo>();
        messageList =
            getSessionMessages(sessionId);
        if (messageList == null) {
            //缓存为空 从DB
            messageList = UserDbManager.getInstant()
                .loadMessageByMsgSeqFromDb(sessionId, 0L, msgSeqNum,
                                           recentContact.getRecentContactType(),new ArrayList<MessagesInfo>());
            MessageCache.getInstant().removeExitMessage(messageList, recentContact.getContactId());
            MessageCache.getInstant().addMessage(messageList, true, false,false);
            CommonUtil.sortMessages(messageList);

        } else {
            CommonUtil.sortMessages(messageList);
            MessagesInfo firstItem = messageList.get(0);
            long msgSeq = firstItem.getSeqNo();
            if (msgSeqNum <= msgSeq) {
                msgList.addAll(messageList);
                List<MessagesInfo> messagesInfoList = UserDbManager.getInstant()
                    .loadMessageByMsgSeqFromDb(sessionId, msgSeq, msgSeqNum,recentContact.getRecentContactType(),messageAdapter.getMessageUUid());
                msgList.addAll(messagesInfoList);
                MessageCache.getInstant().removeExitMessage(messagesInfoList, recentContact.getContactId());
                MessageCache.getInstant().addMessage(messagesInfoList, true, false,true);
                CommonUtil.sortMessages(msgList);
                CommonUtil.sortMessages(msgList);
                loadedCount += msgList.size();
                messageList = msgList;
            }
        }
        return messageList;
    }

    /**
     * Tries to fill one page of PAGE_SIZE + unreadCount from the cache first. For example, with 20
     * + 5 = 25 and 12 cached messages (startIndex 0), 13 older ones are taken from the database
     * and the 12 cached ones added unless the adapter already has them. When the database has
     * nothing older, the first load returns the cache as is.
     */
    private List<MessagesInfo> loadHistoryMessages(int startIndex, boolean isFirstLoad) {
        int sessionId = recentContact.getContactId();
        List<MessagesInfo> messageList = new ArrayList<MessagesInfo>();
        //先取缓存 不够数据再从DB取
        List<MessagesInfo> mList =
               getSessionMessages(sessionId);
        // With an empty cache, the whole first page comes from the database and is written to the
        // cache, after removing messages the cache already holds.
        if (mList == null) {
            //缓存为空 从DB
            messageList = UserDbManager.getInstant()
                .loadMessageFromDb(sessionId, 0L, PAGE_SIZE+unreadCount, 0, recentContact.getRecentContactType(),messageAdapter.getMessageUUid());
            MessageCache.getInstant().removeExitMessage(messageList, recentContact.getContactId());
            MessageCache.getInstant().addMessage(messageList, true, false,false);
            CommonUtil.sortMessages(messageList);

        } else {
            if (mList.size() >= (startIndex + PAGE_SIZE+unreadCount)) {
                //直接从缓存取
                messageList.addAll(mList);
            } else if (mList.size() >= startIndex && mList.size() >= startIndex && (mList.size() <= (startIndex + PAGE_SIZE+unreadCount))) {
                //缓存不够去db取
                int less = (mList.size() - startIndex);
                List<MessagesInfo> msgList =
                    loadMessagesFromDb(sessionId, (PAGE_SIZE+unreadCount) - less);
                if (msgList != null) {
                    MessageCache.getInstant().removeExitMessage(msgList, recentContact.getContactId());
                    MessageCache.getInstant().addMessage(msgList, true, false,false);
                    messageList.addAll(msgList);
                    for (int i = 0; i < less; i++) {
                        if (!messageAdapter.isMessageExit(mList.get(i))){
                            messageList.add(mList.get(i));
                        }

                    }
                } else {
                    // DB已经取完了
                    if (isFirstLoad) {
                        return mList;
                    } else {
                        MessageCache.getInstant().removeExitMessage(messageList, recentContact.getContactId());
                        return messageList;
                    }
                }

            }
            CommonUtil.sortMessages(messageList);
        }
        return messageList;
    }

    /**
     * The oldest cached message is the anchor for the query; if its sequence number is 0, its
     * preSeqNo is used instead. An anchor of 0 returns null, which callers treat as no older
     * messages.
     */
    private List<MessagesInfo> loadMessagesFromDb(int sessionId, int limitCnt) {
        int lastCreateTime;
        long msgSeqId;
        List<MessagesInfo> finalMessages;
        if (MessageCache.getInstant().getMessages(sessionId) != null && MessageCache.getInstant().getMessages(sessionId).size() != 0) {
            msgSeqId = MessageCache.getInstant().getMessages(sessionId).get(0).getSeqNo();
            lastCreateTime =
                    MessageCache.getInstant().getMessages(sessionId).get(0).getCreateTime();
            if(msgSeqId == 0){
                msgSeqId = MessageCache.getInstant().getMessages(sessionId).get(0).preSeqNo;
            }
        } else {
            lastCreateTime = 0;
            msgSeqId = 0;
        }
        if (msgSeqId == 0) {
            finalMessages = null;
        } else {
            finalMessages = UserDbManager.getInstant()
                .loadMessageFromDb(sessionId, msgSeqId, limitCnt, lastCreateTime, recentContact.getRecentContactType(),messageAdapter.getMessageUUid());
            CommonUtil.sortMessages(finalMessages);
        }
        return finalMessages;
    }

    /**
     * Dispatches clicks by view id: send, input tap, bottom bar, operation grid toggle, voice or
     * keyboard mode, multi-select delete and forward, emoji toggle and add-friend.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
            if (i == R.id.video) {
                if (recentContact.getRecentContactType() == 0) {
                    CallTypePopupWindow callTypePopupWindow = new CallTypePopupWindow(this, recentContact.getContactId(), 0);
                    int paddingOffset = IMUIHelper.getVirtualBtnHeight(this);
                    callTypePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, paddingOffset);
                }
            } else if (i == R.id.send_message_btn) {
                // The text is cleaned by the library helper before the emptiness check, so input
                // that is empty after cleaning shows the empty-message tip instead of sending.
                String text = com.telvivio.swapshop.library.utils.TextUtils.remove(inputEditText.getText().toString());

                if (TextUtils.isEmpty(text)) {
                    String tip = getResources().getString(R.string.message_null);
                    IMUIHelper.showToast(this, tip, 1);
                } else {

                    sendTextMessage(text);

                    inputEditText.setText("");
                    atUserList.clear();
                    inputEditText.requestFocus();
                    scrollToBottom(0);
                }

            } else if (i == R.id.message_text) {
                operationRecycler.setVisibility(View.GONE);
                showKeyboard();

            } else if (i == R.id.tt_layout_bottom) {
                if (inputMode == 1) {// 正常模式
                    operationRecycler.setVisibility(View.GONE);
                    inputEditText.requestFocus();
                }
            } else if (i == R.id.show_add_photo_btn) {
                // Opening the grid hides the keyboard first and shows the grid 100 ms later,
                // giving the keyboard time to close; a second tap closes both the grid and its
                // container.
                int visible = operationRecycler.getVisibility();
                if (visible == View.VISIBLE) {
                    attachContainer.setVisibility(View.GONE);
                    operationRecycler.setVisibility(View.GONE);

                } else if (visible == View.GONE) {
                    attachContainer.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                operationRecycler.setVisibility(View.VISIBLE);
                                if (emojiContainer.getVisibility() == View.VISIBLE) {
                                    emojiContainer.setVisibility(View.GONE);
                                }
                            }
                        }, 100);
                    } else {
                        operationRecycler.setVisibility(View.VISIBLE);
                        if (emojiContainer.getVisibility() == View.VISIBLE) {
                            emojiContainer.setVisibility(View.GONE);
                        }
                    }
                }
                scrollToBottom(100);
            } else if (i == R.id.voice_btn) {
                hideKeyboard();
                inputEditText.setVisibility(View.GONE);
                voiceIconBtn.setVisibility(View.GONE);
                recordVoiceBtn.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.GONE);
                showKeyboardBtn.setVisibility(View.VISIBLE);
                operationRecycler.setVisibility(View.GONE);
                inputEditText.setText("");
                emojiSwitchBtn.setImageResource(R.drawable.tt_message_emoji_add);
                isEmojiHidden = true;
                inputMode = 2;
            } else if (i == R.id.show_keyboard_btn) {
                recordVoiceBtn.setVisibility(View.GONE);
                inputEditText.setVisibility(View.VISIBLE);
                showKeyboardBtn.setVisibility(View.GONE);
                inputEditText.setVisibility(View.VISIBLE);
                voiceIconBtn.setVisibility(View.VISIBLE);
                inputMode = 1;
                showKeyboard();
            }else if (R.id.delete_msg == i){
                // Selected messages are removed from the list and cache one by one; multi-select
                // ends only when something was selected.
                List<MessagesInfo> deleteList = messageAdapter.getDeleteMsg();
                if (!deleteList.isEmpty()) {
                    for (MessagesInfo info : deleteList) {
                        messageAdapter.removeMessageItem(info);
                        MessageCache.getInstant().removeMessageInfo(info);
                    }
                    messageAdapter.setMessageMode(0);
                    updateLeftAction();
                    multiOperationView.setVisibility(View.GONE);

                }

            }else if (R.id.forward_msg == i){
                // The adapter's selection list is reused for forwarding. Messages with sequence
                // number 0 or msg_show_type 3 cannot be forwarded, so if any are selected a
                // confirmation dialog comes first and showForwardSheet leaves them out.
                ArrayList<MessagesInfo> messagesInfoList = messageAdapter.getDeleteMsg();
                if (!messagesInfoList.isEmpty()) {
                    boolean hasNotSend = false;
                    for (MessagesInfo info : messagesInfoList) {
                        if (info.getSeqNo() == 0 || (CommonUtil.equal(info.getMsgInfo().msg_show_type, 3))) {
                            //未发送成功  阅后即焚消息
                            hasNotSend = true;
                            break;
                        }
                    }
                    if (hasNotSend){
                        UIAlertDialog dialog =
                            ((UIAlertDialog.DividerIOSBuilder) ((UIAlertDialog.DividerIOSBuilder) ((UIAlertDialog.DividerIOSBuilder) new UIAlertDialog.DividerIOSBuilder(currentActivity).setMessage(
                                "选择的转发消息包含未发送成功的消息或者阅后即焚消息，转发将会剔除这些消息，是否继续？")
                                .setMessageTextColorResource(R.color.gray_c5).setNegativeButton(
                                "取消", new DialogInterface.OnClickListener() {

                                    @Override public void onClick(DialogInterface dialog,
                                                                  int which) {

                                    }

                                })).setNegativeButtonTextColorResource(R.color.gray_c7))
                                .setPositiveButton("继续",
                                                   new DialogInterface.OnClickListener() {


                                                       @Override public void onClick(DialogInterface dialog,
                                                                                     int which) {
                                                           showForwardSheet(messagesInfoList);
                                                       }

                                                   }))
                                .setPositiveButtonTextColorResource(R.color.gray_c5).create();
                        dialog.setDimAmount(0.6f);
                        dialog.show();
                    }else{
                        showForwardSheet(messagesInfoList);
                    }


                }

            }
            else if (i == R.id.show_add_emoji_btn) {
                // Opening the emoji panel also puts back the text layout (text box and voice icon
                // visible, record button hidden), so it works even from voice mode, with the same
                // 100 ms delay after hiding the keyboard.
                if (isEmojiHidden) {
                    attachContainer.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                emojiContainer.setVisibility(View.VISIBLE);
                                operationRecycler.setVisibility(View.GONE);
                                inputEditText.setVisibility(View.VISIBLE);
                                recordVoiceBtn.setVisibility(View.GONE);
                                voiceIconBtn.setVisibility(View.VISIBLE);
                                showKeyboardBtn.setVisibility(View.GONE);
                            }
                        }, 100);
                    } else {
                        emojiContainer.setVisibility(View.VISIBLE);
                        operationRecycler.setVisibility(View.GONE);
                        inputEditText.setVisibility(View.VISIBLE);
                        recordVoiceBtn.setVisibility(View.GONE);
                        voiceIconBtn.setVisibility(View.VISIBLE);
                        showKeyboardBtn.setVisibility(View.GONE);
                    }
                } else {
                    showKeyboard();
                }

                scrollToBottom(100);
            }else if (R.id.message_add_friend == i){
                // The add-user screen is opened in mode 4 with only the contact's uid filled in.
                if (recentContact != null && recentContact.getRecentContactType() == 0) {
                    IMUIHelper.jumpToAddUser(currentActivity, 4,new UserInfo.Builder().uid(recentContact.getContactId()).build());
                }
            }
    }

    /**
     * Filters out unsent and burn-after-read messages and offers two options: the first item
     * forwards with type 1, the second with type 2. Choosing either also ends multi-select. If
     * nothing is left after filtering, only a toast appears.
     */
    private void showForwardSheet(List<MessagesInfo> messagesInfoList) {
        final ArrayList<MessagesInfo> removeNotSendList = new ArrayList<>();
        for (MessagesInfo info : messagesInfoList){
            if (info.getSeqNo() == 0 || (CommonUtil.equal(info.getMsgInfo().msg_show_type, 3))){
                //未发送成功  阅后即焚消息
                continue;
            }
           removeNotSendList.add(info);
        }
        if (removeNotSendList.isEmpty()) {
            IMUIHelper.showToast(currentActivity, "没有可转发的消息");
        }else{
            String[] forwardItems = new String[]{"逐条转发","合并转发"};
            UIActionSheetDialog forwardDialog = ((UIActionSheetDialog.ListSheetBuilder) ((UIActionSheetDialog.ListSheetBuilder) new UIActionSheetDialog.ListSheetBuilder(MessageActivity.this)
                .addItems(forwardItems)
                .setItemsTextColorResource(R.color.gray_c5)
                .setCancel(R.string.cancel)
                .setCancelMarginTop(CommonUtil.dip2px(5, MessageActivity.this))
                .setCancelTextColorResource(R.color.gray_c5))
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override public void onClick(BasisDialog dialog, View itemView, int position) {
                        int forwardType = position == 1 ? 2 : 1;
                        IMUIHelper.forwardMessage(currentActivity,forwardType,removeNotSendList);
                        messageAdapter.setMessageMode(0);
                        updateLeftAction();
                        multiOperationView.setVisibility(View.GONE);

                    }
                }))
                .create();
            forwardDialog.setDimAmount(0.6f);
            forwardDialog.show();
        }
    }

    /**
     * A plain text message carries the encrypt flag; a message with mentions is built from
     * atUserList instead. If the helper returns null, nothing is shown or sent and the input is
     * kept.
     */
    private void sendTextMessage(String text) {
        MessagesInfo msgInfo = null;
        if (atUserList.isEmpty()){
            msgInfo =
                MessageHelper.obtainTextMessage(recentContact.getContactId(), text, recentContact.getRecentContactType(),1,recentContact.getIsEncrypt());
        }else{
             msgInfo = MessageHelper.obtainAtTextMessage(recentContact.getContactId(), text,recentContact.getRecentContactType(),atUserList);
        }
        if (msgInfo != null) {
            addMessageToSession(msgInfo);
            MessageInfoManager.getInstant().sendMessage(msgInfo);
            inputEditText.setText("");
            atUserList.clear();
            inputEditText.requestFocus();
            scrollToBottom(0);
        }
    }

    /**
     * Any touch release on the activity burns a visible burn-after-read popup. Returning false
     * leaves the event to default handling.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            if (burnAfterReadPopup != null && burnAfterReadPopup.isShowing()) {
                burnAfterReadPopup.burnMessage();
            }
        }
        return false;
    }

    /**
     * Returns false in every case so the touched views keep their normal handling. Record button:
     * pressing starts recording, dragging more than 50 px up shows the cancel look, and releasing
     * either cancels (drag), sends (at least 0.5 s), or shows the too-short tip.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
            if (id == R.id.message_text) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showKeyboard();
                }
            } else if (id == R.id.record_voice_btn) {
                scrollToBottom(0);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Without microphone permission the press only starts the permission request;
                    // granting does nothing further, so the user must press again to record.
                    if (!AndPermission.hasPermissions(this,Manifest.permission.RECORD_AUDIO)) {
                        AndPermission.with(currentActivity)
                            .runtime()
                            .permission(Permission.Group.MICROPHONE)
                            .onGranted(permissions -> {
                            })
                            .onDenied(permissions -> {
                                if (AndPermission.hasAlwaysDeniedPermission(currentActivity, permissions)) {
                                    IMUIHelper.showSettingDialog(currentActivity, permissions);
                                }
                            })
                            .rationale((context, permissions, executor) -> executor.execute())
                            .start();
                    }else {
                        isRecording = true;
                        CommonUtil.controlBackgroudVoice(MessageActivity.this, true);
                        if (AudioPlayer.getInstant(this).isPlaying()) {
                            AudioPlayer.getInstant(this).stopPlayer(true);
                        }
                        touchStartY = event.getY();
                        recordVoiceBtn.setBackgroundResource(R.drawable.btn_voiceforward_pressed);
                        recordVoiceBtn.setText(getResources().getString(R.string.release_to_send_voice));
                        voicePressDialog.show();
                        isVoiceCancelled = false;
                        audioRecordManager.setVocDir(FileUtil.getPttFilePath(this));
                        // prepareAudio leads to the wellPrepared callback, and only then does the
                        // volume dialog appear and voiceLevelTask start.
                        audioRecordManager.prepareAudio();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touchCurrentY = event.getY();
                    if ((touchStartY - touchCurrentY) > 50) {
                        soundVolumeImg.setVisibility(View.GONE);
                        soundVolumeBk
                                .setBackgroundResource(R.drawable.tt_sound_volume_cancel_bk);
                    } else {
                        soundVolumeImg.setVisibility(View.VISIBLE);
                        soundVolumeBk
                                .setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
                    }
                }else if (event.getAction() == MotionEvent.ACTION_UP || MotionEvent.ACTION_CANCEL == event.getAction()){
                    isRecording = false;
                    CommonUtil.controlBackgroudVoice(MessageActivity.this, false);
                    if (voicePressDialog.isShowing()) {
                        voicePressDialog.dismiss();
                    }

                    touchCurrentY = event.getY();
                    // Example: pressed at y 400 and released at 330 gives a drag of 70 > 50, so
                    // the recording is cancelled and nothing is sent.
                    if ((touchStartY - touchCurrentY) > 50) {
                        if (soundVolumeDialog.isShowing()) {
                            soundVolumeDialog.dismiss();
                        }
                        recordVoiceBtn
                                .setBackgroundResource(R.drawable.btn_voiceforward_normal);
                        recordVoiceBtn.setText(getResources().getString(
                                R.string.tip_for_voice_forward));
                        if (audioRecordManager.isPrepared()) {
                            audioRecordManager.cancel();
                        }
                    } else {
                        if (soundVolumeDialog.isShowing()) {
                            soundVolumeDialog.dismiss();
                        }
                        recordVoiceBtn
                                .setBackgroundResource(R.drawable.btn_voiceforward_normal);
                        recordVoiceBtn.setText(getResources().getString(
                                R.string.tip_for_voice_forward));
                        // 0.5 equals five ticks of voiceLevelTask. A recording under 60 s sets
                        // isVoiceCancelled to stop pending volume updates before release; at the
                        // 60 s cap dismissVoiceDialogs has already run.
                        if (voiceLevel >= 0.5) {
                            if (voiceLevel < 60.0f) {
                                isVoiceCancelled = true;
                            }
                            if (audioRecordManager.isPrepared()) {
                                audioRecordManager.release();
                            }

                        } else {
                            showShortTipDialog();
                            if (audioRecordManager.isPrepared()) {
                                audioRecordManager.cancel();
                            }
                        }
                    }
                }
            } else if (id == R.id.message_list) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Lifting a finger on the list clears the adapter's burn-touch flag and burns
                    // any visible burn-after-read popup, so a burn message is only visible while
                    // held.
                    messageAdapter.setIsBurnTouch(false);
                    if (burnAfterReadPopup != null && burnAfterReadPopup.isShowing()) {
                        burnAfterReadPopup.burnMessage();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideAttachPanels();

                }
            }
        return false;
    }

    /**
     * Reuses the volume dialog with the too-short background and no level image, and closes it
     * after 700 ms.
     */
    private void showShortTipDialog() {
        soundVolumeImg.setVisibility(View.GONE);

        soundVolumeBk
                .setBackgroundResource(R.drawable.tt_sound_volume_short_tip_bk);
        soundVolumeDialog.show();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (soundVolumeDialog.isShowing()) {
                    soundVolumeDialog.dismiss();
                }
            }
        }, 700);

    }

    /**
     * Hides any adapter popup and clears the static playing path, so the next screen does not see
     * a voice message marked as playing.
     */
    @Override
    protected void onStop() {
        if (messageAdapter != null) {
            messageAdapter.hidePopup();
        }
        MessageAdapter.clearPlayingPath();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Every edit reports the full current text to InputStateManager for this conversation.
     */
    @Override
    public void afterTextChanged(Editable s) {
        InputStateManager.getInstance().updateInputState(recentContact,s.toString());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Non-empty text shows the send button in place of the photo button and moves the emoji button
     * to the left of it; empty text puts the photo button back.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) { // 文字数不为0
            sendMessageBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) emojiSwitchBtn.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, R.id.send_message_btn);
            addPhotoBtn.setVisibility(View.GONE);
        } else {
            addPhotoBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) emojiSwitchBtn.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, R.id.show_add_photo_btn);
            sendMessageBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the last adapter index after the delay; it does nothing before the views and
     * handlers exist or after clearFields.
     */
    private void scrollToBottom(int delay) {
        if (messageRecycler == null || messageAdapter == null || handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                int position = messageAdapter.getItemCount() - 1;
                messageRecycler.scrollToPosition(position);
                onScrollFinished();
            }
        }, delay);
    }

    private void onScrollFinished() {
    }

    /**
     * An existing local copy only shows a toast. Otherwise the download starts at once when
     * storage permission is held, or after the permission is granted.
     */
    private void downloadVideo(VideoMsgInfo info){
        String localPath = FileUtil.getVideoMessagePath(info,currentActivity);
        Log.d("videoCheckAndDownload", "localPath:" + localPath);
        File file = new File(localPath);
        if (file.exists()) {
            IMUIHelper.showToast(currentActivity, "视频已存在");
        }else {
            if (AndPermission.hasPermissions(currentActivity,Permission.Group.STORAGE)){
                downloadFile(info.url,localPath,info.duration);
            }else{
                AndPermission.with(currentActivity)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(permissions -> {
                        downloadFile(info.url,localPath,info.duration);
                    })
                    .onDenied(permissions -> {
                        if (AndPermission.hasAlwaysDeniedPermission(currentActivity,permissions)){
                            IMUIHelper.showSettingDialog(currentActivity,permissions);
                        }
                    })
                    .rationale((context, permissions, executor) -> executor.execute())
                    .start();
            }
        }
    }

    /**
     * Shows a progress dialog and starts the download into localPath. The b override that takes
     * only the task records the file in MediaStore: MIME video/mp4, DURATION in milliseconds (15 s
     * becomes 15000), the title after the last slash, then a scan broadcast. The a override taking
     * a Throwable dismisses the dialog and shows a failure toast.
     */
    private void downloadFile(String url, String localPath, int duration){
        showDialog("","正在下载...",false);
        FileDownloader.getImpl().create(url).setPath(localPath).setListener(new FileDownloadListener() {
            @Override protected void a(BaseDownloadTask baseDownloadTask, int i, int i1) {

            }

            @Override
            protected void a(BaseDownloadTask baseDownloadTask, String s, boolean b, int i, int i1) {

            }

            @Override protected void b(BaseDownloadTask baseDownloadTask, int i, int i1) {

            }

            @Override protected void a(BaseDownloadTask baseDownloadTask) {

            }

            @Override
            protected void a(BaseDownloadTask baseDownloadTask, Throwable throwable, int i, int i1) {

            }

            @Override protected void b(BaseDownloadTask baseDownloadTask) {
                dismissDialog();
                IMUIHelper.showToast(currentActivity,"下载完成，保存于："+localPath);
                String filePath = localPath;
                String fileName =filePath.substring(filePath.lastIndexOf("/")+1);
                ContentValues values = new ContentValues(4);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DURATION, duration*1000);
                values.put(MediaStore.Video.Media.TITLE, fileName);
                values.put(MediaStore.Video.Media.DATA, localPath);
                Uri videoUri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,videoUri));
            }

            @Override protected void c(BaseDownloadTask baseDownloadTask, int i, int i1) {

            }

            @Override protected void a(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                dismissDialog();
                IMUIHelper.showToast(currentActivity,"下载失败");
            }

            @Override protected void c(BaseDownloadTask baseDownloadTask) {

            }
        }).start();
    }

    /**
     * Clearing isResumed2 stops sensor handling and red-packet popups while the screen is hidden;
     * open panels and the keyboard are closed.
     */
    @Override protected void onPause() {
        super.onPause();
        isResumed2 = false;
        isActive = false;
        hideAttachPanels();
        IMUIHelper.hideInputMethod(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Proximity: a reading equal to the sensor's maximum range counts as far (1000) and anything
     * else as near (1001), e.g. with a maximum of 5.0, 5.0 is far and 0.0 near. Accelerometer:
     * readings are truncated to int and compared with the previous ones; a dominant change above 2
     * posts 1002.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!isResumed2) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] == proximitySensor.getMaximumRange()) {
                sensorHandler.sendEmptyMessage(1000);
            } else {
                sensorHandler.sendEmptyMessage(1001);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int values[] = new int[3];
            values[0] = (int) event.values[0];
            values[1] = (int) event.values[1];
            values[2] = (int) event.values[2];
            int accelerationValue =
                    pickDominantAxis(Math.abs(lastSensorX - values[0]),
                            Math.abs(lastSensorY - values[1]), Math.abs(lastSensorZ - values[2]));

            if (accelerationValue > 2) {
                sensorHandler.sendEmptyMessage(1002);
            }

            // The current reading is always stored, so each comparison is against the immediately
            // preceding event.
            lastSensorX = values[0];
            lastSensorY = values[1];
            lastSensorZ = values[2];

        }
    }

    /**
     * Returns the change on the single largest axis and 0 on any tie for the largest: (4, 0, 0)
     * gives 4, while (3, 3, 1) gives 0, which onSensorChanged treats as no motion.
     */
    private int pickDominantAxis(int absX, int absY, int absZ) {
        int dominantAxis = 0;
        if (absX > absY && absX > absZ) {
            dominantAxis = absX;
        } else if (absY > absX && absY > absZ) {
            dominantAxis = absY;
        } else if (absZ > absX && absZ > absY) {
            dominantAxis = absZ;
        }
        return dominantAxis;
    }

    private void markSessionRead() {
    }

    /**
     * Back first leaves multi-select mode and closes the screen only from normal mode.
     */
    @Override public void onBackPressed() {
        if (messageAdapter.getMessageMode() == 1){
            messageAdapter.setMessageMode(0);
            updateLeftAction();
            multiOperationView.setVisibility(View.GONE);
        }else{
            finish();
        }
    }

    /**
     * Pull-down loads one PAGE_SIZE page older than the oldest cached message on a pool thread and
     * adds it to the cache. On the handler thread the page is added to the list, and case 431
     * keeps the previous first message in place. The refresh indicator always finishes after 200
     * ms, even when nothing older exists.
     */
    @Override public void onRefresh(RefreshLayout layout) {
        //pull down to load history
        if (lastMsgCreateTime < 0 && messageAdapter.getItemCount() > 0) {
            messageAdapter.clearItem();
        }
        ThreadPoolManager.getInstance().executeThread(new Runnable() {

            @Override
            public void run() {
                final List<MessagesInfo> msgList = loadMessagesFromDb(recentContact.getContactId(),
                                                                      PAGE_SIZE);
                MessageCache.getInstant().removeExitMessage(msgList, recentContact.getContactId());
                MessageCache.getInstant().addMessage(msgList, true, false,false);
               handler.post(new Runnable() {
                    @Override public void run() {
                        if (msgList != null && msgList.size() > 0) {
                            int size = msgList.size();
                            messageAdapter.addItem(true,msgList);
                            Message message = handler.obtainMessage();
                            message.what = 431;
                            message.arg1 = size;
                            handler.sendMessage(message);
                        }
                        refreshLayout.finishRefresh(200);
                    }
                });
            }
        });

    }

    /**
     * Inserts the tapped emoji into the input box at the cursor using the fragment's static
     * helper, which also triggers the text listeners above.
     */
    @Override public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEditText,emojicon);
    }

    /**
     * Deletes the character before the cursor through the same helper, so a multi-part emoji is
     * handled by the fragment rather than here.
     */
    @Override public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(inputEditText);
    }
}
