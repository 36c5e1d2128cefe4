package server;

import com.telvivio.aoelailiao.protobuf.DeleteTimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineCommentReq;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.GetMyTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.GetMyTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.GetTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.GetTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.ImageInfo;
import com.telvivio.aoelailiao.protobuf.PushTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.PushTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.TimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.TimelineCommentInfo;
import com.telvivio.aoelailiao.protobuf.TimelineCommentReq;
import com.telvivio.aoelailiao.protobuf.TimelineInfo;
import com.telvivio.aoelailiao.protobuf.TimelinelikeAns;
import com.telvivio.aoelailiao.protobuf.TimelinelikeReq;
import com.telvivio.aoelailiao.protobuf.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in IM server (not part of the app): moments. Publish (4001), the feed of my and my
 * friends' posts (4003) and one user's posts (4005), newest first, 10 a page below
 * min_timeline_id; delete a post, by its author only (4007); like / unlike (4009, like_state 1 /
 * 2); comment or reply (4011); delete a comment, by its author only (4013).
 */
public class MomentHandlers {

    static final int PAGE_SIZE = 10;

    static void register(final ImServer server) {
        final ServerState state = server.getState();
        final SocialState social = state.social;

        server.handle(4001, (session, body) -> {
            PushTimelineInfoReq req = PushTimelineInfoReq.ADAPTER.decode(body);
            String text = req.text_msg == null ? "" : req.text_msg;
            List<ImageInfo> images = new ArrayList<ImageInfo>(req.img_message);
            if (text.trim().isEmpty() && images.isEmpty()) {
                return new PushTimelineInfoAns.Builder().result_code(ContactHandlers.RC_BAD_REQUEST).result_string("内容不能为空").build();
            }
            synchronized (state) {
                social.addMoment(session.getUid(), text, images);
            }
            return new PushTimelineInfoAns.Builder().result_code(0).result_string("").build();
        });

        server.handle(4003, (session, body) -> {
            long below = longValue(GetMyTimelineInfoReq.ADAPTER.decode(body).min_timeline_id);
            synchronized (state) {
                User me = state.getUser(session.getUid());
                List<TimelineInfo> page = new ArrayList<TimelineInfo>();
                for (SocialState.Moment moment : newestFirst(social, below)) {
                    if (moment.author == me.uid || me.friends.contains(moment.author)) {
                        page.add(timelineInfo(server, me.uid, moment));
                        if (page.size() == PAGE_SIZE) {
                            break;
                        }
                    }
                }
                return new GetMyTimelineInfoAns.Builder().result_code(0).result_string("").timeline_info(page).build();
            }
        });

        server.handle(4005, (session, body) -> {
            GetTimelineInfoReq req = GetTimelineInfoReq.ADAPTER.decode(body);
            long below = longValue(req.min_timeline_id);
            synchronized (state) {
                User me = state.getUser(session.getUid());
                User user = state.getUser(ContactHandlers.intValue(req.friend_uid));
                if (user == null) {
                    return new GetTimelineInfoAns.Builder().result_code(ContactHandlers.RC_NO_USER).result_string("用户不存在").build();
                }
                List<TimelineInfo> page = new ArrayList<TimelineInfo>();
                // a stranger's posts are not shown
                if (user.uid == me.uid || me.friends.contains(user.uid)) {
                    for (SocialState.Moment moment : newestFirst(social, below)) {
                        if (moment.author == user.uid) {
                            page.add(timelineInfo(server, me.uid, moment));
                            if (page.size() == PAGE_SIZE) {
                                break;
                            }
                        }
                    }
                }
                return new GetTimelineInfoAns.Builder().result_code(0).result_string("").timeline_info(page)
                        .simple_user_info(ContactHandlers.userInfo(server, me.uid, user)).build();
            }
        });

        server.handle(4007, (session, body) -> {
            long id = longValue(DeleteTimelineInfoReq.ADAPTER.decode(body).timeline_id);
            synchronized (state) {
                SocialState.Moment moment = social.moments.get(id);
                if (moment == null) {
                    return new DeleteTimelineInfoAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("动态不存在").build();
                }
                if (moment.author != session.getUid()) {
                    return new DeleteTimelineInfoAns.Builder().result_code(ContactHandlers.RC_REFUSED).result_string("只能删除自己的动态").build();
                }
                social.moments.remove(id);
                return new DeleteTimelineInfoAns.Builder().result_code(0).result_string("").build();
            }
        });

        server.handle(4009, (session, body) -> {
            TimelinelikeReq req = TimelinelikeReq.ADAPTER.decode(body);
            int likeState = ContactHandlers.intValue(req.like_state);
            synchronized (state) {
                int uid = session.getUid();
                SocialState.Moment moment = visibleMoment(state, uid, longValue(req.timeline_id));
                if (moment == null) {
                    return new TimelinelikeAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("动态不存在").build();
                }
                if (likeState == 1) {
                    moment.likes.add(uid);
                } else if (likeState == 2) {
                    moment.likes.remove(uid);
                } else {
                    return new TimelinelikeAns.Builder().result_code(ContactHandlers.RC_BAD_REQUEST).result_string("不支持的操作").build();
                }
                return new TimelinelikeAns.Builder().result_code(0).result_string("").timeline_info(timelineInfo(server, uid, moment)).build();
            }
        });

        server.handle(4011, (session, body) -> {
            TimelineCommentReq req = TimelineCommentReq.ADAPTER.decode(body);
            String content = req.comment_content == null ? "" : req.comment_content;
            if (content.isEmpty()) {
                return new TimelineCommentAns.Builder().result_code(ContactHandlers.RC_BAD_REQUEST).result_string("评论不能为空").build();
            }
            synchronized (state) {
                int uid = session.getUid();
                SocialState.Moment moment = visibleMoment(state, uid, longValue(req.timeline_id));
                if (moment == null) {
                    return new TimelineCommentAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("动态不存在").build();
                }
                // comment_id names the comment answered; comment_reply_id, when given, is taken the same way
                long replyId = longValue(req.comment_id) > 0 ? longValue(req.comment_id) : longValue(req.comment_reply_id);
                SocialState.Comment replied = null;
                if (replyId > 0) {
                    replied = moment.getComment(replyId);
                    if (replied == null) {
                        return new TimelineCommentAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("评论不存在").build();
                    }
                }
                social.addComment(moment, uid, replyId, replied == null ? 0 : replied.uid, content);
                return new TimelineCommentAns.Builder().result_code(0).result_string("").timeline_info(timelineInfo(server, uid, moment)).build();
            }
        });

        server.handle(4013, (session, body) -> {
            DeleteTimelineCommentReq req = DeleteTimelineCommentReq.ADAPTER.decode(body);
            synchronized (state) {
                SocialState.Moment moment = social.moments.get(longValue(req.timeline_id));
                SocialState.Comment comment = moment == null ? null : moment.getComment(longValue(req.comment_id));
                if (comment == null) {
                    return new DeleteTimelineCommentAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("评论不存在").build();
                }
                if (comment.uid != session.getUid()) {
                    return new DeleteTimelineCommentAns.Builder().result_code(ContactHandlers.RC_REFUSED).result_string("只能删除自己的评论").build();
                }
                moment.comments.remove(comment);
                return new DeleteTimelineCommentAns.Builder().result_code(0).result_string("").build();
            }
        });
    }

    /**
     * The posts below the id (all when it is 0), newest first.
     */
    private static List<SocialState.Moment> newestFirst(SocialState social, long below) {
        List<SocialState.Moment> result = new ArrayList<SocialState.Moment>();
        for (SocialState.Moment moment : social.moments.values()) {
            if (below <= 0 || moment.id < below) {
                result.add(0, moment);
            }
        }
        return result;
    }

    /**
     * A post the user may see (their own or a friend's), else null.
     */
    private static SocialState.Moment visibleMoment(ServerState state, int uid, long id) {
        SocialState.Moment moment = state.social.moments.get(id);
        if (moment == null || moment.author != uid && !state.getUser(uid).friends.contains(moment.author)) {
            return null;
        }
        return moment;
    }

    /**
     * A post as the viewer sees it. Call with ServerState locked.
     */
    private static TimelineInfo timelineInfo(ImServer server, int viewer, SocialState.Moment moment) {
        ServerState state = server.getState();
        List<UserInfo> likes = new ArrayList<UserInfo>();
        for (int uid : moment.likes) {
            User user = state.getUser(uid);
            if (user != null) {
                likes.add(ContactHandlers.userInfo(server, viewer, user));
            }
        }
        List<TimelineCommentInfo> comments = new ArrayList<TimelineCommentInfo>();
        for (SocialState.Comment comment : moment.comments) {
            User user = state.getUser(comment.uid);
            User replied = comment.replyUid == 0 ? null : state.getUser(comment.replyUid);
            TimelineCommentInfo.Builder builder = new TimelineCommentInfo.Builder()
                    .timeline_id(moment.id)
                    .comment_id(comment.id)
                    .comment_user(user == null ? null : ContactHandlers.userInfo(server, viewer, user))
                    .msg_content(comment.content)
                    .create_time(comment.createTime);
            if (replied != null) {
                builder.reply_comment_id(comment.replyId).reply_comment_user(ContactHandlers.userInfo(server, viewer, replied));
            }
            comments.add(builder.build());
        }
        User author = state.getUser(moment.author);
        return new TimelineInfo.Builder()
                .timeline_id(moment.id)
                .userinfo(author == null ? null : ContactHandlers.userInfo(server, viewer, author))
                .text_msg(moment.text)
                .image_info(moment.images)
                .create_time(moment.createTime)
                .like_name(likes)
                .timeline_comment_info(comments)
                .build();
    }

    private static long longValue(Long value) {
        return value == null ? 0 : value;
    }
}
