package com.telvivio.aoelailiao.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserAttachInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.util.ProtobufUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Recent contacts: pinned first, then newest; unread counts per contact and in total.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCacheTest {
    private static final int ME = 20001;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UserDbManager.getInstant().setContext(context);
        UserCache.getInstance().exitUser(context);
        UserCache.getInstance().setLoginUserInfo(new UserDetailInfo.Builder()
                .user_info(new UserInfo.Builder().uid(ME).nickname("me").build()).build());
        MessageCache.getInstant().setContext(context);
        MessageCache.getInstant().reset(context);
        MessageCache.getInstant().initData(context);
        // Friend 3 is pinned (msg_top 1).
        UserCache.getInstance().setFriendInfo(Arrays.asList(
                new UserInfo.Builder().uid(1).nickname("a").build(),
                new UserInfo.Builder().uid(2).nickname("b").build(),
                new UserInfo.Builder().uid(3).nickname("c").user_attach_info(new UserAttachInfo.Builder().msg_top(1).build()).build()));
    }

    private static void receive(long msgId, int from, int time, String text) {
        MsgInfo msgInfo = new MsgInfo.Builder().msg_id(msgId).from_id(from).to_id(ME).is_group_msg(0)
                .msg_time(time).msg_show_type(1).client_msg_uuid("uuid-" + msgId)
                .msg_content(new MsgContentInfo.Builder().msg_content_type(1).string_content(text).build()).build();
        MessageCache.getInstant().addMessage(ProtobufUtil.getMessagesFromProtoBuf(msgInfo), false, true, false);
    }

    @Test
    public void pinnedFirstThenNewestAndUnreadCounts() {
        receive(1, 1, 100, "one");
        receive(2, 2, 300, "two");
        receive(3, 3, 50, "three");
        receive(4, 1, 200, "four");

        List<RecentContact> contacts = MessageCache.getInstant().getContacts();
        assertEquals(3, contacts.size());
        assertEquals(3, contacts.get(0).getContactId());
        assertEquals(2, contacts.get(1).getContactId());
        assertEquals(1, contacts.get(2).getContactId());
        assertEquals("four", contacts.get(2).getLastMessageContent());

        assertEquals(4, MessageCache.getInstant().getUnreadCnt());
        assertEquals(2, MessageCache.getInstant().clearUnreadCnt(1));
        assertEquals(2, MessageCache.getInstant().getUnreadCnt());
        assertEquals(2, MessageCache.getInstant().getUnreadMessage(1).size());
        assertNull(MessageCache.getInstant().getUnreadMessage(1));

        // Contacts and counts are kept in the database.
        MessageCache.getInstant().reset(context);
        MessageCache.getInstant().initData(context);
        assertEquals(3, MessageCache.getInstant().getContacts().size());
        assertEquals(2, MessageCache.getInstant().getUnreadCnt());
    }
}
