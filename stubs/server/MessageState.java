package server;

import com.telvivio.aoelailiao.protobuf.MsgInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in IM server (not part of the app): the chat messages in memory. Each message gets an
 * increasing msg_id and its msg_time here, and keeps who may see it (sender and recipients) and
 * which recipients have not yet acknowledged it (2051); those are delivered again by the offline
 * sync (2053) until they do. Handlers lock ServerState while they read or change it.
 */
public class MessageState {

    /**
     * One message as the server keeps it.
     */
    public static class Stored {
        public MsgInfo info;
        /**
         * The sender and every recipient: who sees it in the chat history.
         */
        public final Set<Integer> audience = new LinkedHashSet<Integer>();
        /**
         * Recipients that have not acknowledged it yet.
         */
        public final Set<Integer> undelivered = new LinkedHashSet<Integer>();
        /**
         * A notice the client never acknowledges (a dissolved group's): it counts as delivered
         * once it has been sent.
         */
        public boolean ackless;
        /**
         * A file message taken off the chat's file list (2061).
         */
        public boolean fileDeleted;

        public long id() {
            return info.msg_id;
        }

        public int time() {
            return info.msg_time == null ? 0 : info.msg_time;
        }

        /**
         * True when it belongs to the chat that the user has with a user (group false) or a
         * group (group true) and the user may see it.
         */
        public boolean inChat(int uid, int objectId, boolean group) {
            if (!audience.contains(uid)) {
                return false;
            }
            int from = info.from_id == null ? 0 : info.from_id;
            int to = info.to_id == null ? 0 : info.to_id;
            if (group) {
                return isGroup() && to == objectId;
            }
            return !isGroup() && ((from == uid && to == objectId) || (from == objectId && to == uid));
        }

        public boolean isGroup() {
            return info.is_group_msg != null && info.is_group_msg == 1;
        }
    }

    private long nextMsgId = 1;
    private final TreeMap<Long, Stored> messages = new TreeMap<Long, Stored>();

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Stores a message with the next msg_id and the current msg_time; it waits for each
     * recipient's acknowledgement (the sender is one only when listed among the recipients).
     */
    public Stored add(MsgInfo info, int senderUid, Collection<Integer> recipients, boolean ackless) {
        Stored stored = new Stored();
        stored.info = info.newBuilder().msg_id(nextMsgId++).msg_time(now()).build();
        stored.ackless = ackless;
        stored.audience.add(senderUid);
        stored.audience.addAll(recipients);
        stored.undelivered.addAll(recipients);
        messages.put(stored.id(), stored);
        return stored;
    }

    public Stored get(long msgId) {
        return messages.get(msgId);
    }

    public void remove(long msgId) {
        messages.remove(msgId);
    }

    /**
     * The messages the user has not acknowledged, newest first, only those below belowId when it
     * is not 0.
     */
    public List<Stored> undeliveredFor(int uid, long belowId) {
        List<Stored> result = new ArrayList<Stored>();
        Map<Long, Stored> range = belowId > 0 ? messages.headMap(belowId, false) : messages;
        for (Stored stored : range.values()) {
            if (stored.undelivered.contains(uid)) {
                result.add(0, stored);
            }
        }
        return result;
    }

    /**
     * Marks the messages as delivered to the user; they are not sent to the user again.
     */
    public void delivered(int uid, Collection<Long> msgIds) {
        for (Long msgId : msgIds) {
            Stored stored = msgId == null ? null : messages.get(msgId);
            if (stored != null) {
                stored.undelivered.remove(uid);
            }
        }
    }

    /**
     * The messages of one chat that the user sees, oldest first.
     */
    public List<Stored> chat(int uid, int objectId, boolean group) {
        List<Stored> result = new ArrayList<Stored>();
        for (Stored stored : messages.values()) {
            if (stored.inChat(uid, objectId, group)) {
                result.add(stored);
            }
        }
        return result;
    }
}
