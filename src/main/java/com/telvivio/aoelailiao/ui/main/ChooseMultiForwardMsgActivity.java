/*
 * Lets the user pick recipients for forwarding one or more chat messages passed in through the
 * intent. Recipients come either from checking several recent contacts or from creating a new
 * contact and confirming in a preview dialog. The recent-contact list comes from MessageCache,
 * sorted newest first and filtered live by the search box. The header's confirm button forwards to
 * every checked contact, while the dialog's confirm forwards to the single new contact and may
 * also send a typed note. Both paths show a progress dialog and wait for the forward-result action
 * in onAction, which closes the activity on success.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.callback.PicMessageDisplayCallback;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.config.StartActivityCode;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.UserForwardContent;
import com.telvivio.aoelailiao.ui.label.LabelContactActivity;
import com.telvivio.aoelailiao.ui.main.adapter.ShareMultiContactAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.MessageHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles clicks for the create-contact and label entries and for the preview dialog's cancel and
 * confirm buttons, all routed through onClick by view id.
 */
public class ChooseMultiForwardMsgActivity extends BaseActivity implements View.OnClickListener{

    private View emptySearchView;
    private EditText searchEdit;
    private TextView createNewContactView,chooseFromLabelView,recentContactTitleView;
    // 搜索结果列表
    private WithEmptyViewRefreshRecyclerView contactRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Set only from the CREATE_NEW_CONTACT result and read by showShareConfirmView and the
     * share_confirm branch, so both assume a contact has already come back from that screen.
     */
    private RecentContact selectedContact;
    private EditText shareTextEdit;

    /**
     * Kept as a field so share_cancel and a successful forward result can dismiss the preview; it
     * is reset to null after each dismiss so a second dismiss is skipped.
     */
    private Dialog confirmDialog=null;

    private ShareMultiContactAdapter contactAdapter;
    private Map<Integer, RecentContact> forwardContacts=new ConcurrentHashMap<>();
    /**
     * Replaced in onLayoutReady by the list from the launching intent; the confirm handlers and
     * the preview read it to build message ids and choose the preview text.
     */
    private ArrayList<MessagesInfo> forwardMessages = new ArrayList<>();
    /**
     * Defaults to 1 when the intent has no "forward_type"; the preview treats 1 as one-by-one
     * forwarding and any other value as merged forwarding.
     */
    private int forwardType = 1;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Message list and forward mode are read from the launching intent and reused unchanged
        // when the label screen is opened, so that screen gets the same extras.
        forwardMessages = (ArrayList<MessagesInfo>) getIntent().getSerializableExtra("forward_message");
        forwardType = getIntent().getIntExtra("forward_type", 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        headerView.clearRightView();
        headerView.clearLeftView();
        headerView.setLeftText("取消");
        // The right header view is restyled as a filled button, with 10dp horizontal and 4dp
        // vertical padding converted to pixels for the current density.
        TextView confirmView=headerView.setRightText("确定");
        confirmView.setTextColor(getResources().getColor(R.color.white));
        confirmView.setBackgroundResource(R.drawable.btn_comfirm_bg);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         int h = CommonUtil.dip2px(10, this);
         int v = CommonUtil.dip2px(4, this);
        confirmView.setPadding(h,v,h,v);
        confirmView.setLayoutParams(layoutParams);
        headerView.setLeftClickListener((view)->{
            ChooseMultiForwardMsgActivity.this.onBackPressed();
        });
        // Multi-contact path: every contact currently checked in the adapter receives all messages
        // in one forwardMsgInfo call. With three messages and two checked contacts, that call
        // carries three ids and two recipients.
        headerView.setRightClickListener((view)->{

            Map<Integer, RecentContact> forwardContacts = contactAdapter.getForwardContacts();
            List<Long> msgIds = new ArrayList<>();
            for (MessagesInfo msg : forwardMessages) {
                // This path sends msg_id values as ids, like the share_confirm path.
                msgIds.add(msg.getMsgInfo().msg_id);
            }
            List<UserForwardContent> forwardUsers = new ArrayList<>();
            Set<Integer> integers = forwardContacts.keySet();
            for (Integer id : integers) {
                // Only the map's values matter here; each becomes a recipient described by its
                // recent-contact type and contact id.
                RecentContact rc = forwardContacts.get(id);
                forwardUsers.add(new UserForwardContent(rc.getRecentContactType(),rc.getContactId()));
            }

            // The progress dialog is shown before the request and is dismissed in onAction when
            // the forward-result action arrives, whatever its result code.
            showDialog();
            MessageInfoManager.getInstant().forwardMsgInfo(forwardType,msgIds,forwardUsers);
        });

        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.layout_request_share, contentLayout);

        contactRecyclerView=(WithEmptyViewRefreshRecyclerView)findViewById(R.id.recycler_view);
        searchEdit=(EditText) findViewById(R.id.search_contact);
        createNewContactView = (TextView) findViewById(R.id.create_new_contact);
        chooseFromLabelView = (TextView) findViewById(R.id.choose_from_label);
        // Picking recipients by label is offered only when FeatureSwitch.FEATURE_USER_LABEL equals
        // 1.
        chooseFromLabelView.setVisibility(FeatureSwitch.FEATURE_USER_LABEL == 1?View.VISIBLE:View.GONE);
        recentContactTitleView = (TextView) findViewById(R.id.recent_contact_title);

        refreshLayout=contactRecyclerView.getSmartRefreshLayout();
        recyclerView=contactRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptySearchView= LayoutInflater.from(this).inflate(R.layout.layout_empty_search_user,contentLayout,false);
        contactRecyclerView.setEmptyView(emptySearchView);
        // Refresh and load-more are both disabled because the whole list is built at once from the
        // local cache in refreshContactList.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        createNewContactView.setOnClickListener(this);
        chooseFromLabelView.setOnClickListener(this);
        contactAdapter = new ShareMultiContactAdapter(recyclerView,this);
        contactRecyclerView.setAdapter(contactAdapter);
        // Hidden at start; refreshContactList shows it only when the cache holds contacts.
        emptySearchView.setVisibility(View.GONE);
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence multiForwardMsgActivity, int i, int i1, int i2) {}
            public void onTextChanged(CharSequence multiForwardMsgActivity, int i, int i1, int i2) {}
            // Every edit of the search box rebuilds the list, so the filter always matches the
            // current text, including the empty string.
            public void afterTextChanged(Editable editable) {
                refreshContactList();
            }
        });
        contactAdapter.setListener(new RecyclerViewItemClickListener<RecentContact>() {
            @Override
            public void onItemClick(View view, int position, RecentContact data) {
                    contactAdapter.updateCheckedState(position,data);
            }
        });
        // First fill of the list with an empty search string, which shows all cached contacts
        // along with the create-contact entry and the recent title.
        refreshContactList();
    }
    /**
     * Builds and shows a centered dialog previewing the forward to selectedContact, with a text
     * box for an optional extra note. It must only run after selectedContact is set, since every
     * line of the header part reads it.
     */
    public void showShareConfirmView(){
        View confirmView= LayoutInflater.from(this).inflate(R.layout.layout_show_msg_info,contentLayout,false);
        ImageView recentContactIcon=(ImageView)confirmView.findViewById(R.id.recent_contact_icon);
        TextView contactCount=(TextView)confirmView.findViewById(R.id.contact_count);
        TextView contactName=(TextView)confirmView.findViewById(R.id.contact_name);
        TextView confirmTextView=(TextView)confirmView.findViewById(R.id.msg_content);
        ImageView imageView=(ImageView)confirmView.findViewById(R.id.msg_image);
        TextView shareCancel=(TextView)confirmView.findViewById(R.id.share_cancel);
        TextView shareConfirm=(TextView)confirmView.findViewById(R.id.share_confirm);
        shareTextEdit=(EditText)confirmView.findViewById(R.id.share_text_msg);
        ImageLoadManager.getInstant().displayHeadImageView(this, recentContactIcon, selectedContact.getContactIcon(),
                R.drawable.tt_default_user,false);
        contactName.setText(selectedContact.getContactShowName());
        // Contact type 1 is treated as a group: the member count comes from the cached GroupInfo,
        // and the count label stays empty when the group isn't cached.
        if (selectedContact.getRecentContactType() == 1) {
            GroupInfo groupByGid = UserCache.getInstance().getGroupInfo(selectedContact.getContactId());
            if (groupByGid != null) {
                contactCount.setText("(共"+groupByGid.group_member_lists.member_user_infos.size()+"人)");
            }
        }
        // A single message is previewed by its content type: type 1 shows scrollable text, type 2
        // loads the image, and any other type shows the summary from
        // IMUIHelper.getLastContactContent.
        if (forwardMessages.size() == 1) {
            MsgContentInfo msgContent = forwardMessages.get(0).getMsgContentInfo();
            if (msgContent.msg_content_type.intValue() == 1) {
                confirmTextView.setVisibility(View.VISIBLE);
                confirmTextView.setText(msgContent.string_content);
                confirmTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else if (msgContent.msg_content_type.intValue() == 2) {
                imageView.setVisibility(View.VISIBLE);

                ImageLoadManager.getInstant().displayPictureBurnMessageImageView(this,imageView,msgContent.image_msg.image_url,0,0,0,0,0, new PicMessageDisplayCallback() {
                    @Override
                    public void onDisplayComplete(Bitmap bitmap) {
                    }

                });
            } else {
                confirmTextView.setVisibility(View.VISIBLE);
                confirmTextView.setText(IMUIHelper.getLastContactContent(forwardMessages.get(0),this));
            }
        } else {
            confirmTextView.setVisibility(View.VISIBLE);
            if (forwardType == 1) {
                confirmTextView.setText("[逐条转发]的消息");
            } else {
                confirmTextView.setText("[合并转发]的消息");
            }
        }
        shareCancel.setOnClickListener(this);
        shareConfirm.setOnClickListener(this);

        confirmDialog=new Dialog(this,R.style.DialogTheme);
        confirmDialog.setContentView(confirmView);

        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog takes 80 percent of the display width; on a 1080-pixel-wide display the cast
        // gives 864 pixels.
        int width= (int)(getWindowManager().getDefaultDisplay().getWidth()*0.8);
        lp.width =width; // 设置宽度
        window.setAttributes(lp);
        confirmDialog.show();
    }


    /**
     * Rebuilds the adapter contents from the message cache, keeping only contacts whose
     * isSearchStringContains accepts the current search text. While text is typed, the
     * create-contact entry and the recent-contacts title are hidden.
     */
    private void refreshContactList() {
        String searchString = searchEdit.getText().toString();

        if (TextUtils.isEmpty(searchString)) {
            createNewContactView.setVisibility(View.VISIBLE);
            recentContactTitleView.setVisibility(View.VISIBLE);
        } else {
            createNewContactView.setVisibility(View.GONE);
            recentContactTitleView.setVisibility(View.GONE);
        }

        List<RecentContact> recentContacts = MessageCache.getInstant().getContacts();
        if (!recentContacts.isEmpty())
        {
            // 按最后一条消息时间倒序
            Collections.sort(recentContacts, new Comparator<RecentContact>() {
                @Override
                public int compare(RecentContact t1, RecentContact t2) {
                    int ret = 0;
                    // Equal ordering is returned for nulls, the same object, or the same contact
                    // id. Otherwise t2Time minus t1Time puts newer contacts first: with t1 at 100
                    // and t2 at 200, the result is 100, so t2 sorts ahead of t1.
                    if (t1 != null && t2 != null && t2 != t1 && t2.getContactId() != t1.getContactId()) {
                        int t1Time = t1.getLastMessageTime();
                        int t2Time = t2.getLastMessageTime();
                        ret = t2Time - t1Time;
                    }
                    return ret;
                }
            });
            emptySearchView.setVisibility(View.VISIBLE);
        }

        List<RecentContact> filterItems = new ArrayList<RecentContact>();
        for (RecentContact contact : recentContacts) {
            if (contact.isSearchStringContains(searchString)) {
                filterItems.add(contact);
            }
        }

        // The old rows are cleared before the filtered ones are added, so rows never pile up
        // across keystrokes.
        contactAdapter.clearItem() ;
        contactAdapter.addItems(filterItems);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.create_new_contact==id){
            // The new contact comes back through onActivityResult, which opens the preview dialog
            // for it.
            startActivityForResult(new Intent(this,CreateNewContactActivity.class),StartActivityCode.CREATE_NEW_CONTACT);
        } else if(R.id.share_cancel==id){
            if(confirmDialog!=null) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }

        }else if(R.id.share_confirm==id) {
            List<Long> msgIds = new ArrayList<>();
            for (MessagesInfo msg : forwardMessages) {
                msgIds.add(msg.getMsgInfo().msg_id);
            }
            UserForwardContent forwardUser = new UserForwardContent(selectedContact.getRecentContactType(),selectedContact.getContactId());

            MessageInfoManager.getInstant().forwardMsgInfo(forwardType,msgIds,Collections.singletonList(forwardUser));
            // A non-empty note is sent as a separate text message after the forward request. It is
            // stored in UserDbManager and MessageCache, announced with the send-message broadcast
            // carrying the contact and message, and then passed to MessageInfoManager.sendMessage.
            if (!TextUtils.isEmpty(shareTextEdit.getText().toString())) {
                MessagesInfo message = MessageHelper.obtainTextMessage(selectedContact.getContactId(),shareTextEdit.getText().toString(),selectedContact.getRecentContactType());
                UserDbManager.getInstant().addMessage(message);
                MessageCache.getInstant().addMessage(message, true,true,true);
                Intent msgIntent = new Intent("com.telvivio.swapshop.action.send.msg.info");
                msgIntent.putExtra("recent_contact", selectedContact);
                msgIntent.putExtra("message_info", message);
                IMUIHelper.sendEvent(msgIntent, this);
                MessageInfoManager.getInstant().sendMessage(message);
            }
            // The preview dialog stays open; it is dismissed together with the progress dialog
            // when onAction reports success.
            showDialog();

        }
        else if (id == R.id.choose_from_label) {
            // The label screen gets the same forward type and message list, plus
            // "forward_choose_type" set to 1.
            Intent forward = new Intent(this, LabelContactActivity.class);
            forward.putExtra("forward_type",forwardType);
            forward.putExtra("forward_message",forwardMessages);
            forward.putExtra("forward_choose_type", 1);
            startActivity(forward);
        }
    }

    @Override
    protected String getBarTitle() {
        return "选择一个聊天";
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.forward.msg.info".equals(action)){
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                IMUIHelper.showToast(this,"转发成功");
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                this.finish();
            }else if (result_code < 0) {
                IMUIHelper.showToast(this,"转发聊天记录"+getString(R.string.time_out));
            } else {
                String result_string = intent.getStringExtra("result_string");
                IMUIHelper.showToast(this,result_string);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case StartActivityCode.CREATE_NEW_CONTACT:
                if(resultCode==Activity.RESULT_OK&&data!=null){
                    selectedContact=(RecentContact)data.getSerializableExtra("recent_contact");
                    showShareConfirmView();
                }
                break;
        }
    }

}
