package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import android.text.TextUtils;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.ImageInfo;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.ClientGetCustomerServicerUidAns;
import com.telvivio.aoelailiao.protobuf.ClientGetCustomerServicerUidReq;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineCommentReq;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.GetMyTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.GetMyTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.GetTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.GetTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.GroupForbiddenTalkingSetAns;
import com.telvivio.aoelailiao.protobuf.GroupForbiddenTalkingSetReq;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.PushTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.PushTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.TimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.TimelineCommentReq;
import com.telvivio.aoelailiao.protobuf.TimelinelikeAns;
import com.telvivio.aoelailiao.protobuf.TimelinelikeReq;
import com.telvivio.aoelailiao.protobuf.UploadSessionKeyReq;
import com.telvivio.aoelailiao.protobuf.UserGetFileListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetFileListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetMoreMsgInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetMoreMsgInfoReq;
import com.telvivio.aoelailiao.protobuf.UserSearchHistoryMsgAns;
import com.telvivio.aoelailiao.protobuf.UserSearchHistoryMsgReq;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;

/**
 * Sends message, group and timeline requests through BaseManager. Each result goes back either as
 * an Intent event carrying "result_code" or through a SendPacketCallBack. When the answer fails to
 * decode, the exception is only logged and nothing is posted, so a receiver waiting for the event
 * gets no reply.
 */
public class MessageInfoManager extends BaseManager {
    /**
     * resultCode and resultString come from the decoded answer. On a send error, resultString is
     * "" and object is null.
     */
    public interface SendPacketCallBack {
        void callBack(int ResultCode, String ResultString, Object object);
    }


    /**
     * The listener may be null, and then the result is dropped. On success, object is the decoded
     * ClientGetCustomerServicerUidAns.
     */
    public  void getOnlineCustomer(final SendPacketCallBack listener )
    {
        ClientGetCustomerServicerUidReq req = new ClientGetCustomerServicerUidReq.Builder().build();
        sendMsg(new ProtoBufPacket(1067,req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                if (listener != null)
                {
                    // A send error reports the error code itself as the result code, with an empty
                    // string.
                    listener.callBack(errorCode,"",null);
                }
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    ClientGetCustomerServicerUidAns ans = ClientGetCustomerServicerUidAns.ADAPTER.decode(result);
                    // If decoding throws, the listener is never called, even when it is non-null.
                    if (listener != null)
                    {
                        listener.callBack(ans.result_code,ans.result_string,ans);
                    }
                } catch (Exception e) {
                    Log.e("queryPayResult " + e.toString());
                }
            }
        });

    }
    /**
     * Results are posted under the search action but use the same "more_message" extra key as
     * getMoreMsg and getFileMsg.
     */
    public void searchMessage( int objectId, int isGroupMsg , String keyWord,long msgIdMin)
    {
        UserSearchHistoryMsgReq req = new UserSearchHistoryMsgReq.Builder().
                is_group_msg(isGroupMsg).
                object_id(objectId).
                key_word(keyWord).
                msg_id_min(msgIdMin).
                build();
        sendMsg(new ProtoBufPacket(2063, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.search.message", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    UserSearchHistoryMsgAns ans = UserSearchHistoryMsgAns.ADAPTER.decode(result);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.search.message", ans.result_code, ans.result_string);
                    // The message list is attached only when result_code is 0. On any other code,
                    // receivers get the code and string but no "more_message" extra.
                    if (CommonUtil.equal(ans.result_code, 0)) {
                        // The answer's list is copied into an ArrayList so it can be stored as a
                        // Serializable extra.
                        intent.putExtra("more_message", new ArrayList(ans.msg_infos));
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getMoreMsg " + e.toString());
                }
            }
        });
    }

    /**
     * msgIdMin and msgDirection are passed to the server unchanged. Receivers tell this result
     * from a search result only by the action string.
     */
    public void getMoreMsg(int objectId, int isGroupMsg, long msgIdMin, int msgDirection) {
        UserGetMoreMsgInfoReq req = new UserGetMoreMsgInfoReq.Builder()
                .is_group_msg(isGroupMsg)
                .object_id(objectId)
                .msg_id_min(msgIdMin)
                .msg_direction(msgDirection).build();
        sendMsg(new ProtoBufPacket(2057, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.more.message", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    UserGetMoreMsgInfoAns ans = UserGetMoreMsgInfoAns.ADAPTER.decode(result);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.more.message", ans.result_code, ans.result_string);
                    if (CommonUtil.equal(ans.result_code, 0)) {
                        // The "more_message" key is shared with searchMessage and getFileMsg.
                        intent.putExtra("more_message", new ArrayList(ans.msg_infos));
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getMoreMsg " + e.toString());
                }
            }
        });
    }

    /**
     * Unlike getMoreMsg, no direction is sent.
     */
    public void getFileMsg(int objectId, int isGroupMsg, long msgIdMin) {
        UserGetFileListInfoReq req = new UserGetFileListInfoReq.Builder()
                .is_group_msg(isGroupMsg)
                .object_id(objectId)
                .msg_id_min(msgIdMin).build();
        sendMsg(new ProtoBufPacket(2059, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.file.message", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    UserGetFileListInfoAns ans = UserGetFileListInfoAns.ADAPTER.decode(result);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.file.message", ans.result_code, ans.result_string);
                    if (CommonUtil.equal(ans.result_code, 0)) {
                        intent.putExtra("more_message", new ArrayList(ans.msg_infos));
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getFileMsg " + e.toString());
                }
            }
        });
    }

    /**
     * forbiddenSecondTime is sent only when is_forbidden is exactly 1. For any other value the
     * duration field stays unset, whatever the caller passes.
     */
    public void setForbidden(final int groupId, int userId, int is_forbidden, long forbiddenSecondTime) {
        GroupForbiddenTalkingSetReq.Builder builder = new GroupForbiddenTalkingSetReq.Builder()
                .group_id(groupId)
                .user_id(userId)
                .is_forbidden_talking(is_forbidden);
        if (is_forbidden == 1) {
            builder.forbidden_talking_second_time(forbiddenSecondTime);
        }
        GroupForbiddenTalkingSetReq req = builder.build();
        // This is the only request here built with the login user id and sent as raw bytes through
        // sendPacketBytes instead of sendMsg.
        sendPacketBytes(new ProtoBufPacket(1111, UserCache.getInstance().getLoginUserId(), req).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                // The result is posted under the group-info action, so group-info listeners
                // receive it. "operation_id" lets them match it to groupId.
                Intent intent = new Intent("com.telvivio.swapshop.action.get.group.info");
                intent.putExtra("result_code", errorCode);
                intent.putExtra("operation_id", groupId);
                // On a send error the group id is dropped from UserCache's pending set, the same
                // as on a nonzero result code.
                UserCache.getInstance().removeGetGroupId(groupId);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    GroupForbiddenTalkingSetAns ans = GroupForbiddenTalkingSetAns.ADAPTER.decode(result);
                    GroupInfo groupInfo = ans.group_info;
                    int resultCode = ans.result_code;
                    // Only a zero result code stores the returned group info in UserCache. Any
                    // other code clears the pending group id instead.
                    if (resultCode == 0) {
                        UserCache.getInstance().setGroupInfo(groupInfo);
                    } else {
                        UserCache.getInstance().removeGetGroupId(groupId);
                    }
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.group.info");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("result_string", ans.result_string);
                    intent.putExtra("operation_id", groupId);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("setForbidden " + e.toString());
                }
            }
        });
    }

    /**
     * The result is only logged. No Intent is posted and no callback is called, so callers cannot
     * observe success or failure.
     */
    public void uploadSessionKey(long conv_id, String sessionKey) {
        UploadSessionKeyReq req = new UploadSessionKeyReq.Builder()
                .conv_id(conv_id)
                .session_key(sessionKey)
                .build();
        sendMsg(new ProtoBufPacket(1126, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Log.e("uploadSessionKey", "上传加密对话的 session key 失败");
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    UserGetFileListInfoAns ans = UserGetFileListInfoAns.ADAPTER.decode(result);
                    if (CommonUtil.equal(ans.result_code, 0)) {
                        Log.e("uploadSessionKey", "上传加密对话的 session key 成功");
                    } else {
                        Log.e("uploadSessionKey", "上传加密对话的 session key 失败, error code: " + ans.result_code + ", error string: " + ans.result_string);
                    }
                } catch (Exception e) {
                    Log.e("uploadSessionKey", "上传加密对话的 session key 失败, " + e.toString());
                }
            }
        });
    }

    /**
     * minTimelineId is the paging bound sent to the server.
     */
    public void getPageCircles(long minTimelineId, final boolean isRefresh) {
        GetMyTimelineInfoReq req = new GetMyTimelineInfoReq.Builder()
                .min_timeline_id(minTimelineId)
                .build();
        sendMsg(new ProtoBufPacket(4003, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.my.page.circles");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    GetMyTimelineInfoAns ans = GetMyTimelineInfoAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.my.page.circles");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("get_page_circle_ans", ans);
                    // isRefresh is not part of the request. It is carried through from the caller
                    // so the receiver gets it back with the answer.
                    intent.putExtra("circle_page_is_refresh", isRefresh);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Only the answer's code and string are posted. The deleted id comes from the caller's
     * argument, not from the answer.
     */
    public void deleteCircle(final long timelineId) {
        DeleteTimelineInfoReq req = new DeleteTimelineInfoReq.Builder()
                .timeline_id(timelineId)
                .build();
        sendMsg(new ProtoBufPacket(4007, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.delete.page.circle");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    DeleteTimelineInfoAns ans = DeleteTimelineInfoAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.delete.page.circle");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("result_string", ans.result_string);
                    // The caller's timelineId is echoed so receivers know which entry the result
                    // refers to.
                    intent.putExtra("circle_id", timelineId);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * likeState is passed through unchanged. The whole decoded answer is posted under
     * "set_timeline_like_ans".
     */
    public void setTimelineLike(long timelineId, int likeState) {
        TimelinelikeReq req = new TimelinelikeReq.Builder()
                .timeline_id(timelineId)
                .like_state(likeState)
                .build();
        sendMsg(new ProtoBufPacket(4009, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.set.timeline.like");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    TimelinelikeAns ans = TimelinelikeAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.set.timeline.like");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("set_timeline_like_ans", ans);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * commentId and commentReplyId are optional. A value of 0 or below leaves that field unset
     * rather than sending it.
     */
    public void sendCircleComment(long timelineId, long commentId, long commentReplyId, final String commentContent) {
        TimelineCommentReq req = new TimelineCommentReq.Builder()
                .timeline_id(timelineId)
                .comment_content(commentContent)
                .build();
        // The request is rebuilt with newBuilder because the built message is immutable. Each
        // optional id needs its own rebuild.
        if (commentId > 0) {
            req = req.newBuilder().comment_id(commentId).build();
        }
        // This check is independent of commentId, so a reply id can be sent without a comment id.
        if (commentReplyId > 0) {
            req = req.newBuilder().comment_reply_id(commentReplyId).build();
        }
        sendMsg(new ProtoBufPacket(4011, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.send.timeline.comment");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    TimelineCommentAns ans = TimelineCommentAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.send.timeline.comment");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("timeline_comment_ans", ans);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * commentId is always sent. Only commentReplyId is optional and is added only when it is above
     * 0.
     */
    public void deleteTimelineComment(final long timelineId, final long commentId, final long commentReplyId) {
        DeleteTimelineCommentReq req = new DeleteTimelineCommentReq.Builder()
                .timeline_id(timelineId)
                .comment_id(commentId)
                .build();
        if (commentReplyId > 0) {
            req = req.newBuilder().comment_reply_id(commentReplyId).build();
        }
        sendMsg(new ProtoBufPacket(4013, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.delete.timeline.comment");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    DeleteTimelineCommentAns ans = DeleteTimelineCommentAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.delete.timeline.comment");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("result_string", ans.result_string);
                    intent.putExtra("circle_id", timelineId);
                    // All three ids are echoed as the caller passed them.
                    // "circle_comment_reply_id" is included even when it was 0 or below and never
                    // reached the server.
                    intent.putExtra("circle_comment_id", commentId);
                    intent.putExtra("circle_comment_reply_id", commentReplyId);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * This has the same flow as getPageCircles but uses a different action. Both post under the
     * "get_page_circle_ans" key, so receivers must go by the action.
     */
    public void getUserPageCircles(final int friendUid, final long minTimelineId, final boolean isRefresh) {
        GetTimelineInfoReq req = new GetTimelineInfoReq.Builder()
                .friend_uid(friendUid)
                .min_timeline_id(minTimelineId)
                .build();
        sendMsg(new ProtoBufPacket(4005, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.page.circles");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    GetTimelineInfoAns ans = GetTimelineInfoAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.page.circles");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("get_page_circle_ans", ans);
                    // isRefresh is echoed from the caller. It is not part of the request.
                    intent.putExtra("circle_page_is_refresh", isRefresh);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Text and images are both optional. With null or empty text and no images, the request is
     * sent with neither field set.
     */
    public void publishCircleAfterUpload(String text, ImageInfo[] imageList) {
        PushTimelineInfoReq.Builder builder = new PushTimelineInfoReq.Builder();
        // Null and "" both leave text_msg unset.
        if (!TextUtils.isEmpty(text))
            builder.text_msg(text);
        // A null or empty array leaves img_message unset rather than sending an empty list.
        if (imageList != null && imageList.length > 0) {
            ArrayList<com.telvivio.aoelailiao.protobuf.ImageInfo> imgList = new ArrayList<>();
            for (ImageInfo img : imageList) {
                // Each local ImageInfo is converted to the protobuf ImageInfo of the same name.
                // img.path is sent as img_url unchanged, and no upload happens here.
                com.telvivio.aoelailiao.protobuf.ImageInfo imageInfo = new com.telvivio.aoelailiao.protobuf.ImageInfo.Builder()
                        .img_url(img.path)
                        .width(img.width)
                        .height(img.height)
                        .build();
                imgList.add(imageInfo);
            }
            builder.img_message(imgList);
        }

        sendMsg(new ProtoBufPacket(4001, builder.build()), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.send.timeline.info");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    PushTimelineInfoAns ans = PushTimelineInfoAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.send.timeline.info");
                    intent.putExtra("result_code", ans.result_code);
                    // A PushTimelineInfoAns is stored under the same "get_page_circle_ans" key
                    // that page fetches use for different answer types. Receivers must check the
                    // action before casting.
                    intent.putExtra("get_page_circle_ans", ans);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }


}
