package com.telvivio.aoelailiao.core.local.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.util.ProtobufUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages of messages come back from the database in sequence order, older pages by anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDbManagerTest {
    private static final int ME = 20002;
    private static final int PEER = 5;

    @Before
    public void setUp() {
        UserCache.getInstance().exitUser(RuntimeEnvironment.getApplication());
        UserCache.getInstance().setLoginUserInfo(new UserDetailInfo.Builder()
                .user_info(new UserInfo.Builder().uid(ME).build()).build());
        UserDbManager.getInstant().setContext(RuntimeEnvironment.getApplication());
    }

    private static MessagesInfo message(long msgId) {
        return ProtobufUtil.getMessagesFromProtoBuf(new MsgInfo.Builder().msg_id(msgId).from_id(PEER).to_id(ME)
                .is_group_msg(0).msg_time((int) msgId).msg_show_type(1).client_msg_uuid("uuid-" + msgId)
                .msg_content(new MsgContentInfo.Builder().msg_content_type(1).string_content("m" + msgId).build()).build());
    }

    @Test
    public void pagesComeBackInSequenceOrder() {
        UserDbManager db = UserDbManager.getInstant();
        for (long id = 1001; id <= 1030; id++) {
            assertTrue(db.addLoadMessage(message(id)));
        }
        assertFalse(db.addLoadMessage(message(1001)));

        List<MessagesInfo> latest = db.loadMessageFromDb(PEER, 0L, 10, 0, 0, new ArrayList<String>());
        assertEquals(10, latest.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(1021 + i, latest.get(i).getSeqNo());
        }
        assertEquals("m1030", latest.get(9).getMsgInfo().msg_content.string_content);

        // The next page is anchored on the oldest message shown, which is left out.
        List<MessagesInfo> older = db.loadMessageFromDb(PEER, 1021L, 10, 0, 0, Collections.singletonList("uuid-1021"));
        assertEquals(10, older.size());
        assertEquals(1011, older.get(0).getSeqNo());
        assertEquals(1020, older.get(9).getSeqNo());
    }
}
