/*
 * Checks how Alice's open chat handles each kind of media that Bob sends. Before each test the
 * chat screen is opened and a `PeerClient` logs Bob in on the test server's port; after each test
 * his connection is closed. A test uploads bytes as Bob and sends a `MsgContentInfo` whose type
 * number is paired with the matching payload: 2 with an image, 3 with voice, 19 with a file, 11
 * with a place, 23 with a video. It then polls with `runUntil` until the message appears in the
 * chat, taps its row and follows the screen that opens. Downloaded files are compared byte for
 * byte with what Bob uploaded, and the last test walks chat details to the file list and waits for
 * a deletion to reach the server's stored message.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioPlayer;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.GpsMsgInfo;
import com.telvivio.aoelailiao.protobuf.ImageMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.VideoMsgInfo;
import com.telvivio.aoelailiao.protobuf.VoiceMsgInfo;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.MessageState;

/**
 * Pictures, voice, files, places and video that Bob sends Alice: she gets them from the upload
 * endpoint and opens them from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaReceiveTest extends MediaTestBase {

    /**
     * Bob's own connection, used to upload files and send messages; it stays null if setup throws
     * before his login succeeds, which is why `bobLogsOut` checks it.
     */
    private PeerClient bob;
    /**
     * Alice's chat screen, opened before Bob logs in so every message he sends arrives while it is
     * showing.
     */
    private MessageActivity chat;

    @Before
    public void bobLogsIn() throws Exception {
        chat = openChat();
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
    }

    @After
    public void bobLogsOut() {
        if (bob != null) {
            bob.close();
        }
    }

    @Test
    public void receivedPictureIsStoredByteForByteAndOpensFullScreen() throws Exception {
        byte[] sent = png(Color.MAGENTA);
        // `upload` returns the URL the server will serve these bytes from; the message carries
        // only that URL, so Alice must fetch the bytes herself.
        String url = bob.upload(sent, "beach.png");
        bob.send(ALICE, new MsgContentInfo.Builder().msg_content_type(2)
                .image_msg(new ImageMsgInfo.Builder().image_url(url).image_width(40).image_height(30).build()).build());

        // The app stores a received picture at a path derived from its URL; the wait needs both
        // the file and the single chat row, because the download and the list update can finish in
        // either order.
        File local = new File(FileUtil.getImagePath(chat, url));
        runUntil(() -> local.exists() && chatMessages().size() == 1, 10);
        assertArrayEquals(sent, Files.readAllBytes(local.toPath()));

        lastRow(chat).findViewById(R.id.message_image).performClick();
        PicListShowActivity viewer = follow(chat, PicListShowActivity.class);
        // The `pic_md5` extra holds the picture URLs handed to the viewer, and the first one must
        // be the URL Bob sent.
        ArrayList<String> pictures = viewer.getIntent().getStringArrayListExtra("pic_md5");
        assertEquals(url, pictures.get(0));
        // The viewer's title counts pictures as position/total, so one received picture reads 1/1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tab_title)).getText().toString());
    }

    @Test
    public void receivedVoicePlaysWhenTapped() throws Exception {
        // These bytes are not real audio; the playing length comes only from the media info
        // registered below, not from decoding them.
        byte[] voice = "#!AMR\n two seconds of voice".getBytes("UTF-8");
        String url = bob.upload(voice, "hello.amr");
        bob.send(ALICE, new MsgContentInfo.Builder().msg_content_type(3)
                .voice_msg(new VoiceMsgInfo.Builder().voice_url(url).voice_time(2).build()).build());

        File local = new File(IMUIHelper.getVoiceFilePath(chat, url));
        runUntil(() -> local.exists() && chatMessages().size() == 1, 10);
        assertArrayEquals(voice, Files.readAllBytes(local.toPath()));
        // what the device's decoder makes of the clip: two seconds long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        View row = lastRow(chat);
        // The row renders voice_time 2 as 2 followed by a double quote.
        assertEquals("2\"", ((TextView) row.findViewById(R.id.audio_duration)).getText().toString());
        row.findViewById(R.id.message_layout).performClick();
        // `getInstant` returns the player the tap started; it must be playing at once, and
        // `runUntil` then waits for the 2000 ms clip registered above to end.
        AudioPlayer player = AudioPlayer.getInstant(chat);
        assertTrue(player.isPlaying());
        runUntil(() -> !player.isPlaying(), 5);
        // Once played, the stored message's status is 101.
        assertEquals(101, chatMessages().get(0).getStatus());
        // a voice message is not offered for forwarding
        row.findViewById(R.id.message_layout).performLongClick();
        // `ChatTest.menu` reads the entries of the long-press menu, which for voice holds only
        // these two.
        assertEquals(Arrays.asList("删除", "更多"), ChatTest.menu());
    }

    @Test
    public void receivedFileIsDownloadedAndOpened() throws Exception {
        byte[] content = "name,amount\nrent,1200\n".getBytes("UTF-8");
        String url = bob.upload(content, "costs.csv");
        bob.send(ALICE, new MsgContentInfo.Builder().msg_content_type(19)
                .file_info(new FileInfo.Builder().file_url(url).file_name("costs.csv").file_size((long) content.length).build()).build());
        runUntil(() -> chatMessages().size() == 1, 10);
        // The file message has already arrived; binding FileDownloader's service here lets the
        // download that `FileInfoActivity` starts actually run.
        bindFileDownloadService();

        lastRow(chat).findViewById(R.id.message_layout).performClick();
        FileInfoActivity details = follow(chat, FileInfoActivity.class);
        assertEquals("costs.csv", ((TextView) details.findViewById(R.id.file_name)).getText().toString());
        View open = details.findViewById(R.id.open_file);
        // The open button only shows once the file is on disk, so after this wait the bytes are
        // expected at the path computed from the `FileInfo` passed in the intent.
        runUntil(open::isShown, 10);
        File local = new File(FileUtil.getFileMessagePath((FileInfo) details.getIntent().getSerializableExtra("file_info"), details));
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));

        open.performClick();
        // Opening hands the file to another app through an `ACTION_VIEW` intent whose data ends
        // with the file name.
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("costs.csv"));
    }

    @Test
    public void receivedPlaceOpensItsPreview() throws Exception {
        bob.send(ALICE, new MsgContentInfo.Builder().msg_content_type(11)
                .gps_msg_info(new GpsMsgInfo.Builder().latitude("39.9087").longitude("116.3975")
                        .position_name("天安门").position_detail("北京市东城区东长安街").map_url("").build()).build());
        runUntil(() -> chatMessages().size() == 1, 10);

        View row = lastRow(chat);
        // The row shows the place name, and tapping it opens a preview with both the name and the
        // detail line.
        assertEquals("天安门", ((TextView) row.findViewById(R.id.position_name)).getText().toString());
        row.findViewById(R.id.message_layout).performClick();
        PreviewLocationActivity preview = follow(chat, PreviewLocationActivity.class);
        assertEquals("天安门", ((TextView) preview.findViewById(R.id.preview_location_name)).getText().toString());
        assertEquals("北京市东城区东长安街", ((TextView) preview.findViewById(R.id.preview_location_detail)).getText().toString());
    }

    @Test
    public void receivedVideoPlaysWhenTapped() throws Exception {
        // The cover picture is uploaded on its own and travels in the image_url field, apart from
        // the clip's url.
        String cover = bob.upload(png(Color.BLUE), "cover.jpg");
        String url = bob.upload("a short clip".getBytes("UTF-8"), "clip.mp4");
        bob.send(ALICE, new MsgContentInfo.Builder().msg_content_type(23)
                .video_msg_info(new VideoMsgInfo.Builder().url(url).image_url(cover).name("clip.mp4").format("mp4")
                        .duration(4).size(12).weight(64).height(48).build()).build());
        runUntil(() -> chatMessages().size() == 1, 10);

        lastRow(chat).findViewById(R.id.message_layout).performClick();
        VideoPlayerActivity player = follow(chat, VideoPlayerActivity.class);
        // The player gets the clip URL as the first entry of its `video_urls` list, and not
        // finishing at once shows it accepted that list.
        assertEquals(url, ((ArrayList<?>) player.getIntent().getSerializableExtra("video_urls")).get(0));
        assertFalse(player.isFinishing());
    }

    @Test
    public void chatFilesAreListedAndOneIsDeleted() throws Exception {
        String url = bob.upload("v1".getBytes("UTF-8"), "plan.txt");
        bob.send(ALICE, new MsgContentInfo.Builder().msg_content_type(19)
                .file_info(new FileInfo.Builder().file_url(url).file_name("plan.txt").file_size(2L).build()).build());
        runUntil(() -> chatMessages().size() == 1, 10);

        // chat details → 文件
        chat.findViewById(R.id.tab_right).performClick();
        RecentMessageInfoActivity details = follow(chat, RecentMessageInfoActivity.class);
        details.findViewById(R.id.message_user_info_message_file).performClick();
        FileMessageActivity files = follow(details, FileMessageActivity.class);
        // The list sits inside a `WithEmptyViewRefreshRecyclerView`; the wait needs both the
        // adapter count and one laid-out child, because `getChildAt(0)` below needs the row to
        // exist.
        RecyclerView list = ((WithEmptyViewRefreshRecyclerView) files.findViewById(R.id.tt_recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 10);
        assertEquals("plan.txt", ((TextView) list.getChildAt(0).findViewById(R.id.file_message_name)).getText().toString());

        list.getChildAt(0).performLongClick();
        tapPopupItem("删除该文件");
        // The message id is read back from the server's copy of the Alice–Bob chat, since only the
        // server record shows whether the deletion arrived.
        long msgId = server.getState().messages.chat(ALICE, BOB, false).get(0).id();
        MessageState.Stored stored = server.getState().messages.get(msgId);
        // Deletion is asynchronous; the test waits until the server marks the stored message's
        // file as deleted.
        runUntil(() -> stored.fileDeleted, 10);
        // pulling the list down fetches it again
        ((WithEmptyViewRefreshRecyclerView) files.findViewById(R.id.tt_recycler_view)).getSmartRefreshLayout().autoRefresh();
        // After the refresh the server no longer lists the deleted file, so the adapter empties.
        runUntil(() -> list.getAdapter().getItemCount() == 0, 10);
    }

    /** Taps the item with this text in the operation list popup shown last. */
    private static void tapPopupItem(String text) {
        // Robolectric keeps the most recently shown `PopupWindow`, which here is the operation
        // list the long press opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = popup.getContentView().findViewById(R.id.tt_recent_contact_operation_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view and matched on its
            // text; the first match is clicked and the search stops there.
            View item = items.getAdapter().getView(i, null, items);
            if (text.contentEquals(((TextView) item.findViewById(R.id.tt_item_recent_contact_operation_text)).getText())) {
                item.performClick();
                return;
            }
        }
        // Reached only when no row carries the text, so a renamed menu item fails the test here
        // instead of silently doing nothing.
        throw new AssertionError("no item " + text);
    }

    /** Android starting FileDownloader's service and binding it, as it does for ActivityService. */
    private static void bindFileDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // The separate-process variant of the service is set up and its binder registered under
        // its component name, so any `bindService` call for that component gets this binder
        // without a real process.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
    }

    private static byte[] png(int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // `picture` supplies a plain bitmap of the given colour, and PNG keeps it lossless, so
        // these bytes can be compared exactly after a round trip.
        picture(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
