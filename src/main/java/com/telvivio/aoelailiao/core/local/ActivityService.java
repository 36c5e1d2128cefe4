/*
 * Android service that clients bind to for the chat session: on create and on every start it hands
 * its context and itself to the shared managers, then restores the logged-in user from shared
 * preferences and sets up message callbacks. Login builds a protobuf request on a pool thread and
 * hands it to PacketManager. When the reply comes, the token and user are cached and persisted,
 * and the restore step runs again before the result is broadcast. dealReceivePacket routes a
 * received packet by the command id in its header. A receiver registered in onCreate and removed
 * in onDestroy restarts reconnection when the network changes or the screen turns on while the
 * connection is in its failed state.
 */
package com.telvivio.aoelailiao.core.local;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.CityCache;
import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.core.local.manager.HeartBeatManager;
import com.telvivio.aoelailiao.core.local.manager.HttpManager;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.NotificationManager;
import com.telvivio.aoelailiao.core.local.manager.PacketManager;
import com.telvivio.aoelailiao.core.local.manager.ReconnectTimer;
import com.telvivio.aoelailiao.core.local.manager.UnAckMsgManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.core.packet.DataBuffer;
import com.telvivio.aoelailiao.core.packet.Header;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.encrypt.EncryptMessageCallback;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.LoginAns;
import com.telvivio.aoelailiao.protobuf.LoginReq;
import com.telvivio.aoelailiao.protobuf.ThirdUserInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyToClient;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.protobuf.UserWriteState;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToClient;
import com.telvivio.aoelailiao.service.AutoDeleteIntentService;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.InputStateManager;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.utils.ChannelUtil;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.utils.XXTEA;
import com.peng.one.push.OnePush;
import com.tool.dhencrypt.EncryptConvCache;

public class ActivityService extends Service
{
    /**
     * Flags passed through sendPacket to PacketManager; the login request built here uses
     * LOGIN_FLAG_FIRST.
     */
    public static final int LOGIN_FLAG_FIRST = 1;
    public static final int LOGIN_FLAG_UPDATE = 2;
    public static final int LOGIN_FLAG_REAUTH = 3;
    private byte[] encryptKey;
    /**
     * Session token; set from a successful login reply, then replaced by the value decoded from
     * preferences each time initLoginUser runs.
     */
    private byte[] loginToken;
    private ServiceBinder serviceBinder  =    new ServiceBinder();
    private MessageInfoManager messageInfoManager = MessageInfoManager.getInstant();
    public final int HANDLER_MSG_SEND = 2001;
    public final int HANDLER_MSG_SEND_OK = 2002;
    private int serverTime = 0;
    /**
     * Serialized login request, overwritten by each login attempt.
     */
    private byte[] loginPacket;
    /**
     * Sequence numbers written at the start of the login prefix buffer; this class does not change
     * them.
     */
    private short sendSeq = 1;
    private short recvSeq = 1;
    /**
     * Public so other code can set it; saveLoginState stores whatever value it holds when it runs.
     */
    public int loginUserId = 0;
    private String extraInfo ="";
    public boolean isConnectService = false;
    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    public int getServerTime() {
        return serverTime;
    }

    public MessageInfoManager getMessageInfoManager() {
        return messageInfoManager;
    }

    /**
     * Returned from onBind so a client bound in the same process can reach the service object
     * through getService.
     */
    public class ServiceBinder extends Binder
    {
        public ActivityService getService()
        {
            return  ActivityService.this;
        }
    }

    public void logout()
    {

        PacketManager.getInstant().reset();
        ConnectManager.getInstant().reset();
    }

    /**
     * 指令处理入口
     */
    public void dealReceivePacket(byte[] paramArrayOfByte) {

        // The header is decoded from the front of the full packet, and each handler gets the whole
        // packet, header included. Command ids with no case are dropped silently.
        Header header = parseHeader(paramArrayOfByte);
        switch (header.getCommandId())
        {
            case 2004:
                Log.i("deal uncallback recieve message packet ,cid : 2004");
                getMessageInfoManager().receiveMessageByProto(paramArrayOfByte);
                break;
            //收到公钥通知
            case 1119:
                Log.i("deal receive encrypt packet ,cid : 1119");
                EncryptMessageCallback.receivePublicKey(paramArrayOfByte);
                break;
            //收到签名通知
            case 1122:
                Log.i("deal receive encrypt packet ,cid : 1122");
                EncryptMessageCallback.receiveSignature(paramArrayOfByte);
                break;
            //收到通道加密结果
            case 1125:
                Log.i("deal receive encrypt packet ,cid : 1125");
                EncryptMessageCallback.receiveTunnelResult(paramArrayOfByte);
                break;
            case 2125:
                Log.i("deal receive write state packet ,cid : 2125");

                try {
                    byte [] input = ProtoBufPacket.getProtoBufInputByte(paramArrayOfByte);

                    WriteStateNotifyToClient packet = WriteStateNotifyToClient.ADAPTER.decode(input);
                    UserWriteState userWriteState = packet.user_write_state;

                    // Skips write-state notices sent by the logged-in user, so typing state is
                    // tracked only for other users.
                    if(!CommonUtil.equal(userWriteState.from_id, UserCache.getInstance().getLoginUserId()))
                    {
                        InputStateManager.getInstance().setUserWriteState(userWriteState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
            case 2129:
                Log.i("deal receive online state packet ,cid : 2129");

                try {
                    byte [] input = ProtoBufPacket.getProtoBufInputByte(paramArrayOfByte);

                    UserOnlineStateNotifyToClient packet = UserOnlineStateNotifyToClient.ADAPTER.decode(input);

                    // Relays the online state to the UI as an event with result_code 0; a packet
                    // that fails to decode is printed and no event is sent.
                    Intent event = new Intent("com.telvivio.swapshop.action.user.online.state_push");
                    event.putExtra("result_code", 0);
                    event.putExtra("user_info", packet.user_online_state);
                    IMUIHelper.sendEvent(event, getApplicationContext());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }



    /**
     * 解析数据头部
     */
    private Header parseHeader(byte[] body) {
        // Wraps the packet in a new DataBuffer and lets Header.decode read the header fields from
        // its start; the rest of the packet is not parsed here.
        DataBuffer paramDataBuffer = new DataBuffer();

        paramDataBuffer.writeBytes(body);

        Header localHeader = new Header();

        localHeader.decode(paramDataBuffer);

        return localHeader;
    }

    public void loginByProtoBuf(String userName, int loginType, String userPsw,  String open_id)
    {
        // Login with no third-party profile data.
        loginByProtoBuf(userName, loginType, userPsw,open_id,null);
    }

    public void loginByProtoBuf(final String loginId, final int loginType, final String loginPasswd, final String wxUnionId, final ThirdUserInfo thirdUserInfo)
    {
        try
        {
            // The request is built and sent on a pool thread. The outer catch only sees errors
            // from submitting the task, not errors from run.
            ThreadPoolManager.getInstance().executeThread(new Runnable()
            {

                @Override
                public void run()
                {
                    DataBuffer localDataBuffer = new DataBuffer();
                    localDataBuffer.writeShort(sendSeq);
                    localDataBuffer.writeShort(recvSeq);

                    localDataBuffer.writeInt(loginUserId);
                    localDataBuffer.writeString(CommonUtil.getUUid());
                    DataBuffer paramDataBufferSrc = localDataBuffer;

                    DataBuffer headDst = new DataBuffer(paramDataBufferSrc.readableBytes());
                    headDst.writeDataBuffer(paramDataBufferSrc);

                    UserPlatformInfo.Builder builder = new UserPlatformInfo.Builder()
                            .login_type(loginType)
                            .login_id(loginId)
                            .login_passwd_token(loginPasswd)
                            .wx_union_id(wxUnionId);

                    // Third-party user data is attached only when supplied.
                    if(thirdUserInfo != null)
                    {
                        builder.third_user_info(thirdUserInfo);
                    }

                    LoginReq  loginReq = new LoginReq.Builder()
                            .login_info(builder.build())
                            .distribution_channel_id( ChannelUtil.getChannel(ActivityService.this))
                            .device_public_ip(CommonUtil.getNetIp())
                            .device_private_ip(CommonUtil.getHostIP())
                            .device_uuid(IMUIHelper.getIMEI(ActivityService.this))
                            .build();

                    // Wraps the request under command id 1005; the reply arrives through the
                    // callback below.
                    ProtoBufPacket mProtoBufPacket = new ProtoBufPacket(1005, 0, loginReq);

                    loginPacket = mProtoBufPacket.getBytes();

                    PacketSendCallback protoBufPacketCallback = new PacketSendCallback()
                    {

                        @Override
                        public void callback(byte[] paramArrayOfByte)
                        {
                            // A null reply reaches the UI as result_code -1.
                            if (paramArrayOfByte == null)
                            {

                                Intent event = new Intent("com.telvivio.swapshop.action.login.result");
                                event.putExtra("result_code",  -1);
                                IMUIHelper.sendEvent(event, ActivityService.this);
                            }
                            else
                            {
                                byte [] input = ProtoBufPacket.getProtoBufInputByte(paramArrayOfByte);
                                Intent event = new Intent("com.telvivio.swapshop.action.login.result");

                                try
                                {
                                    LoginAns packet = LoginAns.ADAPTER.decode(input);

                                    int resultCode = packet.result_code;
                                    switch (resultCode)
                                    {
                                        // On success, the token and user are cached, the
                                        // encryption cache is keyed to the user's uid, and
                                        // saveLoginState stores the token before initLoginUser
                                        // runs. initLoginUser reads the token back from
                                        // preferences, so reversing those two calls would load the
                                        // previously stored token.
                                        case 0:
                                        {
                                            loginToken = packet.user_login_token.toByteArray();
                                            UserCache.getInstance().setUserToken(loginToken);

                                            UserDetailInfo detailUser = packet.user_detail_info;
                                            UserCache.getInstance().setLoginUserInfo(detailUser);


                                            EncryptConvCache.getInstance().init(detailUser.user_info.uid);

                                            saveLoginState();

                                            event.putExtra("result_code", 0);

                                            initLoginUser();

                                            MessageInfoManager.getInstant().getOfflineMessage(0L);
                                            break;
                                        }
                                        default:
                                        {
                                            // A failed login forwards the server's code and text,
                                            // plus the login type, so the UI can tell which login
                                            // path failed.
                                            event.putExtra("result_code", resultCode);
                                            event.putExtra("result_string", packet.result_string);
                                            event.putExtra("login_type", loginType);
                                            break;
                                        }
                                    }
                                }
                                catch (final Exception ex)
                                {
                                    // If decoding or a success step throws, the event below is
                                    // still sent, but it has no result_code unless one was already
                                    // added.
                                    Log.e("login message" + ex.toString());
                                }
                                IMUIHelper.sendEvent(event, ActivityService.this);
                            }
                        }

                        @Override
                        public void errorCallback(int error)
                        {
                            // Errors reported by PacketManager reach the UI as the login result,
                            // with the error value as result_code.
                            Intent event = new Intent("com.telvivio.swapshop.action.login.result");
                            event.putExtra("result_code", error);
                            IMUIHelper.sendEvent(event, ActivityService.this);
                        }
                    };
                    sendPacket(loginPacket, protoBufPacketCallback, ActivityService.LOGIN_FLAG_FIRST);
                }
            });

        }
        catch (final Exception ex)
        {
            Log.e(ex.toString());
        }
    }

    private void saveLoginState() {
        // Persists the logged-in flag, loginUserId and the token as Base64 with NO_WRAP, which
        // initLoginUser decodes with the same flag. The token is encoded as it stands, so this
        // call comes after the token is assigned.
        SharePreferenceUtil.setSharedPreferenceBoolean(false, "sp_data_file",
                "sp_login_state", this, true);
        SharePreferenceUtil.setSharePreferenceInt(false, "sp_data_file",
                "sp_user_id", this, loginUserId);
        SharePreferenceUtil.setSharedPreferenceString(false, "sp_data_file",
                "sp_user_token", this, Base64.encodeToString(loginToken, Base64.NO_WRAP));
        SharePreferenceUtil.saveLoginUser(this);
    }

    private byte[] encryptPacket(byte[] paramArrayOfByte,  String loginPsw)
    {
        // The key is the binary MD5 of the password and is kept in encryptKey; the data is
        // XXTEA-encrypted with it, so the same password always gives the same key.
        this.encryptKey = Md5Helper.encodeBinary(loginPsw);
        return XXTEA.encrypt(paramArrayOfByte, this.encryptKey);
    }

    public void sendPacket(byte[] paramArrayOfByte, PacketSendCallback paramProtoBufPacketCallback, int flag)
    {
        PacketManager.getInstant().sendMsg(paramArrayOfByte, paramProtoBufPacketCallback, flag, -1);
    }

    public void exit()
    {
    }

    public void onCreate() {
        super.onCreate();

        // initManagers already catches its own errors; this outer catch discards anything else,
        // and receiver registration still goes ahead.
        try {
            initManagers();
        } catch (Exception e) {

        }

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络状态变化
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Unregistered in onDestroy, so the receiver lasts exactly as long as this service
        // instance.
        registerReceiver(connectivityReceiver, mFilter);//注册

    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Setup runs again on every start request, so managers are rebound and the user restore
        // repeats. START_STICKY asks the system to recreate the service after it is killed.
        initManagers();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Each manager gets the context, and where needed this service, before initLoginUser runs,
     * because that step calls into the message manager and the caches. An exception stops the
     * remaining steps and is only printed.
     */
    private void initManagers() {
        try {
            Context context = getApplicationContext();
            messageInfoManager.setService(this);
            messageInfoManager.setContext(context);
            LocalCache.getInstance().setContext(context.getApplicationContext());
            UserCache.getInstance().setContext(context);
            MessageCache.getInstant().setContext(context);
            UserDbManager.getInstant().setContext(context);
            UserDbManager.getInstant().setService(this);
            UnAckMsgManager.instance().setContext(context);
            UnAckMsgManager.instance().startUnAckTimeoutTimer();
            NotificationManager.getInstant().setContext(context);
            NotificationManager.getInstant().setService(this);
            ImageLoadManager.getInstant().setContext(context);
            HeartBeatManager.getInstance().setContext(context);
            HeartBeatManager.getInstance().setService(this);
            PacketManager.getInstant().setContext(context);
            PacketManager.getInstant().setService(this);
            ReconnectTimer.getInstance().setContext(this);
            ReconnectTimer.getInstance().setService(this);
            CityCache.getInstance().initData(this);
            HttpManager.getInstance().setContext(this);
            HttpManager.getInstance().setService(this);

            initLoginUser();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMessageCallbacks() {
        messageInfoManager.initMessageRecieveCallbackByProto();
        messageInfoManager.initFunctionCallBack();
        messageInfoManager.initApplyNotDealNum();
    }



    private void uploadDeviceToken() {
        // device token
        String token = OnePush.getDeviceToken();
        // Uploads only when the push SDK has a non-empty token; the device code comes from
        // OnePush.
        if (!TextUtils.isEmpty(token)) {
            int platform = 1;
            int device = OnePush.getPushPlatFormCode();
            MessageInfoManager.getInstant().uploadDeviceId(token, platform,
                    device);
        }
    }

    public void loadData(int flags) {
        Log.i("ActivityService#loadData#start");

        uploadDeviceToken();

    }

    private void initLoginUser() {
        // Uses the full user profile saved in preferences when there is one. If only the basic
        // user is saved, the details are requested from the server. Either way the push alias is
        // bound to the uid as a string.
        UserDetailInfo detailInfo = SharePreferenceUtil.getLoginDetailUser(this);

        if(detailInfo == null)
        {
            UserInfo userInfo = SharePreferenceUtil.getLoginUser(this);
            if(userInfo != null)
            {
                messageInfoManager.getUserDetailByProto(userInfo.uid);

                OnePush.bindAlias(""+ userInfo.uid);
            }
        }
        else
        {
            UserCache.getInstance().setLoginUserInfo(detailInfo);

            OnePush.bindAlias(""+ detailInfo.user_info.uid);


            // Agora signalling login uses the uid as the account name and the app id from
            // resources, and runs only on the full-profile path.
            String appID = getString(R.string.agora_app_id);
            BaseApplication.the().getmAgoraAPI().login2(appID, "" + detailInfo.user_info.uid, "_no_need_token", 0, "", 5, 1);
        }

        // user token
        String userToken = SharePreferenceUtil.getSharedPreferenceString(false,
                "sp_data_file", "sp_user_token",
                this, "");
        // Reloads the token from preferences, so after a fresh login the value from the reply is
        // replaced by the one saveLoginState just stored.
        loginToken = Base64.decode(userToken.getBytes(), Base64.NO_WRAP);
        UserCache.getInstance().setUserToken(loginToken);

        uploadDeviceToken();

        MessageCache.getInstant().initData(this);
        UserCache.getInstance().initData(this);

        // Automatic group message clearing starts only when the feature switch equals 1.
        if (FeatureSwitch.FEATURE_GROUP_MESSAGE_AUTO_CLEAR == 1) {
            startService(new Intent(this, AutoDeleteIntentService.class));
        }

        initMessageCallbacks();

        messageInfoManager.getFunction();
        // The video signature is requested only when the cached login user id is not 0.
        if(UserCache.getInstance().getLoginUserId() !=0){
            messageInfoManager.getTencentVideoSign();
        }
    }

    public void setReceiveCallback(String broadcastAckId, PacketSendCallback callback)
    {
        PacketManager.getInstant().setRecieveCallBack(broadcastAckId,callback);
    }

    /**
     * The connectivity and screen-on branches both act only when ConnectManager reports status
     * 1001; in any other state nothing happens.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                Log.d("网络状态已经改变");

                int connectStatus  = ConnectManager.getInstant().getConnectStatus();
                // 1001: connection failed, try again
                if(connectStatus == 1001)
                {
                    ReconnectTimer.getInstance().restartReconnect();
                }

            }
            else if(action.equals(Intent.ACTION_SCREEN_ON))
            {
                Log.d("屏幕点亮");

                int connectStatus  = ConnectManager.getInstant().getConnectStatus();
                if(connectStatus == 1001)
                {
                    ReconnectTimer.getInstance().restartReconnect();
                }
            }
        }
    };
}
