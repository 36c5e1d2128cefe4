/*
 * Takes one chat message whose image, voice, file or video still points to a local file, uploads
 * that file and sends the message with the remote URL in its place. run picks a path by content
 * type (2 image, 3 voice, 19 file, 23 video). Media whose URL already starts with "http" skip the
 * upload. Image, voice and file use a single upload that ends in dealUploadSuccess; video goes
 * through uploadVideo (thumbnail first, then the video) and ends in dealUploadVideoSuccess. On
 * success the local file is copied to a path derived from the remote URL, and the rewritten
 * message is updated in MessageCache and passed to sendMessage; on failure its id goes to
 * UnAckMsgManager's timeout handling.
 */
package com.telvivio.aoelailiao.core.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UnAckMsgManager;
import com.telvivio.aoelailiao.core.upload.QiniuUploadFileManager;
import com.telvivio.aoelailiao.core.upload.UploadFileCallback;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.ImageMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.VideoMsgInfo;
import com.telvivio.aoelailiao.protobuf.VoiceMsgInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.VideoHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.PicUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.utils.TextUtils;

import java.io.File;

public class UploadFileMessageThread implements Runnable {

	/**
	 * Replaced through setMsgInfo once an upload succeeds, so the cache update and the send both
	 * get the rewritten content.
	 */
	private MessagesInfo messagesInfo;
	/**
	 * Used to build local cache paths and to broadcast upload failures.
	 */
	private Context context;

	public UploadFileMessageThread(MessagesInfo msg, Context context) {

		this.messagesInfo = msg;
		this.context = context;
	}

	@Override
	public void run() {
		// Stays empty unless the image, voice or file branch sets it; the video branch and every
		// "http" branch return before the upload below.
		String localPath = "";
		// 2: image, 3: voice, 19: file, 23: video
		if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type,
				Integer.valueOf(2))) {
			// A URL that already starts with "http" counts as uploaded, so the remote URL goes
			// straight to dealUploadSuccess without a new upload.
			if (messagesInfo.getMsgContentInfo().image_msg.image_url.startsWith("http")) {
				dealUploadSuccess(messagesInfo.getMsgContentInfo().image_msg.image_url);
				return;
			}
			localPath = messagesInfo.getMsgContentInfo().image_msg.image_url;
			FileUtil.getFileContent(messagesInfo.getMsgContentInfo().image_msg.image_url);
		} else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type,
				Integer.valueOf(3))) {
			if (messagesInfo.getMsgContentInfo().voice_msg.voice_url.startsWith("http")) {
				dealUploadSuccess(messagesInfo.getMsgContentInfo().voice_msg.voice_url);
				return;
			}
			localPath = messagesInfo.getMsgContentInfo().voice_msg.voice_url;
			FileUtil.getFileContent(messagesInfo.getMsgContentInfo().voice_msg.voice_url);
		} else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type,
				Integer.valueOf(19))) {
			if (messagesInfo.getMsgContentInfo().file_info.file_url.startsWith("http")) {
				dealUploadSuccess(messagesInfo.getMsgContentInfo().file_info.file_url);
				return;
			}
			localPath = messagesInfo.getMsgContentInfo().file_info.file_url;
			FileUtil.getFileContent(messagesInfo.getMsgContentInfo().file_info.file_url);
		} else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type,
				Integer.valueOf(23))) {
			if (messagesInfo.getMsgContentInfo().video_msg_info.url.startsWith("http")) {
				dealUploadVideoSuccess(messagesInfo.getMsgContentInfo().video_msg_info.image_url,
						messagesInfo.getMsgContentInfo().video_msg_info.url);
				return;
			}
			// Video needs two uploads, and both remote URLs come back together in onUploadSuccess.
			uploadVideo(context, messagesInfo.getMsgContentInfo().video_msg_info.url, new UploadVideoCallback() {
				@Override
				public void onUploadSuccess(String videoImageUrl, String videoUrl) {
					dealUploadVideoSuccess(videoImageUrl, videoUrl);
				}

				@Override
				public void onUploadFail(String url) {
					// On failure the message id is handed to the unacknowledged-message timeout
					// handling.
					UnAckMsgManager.instance().handleTimeoutUnAckMsg(messagesInfo.getMsgId());
				}
			});
			// Without this return the video would fall through to the single-file upload below
			// with an empty localPath.
			return;
		}
		QiniuUploadFileManager.getInstance().uploadFile(localPath, new UploadFileCallback() {
			@Override
			public void onUploadOk(String url) {

				dealUploadSuccess(url);
			}

			@Override public void onUploadFail(int errorCode, String responseObject) {
				// The failure is broadcast as an ack action carrying the upload error code and
				// response text, and then the message goes through timeout handling.
				Intent it = new Intent("com.telvivio.swapshop.action.msg.ack");
				it.putExtra("result_code", errorCode);
				it.putExtra("result_string", responseObject);
				IMUIHelper.sendEvent(it, (context));
				UnAckMsgManager.instance().handleTimeoutUnAckMsg(messagesInfo.getMsgId());
				Log.d("UploadFileMessageThread", "dealUploadSuccess->上传失败，msg：" + messagesInfo.toString());
			}

		});
	}

	/**
	 * The failure callback takes only a text, because a failure can also come from an exception,
	 * which has a message but no error code.
	 */
	public interface UploadVideoCallback {
		void onUploadSuccess(String videoImageUrl, String videoUrl);

		void onUploadFail(String responseObject);

	}

	/**
	 * Grabs the video's first frame, turns it into bytes and uploads them. Only when that succeeds
	 * is the video file uploaded by path, and only when both succeed does the callback get the
	 * thumbnail URL and the video URL. If the first upload fails, the second is never started.
	 */
	public static void uploadVideo(Context context, final String path, final UploadVideoCallback callback) {
		try {
			// 取得第一帧图片
			Bitmap bitmap = VideoHelper.getFirstFrame(context, path);
			byte[] images = PicUtil.Bitmap2Bytes(bitmap);

			QiniuUploadFileManager.getInstance().uploadFile(images, new UploadFileCallback() {
				@Override
				public void onUploadOk(final String imageUrl) {
					QiniuUploadFileManager.getInstance().uploadFile(path, new UploadFileCallback() {
						@Override
						public void onUploadOk(String videoUrl) {
							callback.onUploadSuccess(imageUrl, videoUrl);
						}

						@Override
						public void onUploadFail(int errorCode, String responseObject) {
							callback.onUploadFail(responseObject);
						}

					});
				}

				@Override
				public void onUploadFail(int errorCode, String responseObject) {
					callback.onUploadFail(responseObject);
				}

			});
		} catch (Exception e) {
			// An exception while grabbing the frame, converting it or starting the first upload is
			// reported through the same onUploadFail path.
			callback.onUploadFail(e.getMessage());
		}
	}

	/**
	 * Rebuilds the message from the inside out: first the media message, then MsgContentInfo, then
	 * MsgInfo, each with the remote URL. It copies the local file to a cache path keyed by that
	 * URL, then stores the result and sends it. A content type other than 2, 3 or 19 keeps the old
	 * MsgInfo but is still stored and sent.
	 */
	public void dealUploadSuccess(String url) {
		MsgInfo msgInfo = messagesInfo.getMsgInfo();
		MsgContentInfo msgContentInfo = messagesInfo.getMsgContentInfo();
		if (CommonUtil.equal(msgContentInfo.msg_content_type,
				Integer.valueOf(2))) {
			// 图片消息
			ImageMsgInfo imageMsgInfo = msgContentInfo.image_msg;
			// Read before any rebuild, so this is still the local path to copy from.
			String oldImageUrl = msgContentInfo.image_msg.image_url;
			// The copy is named by the tag MD5 of the remote URL inside the picture folder, so the
			// URL alone locates the local copy.
			String filename = FileUtil.getPicFilePath(context) + TextUtils.getTagMd5(url);
			FileUtil.fileChannelCopy(new File(oldImageUrl), new File(filename));

			// All three levels must be rebuilt, because setMsgInfo takes only the outer MsgInfo.
			imageMsgInfo = imageMsgInfo.newBuilder().image_url(url).build();
			msgContentInfo = msgContentInfo.newBuilder().image_msg(imageMsgInfo).build();
			msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();

		} else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type,
				Integer.valueOf(3))) {
			// 语音消息
			VoiceMsgInfo voiceMsgInfo = msgContentInfo.voice_msg;
			voiceMsgInfo = voiceMsgInfo.newBuilder().voice_url(url).build();

			// msgContentInfo is not replaced until after the copy, so voice_msg.voice_url is still
			// the local path even though voiceMsgInfo was already rebuilt.
			String oldVoiceUrl = msgContentInfo.voice_msg.voice_url;
			String filename = IMUIHelper.getVoiceFilePath(context, url);
			FileUtil.fileChannelCopy(new File(oldVoiceUrl), new File(filename));

			msgContentInfo = msgContentInfo.newBuilder().voice_msg(voiceMsgInfo).build();
			msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();

		}else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type,
				Integer.valueOf(19))) {
			// 文件消息
			FileInfo fileInfo = msgContentInfo.file_info;
			fileInfo = fileInfo.newBuilder().file_url(url).build();

			String oldFileUrl = msgContentInfo.file_info.file_url;
			// 物理创建文件夹
			File dir = new File(FileUtil.getFilePath(context)+File.separator+ Md5Helper.encode(url));
			if (!dir.exists()){
				dir.mkdir();
			}
			// For example, a file named report.pdf ends up at the file folder, then the URL's MD5
			// folder, then report.pdf, keeping its original name.
			String fileName = FileUtil.getFilePath(context)+File.separator+ Md5Helper.encode(url) +File.separator+ msgContentInfo.file_info.file_name;
			FileUtil.fileChannelCopy(new File(oldFileUrl), new File(fileName));

			msgContentInfo = msgContentInfo.newBuilder().file_info(fileInfo).build();
			msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();

		}

		// messagesInfo is the object handed to both the cache and the send, so it must carry the
		// new MsgInfo first.
		messagesInfo.setMsgInfo(msgInfo);
		MessageCache.getInstant().upateMessageContent(messagesInfo);
		MessageInfoManager.getInstant().sendMessage(messagesInfo);
		Log.d("UploadFileMessageThread", "dealUploadSuccess->上传成功，msg：" + messagesInfo.toString());
	}

	/**
	 * Sets both the thumbnail URL and the video URL in one rebuild, copies the local video to a
	 * path derived from videoUrl, then stores and sends the message the same way as
	 * dealUploadSuccess.
	 */
	public void dealUploadVideoSuccess(String videoImageUrl, String videoUrl) {
		MsgInfo msgInfo = messagesInfo.getMsgInfo();
		MsgContentInfo msgContentInfo = messagesInfo.getMsgContentInfo();

		VideoMsgInfo videoMsgInfo = msgContentInfo.video_msg_info;
		videoMsgInfo = videoMsgInfo.newBuilder().image_url(videoImageUrl).url(videoUrl).build();

		// 复制视频文件
		String oldVideoUrl = msgContentInfo.video_msg_info.url;
		String filename = FileUtil.getVoiceFilePath(context, videoUrl);
		FileUtil.fileChannelCopy(new File(oldVideoUrl), new File(filename));

		msgContentInfo = msgContentInfo.newBuilder().video_msg_info(videoMsgInfo).build();
		msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();

		messagesInfo.setMsgInfo(msgInfo);
		MessageCache.getInstant().upateMessageContent(messagesInfo);
		MessageInfoManager.getInstant().sendMessage(messagesInfo);
	}
}
