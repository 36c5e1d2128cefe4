/*
 * Holds one immutable protobuf message made of a sender id, a repeated list of MsgInfo entries,
 * three strings and a time value, and converts it to and from the wire format through the nested
 * adapter. Instances come from either constructor or from the mutable Builder, whose build() hands
 * its fields and collected unknown fields to the full constructor. The adapter's decode fills a
 * Builder tag by tag. Its encode and encodedSize walk the same fields in tag order, and redact
 * makes its copy through newBuilder. Equality, hashing and the text form all use the same six
 * fields, plus any unknown fields kept from decoding.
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

public final class UsersInfoList extends Message<UsersInfoList, UsersInfoList.Builder> {
    /**
     * The one adapter used for all encoding, decoding and redaction of this type; each constructor
     * passes it up to Message.
     */
    public static final ProtoAdapter<UsersInfoList> ADAPTER = new ProtoAdapter_UsersInfoList();

    private static final long serialVersionUID = 0L;

    /**
     * None of the DEFAULT_ values is applied in this class. A field that is missing from the
     * input, or never set on the Builder, stays null, so callers wanting the proto default must
     * substitute these themselves.
     */
    public static final Integer DEFAULT_FROM_ID = 0;

    public static final Integer DEFAULT_TIME = 0;

    public static final String DEFAULT_ICON_URL = "";

    public static final String DEFAULT_NICK_NAME = "";

    public static final String DEFAULT_STR_TEST = "";

    /**
     * A uint32 is held in a signed Integer, so a value above 2147483647 reads back as a negative
     * number; null means the field is absent and is not written.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer from_id;

    /**
     * Tag 2 is repeated. After construction this is an unmodifiable copy, so encode and toString
     * see a list here, possibly empty.
     */
    @WireField(
            tag = 2,
            adapter = "com.telvivio.aoelailiao.protobuf.MsgInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MsgInfo> msg_infos;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon_url;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nick_name;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String str_test;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer time;

    public UsersInfoList(Integer from_id, List<MsgInfo> msg_infos, String icon_url, String nick_name, String str_test, Integer time) {
        this(from_id, msg_infos, icon_url, nick_name, str_test, time, ByteString.EMPTY);
    }

    /**
     * Copies msg_infos into an immutable list so that later changes to the caller's or Builder's
     * list cannot alter this message. unknownFields carries the bytes of unrecognised tags so they
     * survive a decode and re-encode.
     */
    public UsersInfoList(Integer from_id, List<MsgInfo> msg_infos, String icon_url, String nick_name, String str_test, Integer time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.from_id = from_id;
        this.msg_infos = Internal.immutableCopyOf("msg_infos", msg_infos);
        this.icon_url = icon_url;
        this.nick_name = nick_name;
        this.str_test = str_test;
        this.time = time;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.from_id = from_id;
        // Gives the Builder its own mutable copy, because the message's list is unmodifiable and
        // the Builder's users add to it directly.
        builder.msg_infos = Internal.copyOf("msg_infos", msg_infos);
        builder.icon_url = icon_url;
        builder.nick_name = nick_name;
        builder.str_test = str_test;
        builder.time = time;
        // Carries the unknown fields over so that a message rebuilt from this Builder still holds
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UsersInfoList)) return false;
        UsersInfoList o = (UsersInfoList) other;
        // Unknown fields count toward equality, so two messages with identical known fields but
        // different extra tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(from_id, o.from_id)
                && Internal.equals(msg_infos, o.msg_infos)
                && Internal.equals(icon_url, o.icon_url)
                && Internal.equals(nick_name, o.nick_name)
                && Internal.equals(str_test, o.str_test)
                && Internal.equals(time, o.time);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose hash really is 0 is recomputed on each call; caching holds because every
        // field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (from_id != null ? from_id.hashCode() : 0);
            result = result * 37 + (msg_infos != null ? msg_infos.hashCode() : 1);
            result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
            result = result * 37 + (nick_name != null ? nick_name.hashCode() : 0);
            result = result * 37 + (str_test != null ? str_test.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (from_id != null) builder.append(", from_id=").append(from_id);
        if (msg_infos != null) builder.append(", msg_infos=").append(msg_infos);
        if (icon_url != null) builder.append(", icon_url=").append(icon_url);
        if (nick_name != null) builder.append(", nick_name=").append(nick_name);
        if (str_test != null) builder.append(", str_test=").append(str_test);
        if (time != null) builder.append(", time=").append(time);
        // Each appended part starts with ", ", so replacing the first two characters turns that
        // leading separator into the type prefix. For example, only from_id=5 set gives ",
        // from_id=5, msg_infos=[]", which becomes "UsersInfoList{from_id=5, msg_infos=[]}".
        return builder.replace(0, 2, "UsersInfoList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UsersInfoList, Builder> {
        public Integer from_id;

        public List<MsgInfo> msg_infos;

        public String icon_url;

        public String nick_name;

        public String str_test;

        public Integer time;

        public Builder() {
            // Starts with an empty mutable list because decode appends each tag-2 entry straight
            // into it.
            msg_infos = Internal.newMutableList();
        }

        public Builder from_id(Integer from_id) {
            this.from_id = from_id;
            return this;
        }

        public Builder msg_infos(List<MsgInfo> msg_infos) {
            // Rejects a list holding null elements, but stores the list itself without copying it.
            // The caller's later changes therefore show up until build() makes its immutable copy.
            Internal.checkElementsNotNull(msg_infos);
            this.msg_infos = msg_infos;
            return this;
        }

        public Builder icon_url(String icon_url) {
            this.icon_url = icon_url;
            return this;
        }

        public Builder nick_name(String nick_name) {
            this.nick_name = nick_name;
            return this;
        }

        public Builder str_test(String str_test) {
            this.str_test = str_test;
            return this;
        }

        public Builder time(Integer time) {
            this.time = time;
            return this;
        }

        @Override
        public UsersInfoList build() {
            return new UsersInfoList(from_id, msg_infos, icon_url, nick_name, str_test, time, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UsersInfoList extends ProtoAdapter<UsersInfoList> {
        ProtoAdapter_UsersInfoList() {
            super(FieldEncoding.LENGTH_DELIMITED, UsersInfoList.class);
        }

        @Override
        public int encodedSize(UsersInfoList value) {
            // Must equal exactly what encode writes for the same value, unknown-field bytes
            // included, because callers size length-delimited output from it; an empty msg_infos
            // list contributes zero bytes.
            return (value.from_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.from_id) : 0)
                    + MsgInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.msg_infos)
                    + (value.icon_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon_url) : 0)
                    + (value.nick_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.nick_name) : 0)
                    + (value.str_test != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.str_test) : 0)
                    + (value.time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.time) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UsersInfoList value) throws IOException {
            if (value.from_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.from_id);
            if (value.msg_infos != null) MsgInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.msg_infos);
            if (value.icon_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon_url);
            if (value.nick_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nick_name);
            if (value.str_test != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.str_test);
            if (value.time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.time);
            // Unknown fields are written last, as the raw bytes kept from decoding, so tags this
            // class does not know are passed through unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UsersInfoList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage lets endMessage close this message's bytes and restore
            // the reader's outer state, which is what stops a nested decode at this message's
            // length.
            long token = reader.beginMessage();
            // A scalar tag seen more than once keeps its last value, while each tag-2 occurrence
            // appends one MsgInfo in input order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.from_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.msg_infos.add(MsgInfo.ADAPTER.decode(reader)); break;
                    case 3: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.nick_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.str_test(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.time(ProtoAdapter.UINT32.decode(reader)); break;
                    // Any tag other than 1 to 6 is read in its raw wire encoding and kept as an
                    // unknown field, so encode re-emits it rather than dropping it.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public UsersInfoList redact(UsersInfoList value) {
            Builder builder = value.newBuilder();
            // Redaction reaches only the nested MsgInfo entries and drops unknown fields; this
            // message's own scalar and string fields are copied through unchanged.
            Internal.redactElements(builder.msg_infos, MsgInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
