/*
 * Represents the answer to a group pull as an immutable Wire protobuf message: a UINT32 result
 * code, a result string, a repeated list of PullGroup entries and attachment bytes. The nested
 * Builder collects values, and build() freezes them through the full constructor. The private
 * adapter encodes messages to protobuf bytes and decodes them back by filling a fresh Builder tag
 * by tag. Unrecognised tags are kept as unknown fields, so they survive a decode and re-encode and
 * take part in equals and hashCode.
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

public final class PullGroupAns extends Message<PullGroupAns, PullGroupAns.Builder> {
    public static final ProtoAdapter<PullGroupAns> ADAPTER = new ProtoAdapter_PullGroupAns();

    private static final long serialVersionUID = 0L;

    /**
     * Nothing in this class applies the DEFAULT_ values: a field that is never set stays null and
     * is left off the wire.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * 请求结果码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer result_code;

    /**
     * 请求结果信息
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String result_string;

    /**
     * Tag 3 is repeated, so each occurrence on the wire adds one element. After construction the
     * list is an unmodifiable copy and is never null.
     */
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.PullGroup#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<PullGroup> group;

    /**
     * 附加数据
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public PullGroupAns(Integer result_code, String result_string, List<PullGroup> group, ByteString attach_data) {
        this(result_code, result_string, group, attach_data, ByteString.EMPTY);
    }

    public PullGroupAns(Integer result_code, String result_string, List<PullGroup> group, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        // Copying detaches the message from the caller's list, so later edits to that list, such
        // as through a reused Builder, leave this message unchanged.
        this.group = Internal.immutableCopyOf("group", group);
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        // The builder gets a mutable copy because the message's own list is unmodifiable and
        // builder code may append to it.
        builder.group = Internal.copyOf("group", group);
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PullGroupAns)) return false;
        PullGroupAns o = (PullGroupAns) other;
        // Unknown fields are compared first, so two answers with identical known fields but
        // different unrecognised tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(group, o.group)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // The hash is computed once and cached in the inherited hashCode field, where zero means
        // not yet computed. Each step multiplies the running value by 37 and adds the next field's
        // hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (group != null ? group.hashCode() : 1);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (result_code != null) builder.append(", result_code=").append(result_code);
        if (result_string != null) builder.append(", result_string=").append(result_string);
        if (group != null) builder.append(", group=").append(group);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Every present field was appended with a leading comma and space, and the first two
        // characters are swapped for the class name and brace. Because group is never null, an
        // answer with nothing else set prints as PullGroupAns{group=[]}.
        return builder.replace(0, 2, "PullGroupAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PullGroupAns, Builder> {
        public Integer result_code;

        public String result_string;

        public List<PullGroup> group;

        public ByteString attach_data;

        public Builder() {
            // Starts with an empty mutable list so the decoder can append group entries straight
            // to it without calling group().
            group = Internal.newMutableList();
        }

        /**
         * 请求结果码
         */
        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        /**
         * 请求结果信息
         */
        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public Builder group(List<PullGroup> group) {
            // A list holding a null element is rejected here rather than at encode time; the list
            // itself is stored as given and is copied only by build().
            Internal.checkElementsNotNull(group);
            this.group = group;
            return this;
        }

        /**
         * 附加数据
         */
        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public PullGroupAns build() {
            return new PullGroupAns(result_code, result_string, group, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PullGroupAns extends ProtoAdapter<PullGroupAns> {
        ProtoAdapter_PullGroupAns() {
            super(FieldEncoding.LENGTH_DELIMITED, PullGroupAns.class);
        }

        @Override
        public int encodedSize(PullGroupAns value) {
            // The size is the sum of each present field's tag and value, plus the raw unknown
            // bytes. For example, result_code 5 takes one tag byte and one varint byte. Three
            // attachment bytes under tag 32 take a two-byte key, a one-byte length and the three
            // bytes, six in all.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + PullGroup.ADAPTER.asRepeated().encodedSizeWithTag(3, value.group)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PullGroupAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.group != null) PullGroup.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.group);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PullGroupAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage goes back to endMessage after the loop, which stops when
            // nextTag returns -1 at the end of this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // UINT32 values above Integer.MAX_VALUE come back as negative Integers,
                        // since Java has no unsigned int.
                        builder.result_code(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.result_string(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Appends rather than replaces, so repeated tag 3 entries build the list
                        // in wire order. A scalar tag seen twice keeps its last value.
                        builder.group.add(PullGroup.ADAPTER.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Any other tag is read in its raw wire form and stored as an unknown
                        // field, so encode writes it back unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PullGroupAns redact(PullGroupAns value) {
            Builder builder = value.newBuilder();
            // Each group entry is redacted through PullGroup's adapter and the unknown fields are
            // dropped. The result code, string and attachment are kept as they are.
            Internal.redactElements(builder.group, PullGroup.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
