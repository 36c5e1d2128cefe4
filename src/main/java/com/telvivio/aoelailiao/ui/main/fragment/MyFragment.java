/*
 * Builds the "me" page: the logged-in user's avatar and nickname, and rows that open other screens
 * or actions. The user data is repainted from UserCache on setup, in loadData, in scrollToTop and
 * when the user-info action arrives. loadData also requests function info, and when its action
 * arrives, tryLoad resets which wallet rows are visible from the cached function 20002. onClick
 * routes every row by view id, and the share row opens a two-item grid sheet.
 */
package com.telvivio.aoelailiao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.FunctionItemInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.AliRedPacketRecordActivity;
import com.telvivio.aoelailiao.ui.main.BarCodeActivity;
import com.telvivio.aoelailiao.ui.main.EnvelopeRecordActivity;
import com.telvivio.aoelailiao.ui.main.NearByGroupActivity;
import com.telvivio.aoelailiao.ui.main.NearByUserActivity;
import com.telvivio.aoelailiao.ui.main.PersonInfoActivity;
import com.telvivio.aoelailiao.ui.main.SettingActivity;
import com.telvivio.aoelailiao.ui.main.WalletInfoActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyFragment extends ScrollNotLoadFragment implements View.OnClickListener{


    private ImageView userIconView;
    private TextView userNameView;
    private View userInfoView;
    private View scanView;
    private View aliRedPacketView;
    private View settingView;
    private View helpView;
    private View myBarcodeView;
    private View nearbyUserView;
    private View nearbyGroupView;
    private View walletView;
    private View envelopeRecordView;
    /**
     * Divider shown alongside the wallet-related rows.
     */
    private View walletSplitView;
    private View customerView;
    private View shareLayoutView;

    @Override
    protected void loadData() {
        // Shows the cached user at once; the getFunction reply comes back later as the
        // function-info action.
        setUserInfo();
        MessageInfoManager.getInstant().getFunction();
    }

    @Override
    public void scrollToTop() {
        // Here this refreshes the user data instead of scrolling.
        setUserInfo();
    }

    @Override
    public void onAction(String action, Intent intent) {

        // Reply to a user-info request; the view is repainted from the cache, not from the Intent.
        if (action.equals("com.telvivio.swapshop.action.get.user.info")){
            setUserInfo();
        }else if (action.equals("com.telvivio.swapshop.action.get.function.info")){
            tryLoad();
        }
    }

    @Override
    public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tt_fragment_me, container, false);
        userIconView = (ImageView)rootView.findViewById(R.id.user_icon);
        userNameView = (TextView)rootView.findViewById(R.id.user_name);
        customerView = rootView.findViewById(R.id.customer);
        walletSplitView = rootView.findViewById(R.id.wallet_split);
        walletView = rootView.findViewById(R.id.wallet);
        userInfoView = rootView.findViewById(R.id.user_info);
        envelopeRecordView = rootView.findViewById(R.id.envelope_record);
        envelopeRecordView.setOnClickListener(this);
        customerView.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        scanView = rootView.findViewById(R.id.scan);
        scanView.setOnClickListener(this);
        aliRedPacketView = rootView.findViewById(R.id.ali_red_packet);
        aliRedPacketView.setOnClickListener(this);
        settingView = rootView.findViewById(R.id.setting);
        settingView.setOnClickListener(this);
        helpView = rootView.findViewById(R.id.help);
        helpView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        myBarcodeView = rootView.findViewById(R.id.my_barcode);
        myBarcodeView.setOnClickListener(this);
        nearbyUserView = rootView.findViewById(R.id.nearby_user);
        nearbyUserView.setOnClickListener(this);
        nearbyGroupView = rootView.findViewById(R.id.nearby_group);
        nearbyGroupView.setOnClickListener(this);
        // The nearby-group row is hidden at setup, and no code here makes it visible again.
        nearbyGroupView.setVisibility(View.GONE);
        shareLayoutView = rootView.findViewById(R.id.share_layout);
        shareLayoutView.setOnClickListener(this);

        // The share row appears only when the switch equals 1.
        shareLayoutView.setVisibility(FeatureSwitch.FEATURE_SHARE_APP == 1 ? View.VISIBLE : View.GONE);


        // The first paint comes from the cache, before any reply has arrived.
        setUserInfo();
        tryLoad();
    }

    /**
     * Rows are first reset to hidden, then the fixed ones are shown, so every call gives the same
     * result for the same cache state. Example: with no entry for 20002, the Alipay row and the
     * divider show while the wallet and envelope-record rows stay hidden; with a state of 1, all
     * four show. The nearby-user row is always left hidden.
     */
    private void tryLoad(){
        nearbyUserView.setVisibility(View.GONE);
        aliRedPacketView.setVisibility(View.GONE);
        walletSplitView.setVisibility(View.GONE);
        walletView.setVisibility(View.GONE);
        envelopeRecordView.setVisibility(View.GONE);
        aliRedPacketView.setVisibility(View.VISIBLE);
        walletSplitView.setVisibility(View.VISIBLE);
        // wallet entries only when function 20002 is switched on
        FunctionItemInfo functionInfo = UserCache.getInstance().getFunction(20002);
        if (functionInfo != null){
            // Only a state of exactly 1 shows the wallet rows; any other value leaves them hidden.
            if(CommonUtil.equal(functionInfo.function_switch_state, 1)){
                walletView.setVisibility(View.VISIBLE);
                envelopeRecordView.setVisibility(View.VISIBLE);
                walletSplitView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * If the login info or its user_info is null, the views keep whatever they showed before.
     */
    public void setUserInfo(){
        if (UserCache.getInstance().getLoginUserInfo() != null){
            UserInfo userInfo = UserCache.getInstance().getLoginUserInfo().user_info;
            if (userInfo != null) {

                // The avatar gets rounded corners with a 5 dp radius converted to pixels and a
                // margin of 0.
                ImageLoadManager.getInstant().displayHeadImageView(activity, userIconView, userInfo.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5f, activity), 0));
                userNameView.setText(userInfo.nickname);
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Holds the clicked view's id, which is compared against the layout ids below.
        int sid = view.getId();
        if (R.id.user_info == sid) {

            startActivity(new Intent(getActivity(), PersonInfoActivity.class));
        }  else if (R.id.scan == sid) {
            IMUIHelper.jumpToScan(getActivity());
        }  else if (R.id.ali_red_packet == sid) {
            startActivity(new Intent(activity, AliRedPacketRecordActivity.class));
        }  else if (R.id.setting == sid) {
            startActivity(new Intent(activity, SettingActivity.class));
        }  else if (R.id.help == sid) {
            IMUIHelper.jumpToHelp(activity);
        } else if (R.id.my_barcode == sid) {
            // Opens the barcode screen for contact type 0 with the logged-in user's id as
            // session_id.
            Intent intent = new Intent(activity, BarCodeActivity.class);
            intent.putExtra("contact_type", 0);
            intent.putExtra("session_id", UserCache.getInstance().getLoginUserId());
            startActivity(intent);
        } else if (R.id.nearby_user == sid) {
            startActivity(new Intent(activity, NearByUserActivity.class));
        } else if (R.id.nearby_group == sid) {
            startActivity(new Intent(activity, NearByGroupActivity.class));
        } else if (R.id.wallet == sid) {
            startActivity(new Intent(activity, WalletInfoActivity.class));
        } else if (R.id.customer == sid) {
            // The cast requires the host activity to be a BaseActivity, and throws
            // ClassCastException otherwise.
            IMUIHelper.openCustomMessageActivity((BaseActivity) getActivity());
        } else if (R.id.envelope_record == sid) {
            startActivity(new Intent(activity, EnvelopeRecordActivity.class));
        } else if (R.id.share_layout == sid) {
            showShareDialog();
        }
    }

    /**
     * The grid shows two items in two columns. A click at index i is passed to CommonUtil.share as
     * i + 1, so the first item sends 1 and the second sends 2.
     */
    private void showShareDialog() {
        new UIActionSheetDialog.GridBuilder(activity)
                .addItem("\u5fae\u4fe1\u597d\u53cb", R.drawable.ic_more_operation_share_friend)
                .addItem("\u670b\u53cb\u5708", R.drawable.ic_more_operation_share_moment)
                .setItemsTextColorResource(R.color.normal_text_color)
                .setTitle("\u5206\u4eab\u5230")
                .setTitleTextSize(14)
                .setTitleTextColorResource(R.color.gray_c5)
                .setCancel(R.string.cancel)
                .setCancelMarginTop(CommonUtil.dip2px(8, activity))
                .setNumColumns(2)
                .setItemsTextSize(12)
                .setItemsImageWidth(CommonUtil.dip2px(50, activity))
                .setItemsImageHeight(CommonUtil.dip2px(50, activity))
                .setItemsClickBackgroundEnable(false)
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(BasisDialog dialog, View view, int i) {
                        // Only clicks whose view is a TextView start a share; clicks on any other
                        // view are ignored.
                        if (view instanceof TextView) {
                            CommonUtil.share(getActivity(), "http://im.example/app/share/index.html", i + 1);
                        }
                    }
                })
                .create()
                .setDimAmount(0.6f)
                .show();
    }

}
