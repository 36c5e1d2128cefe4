/*
 * Shows the recent-chat list as pinned entries above ordinary ones, with a search box that filters
 * both groups. loadRecentContacts runs on a pool thread. It reads the message cache, drops
 * encrypted chats whose secret is missing, sorts by last message time, splits the result into the
 * two list fields, then posts filterContacts to the UI thread. filterContacts rebuilds the adapter
 * from those fields and the current search text, so typing never reloads the cache. onAction
 * reloads the whole list on list-changing broadcasts and refreshes single rows on user or group
 * info updates. A long press offers deleting the chat.
 */
package com.telvivio.aoelailiao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.entity.sort.SortContactInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.ui.main.adapter.RecentContactAdapter;
import com.telvivio.aoelailiao.ui.main.popwindow.OperationListPopupWindow;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tool.dhencrypt.EncryptConvCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentContactFragment extends ScrollNotLoadFragment {
	WithEmptyViewRefreshRecyclerView refreshRecyclerView;
	List<RecentContact> topRecentContacts = new ArrayList<>();
	List<RecentContact> normalRecentContacts = new ArrayList<>();

	private RecyclerView recyclerView;
	private SmartRefreshLayout smartRefreshLayout;
	private RecentContactAdapter adapter;
	private ImageView searchDeleteIcon;
	private TextView searchContent;

	@Override
	public void scrollToTop() {
		// Jumps to the adapter's first unread position rather than to position 0.
		recyclerView.smoothScrollToPosition(adapter.getFirstUnreadIndex());
	}

	@Override
	public void onAction(String action, Intent intent) {
		if (action.equals("com.telvivio.swapshop.action.get.recent_contact")) {
			loadRecentContacts();
		} else if (action.equals("com.telvivio.swapshop.action.recentcontact.change")) {
			loadRecentContacts();
		} else if (action.equals("com.telvivio.swapshop.action.get.notice.msg.list")) {
			// A missing result code reads as -1, so only an explicit 0 causes a reload.
			int code = intent.getIntExtra("result_code", -1);
			if (0 == code) {
				loadRecentContacts();
			}
		} else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
			int code = intent.getIntExtra("result_code", -1);
			if (0 == code) {
				int currentUserId = intent.getIntExtra("user_id", 0);
				// User info updates pass 0 and the user id. Group info updates below pass 1 and
				// the operation id, so the adapter can tell which kind of row to refresh.
				adapter.updateRecentContact(0, currentUserId);
			}
		} else if (action.equals("com.telvivio.swapshop.action.get.group.info")) {
			int code = intent.getIntExtra("result_code", -1);
			if (0 == code) {
				int key = intent.getIntExtra("operation_id", 0);
				adapter.updateRecentContact(1, key);
			}
		} else if ("com.telvivio.swapshop.action.delete.recent.mContact".equals(action)) {
			loadRecentContacts();
		} else if ("com.telvivio.swapshop.action.end2end.encrypt.fail".equals(action)) {
			loadRecentContacts();
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tt_fragment_contact, container, false);
		rootView.setBackgroundColor(IMUIHelper.getColor(activity, R.color.white));
		refreshRecyclerView = (WithEmptyViewRefreshRecyclerView) rootView.findViewById(R.id.tt_recycler_view);
		smartRefreshLayout = refreshRecyclerView.getSmartRefreshLayout();
		recyclerView = refreshRecyclerView.getRecyclerView();

		// Refresh and load-more are both off. The list is filled only by loadRecentContacts.
		smartRefreshLayout.setEnableLoadmore(false);

		smartRefreshLayout.setEnableRefresh(false);

		searchContent = (TextView) rootView.findViewById(R.id.search_content);
		searchDeleteIcon = (ImageView) rootView.findViewById(R.id.search_delete_icon);
		// Clearing the text fires the TextWatcher below, which re-runs the filter and restores the
		// full list.
		searchDeleteIcon.setOnClickListener((View v) -> {
			searchContent.setText("");
		});
		searchContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit refilters the cached lists held in the fields.
				filterContacts();
			}
		});
		adapter = new RecentContactAdapter(recyclerView, activity);
		View emptyView = inflater.inflate(R.layout.recent_cantact_empty_view, container, false);
		refreshRecyclerView.setEmptyView(emptyView);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		refreshRecyclerView.setAdapter(adapter);

		adapter.setRecyclerViewLongClickListener(new RecyclerViewLongClickListener<RecentContact>() {
			@Override
			public void onLongClickListener(RecentContact recentContact, int position) {
				// The popup has a single entry, which deletes this chat after a confirmation
				// dialog.
				List<OperationListPopupWindow.OperationItem> items = new ArrayList<>();
				OperationListPopupWindow.OperationItem item = new OperationListPopupWindow.OperationItem();
				item.mItemName = "删除该聊天";

				item.mOnClickListener = new View.OnClickListener() {
					@Override public void onClick(View v) {
						String s = "";
						// Types 0 and 5 get the chat wording and type 1 the group wording. Any
						// other type leaves the dialog message empty.
						if (CommonUtil.equal(recentContact.getRecentContactType(), 0) || CommonUtil.equal(recentContact.getRecentContactType(), 5)) {
							s = "删除后，将清空该聊天的消息记录";
						} else if (CommonUtil.equal(recentContact.getRecentContactType(), 1)) {
							s = "删除后，将清空该群聊的消息记录";
						}
						DialogUtil.getInstance().showHasTitleAlertDialog(activity, "", s, "删除", "取消", new DialogUtil.ConfirmCallBack() {
							@Override public void confirmCallback(Object result) {
								// Type 1 contacts are looked up as groups. For an encrypted group
								// its secret is dropped from memory and storage along with the chat.
								if (CommonUtil.equal(recentContact.getRecentContactType(), 1)) {
									GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
									if (null != groupInfo && null != groupInfo.is_encrypt && CommonUtil.equal(groupInfo.is_encrypt, 1)) {
										MessageInfoManager.getInstant().operationGroup(3, 0, groupInfo);
										EncryptConvCache.getInstance().removeConvSecretByConvId(recentContact.getContactId());
									}
								}
								// The list reloads from the cache on the delete event that this
								// posts, so the adapter data matches it.
								MessageCache.getInstant().removeRecentContact(recentContact);
							}
						});
					}
				};
				items.add(item);
				OperationListPopupWindow listPopupWindow = new OperationListPopupWindow(getActivity(), items);
				listPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			}
		});
		// The first load happens here when the view is built, because loadData is empty in this
		// class.
		loadRecentContacts();
	}

	/**
	 * 按搜索内容过滤并显示最近联系人
	 */
	private void filterContacts() {
		// An empty search shows both lists unfiltered.
		if (TextUtils.isEmpty(searchContent.getText())) {
			adapter.clearItem();
			adapter.setSetTopRecent(topRecentContacts);
			adapter.addItems(normalRecentContacts);
		} else {
			List<RecentContact> setTopRrecentContacts = new ArrayList<>();
			List<RecentContact> normalRecentContacts1 = new ArrayList<>();

			for (RecentContact recentContact : topRecentContacts) {
				SortContactInfo sortContactInfo = new SortContactInfo(recentContact);
				// isContain returns -1 for no match, and any other value keeps the contact. Pinned
				// and normal contacts are filtered separately, so matches stay in their own
				// section.
				int i = sortContactInfo.isContain(searchContent.getText().toString());
				if (i != -1) {
					setTopRrecentContacts.add(recentContact);
				}
			}

			for (RecentContact recentContact : normalRecentContacts) {
				SortContactInfo sortContactInfo = new SortContactInfo(recentContact);
				int i = sortContactInfo.isContain(searchContent.getText().toString());
				if (i != -1) {
					normalRecentContacts1.add(recentContact);
				}
			}
			adapter.clearItem();
			adapter.setSetTopRecent(setTopRrecentContacts);
			adapter.addItems(normalRecentContacts1);
		}
		// Clears the cache's update flag once the adapter shows the latest data.
		MessageCache.getInstant().setUpdateRecentContact(false);
	}

	/**
	 * The synchronized lock covers only handing the task to the pool. The body runs later on a
	 * pool thread.
	 */
	private synchronized void loadRecentContacts() {
		//获取联系人列表并显示到界面
		ThreadPoolManager.getInstance().executeThread(() -> {
			List<RecentContact> recentContacts = MessageCache.getInstant().getContacts();
			if (!recentContacts.isEmpty()) {
				for (int i = 0; i < recentContacts.size(); i++) {
					RecentContact recentContact = recentContacts.get(i);
					// An encrypted chat with no stored secret is removed from this list and the
					// cache, and its messages are deleted. Operation 3 is then sent for the
					// matching group.
					if (recentContact.getIsEncrypt() == 1) {
						String convSecret = EncryptConvCache.getInstance().getConvSecretByConvId(recentContact.getContactId());
						if (TextUtils.isEmpty(convSecret)) {
							// The index is decremented after the removal so the element that
							// shifted into slot i is checked. For example, removing index 2 of 5
							// moves the old index 3 into 2; i-- followed by i++ revisits 2.
							recentContacts.remove(i);
							MessageCache.getInstant().removeRecentContact(recentContact.getContactId());
							MessageCache.getInstant().removeMessageInfo(recentContact);

							GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
							if (null == groupInfo) {
								// If the group isn't cached, a minimal GroupInfo is built with
								// just the id and the encrypt flag, so operationGroup still
								// receives a group to act on.
								groupInfo = new GroupInfo.Builder().group_id(Integer.valueOf(recentContact.getContactId())).is_encrypt(1).build();
							}
							MessageInfoManager.getInstant().operationGroup(3, 0, groupInfo);
							i--;
						}

					}
				}
				// Orders contacts newest first. For example, with times 100 and 250, 250 - 100 =
				// 150 is positive, so the 250 contact comes first. Contacts with the same id
				// compare as equal.
				Collections.sort(recentContacts, (RecentContact recentContact1, RecentContact recentContact2) -> {
					if (recentContact1 == null || recentContact2 == null) {
						return 0;
					}
					if (recentContact2 == recentContact1) {
						return 0;
					}
					if (recentContact2.getContactId() == recentContact1.getContactId()) {
						return 0;
					}
					int lLastTime = recentContact1.getLastMessageTime();
					int rLastTime = recentContact2.getLastMessageTime();

					return rLastTime - lLastTime;
				});
			}
			List<RecentContact> setTopRrecentContacts = new ArrayList<>();
			List<RecentContact> normalRecentContacts1 = new ArrayList<>();

			// The split keeps the sorted order inside each group.
			for (RecentContact recentContact1 : recentContacts) {
				if (recentContact1.isSetTop()) {
					setTopRrecentContacts.add(recentContact1);
				} else {
					normalRecentContacts1.add(recentContact1);
				}
			}

			// The fields are replaced with new lists, not changed in place, and the UI thread
			// reads them later in filterContacts.
			topRecentContacts = setTopRrecentContacts;
			normalRecentContacts = normalRecentContacts1;
			// If the fragment is no longer attached when the task finishes, the UI update is
			// skipped.
			if (getActivity() != null) {
				getActivity().runOnUiThread(() -> {
					filterContacts();
				});
			}
		});
	}

}
