/*
 * Immutable Wire protobuf message returning a numeric result code, a result text, a repeated list
 * of GroupSpecialMemberUserInfo entries, a count and an opaque byte blob, plus any unrecognized
 * fields. The Builder gathers values, set by callers or filled tag by tag in ADAPTER's decode, and
 * build passes them to the full constructor. ADAPTER writes an instance back as tags 1 to 4 and 32
 * in ascending order followed by the saved unknown-field bytes, and encodedSize has to match that
 * output. newBuilder copies a message's values back into a Builder for edits, and redact relies on
 * it.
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

public final class QueryGroupActiveUserInfoAns extends Message<QueryGroupActiveUserInfoAns, QueryGroupActiveUserInfoAns.Builder> {
    public static final ProtoAdapter<QueryGroupActiveUserInfoAns> ADAPTER = new ProtoAdapter_QueryGroupActiveUserInfoAns();
    /**
     * Defaults a reader may assume for absent fields; the constructor stores its arguments as
     * given, so an unset result_code stays null and tag 1 is omitted when encoding.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;
    public static final String DEFAULT_RESULT_STRING = "";
    public static final Integer DEFAULT_TOTAL_COUNT = 0;
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    /**
     * Unsigned 32-bit on the wire but held in a signed Integer, so a wire value above 2147483647
     * reads back negative, and a negative Integer is written as a five-byte varint.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer result_code;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String result_string;
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.GroupSpecialMemberUserInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GroupSpecialMemberUserInfo> group_member_user_info;
    /**
     * Travels on its own tag and is never derived from group_member_user_info, so it can differ
     * from that list's size.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer total_count;
    /**
     * Decode matches tag 32 explicitly, so any tag from 5 to 31 falls to the unknown-field branch
     * and is kept raw.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public QueryGroupActiveUserInfoAns(Integer result_code, String result_string, List<GroupSpecialMemberUserInfo> group_member_user_info, Integer total_count, ByteString attach_data) {
        this(result_code, result_string, group_member_user_info, total_count, attach_data, ByteString.EMPTY);
    }

    public QueryGroupActiveUserInfoAns(Integer result_code, String result_string, List<GroupSpecialMemberUserInfo> group_member_user_info, Integer total_count, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        // Wire's immutableCopyOf gives the message an immutable list even when the caller's list,
        // such as the Builder's, is mutable.
        this.group_member_user_info = Internal.immutableCopyOf("group_member_user_info", group_member_user_info);
        this.total_count = total_count;
        this.attach_data = attach_data;
    }

    public QueryGroupActiveUserInfoAns.Builder newBuilder() {
        QueryGroupActiveUserInfoAns.Builder builder = new QueryGroupActiveUserInfoAns.Builder();
        builder.result_code = this.result_code;
        builder.result_string = this.result_string;
        // A mutable copy, so redact can redact elements in place and callers can add entries
        // without touching this message.
        builder.group_member_user_info = Internal.copyOf("group_member_user_info", this.group_member_user_info);
        builder.total_count = this.total_count;
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof QueryGroupActiveUserInfoAns)) {
            return false;
        } else {
            QueryGroupActiveUserInfoAns o = (QueryGroupActiveUserInfoAns) other;
            // The member lists are compared with List.equals, element by element in order, so the
            // same entries in a different order make the messages unequal; unknown fields are
            // compared too.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.result_code, o.result_code) && Internal.equals(this.result_string, o.result_string) && Internal.equals(this.group_member_user_info, o.group_member_user_info) && Internal.equals(this.total_count, o.total_count) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not computed; a hash that truly
        // works out to 0 is recomputed on each call, giving the same value since every field is
        // final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.result_code != null ? this.result_code.hashCode() : 0);
            result = result * 37 + (this.result_string != null ? this.result_string.hashCode() : 0);
            // A null list contributes 1 while null scalars contribute 0: with running value r the
            // step gives r * 37 + 1.
            result = result * 37 + (this.group_member_user_info != null ? this.group_member_user_info.hashCode() : 1);
            result = result * 37 + (this.total_count != null ? this.total_count.hashCode() : 0);
            result = result * 37 + (this.attach_data != null ? this.attach_data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.result_code != null) {
            builder.append(", result_code=").append(this.result_code);
        }

        if (this.result_string != null) {
            builder.append(", result_string=").append(this.result_string);
        }

        if (this.group_member_user_info != null) {
            builder.append(", group_member_user_info=").append(this.group_member_user_info);
        }

        if (this.total_count != null) {
            builder.append(", total_count=").append(this.total_count);
        }

        if (this.attach_data != null) {
            builder.append(", attach_data=").append(this.attach_data);
        }

        // Only non-null fields appear; for result_code 0 and total_count 3 with an empty list, the
        // text is QueryGroupActiveUserInfoAns{result_code=0, group_member_user_info=[],
        // total_count=3}.
        return builder.replace(0, 2, "QueryGroupActiveUserInfoAns{").append('}').toString();
    }

    private static final class ProtoAdapter_QueryGroupActiveUserInfoAns extends ProtoAdapter<QueryGroupActiveUserInfoAns> {
        ProtoAdapter_QueryGroupActiveUserInfoAns() {
            super(FieldEncoding.LENGTH_DELIMITED, QueryGroupActiveUserInfoAns.class);
        }

        public int encodedSize(QueryGroupActiveUserInfoAns value) {
            // Worked example: result_code 0 costs one key byte (1 << 3 = 8) plus one value byte, 2
            // in all; total_count 300 costs one key byte plus a two-byte varint, 3 in all.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0) + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0) + GroupSpecialMemberUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.group_member_user_info) + (value.total_count != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.total_count) : 0) + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        /**
         * Known fields are written in ascending tag order, then unknown-field bytes exactly as
         * they were read, keeping extra tags intact across a decode-encode round trip.
         */
        public void encode(ProtoWriter writer, QueryGroupActiveUserInfoAns value) throws IOException {
            if (value.result_code != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            }

            if (value.result_string != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            }

            if (value.group_member_user_info != null) {
                GroupSpecialMemberUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.group_member_user_info);
            }

            if (value.total_count != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.total_count);
            }

            if (value.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            writer.writeBytes(value.unknownFields());
        }

        public QueryGroupActiveUserInfoAns decode(ProtoReader reader) throws IOException {
            QueryGroupActiveUserInfoAns.Builder builder = new QueryGroupActiveUserInfoAns.Builder();
            // beginMessage returns a token that endMessage needs to close this message's bounds
            // once nextTag reports the end with -1.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Scalar tags that repeat overwrite the earlier value, so the last one on
                        // the wire wins.
                        builder.result_code(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.result_string(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Each tag-3 entry appends one decoded member to the builder's list in
                        // wire order; decode never calls the list setter.
                        builder.group_member_user_info.add(GroupSpecialMemberUserInfo.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.total_count(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // peekFieldEncoding picks the raw adapter for the field's wire type, so
                        // unrecognized tags are kept as values and written back later.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public QueryGroupActiveUserInfoAns redact(QueryGroupActiveUserInfoAns value) {
            // result_code, result_string, total_count and attach_data pass through unchanged; only
            // list elements are redacted by their own adapter, and every unknown field is dropped.
            QueryGroupActiveUserInfoAns.Builder builder = value.newBuilder();
            Internal.redactElements(builder.group_member_user_info, GroupSpecialMemberUserInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<QueryGroupActiveUserInfoAns, QueryGroupActiveUserInfoAns.Builder> {
        public Integer result_code;
        public String result_string;
        /**
         * Starts empty and mutable because decode appends straight into it.
         */
        public List<GroupSpecialMemberUserInfo> group_member_user_info = Internal.newMutableList();
        public Integer total_count;
        public ByteString attach_data;

        public Builder() {
        }

        public QueryGroupActiveUserInfoAns.Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public QueryGroupActiveUserInfoAns.Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public QueryGroupActiveUserInfoAns.Builder group_member_user_info(List<GroupSpecialMemberUserInfo> group_member_user_info) {
            // Null elements are rejected here; the list is stored by reference, so caller changes
            // made before build still show up.
            Internal.checkElementsNotNull(group_member_user_info);
            this.group_member_user_info = group_member_user_info;
            return this;
        }

        public QueryGroupActiveUserInfoAns.Builder total_count(Integer total_count) {
            this.total_count = total_count;
            return this;
        }

        public QueryGroupActiveUserInfoAns.Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        public QueryGroupActiveUserInfoAns build() {
            // build can run more than once; each call hands the current values to the full
            // constructor along with the accumulated unknown fields.
            return new QueryGroupActiveUserInfoAns(this.result_code, this.result_string, this.group_member_user_info, this.total_count, this.attach_data, this.buildUnknownFields());
        }
    }
}
