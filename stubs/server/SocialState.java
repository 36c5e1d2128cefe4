package server;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.ImageInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in IM server (not part of the app): what users keep about each other and themselves, in
 * memory: friend applies, remarks, chat setting switches, labels, moments, system switches, QR
 * codes, reports and call actions; from the seed file the customer servicers
 * (user.&lt;uid&gt;.servicer=true), the function items (function.&lt;id&gt;=&lt;state&gt;), the
 * open-platform apps (app.&lt;id&gt;.name / .icon) and the system switches' names
 * (system.switches). Friends and blacklists stay in User. Handlers lock ServerState while they
 * read or change it.
 */
public class SocialState {

    /**
     * Apply states as NewFriendsApplyNotice.apply_state gives them.
     */
    public static final int APPLY_PENDING = 1;
    public static final int APPLY_AGREED = 2;
    public static final int APPLY_REFUSED = 3;
    public static final int APPLY_EXPIRED = 4;
    /**
     * A friend apply can be answered for a week.
     */
    static final int APPLY_VALID_SECONDS = 7 * 24 * 3600;

    /**
     * Object types of the setting switches (1041): the user self, a user chat, a group.
     */
    public static final int OBJECT_SELF = 0;
    public static final int OBJECT_USER = 1;
    public static final int OBJECT_GROUP = 2;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A friend apply (apply_type 1): from one user to another.
     */
    public static class Apply {
        public final int id;
        public final int type;
        public final int fromUid;
        public final int toId;
        public String desc;
        public int state = APPLY_PENDING;
        public int updateTime;
        public int endTime;

        Apply(int id, int type, int fromUid, int toId) {
            this.id = id;
            this.type = type;
            this.fromUid = fromUid;
            this.toId = toId;
        }

        /**
         * The state, with a pending apply past its end time read as expired.
         */
        public int currentState() {
            if (state == APPLY_PENDING && endTime <= now()) {
                return APPLY_EXPIRED;
            }
            return state;
        }
    }

    /**
     * A label: its owner's name for some users.
     */
    public static class Label {
        public final int id;
        public final int owner;
        public String content;
        public final Set<Integer> members = new LinkedHashSet<Integer>();

        Label(int id, int owner, String content) {
            this.id = id;
            this.owner = owner;
            this.content = content;
        }
    }

    /**
     * A moment post.
     */
    public static class Moment {
        public final long id;
        public final int author;
        public final String text;
        public final List<ImageInfo> images;
        public final long createTime;
        public final Set<Integer> likes = new LinkedHashSet<Integer>();
        public final List<Comment> comments = new ArrayList<Comment>();

        Moment(long id, int author, String text, List<ImageInfo> images, long createTime) {
            this.id = id;
            this.author = author;
            this.text = text;
            this.images = images;
            this.createTime = createTime;
        }

        public Comment getComment(long commentId) {
            for (Comment comment : comments) {
                if (comment.id == commentId) {
                    return comment;
                }
            }
            return null;
        }
    }

    /**
     * A comment on a moment; replyId and replyUid are 0 unless it answers another comment.
     */
    public static class Comment {
        public final long id;
        public final int uid;
        public final long replyId;
        public final int replyUid;
        public final String content;
        public final long createTime;

        Comment(long id, int uid, long replyId, int replyUid, String content, long createTime) {
            this.id = id;
            this.uid = uid;
            this.replyId = replyId;
            this.replyUid = replyUid;
            this.content = content;
            this.createTime = createTime;
        }
    }

    /**
     * A report (1043) or a call action (2009) or a screenshot notice (1045), as received.
     */
    public static class Event {
        public final int uid;
        public final int type;
        public final int objectId;
        public final String text;
        public final long time;

        Event(int uid, int type, int objectId, String text) {
            this.uid = uid;
            this.type = type;
            this.objectId = objectId;
            this.text = text;
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * An open-platform app (2013) from the seed file.
     */
    public static class App {
        public final String id;
        public final String name;
        public final String icon;

        App(String id, String name, String icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }
    }

    /**
     * What the contacts commands need from the groups part of the server; it sets groups when it
     * registers. Group applies (apply_type 2) are made with apply(2, fromUid, groupId, desc) so that
     * all applies share one id sequence (1063 names only the id). Methods are called with
     * ServerState locked.
     */
    public interface Groups {
        /**
         * The groups of the user's contacts tab (1009 group_infos): those saved in the group list.
         */
        List<GroupInfo> savedGroups(int uid);

        /**
         * The member uids of a group; empty when there is no such group.
         */
        Collection<Integer> members(int groupId);

        /**
         * 1065 apply_type 2 (applies to join the groups the user manages) and 3 (see the client:
         * uids of groups whose chats it drops).
         */
        List<NewFriendsApplyNotice> applies(int uid, int applyType);

        /**
         * 1061 on a group apply: the UserOperateApplyAns.
         */
        Message<?, ?> operateApply(int uid, Apply apply, int operate);

        /**
         * 1063 on a group apply: the UserQueryApplyStateAns.
         */
        Message<?, ?> queryApply(int uid, Apply apply);
    }

    public Groups groups;

    private int nextApplyId = 1;
    private int nextLabelId = 1;
    private long nextMomentId = 1;
    private long nextCommentId = 1;

    public final Map<Integer, Apply> applies = new LinkedHashMap<Integer, Apply>();
    /**
     * owner uid -> (uid -> remark name).
     */
    private final Map<Integer, Map<Integer, String>> remarks = new HashMap<Integer, Map<Integer, String>>();
    /**
     * "uid/object_type/object_id" -> (setting item -> switch state).
     */
    private final Map<String, Map<Integer, Integer>> settings = new HashMap<String, Map<Integer, Integer>>();
    public final Map<Integer, Label> labels = new LinkedHashMap<Integer, Label>();
    public final Map<Long, Moment> moments = new LinkedHashMap<Long, Moment>();
    /**
     * uid -> (switch name -> state).
     */
    private final Map<Integer, Map<String, Integer>> systemSwitches = new HashMap<Integer, Map<String, Integer>>();
    /**
     * QR code content -> the route it opens; route -> its code.
     */
    private final Map<String, String> qrRoutes = new HashMap<String, String>();
    private final Map<String, String> qrCodes = new HashMap<String, String>();
    /**
     * uid -> the video sign made for it (2011).
     */
    private final Map<Integer, String> videoSigns = new HashMap<Integer, String>();
    /**
     * Authorization code (2015) -> "app_id uid scope state".
     */
    public final Map<String, String> authCodes = new HashMap<String, String>();
    public final List<Event> reports = new ArrayList<Event>();
    public final List<Event> callActions = new ArrayList<Event>();
    public final List<Event> screenShots = new ArrayList<Event>();

    public final Set<Integer> servicers = new LinkedHashSet<Integer>();
    /**
     * Function item id -> switch state (1055); 10001 video call, 20002 wallet.
     */
    public final Map<Integer, Integer> functions = new LinkedHashMap<Integer, Integer>();
    public final Map<String, App> apps = new LinkedHashMap<String, App>();
    /**
     * The names of the system switches (2043/2045) each user has, from the seed file's
     * system.switches (comma-separated).
     */
    private String[] systemSwitchNames = {};

    /**
     * Reads user.&lt;uid&gt;.servicer, function.&lt;id&gt;, app.&lt;id&gt;.name / .icon and
     * system.switches from the seed file's properties.
     */
    public void load(Properties properties) {
        for (String name : properties.stringPropertyNames()) {
            String value = properties.getProperty(name).trim();
            if (name.startsWith("user.") && name.endsWith(".servicer")) {
                if (Boolean.parseBoolean(value)) {
                    servicers.add(Integer.parseInt(name.substring("user.".length(), name.length() - ".servicer".length())));
                }
            } else if (name.startsWith("function.")) {
                functions.put(Integer.parseInt(name.substring("function.".length())), Integer.parseInt(value));
            } else if (name.startsWith("app.") && name.endsWith(".name")) {
                String id = name.substring("app.".length(), name.length() - ".name".length());
                apps.put(id, new App(id, value, properties.getProperty("app." + id + ".icon", "").trim()));
            } else if (name.equals("system.switches")) {
                systemSwitchNames = value.split("\\s*,\\s*");
            }
        }
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ---------------------------------------- applies ----------------------------------------

    /**
     * A new apply, or the pending one from the same user to the same target with a new greeting.
     */
    public Apply apply(int type, int fromUid, int toId, String desc) {
        Apply apply = null;
        for (Apply old : applies.values()) {
            if (old.type == type && old.fromUid == fromUid && old.toId == toId && old.currentState() == APPLY_PENDING) {
                apply = old;
            }
        }
        if (apply == null) {
            apply = new Apply(nextApplyId++, type, fromUid, toId);
            applies.put(apply.id, apply);
        }
        apply.desc = desc == null ? "" : desc;
        apply.updateTime = now();
        apply.endTime = apply.updateTime + APPLY_VALID_SECONDS;
        return apply;
    }

    /**
     * The friend applies sent to a user, newest first.
     */
    public List<Apply> friendAppliesTo(int uid) {
        List<Apply> result = new ArrayList<Apply>();
        for (Apply apply : applies.values()) {
            if (apply.type == 1 && apply.toId == uid) {
                result.add(0, apply);
            }
        }
        return result;
    }

    /**
     * How many friend applies to the user wait for an answer.
     */
    public int pendingFriendApplies(int uid) {
        int count = 0;
        for (Apply apply : friendAppliesTo(uid)) {
            if (apply.currentState() == APPLY_PENDING) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------- remarks and settings ----------------------------------------

    public String getRemark(int owner, int uid) {
        Map<Integer, String> names = remarks.get(owner);
        return names == null ? null : names.get(uid);
    }

    public void setRemark(int owner, int uid, String remark) {
        Map<Integer, String> names = remarks.get(owner);
        if (names == null) {
            names = new HashMap<Integer, String>();
            remarks.put(owner, names);
        }
        names.put(uid, remark);
    }

    /**
     * A user's switch for one setting item of an object (0 self, 1 a user chat, 2 a group); 0 when
     * never set.
     */
    public int getSetting(int uid, int objectType, int objectId, int item) {
        Map<Integer, Integer> items = settings.get(uid + "/" + objectType + "/" + objectId);
        Integer state = items == null ? null : items.get(item);
        return state == null ? 0 : state;
    }

    /**
     * Group setting items that are each member's own: pin (1004), mute (1005), saved in the group
     * list (1006). The other group items (burn 1001, join verify 1002, screenshot notice 1003,
     * 1007-1009, auto-clear 1101) are the group's: one state for all members, kept under uid 0.
     */
    public static boolean isMemberGroupItem(int item) {
        return item == 1004 || item == 1005 || item == 1006;
    }

    /**
     * A group setting item as the member sees it.
     */
    public int getGroupSetting(int uid, int groupId, int item) {
        return getSetting(isMemberGroupItem(item) ? uid : 0, OBJECT_GROUP, groupId, item);
    }

    public void setSetting(int uid, int objectType, int objectId, int item, int state) {
        String key = uid + "/" + objectType + "/" + objectId;
        Map<Integer, Integer> items = settings.get(key);
        if (items == null) {
            items = new HashMap<Integer, Integer>();
            settings.put(key, items);
        }
        items.put(item, state);
    }

    // ---------------------------------------- labels ----------------------------------------

    public Label addLabel(int owner, String content) {
        Label label = new Label(nextLabelId++, owner, content);
        labels.put(label.id, label);
        return label;
    }

    public List<Label> labelsOf(int owner) {
        List<Label> result = new ArrayList<Label>();
        for (Label label : labels.values()) {
            if (label.owner == owner) {
                result.add(label);
            }
        }
        return result;
    }

    public Label findLabel(int owner, String content) {
        for (Label label : labelsOf(owner)) {
            if (label.content.equals(content)) {
                return label;
            }
        }
        return null;
    }

    // ---------------------------------------- moments ----------------------------------------

    public Moment addMoment(int author, String text, List<ImageInfo> images) {
        Moment moment = new Moment(nextMomentId++, author, text, images, System.currentTimeMillis());
        moments.put(moment.id, moment);
        return moment;
    }

    public Comment addComment(Moment moment, int uid, long replyId, int replyUid, String content) {
        Comment comment = new Comment(nextCommentId++, uid, replyId, replyUid, content, System.currentTimeMillis());
        moment.comments.add(comment);
        return comment;
    }

    // ---------------------------------------- system switches, codes ----------------------------------------

    /**
     * The user's system switches by name, made on first use (all on).
     */
    public Map<String, Integer> systemSwitches(int uid) {
        Map<String, Integer> switches = systemSwitches.get(uid);
        if (switches == null) {
            switches = new LinkedHashMap<String, Integer>();
            for (String name : systemSwitchNames) {
                switches.put(name, 1);
            }
            systemSwitches.put(uid, switches);
        }
        return switches;
    }

    /**
     * The QR code content that stands for a route (e.g. aoelailiao://userInfo?uid=10001), made on
     * first use; 1023 turns it back into the route.
     */
    public String qrCode(String route) {
        String code = qrCodes.get(route);
        if (code == null) {
            code = "aoelailiao-qr:" + randomHex(8);
            qrCodes.put(route, code);
            qrRoutes.put(code, route);
        }
        return code;
    }

    /**
     * The route of a QR code content this server made, else null.
     */
    public String qrRoute(String code) {
        return code == null ? null : qrRoutes.get(code.trim());
    }

    public String videoSign(int uid) {
        String sign = videoSigns.get(uid);
        if (sign == null) {
            sign = uid + "." + randomHex(16);
            videoSigns.put(uid, sign);
        }
        return sign;
    }

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
