/*
 * Binds phone-book contacts, each wrapped with a pinyin key, into a RecyclerView where every row
 * shows a name, a phone line and one status button. Rows are read from adapterItems by position. A
 * row's letter header is shown only when its pinyin initial differs from the previous row's, so
 * the list is expected to arrive sorted by pinyin. The button's label and its click use the same
 * test: a contact with a nonzero uid counts as registered and can be added unless is_friend is 1,
 * and any other contact gets an SMS invite carrying the text set through setSmsContent.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.entity.PinyinInfo;
import com.telvivio.aoelailiao.protobuf.PhoneContactUserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

/**
 * 通讯录的好友列表适配器
 */
public class PhoneContactAdapter extends ScrollNotDownloadImageRecycleViewAdapter<PinyinInfo<PhoneContactUserInfo>> {
    /**
     * Body text for the SMS invite intent. It stays null until setSmsContent is called, and
     * because it is read at click time, a later call also affects rows already bound.
     */
    private String mSmsContent;

    public void setSmsContent(String smsContent) {
        mSmsContent = smsContent;
    }

    public PhoneContactAdapter(RecyclerView listView, Context context) {
        super(listView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneContactHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_phone_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        PhoneContactHolder phoneContactHolder = (PhoneContactHolder) viewHolder;
        PinyinInfo<PhoneContactUserInfo> pinyinInfo = adapterItems.get(position);
        final PhoneContactUserInfo phoneContactUserInfo = pinyinInfo.getInfo();
        phoneContactHolder.mPhoneContactName.setText(phoneContactUserInfo.contact_name);
        // The phone line starts as the raw number and is replaced below only for registered
        // contacts that have a non-empty display name.
        phoneContactHolder.mPhoneContactPhone.setText(phoneContactUserInfo.contact_phone);
        // Registered means contact_user_info and its user_info are both present and uid is not 0.
        // A missing object or a zero uid falls to the invite branch.
        if (phoneContactUserInfo.contact_user_info != null && phoneContactUserInfo.contact_user_info.user_info !=null
                && !CommonUtil.equal(phoneContactUserInfo.contact_user_info.user_info.uid,0)) {// 对方已注册
            if (phoneContactUserInfo.contact_user_info.user_info != null && !TextUtils.isEmpty(IMUIHelper.getUserShowName(phoneContactUserInfo.contact_user_info.user_info, ""))) {
                phoneContactHolder.mPhoneContactPhone.setText("麻油:"+IMUIHelper.getUserShowName(phoneContactUserInfo.contact_user_info.user_info, ""));
            }
            // An is_friend of exactly 1 shows the added state with a different background; any
            // other value, such as 0, shows the add label.
            if (CommonUtil.equal(phoneContactUserInfo.contact_user_info.is_friend, 1)) {// 已经是好友
                phoneContactHolder.mPhoneContactStatus.setBackgroundResource(R.drawable
                        .third_platform_unbind);
                phoneContactHolder.mPhoneContactStatus.setText("已添加");
            } else {// 没有添加为好友
                phoneContactHolder.mPhoneContactStatus.setBackgroundResource(R.drawable.login_can_used);
                phoneContactHolder.mPhoneContactStatus.setText("添加");
            }
        } else {// 对方未注册
            phoneContactHolder.mPhoneContactStatus.setBackgroundResource(R.drawable
                    .login_can_used);
            phoneContactHolder.mPhoneContactStatus.setText("邀请");
        }
        // The header letter is the upper-cased first character of the pinyin, so "zhang" gives
        // "Z". getPinYin must be non-empty, since charAt(0) is taken.
        String currentFirst = pinyinInfo.getPinYin().toUpperCase().charAt(0) + "";
        // Comparing with the previous row means that for "an", "bo", "bai" the header B appears
        // above "bo" and is hidden above "bai".
        if (position > 0) {// 不是首个
            PinyinInfo<PhoneContactUserInfo> lastPinyinInfo = adapterItems.get(position - 1);
            if (currentFirst.equals(lastPinyinInfo.getPinYin().toUpperCase().charAt(0) + "")) {
                // Visibility is set in every branch because the holder is recycled and may still
                // show a header from an earlier row.
                phoneContactHolder.mFirstWord.setVisibility(View.GONE);
            } else {
                phoneContactHolder.mFirstWord.setVisibility(View.VISIBLE);
                phoneContactHolder.mFirstWord.setText(currentFirst);
            }
        } else {
            phoneContactHolder.mFirstWord.setVisibility(View.VISIBLE);
            phoneContactHolder.mFirstWord.setText(currentFirst);
        }
        // A new listener is attached on every bind, replacing the one from the row this holder
        // showed before. It captures this row's contact.
        phoneContactHolder.mPhoneContactStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneContactUserInfo.contact_user_info != null && phoneContactUserInfo.contact_user_info.user_info != null
                        && !CommonUtil.equal(phoneContactUserInfo.contact_user_info.user_info.uid,0)) {// 对方已注册,不是好友的话就跳转到申请好友页面
                    // Registered contacts already marked as friends get no action on click.
                    if (!CommonUtil.equal(phoneContactUserInfo.contact_user_info.is_friend, 1)) {// 没有添加为好友
                        IMUIHelper.jumpToAddUser(mContext, 4, phoneContactUserInfo.contact_user_info.user_info);
                    }
                } else {// 对方未注册
                    // Opens the system SMS composer addressed to the contact's number. NEW_TASK
                    // lets startActivity run from a Context that is not an Activity.
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneContactUserInfo.contact_phone));
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.putExtra("sms_body", mSmsContent);
                    mContext.startActivity(sendIntent);
                }
            }
        });
    }

    /**
     * Holds the four row views, looked up once for each inflated item_phone_contact layout.
     */
    static class PhoneContactHolder extends BaseRecyclerViewHolder {
        TextView mFirstWord;
        EmojiconTextView mPhoneContactName;
        EmojiconTextView mPhoneContactPhone;
        TextView mPhoneContactStatus;

        PhoneContactHolder(View convertView) {
            super(convertView);
            mFirstWord = (TextView) convertView.findViewById(R.id.first_word);
            mPhoneContactName = (EmojiconTextView) convertView.findViewById(R.id.phone_contact_name);
            mPhoneContactPhone = (EmojiconTextView) convertView.findViewById(R.id.phone_contact_phone);
            mPhoneContactStatus = (TextView) convertView.findViewById(R.id.phone_contact_status);
        }
    }
}
