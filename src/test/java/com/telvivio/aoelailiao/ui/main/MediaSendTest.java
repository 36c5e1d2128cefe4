/*
 * Sends each kind of media from Alice's chat screen and checks what the test server receives. Most
 * tests tap an operation, answer the activity the chat starts for a result with a prepared result:
 * picked Uris, a camera bitmap, a file Uri, a location fix or a saved payment code. They then pass
 * the finished activity's result code and intent back to the chat. `awaitSent` polls the server
 * state until the Alice–Bob chat holds the expected number of messages and returns their
 * `MsgInfo`s. Uploaded bytes are fetched back with `PeerClient.download` and compared with the
 * local files. The hold-to-talk test drives touch events directly instead. The failure test points
 * the client at a closed upload port through a system property and restores it in a finally block.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cjt2325.cameralibrary.CameraActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioRecordManager;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.core.local.manager.LocationManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.GpsMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.photoselector.ui.PhotoSelectorActivity;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.Md5Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.MessageState;

/**
 * Pictures, video, voice, files and places sent from the chat screen: each goes from its device
 * (picker, camera, microphone, file chooser, location fix) through the upload endpoint to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSendTest extends MediaTestBase {

    @Test
    public void albumPhotoAndVideoAreUploadedAndSent() throws Exception {
        MessageActivity chat = openChat();
        File photo = writePicture("album.png", Color.RED);
        File video = writeFile("clip.mp4", "not really an mp4, but the bytes travel".getBytes("UTF-8"));
        // Registers MIME types for the two extensions so lookups by extension on these files
        // resolve to an image and a video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // what the device's media decoder reports for the clip: size, length and first frame
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        // The app keeps its copy of the clip under the picture folder, named by the upper-cased
        // MD5 of its bytes plus the extension; because the whole name is upper-cased, a digest
        // like 9f0a… gives 9F0A….MP4. The first frame is registered for that copy, which is where
        // the cover picture is taken from.
        String savedVideo = FileUtil.getPicFilePath(chat) + (Md5Helper.encode(Files.readAllBytes(video.toPath())) + ".mp4").toUpperCase();
        ShadowMediaMetadataRetriever.addFrame(savedVideo, 0, picture(Color.BLUE));

        tapOperation(chat, "照片");
        ShadowActivity.IntentForResult pick = awaitStartedForResult(chat);
        assertEquals(2007, pick.requestCode);
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, pick.intent);
        // The picker in turn asks the system for content with `ACTION_GET_CONTENT`; the reply
        // below answers that request with both Uris, the photo first and the video as a second
        // clip item.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photo));
        clip.addItem(new ClipData.Item(Uri.fromFile(video)));
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, picked);
        // Only after the picker finishes are its result code and intent final, so the wait must
        // come before they are passed to the chat.
        HeadlessClient.idleUntil(picker::isFinishing, 5);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A progress dialog shows while the picked media is processed and uploaded; it must be
        // gone once both messages reach the server.
        Dialog working = ShadowDialog.getLatestDialog();
        assertTrue(working.isShowing());

        List<MsgInfo> sent = awaitSent(2);
        assertFalse(working.isShowing());
        // each goes out once its own upload is done, so in either order
        MsgContentInfo image = sent.get(0).msg_content.msg_content_type == 2 ? sent.get(0).msg_content : sent.get(1).msg_content;
        assertEquals(2, (int) image.msg_content_type);
        assertEquals(40, (int) image.image_msg.image_width);
        // the picture goes up as DealMedieTask stored it (compressed), and the server serves those bytes
        byte[] stored = Files.readAllBytes(new File(FileUtil.getImagePath(chat, image.image_msg.image_url)).toPath());
        assertArrayEquals(stored, PeerClient.download(image.image_msg.image_url));

        // The clip is whichever of the two messages is not the image, found by comparing the
        // payload objects by identity.
        MsgContentInfo clipInfo = image == sent.get(0).msg_content ? sent.get(1).msg_content : sent.get(0).msg_content;
        assertEquals(23, (int) clipInfo.msg_content_type);
        // The reported duration of 3000 ms arrives as 3, and the width of 64 travels in the weight
        // field.
        assertEquals(3, (int) clipInfo.video_msg_info.duration);
        assertEquals(64, (int) clipInfo.video_msg_info.weight);
        assertArrayEquals(Files.readAllBytes(video.toPath()), PeerClient.download(clipInfo.video_msg_info.url));
        // The cover made from the registered blue frame was uploaded as well, so its URL serves a
        // non-empty file.
        assertTrue(PeerClient.download(clipInfo.video_msg_info.image_url).length > 0);
        assertEquals(2, chatMessages().size());
    }

    @Test
    public void cameraPhotoIsSent() throws Exception {
        MessageActivity chat = openChat();
        tapOperation(chat, "拍照");
        ShadowActivity.IntentForResult take = awaitStartedForResult(chat);
        assertEquals(3023, take.requestCode);
        CameraActivity camera = open(CameraActivity.class, take.intent);
        Intent system = shadowOf(camera).getNextStartedActivityForResult().intent;
        // the system camera app hands back its picture as the "data" bitmap
        shadowOf(camera).receiveResult(system, Activity.RESULT_OK, new Intent().putExtra("data", picture(Color.GREEN)));
        HeadlessClient.idleUntil(camera::isFinishing, 5);
        shadowOf(chat).receiveResult(take.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        MsgContentInfo content = awaitSent(1).get(0).msg_content;
        assertEquals(2, (int) content.msg_content_type);
        assertTrue(content.image_msg.image_url.startsWith("http://127.0.0.1:" + (server.getPort() + 1) + "/"));
        assertTrue(PeerClient.download(content.image_msg.image_url).length > 0);
    }

    @Test
    public void holdToTalkSendsVoiceAndSlidingUpCancels() throws Exception {
        MessageActivity chat = openChat();
        chat.findViewById(R.id.voice_btn).performClick();
        View talk = chat.findViewById(R.id.record_voice_btn);
        assertTrue(talk.isShown());
        // The recorder is fetched for the voice folder so the test can learn which file each
        // recording writes to.
        AudioRecordManager recorder = AudioRecordManager.getInstance(FileUtil.getPttFilePath(chat));

        // press, slide up, let go: cancelled, the recording is thrown away
        touch(talk, MotionEvent.ACTION_DOWN, 300);
        HeadlessClient.idleFor(700);
        File cancelled = record(recorder.getCurrentFilePath());
        touch(talk, MotionEvent.ACTION_MOVE, 200);
        touch(talk, MotionEvent.ACTION_UP, 200);
        HeadlessClient.idleFor(300);
        assertFalse(cancelled.exists());
        assertTrue(chatMessages().isEmpty());

        // press, speak, let go: sent
        touch(talk, MotionEvent.ACTION_DOWN, 300);
        HeadlessClient.idleFor(700);
        File spoken = record(recorder.getCurrentFilePath());
        // Releasing at the same y as the press, 300, sends the recording instead of cancelling it.
        touch(talk, MotionEvent.ACTION_UP, 300);
        MsgContentInfo content = awaitSent(1).get(0).msg_content;
        assertEquals(3, (int) content.msg_content_type);
        // The 700 ms hold between press and release is reported as a voice_time of 1.
        assertEquals(1, (int) content.voice_msg.voice_time);
        assertArrayEquals(Files.readAllBytes(spoken.toPath()), PeerClient.download(content.voice_msg.voice_url));
        assertEquals(1, chatMessages().size());
    }

    @Test
    public void chosenFileIsSent() throws Exception {
        MessageActivity chat = openChat();
        File file = writeFile("report.pdf", "%PDF-1.4 quarterly numbers".getBytes("UTF-8"));
        tapOperation(chat, "文件");
        ShadowActivity.IntentForResult choose = awaitStartedForResult(chat);
        assertEquals(2013, choose.requestCode);
        // The file chooser answers with the file's Uri as the intent data, with no picker activity
        // in between.
        shadowOf(chat).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        MsgContentInfo content = awaitSent(1).get(0).msg_content;
        assertEquals(19, (int) content.msg_content_type);
        assertEquals("report.pdf", content.file_info.file_name);
        // file_size is taken from the file on disk, so it matches `File.length()` exactly.
        assertEquals(file.length(), (long) content.file_info.file_size);
        assertArrayEquals(Files.readAllBytes(file.toPath()), PeerClient.download(content.file_info.file_url));
        View row = lastRow(chat);
        assertEquals("report.pdf", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
    }

    @Test
    public void placeIsSent() throws Exception {
        MessageActivity chat = openChat();
        tapOperation(chat, "发送位置");
        ShadowActivity.IntentForResult locate = awaitStartedForResult(chat);
        assertEquals(2011, locate.requestCode);
        LocationActivity location = open(LocationActivity.class, locate.intent);
        // the location fix the AMap client reports
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2397);
        fix.setLongitude(121.4998);
        fix.setAddress("上海市浦东新区世纪大道100号");
        fix.setPoiName("环球金融中心");
        // The fix is fed straight into `LocationManager`'s listener, standing in for the AMap
        // client's callback; the nearby list then offers two entries.
        LocationManager.getInstance(location).new MyLocationListener().onLocationChanged(fix);
        ListView nearby = location.findViewById(R.id.location_nearby_list);
        assertEquals(2, nearby.getAdapter().getCount());
        // Picking position 1 and confirming with tab_right finishes `LocationActivity` with that
        // place as its result.
        nearby.performItemClick(null, 1, 1);
        location.findViewById(R.id.tab_right).performClick();
        assertTrue(location.isFinishing());
        shadowOf(chat).receiveResult(locate.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());

        GpsMsgInfo gps = awaitSent(1).get(0).msg_content.gps_msg_info;
        assertEquals("环球金融中心", gps.position_name);
        assertEquals("上海市浦东新区世纪大道100号", gps.position_detail);
        // Coordinates travel as strings, so they are parsed back and compared within 1e-9.
        assertEquals(31.2397, Double.parseDouble(gps.latitude), 1e-9);
        assertEquals(121.4998, Double.parseDouble(gps.longitude), 1e-9);
    }

    @Test
    public void alipayReceiveCodeIsSavedAsMineAndSent() throws Exception {
        MessageActivity chat = openChat();
        File code = writeQrCode("alipay-code.png", "https://qr.alipay.example/fkx12345");
        tapOperation(chat, "支付宝收款码");
        ShadowActivity.IntentForResult open = awaitStartedForResult(chat);
        assertEquals(2018, open.requestCode);
        AliPaymentCodeActivity payment = open(AliPaymentCodeActivity.class, open.intent);
        // Before a code is saved, the screen shows its empty layout with the add button.
        assertTrue(payment.findViewById(R.id.no_payment_layout).isShown());

        payment.findViewById(R.id.add_btn).performClick();
        ShadowActivity.IntentForResult select = awaitStartedForResult(payment);
        // The add button opens the app's own `PhotoSelectorActivity`, which returns its choice as
        // a serializable list of `PhotoModel` under `photos`.
        assertEquals(PhotoSelectorActivity.class.getName(), select.intent.getComponent().getClassName());
        // what the album screen hands back: the picture the user tapped
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(code.getPath(), Uri.fromFile(code).toString()));
        Bundle picked = new Bundle();
        picked.putSerializable("photos", photos);
        shadowOf(payment).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtras(picked));
        // Once the picked code is uploaded, the server records its URL on Alice's user entry and
        // the screen switches to the layout that shows the code.
        HeadlessClient.idleUntil(() -> payment.findViewById(R.id.payment_layout).isShown(), 10);
        String saved = server.getState().getUser(ALICE).alipayCode.alipay_receive_code;
        assertTrue(PeerClient.download(saved).length > 0);

        payment.findViewById(R.id.btn_send).performClick();
        // Send finishes the screen with a result that makes the chat send the saved code as an
        // ordinary picture message.
        assertTrue(payment.isFinishing());
        shadowOf(chat).receiveResult(open.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        MsgContentInfo content = awaitSent(1).get(0).msg_content;
        assertEquals(2, (int) content.msg_content_type);
        assertEquals(saved, content.image_msg.image_url);
    }

    @Test
    public void failedUploadMarksTheMessageFailedAndSendsNothing() throws Exception {
        MessageActivity chat = openChat();
        // the upload endpoint can't be reached: the port after the IM port is closed
        int closed;
        // Port 0 asks the system for any free port; the socket closes when the try block ends,
        // leaving that port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The upload port is the IM port plus one, so writing the closed port minus one sends
        // uploads to the closed port; with 50123 free, the property becomes 50122 and uploads try
        // 50123.
        System.setProperty(ConnectManager.SERVER_PORT_PROPERTY, String.valueOf(closed - 1));
        try {
            File file = writeFile("notes.txt", "meeting at ten".getBytes("UTF-8"));
            tapOperation(chat, "文件");
            ShadowActivity.IntentForResult choose = awaitStartedForResult(chat);
            // The file operation starts a system chooser for a result.
            assertEquals(Intent.ACTION_CHOOSER, choose.intent.getAction());
            shadowOf(chat).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // The message is shown locally first, then marked with the upload-failed status once
            // its upload is refused.
            HeadlessClient.idleUntil(() -> !chatMessages().isEmpty() && chatMessages().get(0).getStatus() == MessagesInfo.STATUS_UPLOAD_FALSE, 10);
        } finally {
            // Restored in finally so the shared property points at the real server again, even
            // when the wait above times out.
            System.setProperty(ConnectManager.SERVER_PORT_PROPERTY, String.valueOf(server.getPort()));
        }
        // Idles a little longer to show that no message reaches the server after the failure.
        HeadlessClient.idleFor(300);
        assertTrue(server.getState().messages.chat(ALICE, BOB, false).isEmpty());
        View row = lastRow(chat);
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_state_failed).getVisibility());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the server holds this many messages of the chat, and returns them oldest first. */
    List<MsgInfo> awaitSent(int count) throws Exception {
        // `>=` ends the wait as soon as at least `count` messages are stored; the list returned
        // holds every stored message of the chat, which can be more than `count`.
        HeadlessClient.idleUntil(() -> server.getState().messages.chat(ALICE, BOB, false).size() >= count, 10);
        List<MsgInfo> infos = new ArrayList<>();
        for (MessageState.Stored stored : server.getState().messages.chat(ALICE, BOB, false)) {
            infos.add(stored.info);
        }
        return infos;
    }

    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Each call is a separate event at x 10 whose down time equals its event time, so a press,
        // move and release become three independent events.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled right after dispatch, so listeners must not keep a reference to
        // it.
        event.recycle();
    }

    /** What the microphone would have written to the recorder's file. */
    static File record(String path) throws Exception {
        // A null path means the recorder has not started a file yet, for example when the press
        // above was not held long enough.
        assertTrue(path != null);
        File file = new File(path);
        Files.write(file.toPath(), "#!AMR\n voice frames".getBytes("UTF-8"));
        return file;
    }

    static File writeQrCode(String name, String text) throws Exception {
        // The text is encoded into a 200 by 200 QR matrix, each module is copied to a black or
        // white pixel, and the result is saved as a PNG in the cache folder.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File writePicture(String name, int color) throws Exception {
        // Pictures are written to the app's cache folder so the picker and file Uris can point at
        // them.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
