package com.telvivio.aoelailiao.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.VoiceMsgInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Each outgoing message type carries the content the server and the chat adapter read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {
    private static final int ME = 20001;

    @Before
    public void setUp() {
        UserCache.getInstance().exitUser(RuntimeEnvironment.getApplication());
        UserCache.getInstance().setLoginUserInfo(new UserDetailInfo.Builder()
                .user_info(new UserInfo.Builder().uid(ME).nickname("me").build()).build());
    }

    @Test
    public void textMessageToUser() {
        MessagesInfo message = MessageHelper.obtainTextMessage(7, "hi", 0);
        MsgInfo msgInfo = message.getMsgInfo();
        assertEquals(Integer.valueOf(1), msgInfo.msg_content.msg_content_type);
        assertEquals("hi", msgInfo.msg_content.string_content);
        assertEquals(Integer.valueOf(ME), msgInfo.from_id);
        assertEquals(Integer.valueOf(7), msgInfo.to_id);
        assertEquals(Integer.valueOf(0), msgInfo.is_group_msg);
        assertEquals(Integer.valueOf(1), msgInfo.msg_show_type);
        assertEquals(message.getMsgId(), msgInfo.client_msg_uuid);
        assertEquals(7, message.getSessionId());
        assertEquals(MessagesInfo.STATUS_UPLOADING, message.getStatus());
        assertEquals(MessagesInfo.DISPLAYTYPE_TEXT, message.getDisplayType());
    }

    @Test
    public void atMessageToGroupMarksEveryone() {
        UserInfo everyone = new UserInfo.Builder().uid(0).nickname("所有人").build();
        UserInfo bob = new UserInfo.Builder().uid(5).nickname("bob").build();
        MessagesInfo message = MessageHelper.obtainAtTextMessage(9, "@所有人 @bob hi", 1, Arrays.asList(everyone, bob));
        MsgContentInfo content = message.getMsgContentInfo();
        assertEquals(Integer.valueOf(7), content.msg_content_type);
        assertEquals(Integer.valueOf(1), message.getMsgInfo().is_group_msg);
        assertEquals("@所有人 @bob hi", content.group_at_info.string_content);
        assertEquals(Integer.valueOf(1), content.group_at_info.at_users.get(0).type);
        assertEquals(Integer.valueOf(5), content.group_at_info.at_users.get(1).uid);
        assertEquals("@所有人 @bob hi", message.getStringContent());
    }

    @Test
    public void visitingCardCarriesTheUser() {
        UserInfo card = new UserInfo.Builder().uid(42).nickname("alice").icon("http://x/a.png").build();
        MessagesInfo message = MessageHelper.obtainUserVisitingCardMessage(card, 7, 0);
        MsgContentInfo content = message.getMsgContentInfo();
        assertEquals(Integer.valueOf(15), content.msg_content_type);
        assertEquals(Integer.valueOf(0), content.visiting_card.type);
        assertEquals(Integer.valueOf(42), content.visiting_card.uid);
        assertEquals("alice", content.visiting_card.name);
        assertEquals("http://x/a.png", content.visiting_card.icon);
    }

    @Test
    public void onlyForwardableTypesCanBeForwarded() {
        assertTrue(MessageHelper.isMessageCanReward(MessageHelper.obtainTextMessage(7, "hi", 0)));
        MessagesInfo voice = MessageHelper.setMsgBaseInfo(7, new MessagesInfo(), 0);
        voice.setMsgInfo(new MsgInfo.Builder().msg_show_type(1).msg_content(new MsgContentInfo.Builder()
                .msg_content_type(3).voice_msg(new VoiceMsgInfo.Builder().voice_url("/a.amr").voice_time(2).build()).build()).build());
        assertFalse(MessageHelper.isMessageCanReward(voice));
    }
}
