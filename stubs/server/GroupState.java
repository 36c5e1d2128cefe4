package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in IM server (not part of the app): the groups in memory, the private two-person
 * conversations of a secret chat among them (is_encrypt 1). Members with their group nickname,
 * join and last-speaking times and mute end; owner and admins; name, icon, notice; each member's
 * remark for the group; who left and how; the group apps bound to it (the apps themselves are the
 * open-platform apps of SocialState). The setting switches of a group (1041) are kept by
 * SocialState, group applies by SocialState.apply(2, ...). Handlers lock
 * ServerState while they read or change it.
 */
public class GroupState {

    /**
     * How a member left (1163 out_type).
     */
    public static final int OUT_QUIT = 1;
    public static final int OUT_REMOVED = 2;

    public static class Member {
        public final int uid;
        public final int joinType;
        public final int inviteUid;
        public final int joinTime;
        /**
         * The member's nickname in the group (1027 op 14).
         */
        public String nickname = "";
        /**
         * When the member last sent a message to the group; 0 never.
         */
        public int lastSpoke;
        /**
         * The member may not speak before this time (seconds); 0 not muted.
         */
        public long mutedUntil;

        Member(int uid, int joinType, int inviteUid, int joinTime) {
            this.uid = uid;
            this.joinType = joinType;
            this.inviteUid = inviteUid;
            this.joinTime = joinTime;
        }

        public boolean isMuted(long now) {
            return mutedUntil > now;
        }
    }

    /**
     * A member who left: quit (OUT_QUIT) or was removed (OUT_REMOVED).
     */
    public static class Out {
        public final int uid;
        public final int type;
        public final int time;

        Out(int uid, int type, int time) {
            this.uid = uid;
            this.type = type;
            this.time = time;
        }
    }

    public static class Group {
        public final int id;
        public final boolean encrypt;
        public String name = "";
        public String icon = "";
        public int owner;
        public final List<Integer> admins = new ArrayList<Integer>();
        public final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
        public boolean dissolved;
        public String notice = "";
        public int noticeTime;
        public int noticeEditor;
        /**
         * uid -> that member's remark name for the group (1027 op 15).
         */
        public final Map<Integer, String> remarks = new LinkedHashMap<Integer, String>();
        public final List<Out> outs = new ArrayList<Out>();
        /**
         * The ids of the group apps bound to the group (1171).
         */
        public final Set<Long> apps = new LinkedHashSet<Long>();
        /**
         * Secret chat: the result the receiver last reported (1123): -1 none yet, 0 agreed, other
         * failed.
         */
        public int keyExchangeResult = -1;

        Group(int id, boolean encrypt) {
            this.id = id;
            this.encrypt = encrypt;
        }

        public boolean isMember(int uid) {
            return !dissolved && members.containsKey(uid);
        }

        /**
         * The owner or an admin.
         */
        public boolean isManager(int uid) {
            return isMember(uid) && (owner == uid || admins.contains(uid));
        }

        public List<Integer> managers() {
            List<Integer> result = new ArrayList<Integer>();
            result.add(owner);
            for (Integer admin : admins) {
                if (!result.contains(admin)) {
                    result.add(admin);
                }
            }
            return result;
        }

        public Member addMember(int uid, int joinType, int inviteUid, int now) {
            Member member = members.get(uid);
            if (member == null) {
                member = new Member(uid, joinType, inviteUid, now);
                members.put(uid, member);
            }
            return member;
        }

        /**
         * Takes the member out and notes how it left.
         */
        public void removeMember(int uid, int outType, int now) {
            if (members.remove(uid) != null) {
                admins.remove(Integer.valueOf(uid));
                outs.add(new Out(uid, outType, now));
            }
        }
    }

    /**
     * Group ids start apart from the seed file's user ids: the client compares a chat's id
     * alone in places.
     */
    private int nextGroupId = 500001;
    public final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();

    public Group create(boolean encrypt) {
        Group group = new Group(nextGroupId++, encrypt);
        groups.put(group.id, group);
        return group;
    }

    /**
     * The group, or null when there is none or it was dissolved.
     */
    public Group get(int groupId) {
        Group group = groups.get(groupId);
        return group == null || group.dissolved ? null : group;
    }

    /**
     * The groups the user is in now.
     */
    public List<Group> groupsOf(int uid) {
        List<Group> result = new ArrayList<Group>();
        for (Group group : groups.values()) {
            if (group.isMember(uid)) {
                result.add(group);
            }
        }
        return result;
    }

    /**
     * The groups the user was removed from and is not in again, with the time of the removal.
     */
    public Map<Group, Integer> removedFrom(int uid) {
        Map<Group, Integer> result = new LinkedHashMap<Group, Integer>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(uid)) {
                continue;
            }
            for (Out out : group.outs) {
                if (out.uid == uid) {
                    if (out.type == OUT_REMOVED) {
                        result.put(group, out.time);
                    } else {
                        result.remove(group);
                    }
                }
            }
        }
        return result;
    }
}
