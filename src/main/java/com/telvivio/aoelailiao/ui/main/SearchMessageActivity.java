/*
 * Searches the messages of one chat session for a typed keyword and shows the matches in a paged
 * list. The session id and contact type come from the launching intent. startSearch resets the
 * paging state and asks MessageInfoManager on a pool thread, and onLoadmore asks again from the
 * saved cursor. Neither call returns results: they arrive later through onAction as a search
 * broadcast. There they are converted from protobuf MsgInfo to MessagesInfo and handed to
 * showSearchResult, which updates the adapter on the UI handler. The keyword, lastSeqNo and
 * firstPage fields carry the paging state between these steps.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.clicklistener.CloseListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.main.adapter.SearchMessageAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.ProtobufUtil;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

@Route({"aoelailiao://platformapi/searchMessage", "aoelailiao://searchMessage"})
public class SearchMessageActivity extends BaseActivity implements OnLoadmoreListener {
    public static final String ACTIVITY_NAME = "search_message";
    private ImageView clearButton;
    private TextView cancelButton;
    private EditText searchInput;
    private WithEmptyViewRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private View emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    private SearchMessageAdapter searchAdapter;
    private View searchContentLayout;
    private TextView searchContentText;
    // Read from the intent in onLayoutReady; 0 here, or -1 in contactType, closes the screen.
    private int sessionId;
    private int contactType;
    private String keyword;
    // Paging cursor passed to searchMessage: Long.MAX_VALUE for a fresh search, then the seq no of
    // the last message of the latest non-empty page.
    private long lastSeqNo = Long.MAX_VALUE;
    // While true, showSearchResult replaces the list instead of appending; only onLoadmore clears
    // it.
    private boolean firstPage = true;

    // Builds the search header inside titleLayout in place of the base header. The clear button
    // goes through onClick, and cancel closes the screen.
    protected void initSearchHeader() {
        headerView.setVisibility(View.GONE);
        titleLayout.setBackgroundColor(IMUIHelper.getColor(this, R.color.white_c11));
        LayoutInflater.from(this).inflate(R.layout.tt_header_search, titleLayout);
        cancelButton = (TextView) findViewById(R.id.cancel);
        searchInput = (EditText) findViewById(R.id.search_friend_content);
        clearButton = (ImageView) findViewById(R.id.search_friend_clear);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(new CloseListener(this));
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-down keeps one Enter press from searching twice. Returning
                // false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    startSearch();
                }
                return false;
            }
        });
    }

    // Empty text is ignored. The cursor and firstPage are reset so the result replaces the old
    // list. The keyword is stored because load-more and the adapter's setSearchContent reuse it.
    // The dialog stays up until onAction or showSearchResult dismisses it.
    private void startSearch() {
        String keyword = searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchContentLayout.setVisibility(View.GONE);
        this.keyword = keyword;
        lastSeqNo = Long.MAX_VALUE;
        firstPage = true;
        showDialog("", "", false);

        // Runs off the UI thread; the result comes back as a broadcast handled in onAction, not
        // from this call.
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                MessageInfoManager.getInstant().searchMessage(sessionId, contactType, SearchMessageActivity.this.keyword, lastSeqNo);
            }
        });
    }


    @Override
    protected void initData(Bundle data) {
        initSearchHeader();
        LayoutInflater.from(this).inflate(R.layout.activity_search_content, contentLayout);

        refreshRecyclerView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);

        searchContentLayout = findViewById(R.id.search_content_layout);
        searchContentText = (TextView) findViewById(R.id.search_content_text);
        searchContentLayout.setOnClickListener(this);

        smartRefreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        recyclerView = refreshRecyclerView.getRecyclerView();

        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadmoreListener(this);

        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_search_user, contentLayout, false);
        refreshRecyclerView.setEmptyView(emptyView);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchMessageAdapter(recyclerView, this);
        refreshRecyclerView.setAdapter(searchAdapter);
        emptyView.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                startSearch();
            }
        });
        searchInput.setHint("搜索");
        updateSearchForRow();
    }

    @Override
    protected String getBarTitle() {
        return "";
    }


    private void updateSearchForRow() {
        String keyword = searchInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            searchContentLayout.setVisibility(View.VISIBLE);
            searchContentText.setText(keyword);
        } else {
            searchContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clearing the text fires the watcher, whose startSearch returns at once on empty text, so
        // the previous results stay shown.
        if (R.id.search_friend_clear == viewId) {
            searchInput.setText("");
        } else if (R.id.search_content_layout == viewId) {
            startSearch();
        }
    }

    // The update is posted to the UI handler. Example: a first page of 20 messages clears the
    // adapter and shows 20. A load-more page of 20 then appends to make 40, and each time
    // lastSeqNo moves to the last message's seq no. An empty page leaves the cursor unchanged.
    private void showSearchResult(final List<MessagesInfo> messages) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                searchAdapter.setSearchContent(keyword);
                emptyView.setVisibility(View.VISIBLE);
                if (firstPage) {
                    searchAdapter.clearItem();
                }
                searchAdapter.addItems(messages);
                // the last message's seq no is the cursor for loading the next page
                if (messages != null && !messages.isEmpty()) {
                    lastSeqNo = messages.get(messages.size() - 1).getSeqNo();
                }
            }
        });
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        sessionId = getIntent().getIntExtra("session_id", 0);
        contactType = getIntent().getIntExtra("contact_type", -1);

        if (contactType == -1 || sessionId == 0) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                MessageInfoManager.getInstant().searchMessage(sessionId, contactType, keyword, lastSeqNo);
                firstPage = false;
            }
        });

    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.open.new.activity")) {
            String activity_name = intent.getStringExtra("close_activity");
            if (activity_name.equals(ACTIVITY_NAME)) {
                finish();
            }
        } else if (action.equals("com.telvivio.swapshop.action.search.message")) {
            int errorCode = intent.getIntExtra("result_code", -1);
            dismissDialog();
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.finishRefresh();

            // A missing result_code defaults to -1 and is shown as the negative timeout case. A
            // positive code shows the intent's result_string.
            if (errorCode == 0) {
                // Conversion keeps the order, so the last converted item still gives the next
                // cursor.
                List<MsgInfo> msgInfos = (ArrayList<MsgInfo>) intent.getSerializableExtra("more_message");
                List<MessagesInfo> messagesInfos = new ArrayList<>();
                for (MsgInfo msgInfo : msgInfos) {
                    MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
                    messagesInfos.add(messagesInfo);
                }
                showSearchResult(messagesInfos);
            } else {
                if (errorCode < 0) {
                    IMUIHelper.showToast(SearchMessageActivity.this, "搜索超时" + getString(R.string.time_out));
                } else {
                    IMUIHelper.showToast(SearchMessageActivity.this, intent.getStringExtra("result_string"));
                }
            }
        }
    }

}
