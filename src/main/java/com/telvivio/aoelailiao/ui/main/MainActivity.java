package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.BaseFragment;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.ui.main.adapter.ViewPagerFragmentAdapter;
import com.telvivio.aoelailiao.ui.main.fragment.FriendInfoFragment;
import com.telvivio.aoelailiao.ui.main.fragment.MyFragment;
import com.telvivio.aoelailiao.ui.main.fragment.RecentContactFragment;
import com.telvivio.aoelailiao.ui.main.fragment.square.SquareFragment;
import com.telvivio.aoelailiao.ui.main.view.NaviTabButton;
import com.telvivio.aoelailiao.ui.main.view.NoScrollViewPager;
import com.telvivio.aoelailiao.ui.main.view.bubble.BubblePopupWindow;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;

/**
 * 初始化资源，并初始化主界面的子fragment
 */
public class MainActivity extends BaseActivity{
    /**
     * Static, so the value is shared across every MainActivity instance.
     */
    public static  boolean isReady = false;
    private NoScrollViewPager viewPager;
    private ViewPagerFragmentAdapter pagerAdapter;
    private  View placeholderView = null;
    private  NaviTabButton[] tabButtons = null;
    private FragmentManager fragmentManager = null;
    private RelativeLayout createGroupItem,addFriendItem,scanItem;
    private ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments = new ArrayList<ViewPagerFragmentAdapter.ViewpageFragment>();
    private BubblePopupWindow bubblePopup;
    private boolean isPageVisible = true;
    private boolean isTabVisible = true;
    @Override

    protected void initData(Bundle savedInstanceState) {
        // Set before any fragment is created, so the fragments see the path from the start.
        BaseApplication.FILE_PATH = FileUtil.getFilePath(this);
        headerView.clearLeftView();
        LayoutInflater.from(this).inflate(R.layout.activity_main,
                contentLayout);
        fragmentManager = getSupportFragmentManager();
        // Must run before initFragments and the badge updates. setFragmentIndicator(0), initNotify
        // and initApplyNotDEalCount all index tabButtons.
        initTabButtons();
        initFragments();
        initBubblePopup();
        initNotify();
        initApplyNotDEalCount();
    }

    @Override
    protected String getBarTitle() {
        return "";
    }


    private void initBubblePopup(){
        bubblePopup = new BubblePopupWindow(this);

        // Inflated with attachToRoot false. The view belongs to the bubble popup, not
        // contentLayout.
        View ContentView = LayoutInflater.from(this).inflate(R.layout.recent_contact_pop, contentLayout, false);

        createGroupItem = (RelativeLayout) ContentView.findViewById(R.id.creategroup);
        addFriendItem = (RelativeLayout) ContentView.findViewById(R.id.addFriend);
        scanItem = (RelativeLayout) ContentView.findViewById(R.id.scan);
        bubblePopup.setBubbleView(ContentView);
        // All three items route to this activity's onClick, which also dismisses the bubble.
        createGroupItem.setOnClickListener(this);
        addFriendItem.setOnClickListener(this);
        scanItem.setOnClickListener(this);
    }

    private void initTabButtons() {

        // Exactly four tabs. Indexes 0–3 must match the fragment order in initFragments and the
        // positions in updateHeaderForPage.
        tabButtons=new NaviTabButton[4];
        tabButtons[0] = (NaviTabButton) findViewById(R.id.tabbutton_firstPage);
        tabButtons[0].setSelectDefaultImg(R.drawable.tab_message_press);
        tabButtons[0].setUnselectDefaultImg(R.drawable.tab_message_nor);
        tabButtons[0].setTitle("对话");
        tabButtons[0].setIndex(0);

        tabButtons[1] = (NaviTabButton) findViewById(R.id.tabbutton_secendPage);
        tabButtons[1].setSelectDefaultImg(R.drawable.tab_contact_press);
        tabButtons[1].setUnselectDefaultImg(R.drawable.tab_contact_nor);
        tabButtons[1].setTitle("联系人");
        tabButtons[1].setIndex(1);

        tabButtons[2] = (NaviTabButton) findViewById(R.id.tabbutton_thirdPage);
        tabButtons[2].setSelectDefaultImg(R.drawable.tab_me_press);
        tabButtons[2].setUnselectDefaultImg(R.drawable.tab_me_nor);
        tabButtons[2].setTitle("我的");
        tabButtons[2].setIndex(2);

        tabButtons[3] = (NaviTabButton) findViewById(R.id.tabbutton_fourthPage);
        tabButtons[3].setSelectDefaultImg(R.drawable.tab_square_press);
        tabButtons[3].setUnselectDefaultImg(R.drawable.tab_square_nor);
        tabButtons[3].setTitle("广场");
        tabButtons[3].setIndex(3);
    }



    /**
     * Fragment order defines page positions: 0 chats, 1 contacts, 2 me, 3 square. Reordering
     * requires changing the tabs and the header logic too.
     */
    private void initFragments() {
        viewPager = (NoScrollViewPager)findViewById(R.id.tt_main_activity_container);
        fragments.clear();

        ViewPagerFragmentAdapter.ViewpageFragment recentContact = new ViewPagerFragmentAdapter.ViewpageFragment();
        recentContact.title = "对话";
        recentContact.fragment = new RecentContactFragment();
        fragments.add(recentContact);

        ViewPagerFragmentAdapter.ViewpageFragment friendInfo = new ViewPagerFragmentAdapter.ViewpageFragment();
        friendInfo.title = "联系人";
        friendInfo.fragment = new FriendInfoFragment();
        fragments.add(friendInfo);

        ViewPagerFragmentAdapter.ViewpageFragment my = new ViewPagerFragmentAdapter.ViewpageFragment();
        my.title = "我的";
        my.fragment = new MyFragment();
        fragments.add(my);

        ViewPagerFragmentAdapter.ViewpageFragment squareFragment = new ViewPagerFragmentAdapter.ViewpageFragment();
        squareFragment.title = "广场";
        squareFragment.fragment = new SquareFragment();
        fragments.add(squareFragment);

        pagerAdapter = new ViewPagerFragmentAdapter(fragmentManager, this);
        pagerAdapter.setFragment(fragments);

        viewPager.setAdapter(pagerAdapter);

        // The limit is above the four pages, so every page stays alive once created and keeps its
        // state across tab switches.
        viewPager.setOffscreenPageLimit(10);
        // Swiping is off, so pages change only through setFragmentIndicator.
        viewPager.setNoScroll(true);

        // Opens on the chats page. This also sets the initial header and right button.
        setFragmentIndicator(0);

    }

    private void updateHeaderForPage(){
        int currentPosition = viewPager.getCurrentItem();
       // Each branch resets the right-side views so icons from the previous page do not remain.
       if(currentPosition == 0){
           updateTitleForConnectState();
           headerView.clearRightView();
           headerView.setRightImage(R.drawable.title_add_friend);
           headerView.setRightClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   bubblePopup.show(headerView, 80,CommonUtil.dip2px(139,MainActivity.this),
                           CommonUtil.getScreenWidth(MainActivity.this)-CommonUtil.dip2px(150,MainActivity.this),0);
               }
           });
       }else if(currentPosition == 1){
           headerView.setTitle("联系人");
           headerView.clearRightView();

       }else if(currentPosition == 2){
           headerView.setTitle("我的");
           headerView.clearRightView();

       }else if(currentPosition == 3){
           headerView.setTitle("广场");
           headerView.clearRightView();
           // setRightImage is called twice, so page 3 gets two right-side images, each with its
           // own click handler.
           ImageView left = headerView.setRightImage(R.drawable.icon_square_avatar);
           ImageView right = headerView.setRightImage(R.drawable.icon_square_editor);
           left.setOnClickListener(v->{
               Intent intent = new Intent(this, CircleUserActivity.class);
               intent.putExtra("user_info", UserCache.getInstance().getLoginUserInfo().user_info);
                startActivity(intent);
           });
           right.setOnClickListener(v->{
               startActivity(new Intent(this, CirclePublishActivity.class));
           });

       }




    }

    private void updateTitleForConnectState(){
        int connectStatus = ConnectManager.getInstant().getConnectStatus();
        // Only 1003, 1002 and 1001 change the title. Any other status leaves the previous title.
        if(connectStatus == 1003){
            headerView.setTitle("对话");
        }else if(connectStatus == 1002){
            headerView.setTitle("对话(连接中)");
        }else if(connectStatus == 1001){
            headerView.setTitle("对话(未连接)");
        }
    }


    /**
     * 设置当前tab
     * @param checkPosition
     */
    public void setFragmentIndicator(int checkPosition) {
        // A failure here is only logged. The tab highlight and header are still updated below.
        try {
            viewPager.setCurrentItem(checkPosition, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Guards against calls made before initTabButtons has filled the array.
        if (tabButtons == null || tabButtons.length == 0) {
            return ;
        }
        tabButtons[0].setSelectedButton(false);
        tabButtons[1].setSelectedButton(false);
        tabButtons[2].setSelectedButton(false);
        tabButtons[3].setSelectedButton(false);

        // checkPosition must be 0–3, or this indexing throws.
        tabButtons[checkPosition].setSelectedButton(true);

        updateHeaderForPage();

    }


    public void setFragmentToTop(int position) {
        if (position > pagerAdapter.getCount()) {
            return ;
        }

        // Only the four known pages can scroll to top. Any other position is ignored.
        if (position != 0 && position != 1 && position != 2 && position != 3) {
            return ;
        }
        // Any failure, including a page that is not a BaseFragment, is silently ignored.
        try {
            ((BaseFragment)pagerAdapter.getItem(position)).scrollToTop();
        }catch (Exception e){

        }


    }


    @Override
    public void onClick(View viewId) {
        int id=viewId.getId();

        if(R.id.creategroup==id){
            Intent startCreateGroup = new Intent(this, CreateGroupActivity.class);
            // The new group starts with only root_uid set to the login user. CreateGroupActivity
            // receives it with operation_type 1.
            startCreateGroup.putExtra("operation_type",1);
            GroupMemberListInfo groupMemberListInfo = new GroupMemberListInfo.Builder()
                    .root_uid(UserCache.getInstance().getLoginUserId()).build();
            startCreateGroup.putExtra("group_info",new GroupInfo.Builder().group_member_lists(groupMemberListInfo).build());
            startActivity(startCreateGroup);
            bubblePopup.dismiss();
        }else if(R.id.addFriend == id){
            Intent startAddFriend = new Intent(this,AddFriendActivity.class);
            startActivity(startAddFriend);
            bubblePopup.dismiss();
        }else if(R.id.scan == id){
            Intent startScan = new Intent(this,ScanBarcodeActivity.class);
            startActivity(startScan);
            bubblePopup.dismiss();
        }
    }

    @Override
    public void onIMServiceConnected() {

        MessageInfoManager.getInstant().checkUpdate();

    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen without calling super, so this activity is not finished and
        // stays in its task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);


    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Both recent-contact events refresh the unread badge on the chats tab.
        if (action.equals("com.telvivio.swapshop.action.get.recent_contact")) {
            initNotify();
        } else if (action.equals("com.telvivio.swapshop.action.recentcontact.change")) {
            initNotify();
        } else if (action.equals("com.telvivio.swapshop.action.get.notice.msg.list")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            // The badge refreshes only on a successful notice-list reply.
            if (0 == resultCode) {
                initNotify();
            }

        }else if (action.equals("com.telvivio.swapshop.action.connect.state.change")) {
            // Only the chats page title reflects the connection state. The other pages have fixed
            // titles.
            if(viewPager.getCurrentItem() == 0){
                updateTitleForConnectState();
            }
        } else if("com.telvivio.swapshop.action.update.apply.not.deal.count".equals(action)){
            initApplyNotDEalCount();
        }

    }

    public void initApplyNotDEalCount(){
        int applyCount = UserCache.getInstance().getApplyNotDealCount();
        // The pending-apply count is shown as the badge on the contacts tab (index 1).
        tabButtons[1].setUnreadNotify(applyCount);
    }


    public void initNotify(){
        int unreadCnt = MessageCache.getInstant().getUnreadCnt();
        tabButtons[0].setUnreadNotify(unreadCnt);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the header on return so the connection title and right-side buttons match the
        // current page.
        updateHeaderForPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("MainActivity","onDestroy");
    }
}
