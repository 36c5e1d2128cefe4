/*
 * Matches the phone book against the server and lists the result. Two separate events, the IM
 * service binding in onIMServiceConnected and the READ_CONTACTS grant, each set a flag and call
 * uploadContacts. That method goes ahead only when both flags are set, so whichever event comes
 * second starts the upload. uploadContacts reads and deduplicates the numbers, keeps them in
 * uploaded and sends them. onAction then merges the server's registered list with the uploaded
 * entries it did not return, sorts the rows by the spelling of the name and hands them and the SMS
 * text to the adapter.
 */
package com.telvivio.aoelailiao.ui.main;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.PinyinInfo;
import com.telvivio.aoelailiao.entity.sort.BaseSortInfo;
import com.telvivio.aoelailiao.protobuf.PhoneContactUserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.PhoneContactAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's contacts go to the server (1047), which answers with those that are
 * registered (and whether they are friends already); the list (A–Z by name) offers "添加" for
 * registered non-friends and an SMS invitation with the server's text for the rest of the
 * uploaded numbers.
 */
public class PhoneContactActivity extends BaseActivity {

    private PhoneContactAdapter contactAdapter;
    /**
     * Set when the service binds; together with contactsAllowed it gates uploadContacts, which
     * does nothing until both are true.
     */
    private boolean serviceConnected = false;
    private boolean contactsAllowed = false;
    /** The phone book as uploaded, one entry a number. */
    private final List<PhoneContactUserInfo> uploaded = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_phone_contact, contentLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.phone_contact_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new PhoneContactAdapter(recyclerView, this);
        recyclerView.setAdapter(contactAdapter);
        // When the permission is already held only the flag is set, and the upload starts from
        // onIMServiceConnected once the service binds.
        if (AndPermission.hasPermissions(this, new String[]{Manifest.permission.READ_CONTACTS})) {
            contactsAllowed = true;
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_CONTACTS)
                    .onGranted(permissions -> {
                        // Granted at runtime: the service may already be bound, so the upload is
                        // tried here too; if it is not, onIMServiceConnected does it later.
                        contactsAllowed = true;
                        uploadContacts();
                    })
                    .onDenied(permissions -> {
                        IMUIHelper.showToast(currentActivity, "没有获取到通讯录，请打开通讯录权限");
                        // The settings dialog appears only after a permanent denial, when the
                        // runtime prompt can no longer be shown.
                        if (AndPermission.hasAlwaysDeniedPermission(currentActivity, permissions)) {
                            IMUIHelper.showSettingDialog(currentActivity, permissions);
                        }
                    })
                    .start();
        }
    }

    /** Runs once both the service is bound and the contacts may be read. */
    private void uploadContacts() {
        if (!serviceConnected || !contactsAllowed) {
            return;
        }
        List<PhoneContactUserInfo> contacts = new ArrayList<>();
        List<String> phones = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the name (column 0) and number (column 1) are asked for; a contact with several
            // numbers yields one row per number.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(1);
                // Spaces and hyphens are removed so that, for example, "123 4-56" and "123456"
                // count as the same number.
                phone = phone == null ? "" : phone.replaceAll(" |-", "");
                // Empty numbers are dropped, and a repeated number keeps the name of its first row
                // only.
                if (!TextUtils.isEmpty(phone) && !phones.contains(phone)) {
                    phones.add(phone);
                    contacts.add(new PhoneContactUserInfo.Builder()
                            .contact_name(cursor.getString(0))
                            .contact_phone(phone)
                            .build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With nothing to upload no dialog is shown and no request is sent.
        if (contacts.isEmpty()) {
            IMUIHelper.showToast(this, "通讯录中没有联系人");
            return;
        }
        // Replaced rather than appended, so onAction always compares against the set sent last.
        uploaded.clear();
        uploaded.addAll(contacts);
        // The progress dialog is dismissed in onAction when the reply arrives.
        showDialog();
        MessageInfoManager.getInstant().clientUploadPhoneContact(contacts);
    }

    @Override
    public void onIMServiceConnected() {
        serviceConnected = true;
        uploadContacts();
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.upload.phone.mContact".equals(action)) {
            dismissDialog();
            // A missing code reads as -1 and falls to the timeout branch; -2 forces a new login;
            // positive codes show the server's own text.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                List<PhoneContactUserInfo> contacts = new ArrayList<>();
                List<PhoneContactUserInfo> registered = (List<PhoneContactUserInfo>) intent.getSerializableExtra("phone_contacts");
                List<String> registeredPhones = new ArrayList<>();
                // With no registered list, every uploaded number ends up as an SMS invitation row.
                if (registered != null) {
                    contacts.addAll(registered);
                    for (PhoneContactUserInfo contact : registered) {
                        registeredPhones.add(contact.contact_phone);
                    }
                }
                // the numbers the server did not know, to be invited by SMS
                for (PhoneContactUserInfo contact : uploaded) {
                    // Exact string comparison, so a registered entry is recognised only if the
                    // server returns the number in the same form it was sent.
                    if (!registeredPhones.contains(contact.contact_phone)) {
                        contacts.add(contact);
                    }
                }
                List<PinyinInfo<PhoneContactUserInfo>> rows = new ArrayList<>();
                for (PhoneContactUserInfo contact : contacts) {
                    PinyinInfo<PhoneContactUserInfo> row = new PinyinInfo<>();
                    // A null name becomes an empty spelling, so the row still sorts instead of
                    // failing.
                    String name = contact.contact_name == null ? "" : contact.contact_name;
                    row.setPinYin(BaseSortInfo.getWholeSpell(name));
                    row.setInfo(contact);
                    rows.add(row);
                }
                Collections.sort(rows);
                contactAdapter.setSmsContent(intent.getStringExtra("sms_content"));
                // Cleared first so a repeated reply replaces the list instead of doubling it.
                contactAdapter.clearItem();
                contactAdapter.addItems(rows);
                contactAdapter.notifyDataSetChanged();
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "匹配通讯录" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getBarTitle() {
        return "手机通讯录";
    }
}
