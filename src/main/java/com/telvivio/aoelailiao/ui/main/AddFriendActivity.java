/*
 * Lists locally stored friend applies under a header that offers several ways to add friends:
 * search, own QR code, scanning, picking a phone contact, and a group-apply entry. Pages are read
 * from UserDbManager on a pool thread and applied on the main thread through handler. pageOffset
 * and loadGeneration let a result be dropped once a newer refresh or load has made it stale. When
 * the IM service connects, this screen requests both apply lists, and the broadcasts handled in
 * onAction then trigger a reload or per-item updates. Picking a contact reads its first phone
 * number and opens SearchFriendActivity with it.
 */
package com.telvivio.aoelailiao.ui.main;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.ui.main.adapter.ApplyInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 添加好友
 */
@Route({"aoelailiao://platformapi/addFriend", "aoelailiao://addFriend"})
public class AddFriendActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

	private WithEmptyViewRefreshRecyclerView refreshRecyclerView;
	private RecyclerView recyclerView;
	private ApplyInfoAdapter applyAdapter;
	private SmartRefreshLayout refreshLayout;
	// Number of applies already shown; the next page query starts at this offset, and a refresh
	// sets it back to 0.
	private int pageOffset = 0;
	// Incremented by each refresh; a load remembers the value it started with, and its result is
	// dropped if the value has changed.
	private int loadGeneration = 0;
	private View listHeaderView;
	private HeaderHolder headerHolder;
	// Pending-apply count as it was on entry; onAction shows the badge only if this was non-zero.
	private int notDealCount = 0;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before the cache is cleared below, so it keeps the count from before this screen
        // opened.
        notDealCount = UserCache.getInstance().getApplyNotDealCount();

        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
        refreshRecyclerView = findViewById(R.id.tt_recycler_view);
        refreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        recyclerView = refreshRecyclerView.getRecyclerView();

        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);


        applyAdapter = new ApplyInfoAdapter(recyclerView, currentActivity);
		recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
		refreshRecyclerView.setAdapter(applyAdapter);
        
        listHeaderView = LayoutInflater.from(currentActivity).inflate(R.layout.activity_add_friend, contentLayout, false);
        // Added as an adapter header so it scrolls together with the apply list.
        applyAdapter.addHeaderView(listHeaderView);
        headerHolder = new HeaderHolder(listHeaderView);
        // Cleared once the header exists (its badge hears the change), so opening this screen
        // counts as seeing the pending applies.
        UserCache.getInstance().setApplyNotDealCount(0);

        headerHolder.searchFriend.setOnClickListener(this);
        // The phone-add row is hidden, although its click listener is still set below.
        headerHolder.addByPhone.setVisibility(View.GONE);
        headerHolder.searchFriend.setOnClickListener(this);
        headerHolder.myQrCode.setOnClickListener(this);

        headerHolder.addByPhone.setOnClickListener(this);
        headerHolder.addByScan.setOnClickListener(this);
        headerHolder.applyGroup.setOnClickListener(this);
        headerHolder.searchFromContractIcon.setOnClickListener(this);
		// The first load goes through the refresh path, which resets the offset and generation.
		onRefresh(null);

	}

	// A refresh clears the list first so the first page replaces it; a load-more appends.
	private void updateApplyList(List<NewFriendsApplyNotice> datas, boolean isRefresh) {
		if (isRefresh) {
			applyAdapter.clearItem();
		}
		applyAdapter.addItems(datas);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_friend) {
			Intent searchFriendIntent = new Intent(this, SearchFriendActivity.class);
			startActivity(searchFriendIntent);
		} else if (v.getId() == R.id.my_qr_code) {
			Intent barCodeIntent = new Intent(this, BarCodeActivity.class);
			barCodeIntent.putExtra("contact_type", 0);
			barCodeIntent.putExtra("session_id", UserCache.getInstance().getLoginUserId());
			startActivity(barCodeIntent);
		} else if (v.getId() == R.id.add_by_phone) {
		} else if (v.getId() == R.id.add_by_scan) {
			Intent scanBarCodeIntent = new Intent(this, ScanBarcodeActivity.class);
			startActivity(scanBarCodeIntent);
		} else if (v.getId() == R.id.search_from_contract) {
			// If the contacts permission is already granted, the picker opens directly; otherwise
			// it is requested, and a permanent denial opens a settings dialog. The rationale step
			// continues the request at once.
			if (AndPermission.hasPermissions(currentActivity,new String[]{Manifest.permission.READ_CONTACTS})) {
				pickContact();
			} else {
			AndPermission.with(currentActivity)
					.runtime()
					.permission(Manifest.permission.READ_CONTACTS)
					.onGranted(permissions -> {
						pickContact();
					})
					.onDenied(permissions -> {
						if (AndPermission.hasAlwaysDeniedPermission(currentActivity, permissions)) {
							// Open app settings page.
							IMUIHelper.showSettingDialog(currentActivity, permissions);
						}
					})
					.rationale((context, permissions, executor) -> {
						executor.execute();
					})
					.start();
			}
		} else if (v.getId() == R.id.apply_group) {
			Intent groupApplyListIntent = new Intent(this, ApplyGroupListActivity.class);
			startActivity(groupApplyListIntent);
		}

	}

	private void pickContact() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, "vnd.android.cursor.dir/contact");
		// Request code 2004 is matched in onActivityResult.
		startActivityForResult(intent, 2004);
	}

    @Override
    public void onIMServiceConnected() {
		// Requests the apply lists of types 1 and 2; their outcomes arrive as the apply-list
		// action in onAction.
		MessageInfoManager.getInstant().getApplyList(1);
		MessageInfoManager.getInstant().getApplyList(2);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 2004) {
				Uri result = data.getData();
				String[] contractData = queryContactNameAndPhone(result);
				if (null == contractData) {
					IMUIHelper.showToast(this, "没有获取到通讯录，请打开通讯录权限");
				} else {
					Intent intent = new Intent(this, SearchFriendActivity.class);
					// Index 1 holds the phone number, with spaces removed, e.g. "123 456 7890"
					// becomes "1234567890".
					intent.putExtra("contract_phone", contractData[1].replaceAll(" ", ""));
					startActivity(intent);
				}
			}
		}
	}


    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.get.apply.list".equals(action)) {
            int result = intent.getIntExtra("result_code", -1);
            dismissDialog();
            int applyType = intent.getIntExtra("apply_type", 0);
            // Only a successful type 1 result reloads the list from the local store; type 2
            // results do not.
            if (applyType == 1 && result == 0) {
                onRefresh(null);
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.get.apply.info")) {
			int applyId = intent.getIntExtra("apply_id", 0);
            int result = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if (result == 0) {
				// A successful fetch of, or operation on, an apply updates only that apply's row,
				// looked up by id.
				applyAdapter.updateApplyInfo(applyId);
            }
        } else if (action.equals("com.telvivio.swapshop.action.operation.apply.info")) {
            int applyId = intent.getIntExtra("apply_id", 0);
            int result = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if (result == 0) {
				applyAdapter.updateApplyInfo(applyId);
            }
        } else if (action.equals("com.telvivio.swapshop.action.update.apply.not.deal.count")) {
			// The badge shows the group apply count only if that count and the entry count are
			// both non-zero. For example, entering with 0 pending keeps it hidden even when the
			// group count is 4.
			int applyCount =  UserCache.getInstance().getCroupApplyCount();
			if(applyCount != 0  && notDealCount != 0) {
				headerHolder.unreadNotify.setVisibility(View.VISIBLE);
				headerHolder.unreadNotify.setText(applyCount + "");
			} else {
				headerHolder.unreadNotify.setVisibility(View.GONE);
			}
		}
    }

	@Override
	protected String getBarTitle() {
		return "添加好友";
	}

	// Reads the picked contact's display name and id, then takes the first phone row with that
	// contact id. Any exception, such as a contact without a phone row (reading an empty cursor
	// throws) or a missing read permission, makes it return null, which the caller reports with a
	// toast.
	private String[] queryContactNameAndPhone(Uri contactData) {
		String[] results = null;
		try {
			results = new String[2];
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(contactData, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				results[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
				if (phones != null) {
					phones.moveToFirst();
					results[1] = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				phones.close();
				cursor.close();
			} else {
				results = null;
			}
		} catch (Exception e){
			e.printStackTrace();
			results = null;
		}
		return results;
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// Continues from pageOffset without changing the generation, so it does not cancel a
		// refresh that is still running.
		loadApplies(false);
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// Offset and generation change before loadApplies captures them, which makes any loads
		// still in flight stale.
		pageOffset = 0;
		loadGeneration++;
		loadApplies(true);
		showLatestGroupApply();
	}

	// Reads the newest type 2 apply from the local store off the main thread and shows its nick
	// name in the group-apply row; if there is none, the text stays unchanged.
	private void showLatestGroupApply() {
		ThreadPoolManager.getInstance().executeThread(new Runnable() {
			@Override
			public void run() {
				List<NewFriendsApplyNotice> latestApplies = UserDbManager.getInstant().getApplyInfos(2, 0);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(latestApplies != null && !latestApplies.isEmpty()) {
							headerHolder.groupApplyInfo.setText(latestApplies.get(0).nick_name +"申请加入群聊");
						}
					}
				});
			}
		});
	}

	private void loadApplies(boolean isRefresh) {
		// Captured when the load starts, so the result can be checked against the current state
		// when it arrives.
		final int offset = pageOffset;
		final int generation = loadGeneration;
		ThreadPoolManager.getInstance().executeThread(new Runnable() {
			@Override
			public void run() {
				final List<NewFriendsApplyNotice> applyInfos = UserDbManager.getInstant().getApplyInfos(1, offset);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A refresh result is kept if no newer refresh has started; a load-more
						// result also needs pageOffset to be unchanged since it began. Example: a
						// load-more starts at offset 20 with generation 3, then a refresh moves
						// the generation to 4, so the load-more result is dropped and the
						// refresh's first page is shown.
						boolean current = generation == loadGeneration && (isRefresh || offset == pageOffset);
						if (current && applyInfos != null) {
							updateApplyList(applyInfos, isRefresh);
							// The next page starts after the rows this page added, e.g. offset 20
							// plus 10 rows gives 30.
							pageOffset = offset + applyInfos.size();
						}
						// Both finish calls run even when the result is dropped or null, so the
						// refresh and load-more indicators stop either way.
						refreshLayout.finishRefresh();
						refreshLayout.finishLoadmore();
					}
				});
			}
		});
	}

	// Holds references to the header views, found once in the constructor.
	static class HeaderHolder {
    	TextView searchFriend;
    	ImageView searchFromContractIcon;
    	TextView myQrCode;
    	ImageView addByPhoneIcon;
    	RelativeLayout addByPhone;
    	ImageView addByScanIcon;
    	RelativeLayout addByScan;
    	ImageView applyGroupIcon;
    	TextView groupApplyInfo;
    	RelativeLayout applyGroup;
		TextView unreadNotify;

		HeaderHolder(View v) {
			searchFriend = v.findViewById(R.id.search_friend);
			searchFromContractIcon = v.findViewById(R.id.search_from_contract);
			myQrCode = v.findViewById(R.id.my_qr_code);
			addByPhoneIcon = v.findViewById(R.id.add_by_phone_icon);
			addByPhone = v.findViewById(R.id.add_by_phone);
			addByScanIcon = v.findViewById(R.id.add_by_scan_icon);
			addByScan = v.findViewById(R.id.add_by_scan);
			applyGroupIcon = v.findViewById(R.id.apply_group_icon);
			groupApplyInfo = v.findViewById(R.id.group_apply_info);
			applyGroup = v.findViewById(R.id.apply_group);
			unreadNotify = v.findViewById(R.id.unread_notify);
		}

	}
}
