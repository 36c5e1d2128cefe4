/*
 * Provides the shared base for the app's screens. onCreate builds a common layout with a header
 * bar styled by getTitleStyle, connects a ServiceHelper and registers with EventBus, then hands
 * off to the subclass through onLayoutReady and initData. IntentEvents reach onAction, which uses
 * the action string to send the user to login, close the screen, or show update, message or
 * phone-binding dialogs; the dialogs appear only while isResumed is true. On each resume the
 * activity makes itself the single receiver of the shared Agora signalling callbacks through a
 * static owner field, so an incoming call invite opens VideoCallActivity from the screen that was
 * resumed last. onDestroy undoes the EventBus, service and callback registrations and dismisses
 * any progress dialog.
 */
package com.telvivio.aoelailiao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.ServiceHelper;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.SWGetAppUpdateInfoAns;
import com.telvivio.aoelailiao.ui.main.BindPhoneActivity;
import com.telvivio.aoelailiao.ui.main.LoginActivity;
import com.telvivio.aoelailiao.ui.main.MainActivity;
import com.telvivio.aoelailiao.ui.main.VideoCallActivity;
import com.telvivio.aoelailiao.ui.main.view.HeaderView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.StatusBarUtil;
import com.telvivio.swapshop.library.entity.IntentEvent;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.utils.DialogUtil;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.chenenyu.router.Router;
import com.umeng.socialize.UMShareAPI;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply initData and getBarTitle. They may override getTitleStyle,
 * shouldInjectRouterParams, onLayoutReady and initHandler to change how onCreate sets up the
 * screen.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,ServiceHelper.OnServiceConnectListener{
    /**
     * Header styles returned by getTitleStyle. For any other value onCreate applies no back button
     * or colors, though it still sets the title.
     */
    public final static int ACTIVITY_NORMAL = 1;
    public final static int ACTIVITY_ALI = 2;
    public final static int ACTIVITY_PHOTO = 3;

    protected LinearLayout titleLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout rootLayout;

    /**
     * Only one progress dialog is held at a time. showDialog replaces it, and onDestroy and the
     * back-key listener set it to null.
     */
    protected ProgressDialog progressDialog;
    protected Handler handler;
    protected InputMethodManager inputMethodManager;
    protected BaseActivity currentActivity;
    protected HeaderView headerView;
    protected View headerSplit;
    protected Toolbar toolbar;
	/**
	 * If a subclass sets this to true, for example in onLayoutReady, onCreate skips the header
	 * styling, the title, the currentActivity assignment and the initData call.
	 */
	protected boolean skipTitleBar = false;
    /**
     * Set in onResume and cleared in onPause. onAction checks it so that a screen in the
     * background shows no dialogs.
     */
    protected boolean isResumed = false;
    /**
     * Stops phone-binding dialogs from stacking up, since showBindPhoneDialog runs on every resume
     * and on events. Only a click on one of the dialog's buttons resets it.
     */
    protected boolean bindPhoneDialogShown = false;
    private AgoraAPIOnlySignal agoraSignal;
    /**
     * Static, so only one activity, the last one resumed, owns the shared signalling callback.
     * onDestroy clears the callback only if this instance is still the owner, so a screen
     * destroyed later does not remove the callback of the screen in front.
     */
    private static BaseActivity agoraCallbackOwner;
    /**
     * Connected in onCreate with this activity as the listener, and disconnected in onDestroy.
     */
    public ServiceHelper mServiceHelper = new ServiceHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The base layout supplies the root, title and content containers that the header styles
        // work on.
        rootLayout = findViewById(R.id.linearlayout);
        titleLayout = findViewById(R.id.base_title_layout);
        contentLayout = findViewById(R.id.base_content_layout);
        toolbar = findViewById(R.id.toolbar);

        headerView = findViewById(R.id.headerView);
        headerSplit = findViewById(R.id.header_split);


        // Both registrations are undone in onDestroy, so they must stay paired with it.
        mServiceHelper.conn(this,this);
        EventBus.getDefault().register(this);

        // Only stores the shared signalling instance; the callback itself is installed on resume.
        initAgoraSignal();

        // Parameter injection is opt-in. A failure is printed, and onCreate continues with
        // whatever field values the activity already has.
        if (shouldInjectRouterParams()) {
            try
            {
                Router.injectParams(this);
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Created before onLayoutReady and initData so subclass code can post to it. onDestroy
        // clears its pending work.
        initHandler();

        onLayoutReady();
        if (!skipTitleBar) {
            // getTitleStyle may be called up to three times here, so an override should return a
            // fixed value.
            if (getTitleStyle() == ACTIVITY_NORMAL) {
                headerView.setTextColor(IMUIHelper.getColor(this, R.color.gray_c5));
                headerView.setLeftImage(R.drawable.icon_back);
                headerView.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                // The normal style reuses the photo color for the root layout, then paints the
                // title layout white over it.
                applyPhotoHeaderStyle();
                titleLayout.setBackgroundColor(IMUIHelper.getColor(this, R.color.white));
            } else if (getTitleStyle() == ACTIVITY_ALI) {
                headerView.setTextColor(IMUIHelper.getColor(this, R.color.white));
                headerView.setLeftImage(R.drawable.white_back);
                headerView.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                // The white-on-color styles hide the split line under the header.
                headerSplit.setVisibility(View.GONE);
                applyAliHeaderStyle();

            }else if(getTitleStyle() == ACTIVITY_PHOTO){
                headerView.setTextColor(IMUIHelper.getColor(this, R.color.white));
                headerView.setLeftImage(R.drawable.white_back);
                headerView.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                headerSplit.setVisibility(View.GONE);
                applyPhotoHeaderStyle();

            }

            // initData runs last, after the header is styled and titled, and receives the
            // saved-state bundle unchanged.
            headerView.setTitle(getBarTitle());
            currentActivity = this;
            initData(savedInstanceState);
        }

    }

    /**
     * Override to return true when the screen has Router parameters to inject into its fields.
     */
    protected boolean shouldInjectRouterParams(){
        return false;
    }

    private void applyTitleGradient(){
        GradientDrawable gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                        new int[] {IMUIHelper.getColor(this,R.color.title_gradient_start), IMUIHelper.getColor(this,R.color.title_gradient_start),IMUIHelper.getColor(this,R.color.title_gradient_start),IMUIHelper.getColor(this,R.color.title_gradient_end)});
        StatusBarUtil.setGradientDrawableForViewGroup(this, rootLayout, gradientDrawable, 0);
    }

    /**
     * All four gradient stops are the same color, so rootLayout gets a solid fill;
     * applyPhotoHeaderStyle works the same way with its own color.
     */
    protected void applyAliHeaderStyle(){
        GradientDrawable gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                        new int[] {IMUIHelper.getColor(this,R.color.ali_red_packet_header_color), IMUIHelper.getColor(this,R.color.ali_red_packet_header_color),IMUIHelper.getColor(this,R.color.ali_red_packet_header_color),IMUIHelper.getColor(this,R.color.ali_red_packet_header_color)});
        StatusBarUtil.setGradientDrawableForViewGroup(this, rootLayout, gradientDrawable, 0);
    }
    protected void applyPhotoHeaderStyle(){
        GradientDrawable gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                        new int[] {IMUIHelper.getColor(this,R.color.photo_header_color), IMUIHelper.getColor(this,R.color.photo_header_color),IMUIHelper.getColor(this,R.color.photo_header_color),IMUIHelper.getColor(this,R.color.photo_header_color)});
        StatusBarUtil.setGradientDrawableForViewGroup(this, rootLayout, gradientDrawable, 0);
    }

    /**
     * Dispatches on the action string and ignores unknown actions. A null action throws here, and
     * onMessageEvent catches the exception.
     */
    public void onAction(String action,Intent intent){
        if (action.equals("com.telvivio.swapshop.actiontoken.error")){
            // LoginActivity is excluded so the login screen does not restart and close itself.
            if (!(this instanceof LoginActivity)){
                // finish follows the jump so this screen leaves the back stack.
                IMUIHelper.jumpToLoginAndClearDate(this);
                finish();
            }
        }else if (action.equals("com.telvivio.swapshop.action.check.update")){
            // A background screen ignores this action, and the cached update info stays in place
            // until a resumed screen's showUpdateDialog takes it.
            if (isResumed ) {
                showUpdateDialog();
            }
        }else if (action.equals("com.telvivio.swapshop.action.show.toast")){
            if (isResumed) {
                final String result ;
                // The result string is shown in a modal dialog with a single button that only
                // closes it.
                result = intent.getStringExtra("result_string");
                final UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(this)
                        .setMessage(result).setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButtonTextColorResource(R.color.normal_text_color).create();
                dialog.setDimAmount(0.6f);
                dialog.show();
            }
        }else if ("com.telvivio.swapshop.action.get.friend.list".equals(action)){
            if (isResumed){
                showBindPhoneDialog();
            }
        }else if ("com.telvivio.swapshop.action.tickout.group".equals(action)){
            // Every screen except MainActivity closes on this action.
            if (!(this instanceof MainActivity)) {
                finish();
            }
        }
    }

    private void showBindPhoneDialog() {
        final Integer type = UserCache.getInstance().getNeedBindPhone();
        // A cached value of 0 means no dialog. The flag and the BindPhoneActivity check stop a
        // second dialog, and stop the prompt on the binding screen itself.
        if(!CommonUtil.equal(type,0) && bindPhoneDialogShown == false && !(this instanceof BindPhoneActivity)){
            // Showing the binding prompt discards any cached update info, so no pending update
            // dialog follows it.
            UserCache.getInstance().setUpdateInfo(null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("");
            // The back key and outside touches cannot dismiss it, so the shown flag is reset only
            // through a button.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            // For example, at a density of 2.0 the text is capped at 500 px tall and padded 50 px
            // at the sides and 30 px on top, with no bottom padding; longer text scrolls inside.
            float density = this.getResources().getDisplayMetrics().density;

            TextView textView = new TextView(this);

            textView.setMovementMethod(new ScrollingMovementMethod());
            textView.setVerticalScrollBarEnabled(true);
            textView.setTextSize(14);
            textView.setMaxHeight((int)(250*density));
            alertDialog.setView(textView, (int)(25*density), (int)(15*density), (int)(25*density), 0);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    switch(which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                Intent intent  = new Intent(currentActivity , BindPhoneActivity.class);
                                startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    // Either button resets the flag, so the dialog returns on the next resume or
                    // event while the cached value stays non-zero.
                    bindPhoneDialogShown = false;
                    dialog.dismiss();
                }
            };

            final String text = "应国家法律对于账号实名的要求，为确保账号的所有功能正常使用，请完成手机绑定";
            textView.setText(text);
            // type 1: binding may be postponed; otherwise it is mandatory
            if(CommonUtil.equal(type,1)){
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "以后再说", listener);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "立即绑定", listener);
                bindPhoneDialogShown = true;
            }else{
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "立即绑定", listener);
                bindPhoneDialogShown = true;
            }

            alertDialog.show();
        }
    }

    private void showUpdateDialog() {
        // The dialog appears only when need_update equals 1. The cache is cleared first, so each
        // fetched update is shown once.
        final SWGetAppUpdateInfoAns updateInfo = UserCache.getInstance().getUpdateInfo();
        if(updateInfo != null && CommonUtil.equal(updateInfo.need_update,1)){
            UserCache.getInstance().setUpdateInfo(null);
            String text = "最新版本：" + updateInfo.new_version + "\n\n更新内容\n" + updateInfo.update_desc;
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("应用更新");
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            float density = this.getResources().getDisplayMetrics().density;

            TextView textView = new TextView(this);

            textView.setMovementMethod(new ScrollingMovementMethod());
            textView.setVerticalScrollBarEnabled(true);
            textView.setTextSize(14);
            textView.setMaxHeight((int)(250*density));
            alertDialog.setView(textView, (int)(25*density), (int)(15*density), (int)(25*density), 0);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    switch(which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                // Any failure while opening the URL, such as no activity able to
                                // view it, is printed, and the dialog still closes below.
                                Uri uri = Uri.parse(updateInfo.update_url);
                                Intent it  = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    // Every button closes the dialog after its action.
                    dialog.dismiss();
                }
            };

            // The forced form has only the update button and can't be cancelled. Its button
            // opens the URL and leaves the dialog showing.
            if(CommonUtil.equal(updateInfo.force_update,1)) {
                textView.setText("您需要更新应用才能继续使用\n\n"+text);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "立即更新", listener);
                // AlertDialog closes itself when one of its own buttons is clicked, so the
                // button's click listener is replaced after the dialog is shown; the replacement
                // only starts the viewer.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.update_url)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

            }else{
                textView.setText(text);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "立即更新", listener);
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "以后再说", listener);
            }

            alertDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntentEvent event) {
        // EventBus calls this on the main thread. Any exception from onAction is printed rather
        // than thrown, so it cannot crash the app from the event dispatch.
        String action = event.intent.getAction();
        try {
            onAction(action,event.intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Hook for subclasses, called before the title bar is set up
    protected void onLayoutReady(){

    }




    protected abstract void initData(Bundle savedInstanceState);

    protected abstract  String getBarTitle();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        EventBus.getDefault().unregister(this);
        mServiceHelper.disconn(this);
        // Removing callbacks with a null token drops every pending runnable and message, so none
        // of them run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Clears the callback only when this screen is still the owner. Otherwise it would remove
        // the callback of the screen resumed after it.
        if (agoraCallbackOwner == this) {
            agoraCallbackOwner = null;
            if (agoraSignal != null) {
                agoraSignal.callbackSet(null);
            }
        }
    }

    protected void initHandler() {
        handler = new Handler();
    }

    /**
     * Shows a cancelable progress dialog with an empty title and message.
     */
    public void showDialog() {
        showDialog("", "", true);
    }

    /**
     * The boolean is passed to setCancelable, so it decides whether the back key can cancel the
     * dialog.
     */
    public void showDialog(String title, String message, boolean isCanceledOnTouchOutside) {
        // Skips finishing activities, whose window is going away.
        if (isFinishing())
            return;
        // Any previous dialog is closed first, so at most one is on screen. This also handles the
        // field that dismissDialog leaves set.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, title, message);
        progressDialog.setCancelable(isCanceledOnTouchOutside);
        progressDialog.setOnKeyListener(progressKeyListener);
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows a one-button dialog with the registration image error string; its confirm callback
     * does nothing.
     */
    public void showNoPic() {
        DialogUtil.getInstance()
                .showOnChooseAlertDialog(this, getString(R.string.get_register_image_error), getString(R.string.yes), new DialogUtil.ConfirmCallBack() {

                    @Override
                    public void confirmCallback(Object obj) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first, so any event handled from this point on no longer opens dialogs.
        isResumed = false;

        try {
            // Hides the soft keyboard using the decor view's window token. Any failure is ignored.
            inputMethodManager.hideSoftInputFromWindow(this
                    .getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {

        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI for its own result handling.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }




    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request and returns false, and the user's answer arrives later in onRequestPermissionsResult
     * with the same requestCode.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        boolean permissionFlag = false;
        Log.i("checkSelfPermission " + permission + " " + requestCode);

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            permissionFlag = true;
        }
        return permissionFlag;
    }

    /**
     * The default header style; subclasses override this to pick another ACTIVITY_ constant.
     */
    protected int getTitleStyle() {
        return ACTIVITY_NORMAL;
    }
    /**
     * On a back-key press it closes the progress dialog and drops it. Returning false lets the
     * dialog still handle the key as usual.
     */
    protected DialogInterface.OnKeyListener progressKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if(progressDialog != null){
                    progressDialog .dismiss();
                    progressDialog = null;
                }
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Taking over the signalling callback on every resume makes the screen in front the one
        // that reacts to invites. The binding prompt is also checked again each time.
        registerAgoraCallback();
        showBindPhoneDialog();
    }

    private void initAgoraSignal() {
        // May return null; in that case this screen never registers a callback.
        agoraSignal = BaseApplication.the().getmAgoraAPI();
    }

    private void registerAgoraCallback() {
        if(agoraSignal != null){
            // Replaces the previous owner, so the screen that owned the callback before no longer
            // receives it.
            agoraCallbackOwner = this;
            agoraSignal.callbackSet(new NativeAgoraAPI.CallBack() {
                @Override
                public void onLogout(int i) {
                    Log.i("onLogout  i = " + i);
                }

                @Override
                public void onLoginFailed(int i) {
                    Log.i("onLoginFailed  i = " + i);
                }

                @Override
                public void onInviteReceived(final String channelID, String account, int uid, String extra) {
                    Log.i("onInviteReceived  channelID = " + channelID
                            + "  account = " + account);
                    // Stays 0 when extra is not valid JSON or has no integer call_type.
                    int call_type = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(extra);
                        call_type = jsonObject.getInt("call_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(e.toString());
                    }
                    // The account must parse as an int, because it becomes the session id for both
                    // the upload and the call screen. A non-numeric account throws
                    // NumberFormatException here.
                    MessageInfoManager.getInstant().uploadVideoCallAction(2,call_type,Integer.parseInt(account));
                    // Started from whichever screen owns the callback, with call_receive_type 0
                    // and the parsed call_type.
                    Intent intent = new Intent(BaseActivity.this,VideoCallActivity.class);
                    intent.putExtra("video_channel_id",channelID);
                    intent.putExtra("session_id",Integer.parseInt(account));
                    intent.putExtra("call_receive_type",0);
                    intent.putExtra("call_type",call_type);
                    BaseActivity.this.startActivity(intent);
                }

                @Override
                public void onInviteReceivedByPeer(String channelID, String account, int uid) {
                    Log.i("onInviteReceivedByPeer  channelID = " + channelID
                            + "  account = " + account);

                }

                @Override
                public void onInviteFailed(String channelID, String account, int uid, int code, String extra) {
                    Log.i("onInviteFailed  channelID = " + channelID
                            + "  account = " + account + " s2 :" + extra + " i1:" + code);
                }

                @Override
                public void onError(final String errorType, final int code, final String message) {
                    Log.i("onError  s = " + errorType
                            + " i = " + code + "  s1 = " + message);
                    // Posted to the UI thread before the toast. Only query_user_status errors are
                    // shown to the user; the others are only logged.
                    BaseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(errorType.equals("query_user_status")){
                                IMUIHelper.showToast(BaseActivity.this,message);
                            }
                        }
                    });

                }

                @Override
                public void onQueryUserStatusResult(String name, String status) {

                    Log.i("onQueryUserStatusResult  name = " + name
                            + "  status = " + status);
                }

            });
        }

    }
}
