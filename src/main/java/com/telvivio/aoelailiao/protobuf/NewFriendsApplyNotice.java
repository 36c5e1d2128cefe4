/*
 * Holds a notice about a friend application as an immutable Wire protobuf message and converts it
 * to and from the protobuf wire format. It has nine optional scalar fields and one repeated list
 * of unsigned ids. Values are collected in the mutable Builder, fixed by build(), and reopened for
 * edits by newBuilder(). The nested adapter is the only path for bytes: decode reads tags into a
 * fresh Builder and calls build(), while encodedSize and encode walk the same fields with the same
 * null checks, so all three must change together.
 */
package com.telvivio.aoelailiao.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class NewFriendsApplyNotice extends Message<NewFriendsApplyNotice, NewFriendsApplyNotice.Builder> {
    /**
     * Created when the class is initialised; each constructor passes it to the Message base, and
     * encoding, decoding and redacting this type all go through it.
     */
    public static final ProtoAdapter<NewFriendsApplyNotice> ADAPTER = new ProtoAdapter_NewFriendsApplyNotice();

    /**
     * Default values as declared; nothing in this class applies them, so a field absent from the
     * wire stays null after decode instead of taking these values.
     */
    public static final Integer DEFAULT_UID =Integer.valueOf( 0);

    public static final String DEFAULT_NICK_NAME = "";

    public static final String DEFAULT_ICON = "";

    public static final Integer DEFAULT_APPLY_STATE = Integer.valueOf( 0);

    public static final String DEFAULT_APPLY_DESC = "";

    public static final Integer DEFAULT_APPLY_TYPE =Integer.valueOf( 0);

    public static final Integer DEFAULT_APPLY_ID =Integer.valueOf( 0);

    public static final Integer DEFAULT_END_TIME = Integer.valueOf(0);

    public static final Integer DEFAULT_UPDATE_TIME =Integer.valueOf( 0);

    /**
     * UINT32 on the wire but a signed Java Integer here, so a wire value above 2147483647 reads
     * back negative; the same holds for every UINT32 field below.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nick_name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer apply_state;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String apply_desc;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer apply_type;

    /**
     * 申请id
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer apply_id;

    /**
     * 结束时间
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer end_time;

    /**
     * 更新时间
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer update_time;

    /**
     * Repeated field: encode writes one tag-10 entry per element through asRepeated, and decode
     * appends each tag-10 entry to the builder's list in arrival order, so duplicates are kept.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> admin_uids;

    private static final long serialVersionUID = 0L;

    /**
     * Builds a message with no unknown fields by passing ByteString.EMPTY to the full constructor.
     */
    public NewFriendsApplyNotice(Integer uid, String nick_name, String icon, Integer apply_state, String apply_desc, Integer apply_type, Integer apply_id, Integer end_time, Integer update_time, List<Integer> admin_uids) {
        this(uid, nick_name, icon, apply_state, apply_desc, apply_type, apply_id, end_time, update_time, admin_uids, ByteString.EMPTY);
    }

    /**
     * Used by Builder.build() and by the shorter constructor; scalar fields are stored exactly as
     * given, null included, only admin_uids goes through Internal.immutableCopyOf, and the
     * unknown-field bytes go to the Message base.
     */
    public NewFriendsApplyNotice(Integer uid, String nick_name, String icon, Integer apply_state, String apply_desc, Integer apply_type, Integer apply_id, Integer end_time, Integer update_time, List<Integer> admin_uids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.nick_name = nick_name;
        this.icon = icon;
        this.apply_state = apply_state;
        this.apply_desc = apply_desc;
        this.apply_type = apply_type;
        this.apply_id = apply_id;
        this.end_time = end_time;
        this.update_time = update_time;
        this.admin_uids = Internal.immutableCopyOf("admin_uids", admin_uids);
    }

    /**
     * Returns a Builder preloaded with this message's values and unknown fields, so a caller can
     * change a few fields and build a new message; admin_uids goes through Internal.copyOf so the
     * builder holds a list of its own rather than the message's.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = this.uid;
        builder.nick_name = this.nick_name;
        builder.icon = this.icon;
        builder.apply_state = this.apply_state;
        builder.apply_desc = this.apply_desc;
        builder.apply_type = this.apply_type;
        builder.apply_id = this.apply_id;
        builder.end_time = this.end_time;
        builder.update_time = this.update_time;
        builder.admin_uids = Internal.copyOf("admin_uids", this.admin_uids);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Equal only when every known field and the raw unknown-field bytes match, so messages
     * differing only in tags this class does not know compare unequal; Internal.equals accepts
     * nulls on either side.
     */
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof NewFriendsApplyNotice)) {
            return false;
        } else {
            NewFriendsApplyNotice o = (NewFriendsApplyNotice)other;
            return Internal.equals(this.unknownFields(), o.unknownFields())  && Internal.equals(this.uid, o.uid) && Internal.equals(this.nick_name, o.nick_name) && Internal.equals(this.icon, o.icon) && Internal.equals(this.apply_state, o.apply_state) && Internal.equals(this.apply_desc, o.apply_desc) && Internal.equals(this.apply_type, o.apply_type) && Internal.equals(this.apply_id, o.apply_id) && Internal.equals(this.end_time, o.end_time) && Internal.equals(this.update_time, o.update_time) && Internal.equals(this.admin_uids, o.admin_uids);
        }
    }

    /**
     * Caches the result in the hashCode field inherited from Message, with 0 meaning not yet
     * computed, so a hash that really comes out as 0 is recomputed on each call. Each step
     * multiplies the running value by 37 and adds one field's hash, null counting as 0 (1 for
     * admin_uids); for example a running value of 2 followed by uid 5 gives 2 * 37 + 5 = 79, since
     * an Integer hashes to its own value.
     */
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.uid != null?this.uid.hashCode():0);
            result = result * 37 + (this.nick_name != null?this.nick_name.hashCode():0);
            result = result * 37 + (this.icon != null?this.icon.hashCode():0);
            result = result * 37 + (this.apply_state != null?this.apply_state.hashCode():0);
            result = result * 37 + (this.apply_desc != null?this.apply_desc.hashCode():0);
            result = result * 37 + (this.apply_type != null?this.apply_type.hashCode():0);
            result = result * 37 + (this.apply_id != null?this.apply_id.hashCode():0);
            result = result * 37 + (this.end_time != null?this.end_time.hashCode():0);
            result = result * 37 + (this.update_time != null?this.update_time.hashCode():0);
            result = result * 37 + (this.admin_uids != null?this.admin_uids.hashCode():1);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each present field is appended with a leading ", " and the first two characters are then
     * swapped for the class name and brace; for example uid 7 with an empty admin_uids list builds
     * ", uid=7, admin_uids=[]" and returns "NewFriendsApplyNotice{uid=7, admin_uids=[]}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.uid != null) {
            builder.append(", uid=").append(this.uid);
        }

        if(this.nick_name != null) {
            builder.append(", nick_name=").append(this.nick_name);
        }

        if(this.icon != null) {
            builder.append(", icon=").append(this.icon);
        }

        if(this.apply_state != null) {
            builder.append(", apply_state=").append(this.apply_state);
        }

        if(this.apply_desc != null) {
            builder.append(", apply_desc=").append(this.apply_desc);
        }

        if(this.apply_type != null) {
            builder.append(", apply_type=").append(this.apply_type);
        }

        if(this.apply_id != null) {
            builder.append(", apply_id=").append(this.apply_id);
        }

        if(this.end_time != null) {
            builder.append(", end_time=").append(this.end_time);
        }

        if(this.update_time != null) {
            builder.append(", update_time=").append(this.update_time);
        }

        if(this.admin_uids != null) {
            builder.append(", admin_uids=").append(this.admin_uids);
        }

        return builder.replace(0, 2, "NewFriendsApplyNotice{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED means that when this message is nested inside another one it is written as
     * a length-prefixed block.
     */
    private static final class ProtoAdapter_NewFriendsApplyNotice extends ProtoAdapter<NewFriendsApplyNotice> {
        ProtoAdapter_NewFriendsApplyNotice() {
            super(FieldEncoding.LENGTH_DELIMITED, NewFriendsApplyNotice.class);
        }

        /**
         * Must count exactly the bytes encode writes: the same null checks and tags, each field's
         * tag plus value size, the repeated list (nothing for an empty list), then the raw
         * unknown-field bytes.
         */
        public int encodedSize(NewFriendsApplyNotice value) {
            return (value.uid != null?ProtoAdapter.UINT32.encodedSizeWithTag(1, value.uid):0) + (value.nick_name != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.nick_name):0) + (value.icon != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon):0) + (value.apply_state != null?ProtoAdapter.UINT32.encodedSizeWithTag(4, value.apply_state):0) + (value.apply_desc != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.apply_desc):0) + (value.apply_type != null?ProtoAdapter.UINT32.encodedSizeWithTag(6, value.apply_type):0) + (value.apply_id != null?ProtoAdapter.UINT32.encodedSizeWithTag(7, value.apply_id):0) + (value.end_time != null?ProtoAdapter.UINT32.encodedSizeWithTag(8, value.end_time):0) + (value.update_time != null?ProtoAdapter.UINT32.encodedSizeWithTag(9, value.update_time):0) + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(10, value.admin_uids) + value.unknownFields().size();
        }

        /**
         * Writes known fields in tag order 1 to 10, skipping nulls, then appends the stored
         * unknown-field bytes, so unrecognised input survives a decode and re-encode unchanged.
         */
        public void encode(ProtoWriter writer, NewFriendsApplyNotice value) throws IOException {
            if(value.uid != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uid);
            }

            if(value.nick_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nick_name);
            }

            if(value.icon != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
            }

            if(value.apply_state != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.apply_state);
            }

            if(value.apply_desc != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.apply_desc);
            }

            if(value.apply_type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.apply_type);
            }

            if(value.apply_id != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.apply_id);
            }

            if(value.end_time != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.end_time);
            }

            if(value.update_time != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.update_time);
            }

            if(value.admin_uids != null) {
                ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 10, value.admin_uids);
            }

            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of this message, then closes it with
         * endMessage using the token from beginMessage and builds. A singular field seen twice
         * keeps its last value because each setter overwrites.
         */
        public NewFriendsApplyNotice decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                switch(tag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        builder.uid(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.nick_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.icon(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.apply_state(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 5:
                        builder.apply_desc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.apply_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 7:
                        builder.apply_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 8:
                        builder.end_time(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 9:
                        builder.update_time(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 10:
                        builder.admin_uids.add(ProtoAdapter.UINT32.decode(reader));
                        break;
                    // Any other tag is read with the raw adapter for its wire encoding and stored
                    // on the builder, which build() turns into the message's unknown-field bytes.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Returns a copy with unknown fields dropped; every known field is kept, as none is marked
         * redacted.
         */
        public NewFriendsApplyNotice redact(NewFriendsApplyNotice value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder filled by decode or by callers through the chaining setters; each build()
     * call passes the current values to the message constructor.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<NewFriendsApplyNotice, Builder> {
        public Integer uid;
        public String nick_name;
        public String icon;
        public Integer apply_state;
        public String apply_desc;
        public Integer apply_type;
        public Integer apply_id;
        public Integer end_time;
        public Integer update_time;
        public List<Integer> admin_uids;

        /**
         * Starts admin_uids as an empty mutable list so decode can append to it without a setter
         * call.
         */
        public Builder() {
            this.admin_uids = Internal.newMutableList();
        }

        public Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder nick_name(String nick_name) {
            this.nick_name = nick_name;
            return this;
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder apply_state(Integer apply_state) {
            this.apply_state = apply_state;
            return this;
        }

        public Builder apply_desc(String apply_desc) {
            this.apply_desc = apply_desc;
            return this;
        }

        public Builder apply_type(Integer apply_type) {
            this.apply_type = apply_type;
            return this;
        }

        public Builder apply_id(Integer apply_id) {
            this.apply_id = apply_id;
            return this;
        }

        public Builder end_time(Integer end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder update_time(Integer update_time) {
            this.update_time = update_time;
            return this;
        }

        /**
         * Rejects null elements through Internal.checkElementsNotNull, then keeps the caller's
         * list itself; the built message gets its list through immutableCopyOf in the constructor.
         */
        public Builder admin_uids(List<Integer> admin_uids) {
            Internal.checkElementsNotNull(admin_uids);
            this.admin_uids = admin_uids;
            return this;
        }

        /**
         * Unknown fields gathered by decode or newBuilder are turned into bytes by
         * buildUnknownFields and carried into the message.
         */
        public NewFriendsApplyNotice build() {
            return new NewFriendsApplyNotice(this.uid, this.nick_name, this.icon, this.apply_state, this.apply_desc, this.apply_type, this.apply_id, this.end_time, this.update_time, this.admin_uids, this.buildUnknownFields());
        }
    }
}
