/*
 * Drives the logged-in client through Robolectric against the server inherited from WithServer,
 * and checks each feature by what the app shows, starts or stores. QR cards are rendered to
 * bitmaps, written to PNG files by picture and fed to a scanner screen by scan, so a card goes
 * from drawing to decoding to the screen it leads to. Groups are planted directly in the server's
 * state by makeGroup before the client logs in. A second account, Bob, connects as a raw socket
 * peer to fetch codes or send a message.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.ClientGetGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.main.popwindow.OperationListPopupWindow;
import com.telvivio.aoelailiao.ui.main.view.SwapshopWebView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Collections;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import server.GroupState;

/**
 * QR cards and scanning, web pages and links, about, customer service, sharing the app, reports,
 * and notifications of new messages. Pictures are drawn for real (native graphics), so a saved
 * card can be scanned back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrWebTest extends WithServer {

    @Test
    public void myAndAGroupsQrCardsAreSavedAndScanned() throws Exception {
        // Marks external storage as mounted, so the save action can write into the public Pictures
        // folder that is checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Bob (10002) owns the group and Alice (10001), who logs in next, is its only other
        // member, so her scan of its card later leads straight into the chat.
        int groupId = makeGroup("周末爬山", 10002, 10001);
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        AccountSteps.openMeTab(main);
        main.findViewById(R.id.my_barcode).performClick();
        BarCodeActivity card = HeadlessClient.follow(main, BarCodeActivity.class);
        ImageView code = (ImageView) card.findViewById(R.id.barcode_content);
        // The card's bitmap is what gets saved and scanned, so the test waits until the view holds
        // a BitmapDrawable before touching the menu.
        HeadlessClient.idleUntil(() -> code.getDrawable() instanceof BitmapDrawable, 5);

        AccountSteps.tapTitleRight(card);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView().findViewById(R.id.tt_recent_contact_operation_list);
        ListAdapter adapter = items.getAdapter();
        // The first entry of the title bar's popup menu must be the save-picture item; the click
        // on its row view below runs that item.
        assertEquals("保存图片", ((OperationListPopupWindow.OperationItem) adapter.getItem(0)).mItemName);
        adapter.getView(0, null, items).performClick();
        // The picture is expected in a folder named after the app under the public Pictures
        // directory. Exactly one file there proves one save, and the toast must name that same
        // file.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "aoelailiao");
        File[] saved = folder.listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件" + saved[0].getName()));

        // the me tab's scanner reads the saved picture: my own page, which is my profile screen
        main.findViewById(R.id.scan).performClick();
        ScanBarcodeActivity scan = HeadlessClient.follow(main, ScanBarcodeActivity.class);
        ((QRCodeView) scan.findViewById(R.id.tt_scan_view)).decodeQRCode(saved[0].getPath());
        UserInfoActivity page = HeadlessClient.awaitStarted(scan, UserInfoActivity.class, 10);
        // The assertion reads the next activity started by the user page itself, not by the
        // scanner.
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the group's card, as the group's chat details open it; a member scanning it lands in the chat
        HeadlessClient.idleUntil(() -> UserCache.getInstance().getGroupInfo(groupId) != null, 10);
        // contact_type 1 together with session_id selects a group's card rather than the user's
        // own.
        Intent groupCard = new Intent(main, BarCodeActivity.class).putExtra("contact_type", 1).putExtra("session_id", groupId);
        // Built directly with Robolectric instead of through navigation, so this screen is not on
        // main's queue of started activities.
        BarCodeActivity groupScreen = Robolectric.buildActivity(BarCodeActivity.class, groupCard).setup().get();
        assertTrue(AccountSteps.shows(groupScreen.findViewById(android.R.id.content), "周末爬山"));
        ImageView groupCode = (ImageView) groupScreen.findViewById(R.id.barcode_content);
        HeadlessClient.idleUntil(() -> groupCode.getDrawable() instanceof BitmapDrawable, 5);
        // Here the bitmap is taken from the view rather than from a saved file, and scanning goes
        // through the helper's main-screen path instead of the me tab.
        GroupInfoActivity groupPage = scan(main, picture("group.png", ((BitmapDrawable) groupCode.getDrawable()).getBitmap()), GroupInfoActivity.class);
        MessageActivity chat = HeadlessClient.awaitStarted(groupPage, MessageActivity.class, 10);
        // The chat's intent carries the group id under the same "user_id" key that one-to-one
        // chats use.
        assertEquals(groupId, chat.getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void cardsOfAUserAndOfAGroupDecodeToTheirPages() throws Exception {
        // Bob owns this group and Carol (10003) is its only other member, so Alice is outside it.
        int groupId = makeGroup("读书会", 10002, 10003);
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");

        // Bob shows his card and the card of his group, as his app has them from the server
        String bobsCode;
        String groupCode;
        // Peer is closed by try-with-resources, so Bob's connection ends before Alice scans
        // anything.
        try (AccountSteps.Peer bob = new AccountSteps.Peer(server)) {
            bob.login("+8613800000002", "123456");
            // Requests 1011 (user info for uid 10002) and 1029 (group info) return the QR strings
            // the server issued, so the app has to resolve server-issued strings rather than
            // strings made up by the test.
            bobsCode = ClientGetUserInfoAns.ADAPTER.decode(bob.request(1011, new ClientGetUserInfoReq.Builder().uid(10002).build()))
                    .user_detail_info.qr_code;
            groupCode = ClientGetGroupInfoAns.ADAPTER.decode(bob.request(1029, new ClientGetGroupInfoReq.Builder().group_id(groupId).build()))
                    .group_detail_info.qr_code;
        }
        // Encodes the string as a 300-pixel black-on-white code with no logo, then scans it from
        // the main screen.
        UserInfoActivity bobsPage = scan(main, picture("bob.png", QRCodeEncoder.syncEncodeQRCode(bobsCode, 300, Color.BLACK, Color.WHITE, null)),
                UserInfoActivity.class);
        HeadlessClient.idleUntil(() -> AccountSteps.shows(bobsPage.findViewById(android.R.id.content), "Bob"), 10);

        GroupInfoActivity joinPage = scan(main, picture("club.png", QRCodeEncoder.syncEncodeQRCode(groupCode, 300, Color.BLACK, Color.WHITE, null)),
                GroupInfoActivity.class);
        View content = joinPage.findViewById(android.R.id.content);
        // "2人" is the member count: owner Bob plus Carol. Since Alice is not a member, the join
        // button must be visible.
        HeadlessClient.idleUntil(() -> AccountSteps.shows(content, "读书会") && AccountSteps.shows(content, "2人"), 10);
        assertEquals(View.VISIBLE, joinPage.findViewById(R.id.add_group).getVisibility());
    }

    @Test
    public void anUnknownCodeIsRefusedAndScanningGoesOn() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        // Text the app does not recognise as one of its codes; it is encoded before the scanner
        // opens, so only the decode step is under test.
        File note = picture("note.png", QRCodeEncoder.syncEncodeQRCode("just some words", 300, Color.BLACK, Color.WHITE, null));
        AccountSteps.openMeTab(main);
        main.findViewById(R.id.scan).performClick();
        ScanBarcodeActivity scan = HeadlessClient.follow(main, ScanBarcodeActivity.class);
        ((QRCodeView) scan.findViewById(R.id.tt_scan_view)).decodeQRCode(note.getPath());
        AccountSteps.awaitToast("无法识别的二维码", 10);
        // After the refusal the scanner neither starts another screen nor finishes, so it stays
        // ready for the next code.
        assertNull(shadowOf(scan).peekNextStartedActivity());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aPagesLinksOpenTheAppsScreens() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        AccountSteps.openMeTab(main);
        main.findViewById(R.id.help).performClick();
        WebViewActivity help = HeadlessClient.follow(main, WebViewActivity.class);
        SwapshopWebView page = (SwapshopWebView) help.findViewById(R.id.tt_activity_webview);
        // The help entry loads a fixed help URL into the app's web view.
        assertEquals("https://help.example/web/index.html", shadowOf(page).getLastLoadedUrl());

        // the page calls the bridge: WebViewJavascriptBridge.callHandler('urlJump', {jumpKey: ...})
        Object bridge = shadowOf(page).getJavascriptInterface("JsBridgeNative");
        // The bridge's send takes a handler name, a JSON payload and a callback id, the same call
        // a page script makes.
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // getMethod finds only public methods, but invoking one that is declared in a non-public
        // class still fails Java's access check without setAccessible.
        send.setAccessible(true);
        // The jump key uses the app's own scheme; "about" is a route the app maps to
        // AboutActivity, and the callback id is left empty.
        send.invoke(bridge, "urlJump", "{\"jumpKey\":\"aoelailiao://about\"}", "");
        HeadlessClient.idleUntil(() -> shadowOf(help).peekNextStartedActivity() != null, 5);
        AboutActivity about = HeadlessClient.follow(help, AboutActivity.class);

        // a route this version does not have is ignored with a notice
        send.invoke(bridge, "urlJump", "{\"jumpKey\":\"aoelailiao://noSuchScreen?x=1\"}", "");
        // A route the app does not know is not rescued by its query part: the app shows an upgrade
        // notice and starts nothing.
        AccountSteps.awaitToast("该版本暂不支持该跳转,请升级版本", 5);
        assertNull(shadowOf(help).peekNextStartedActivity());

        // A plain http link is not a route; it opens another WebViewActivity and passes the URL as
        // the "web_url" extra.
        send.invoke(bridge, "urlJump", "{\"jumpKey\":\"http://127.0.0.1/page.html\"}", "");
        WebViewActivity next = HeadlessClient.awaitStarted(help, WebViewActivity.class, 5);
        assertEquals("http://127.0.0.1/page.html", next.getIntent().getStringExtra("web_url"));

        // The about screen shows the app name joined directly to its version string.
        assertEquals("aoelailiaov1.0.1", ((android.widget.TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        // about: five quick taps on the icon upload the log to the server
        com.telvivio.swapshop.library.log.Log.i("about to upload the log");
        // The clicks run back to back with no idling between them; the upload then goes to the
        // server, and the test waits for its success toast.
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.tt_about_icon).performClick();
        }
        AccountSteps.awaitToast("上传log文件成功", 15);
    }

    @Test
    public void customerServiceOpensAChatWithTheServicerAndTheAppIsShared() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        AccountSteps.openMeTab(main);
        main.findViewById(R.id.customer).performClick();
        CustomerMessageActivity chat = HeadlessClient.awaitStarted(main, CustomerMessageActivity.class, 10);
        // Customer service is a chat with user 10000 as contact type 5, distinct from the 0 and 1
        // that these tests use for friend and group chats.
        assertEquals(10000, chat.getIntent().getIntExtra("user_id", 0));
        assertEquals(5, chat.getIntent().getIntExtra("contact_type", 0));

        main.findViewById(R.id.share_layout).performClick();
        // The share entry opens a dialog rather than an activity; the dialog window's decor view
        // is searched for the two WeChat targets.
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AccountSteps.shows(sheet, "朋友圈"));
        assertTrue(AccountSteps.shows(sheet, "微信好友"));
    }

    @Test
    public void aUserIsReportedFromTheChatDetails() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        // report_type 1 with report_id 10002 reports the user Bob, as the chat details would open
        // the screen.
        Intent details = new Intent(main, ReportActivity.class).putExtra("report_type", 1).putExtra("report_id", 10002);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, details).setup().get();
        // Confirming with an empty explanation must only warn; the server count checked at the end
        // is one, so this click stored nothing.
        report.findViewById(R.id.report_confirm).performClick();
        AccountSteps.awaitToast("请填写举报原因", 5);
        ((EditText) report.findViewById(R.id.report_explanation)).setText("发广告");
        report.findViewById(R.id.report_confirm).performClick();
        AccountSteps.awaitToast("举报已提交", 10);
        // Read straight from the inherited server's state: exactly one report is stored after two
        // confirm clicks.
        assertEquals(1, server.getState().social.reports.size());
    }

    @Test
    public void aMessageWhileInTheBackgroundIsNotifiedAndOpensTheApp() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        // A process entry for the app's own package, with pid 1 and an empty package list, marked
        // as background, so the app's foreground check sees itself hidden.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, new String[0]);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        try (AccountSteps.Peer bob = new AccountSteps.Peer(server)) {
            assertEquals(Integer.valueOf(0), bob.login("+8613800000002", "123456").result_code);
            // A one-to-one (is_group_msg 0), unencrypted plain-text message from 10002 to 10001.
            MsgInfo message = new MsgInfo.Builder().is_group_msg(0).from_id(10002).to_id(10001).msg_show_type(1).is_encrypt(0)
                    .msg_content(new MsgContentInfo.Builder().msg_content_type(1).string_content("在吗").build()).build();
            ClientSendMsgToServerAns sent = ClientSendMsgToServerAns.ADAPTER.decode(
                    bob.request(2001, new ClientSendMsgToServerReq.Builder().msg_info(message).random_num(1).build()));
            assertEquals(Integer.valueOf(0), sent.result_code);
        }
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, and its text is the message body.
        HeadlessClient.idleUntil(() -> shadowOf(notifications).size() == 1, 10);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("在吗", shadowOf(notification).getContentText().toString());
        // The PendingIntent's saved intent shows that a tap opens MainActivity rather than the
        // chat itself.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** Hands the picture to the scanner (opened from the main screen's "+" menu) and opens the page it leads to. */
    private static <T extends android.app.Activity> T scan(MainActivity main, File picture, Class<T> page) throws Exception {
        // Opens the scanner from main without clicking any view; follow then returns the started
        // ScanBarcodeActivity.
        IMUIHelper.jumpToScan(main);
        ScanBarcodeActivity scan = HeadlessClient.follow(main, ScanBarcodeActivity.class);
        ((QRCodeView) scan.findViewById(R.id.tt_scan_view)).decodeQRCode(picture.getPath());
        // Waits on the scanner rather than on main, because the scanner is what starts the target
        // page.
        return HeadlessClient.awaitStarted(scan, page, 10);
    }

    private static File picture(String name, Bitmap bitmap) throws Exception {
        // Writes the bitmap as a lossless PNG into the app's cache directory and replaces any
        // earlier file of the same name; PNG ignores the quality value 100.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** A group made on the server's side: its name, owner and other members. */
    private int makeGroup(String name, int owner, int... members) {
        // The server runs on its own threads, so the group is created and filled, and its id read,
        // while holding the state's monitor.
        synchronized (server.getState()) {
            GroupState.Group group = server.getState().groups.create(false);
            group.name = name;
            group.owner = owner;
            // Seconds since the epoch, cast to int, used as the join time for every member.
            int now = (int) (System.currentTimeMillis() / 1000);
            // The owner is added with 0 and 0 as the second and third arguments, while the other
            // members get 1 and the owner's id.
            group.addMember(owner, 0, 0, now);
            for (int member : members) {
                group.addMember(member, 1, owner, now);
            }
            return group.id;
        }
    }
}
