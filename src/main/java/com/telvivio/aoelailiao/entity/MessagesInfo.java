/*
 * Wraps a protobuf MsgInfo together with local delivery state (sender, receiver, session, sequence
 * numbers, status, creation time, message id, group and sent flags) and passes it between Android
 * components as a Parcelable. writeToParcel and readFromParcel must write and read the same fields
 * in the same order, with msgInfo sent as a Serializable. setMsgInfo caches the text of some
 * message types in stringContent, which isPattern matches against. getDisplayType combines the
 * content type and the show type into one display code, such as the DISPLAYTYPE constants.
 */
package com.telvivio.aoelailiao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.regex.Pattern;

public class MessagesInfo implements Parcelable {
    /**
     * Raw content-type codes; getDisplayType returns these unchanged when the show type is null,
     * 1, or any value other than 2 or 3.
     */
    public static final int DISPLAYTYPE_ERROR = 0;
    public static final int DISPLAYTYPE_TEXT = 1;
    public static final int DISPLAYTYPE_PIC = 2;
    public static final int DISPLAYTYPE_VOICE = 3;
    public static final int DISPLAYTYPE_ALI_RED_PACKET = 4;
    public static final int DISPLAYTYPE_ACTION = 5;
    public static final int DISPLAYTYPE_REPLACE = 6;
    public static final int DISPLAYTYPE_AT = 7;
    public static final int DISPLAYTYPE_REVOKE = 8;
    public static final int DISPLAYTYPE_VIDEO_CALL = 9;
    public static final int DISPLAYTYPE_SHARE = 10;
    public static final int DISPLAYTYPE_POSITION = 11;
    public static final int DISPLAYTYPE_APPLY = 12;
    public static final int DISPLAYTYPE_TRANSFER = 13;
    public static final int DISPLAYTYPE_ENVELOPE = 14;
    public static final int DISPLAYTYPE_VISITING_CARD = 15;
    public static final int DISPLAYTYPE_POKE = 16;
    public static final int DISPLAYTYPE_INVITE = 17;
    public static final int DISPLAYTYPE_FORWARD = 18;
    public static final int DISPLAYTYPE_FILE = 19;
    public static final int DISPLAYTYPE_CUSTOMER = 20;
    public static final int DISPLAYTYPE_ENCRYPT = 21;
    public static final int DISPLAYTYPE_SHARE_MSG = 22;
    public static final int DISPLAYTYPE_VIDEO = 23;
    public static final int DISPLAYTYPE_CLEAR_HISTORY = 24;
    /**
     * Content types 1 to 3 (text, pic, voice) after the show-type-3 offset; for example content
     * type 3 becomes 203.
     */
    public static final int DISPLAYTYPE_BURN_AFTER_READ_TEXT = 201;
    public static final int DISPLAYTYPE_BURN_AFTER_READ_PIC = 202;
    public static final int DISPLAYTYPE_BURN_AFTER_READ_VOICE = 203;

    /**
     * Content types 1 to 6 after the show-type-2 offset; for example content type 4 becomes 104.
     */
    public static final int DISPLAYTYPE_SERVER_TEXT = 101;
    public static final int DISPLAYTYPE_SERVER_PIC = 102;
    public static final int DISPLAYTYPE_SERVER_VOICE = 103;
    public static final int DISPLAYTYPE_SERVER_ALI_RED_PACKET = 104;
    public static final int DISPLAYTYPE_SERVER_ACTION = 105;
    public static final int DISPLAYTYPE_SERVER_REPLACE = 106;


    public static final int MESSAGE_TYPE_USER = 0;
    public static final int MESSAGE_TYPE_GROUP = 1;

    /**
     * Codes stored in status; no code shown here sets them, and callers pass them in through
     * setStatus and the Parcel.
     */
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_SERVER_RECIEVE_COMPLETE = 1;//成功收到包
    public static final int STATUS_SERVER_SEND_COMPLETE = 2;//服务器发包成功
    public static final int STATUS_RECIVER_READ_COMPLETE = 3;
    public static final int STATUS_DELETE = 4;//消息已删除
    public static final int STATUS_UPLOAD_FALSE = 5;//上传失败
    public static final int STATUS_UPLOAD_CANCLE = 6;
    public static final int STATUS_DOWNLOAD_FALSE = 7;//下载失败
    public static final int STATUS_DOWNLOAD_CANCLE = 8;
    public static final int STATUS_UNREAD = 100;//未读消息
    public static final int STATUS_READ = 101;//已读
    public static final int STATUS_UPLOADING = 102;//上传中
    public static final int STATUS_DOWNLOADING = 103;//下载中

    /**
     * Required by Parcelable; createFromParcel hands off to the private constructor, which reads
     * the fields in the order that writeToParcel wrote them.
     */
    public static final Parcelable.Creator<MessagesInfo> CREATOR = new Parcelable.Creator<MessagesInfo>() {
        @Override
        public MessagesInfo createFromParcel(Parcel source) {
            return new MessagesInfo(source);
        }

        @Override
        public MessagesInfo[] newArray(int size) {
            return new MessagesInfo[size];
        }
    };
    private int isGroup = 0;//是否群聊
    public int isSend = 0;//是否发送
    private int fromId;
    private int toId;
    private int sessionId;
    private long seqNo;
    private int status;
    private int createTime;
    private String msgId;
    public long preSeqNo;
    /**
     * Public, but neither parcelled nor copied by the copy constructor, so rebuilt instances get
     * false and 0.
     */
    public boolean isresend = false;
    public int randnum = 0;
    /**
     * Filled only by setMsgInfo, for content types 1 and 7; it starts as "".
     */
    private String stringContent = "";
    private MsgInfo msgInfo;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromId);
        dest.writeInt(toId);
        dest.writeInt(sessionId);
        dest.writeLong(seqNo);
        dest.writeInt(status);
        dest.writeInt(createTime);
        dest.writeString(msgId);
        dest.writeLong(preSeqNo);
        dest.writeInt(isGroup);
        dest.writeInt(isSend);
        dest.writeSerializable(msgInfo);
    }

    private MessagesInfo(Parcel source) {
        readFromParcel(source);
    }


    public MessagesInfo() {

    }

    /**
     * Shallow copy: the same MsgInfo object is shared, and stringContent, isresend and randnum
     * keep their defaults, so isPattern sees "" until setMsgInfo is called on the copy.
     */
    public MessagesInfo(MessagesInfo info) {
        this.fromId = info.getFromId();
        this.toId = info.getToId();
        this.sessionId = info.getSessionId();
        this.seqNo = info.getSeqNo();
        this.status = info.getStatus();
        this.createTime = info.getCreateTime();
        this.msgId = info.msgId;
        this.isGroup = info.getIsGroup();
        this.preSeqNo = info.preSeqNo;
        this.isSend = info.isSend;
        this.msgInfo = info.getMsgInfo();
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    // show type 2 shifts the content type by 100, show type 3 by 200
    public int getDisplayType() {
        // msgInfo and msg_content must be non-null here, unlike in isFile. For example, content
        // type 2 with show type 3 gives 202, which is DISPLAYTYPE_BURN_AFTER_READ_PIC.
        int currentType = DISPLAYTYPE_ERROR;
        if (msgInfo.msg_show_type != null && !CommonUtil.equal(msgInfo.msg_show_type, Integer.valueOf(1))) {
            if (msgInfo.msg_show_type != null && CommonUtil.equal(msgInfo.msg_show_type, Integer.valueOf(2))) {
                currentType = msgInfo.msg_content.msg_content_type + 100;
            } else if (msgInfo.msg_show_type != null && CommonUtil.equal(msgInfo.msg_show_type, Integer.valueOf(3))) {
                currentType = msgInfo.msg_content.msg_content_type + 200;
            } else {
                currentType = msgInfo.msg_content.msg_content_type;
            }
        } else {
            currentType = msgInfo.msg_content.msg_content_type;
        }

        return currentType;
    }

    /**
     * Requires msgInfo to be set, because it is dereferenced without a check.
     */
    public MsgContentInfo getMsgContentInfo() {
        return msgInfo.msg_content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public MsgInfo getMsgInfo() {
        return msgInfo;
    }

    /**
     * Type 1 takes string_content, and type 7 (DISPLAYTYPE_AT) takes the string_content of
     * group_at_info. Any other type leaves the previous stringContent as it was. msgInfo and
     * msg_content must be non-null.
     */
    public void setMsgInfo(MsgInfo msgInfo) {
        this.msgInfo = msgInfo;
        if (CommonUtil.equal(this.msgInfo.msg_content.msg_content_type, Integer.valueOf(1))) {
            stringContent = this.msgInfo.msg_content.string_content;
        } else if (CommonUtil.equal(this.msgInfo.msg_content.msg_content_type, Integer.valueOf(7))) {
            stringContent = this.msgInfo.msg_content.group_at_info.string_content;
        }
    }

    /**
     * Reads in exactly the order writeToParcel wrote; one mismatch would shift every later value.
     * stringContent is not rebuilt here, so it stays "" after unparcelling.
     */
    private void readFromParcel(Parcel source) {
        fromId = source.readInt();
        toId = source.readInt();
        sessionId = source.readInt();
        seqNo = source.readLong();
        status = source.readInt();
        createTime = source.readInt();
        msgId = source.readString();
        preSeqNo = source.readLong();
        isGroup = source.readInt();
        isSend = source.readInt();
        msgInfo = (MsgInfo) source.readSerializable();
    }

    /**
     * True for raw content types 2 and 3 (DISPLAYTYPE_PIC and DISPLAYTYPE_VOICE) whatever the show
     * type, and false when msgInfo or its content is missing.
     */
    public boolean isFile() {
        if (msgInfo == null || msgInfo.msg_content == null) {
            return false;
        } else {
            return msgInfo.msg_content.msg_content_type == 2 || msgInfo.msg_content.msg_content_type == 3;
        }
    }


    public boolean isImage() {
        // Same null handling as isFile. Returns true only when the raw content type is 2.
        if (msgInfo == null || msgInfo.msg_content == null) {
            return false;
        } else {
            return msgInfo.msg_content.msg_content_type == 2;
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Pattern.matches needs the whole stringContent to match, so finding "abc" inside text needs a
     * regex like ".*abc.*". A null or empty regex returns false without matching.
     */
    public boolean isPattern(String regex) {
        if (TextUtils.isEmpty(regex)) {
            return false;
        }
        return Pattern.matches(regex, stringContent);
    }

    public String getStringContent() {
        return stringContent;
    }
}
