/*
 * Defines an immutable message holding one unsigned number and a list of strings, together with
 * the Wire adapter that encodes and decodes it. Decoding appends each occurrence of tag 2 to the
 * Builder's list, and build() hands that list to the constructor, which stores an immutable copy.
 * newBuilder() gives back a mutable copy, so editing a Builder never changes an existing message.
 * Unknown tags are carried as raw bytes through equals, hashCode and re-encoding.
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

public final class AutomaticCustomerServiceInfo extends Message<AutomaticCustomerServiceInfo, AutomaticCustomerServiceInfo.Builder> {
    public static final ProtoAdapter<AutomaticCustomerServiceInfo> ADAPTER = new ProtoAdapter_AutomaticCustomerServiceInfo();
    /**
     * Not applied by decode: a missing tag 1 leaves req_or_ans null.
     */
    public static final Integer DEFAULT_REQ_OR_ANS = 0;
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer req_or_ans;
    /**
     * Each element is written as its own tag-2 entry, so ["a","bc"] becomes 0x12 0x01 'a' 0x12
     * 0x02 'b' 'c', which is 7 bytes. Strings cannot be packed.
     */
    @WireField(
            tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED
    )
    public final List<String> customer_ans;

    public AutomaticCustomerServiceInfo(Integer req_or_ans, List<String> customer_ans) {
        this(req_or_ans, customer_ans, ByteString.EMPTY);
    }

    /**
     * The list is copied into an immutable list, so later changes to the caller's list or a
     * Builder's list do not reach the message.
     */
    public AutomaticCustomerServiceInfo(Integer req_or_ans, List<String> customer_ans, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.req_or_ans = req_or_ans;
        this.customer_ans = Internal.immutableCopyOf("customer_ans", customer_ans);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.req_or_ans = this.req_or_ans;
        // A mutable copy, so the Builder may add to or clear the list without changing this
        // message.
        builder.customer_ans = Internal.copyOf("customer_ans", this.customer_ans);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AutomaticCustomerServiceInfo)) {
            return false;
        } else {
            AutomaticCustomerServiceInfo o = (AutomaticCustomerServiceInfo) other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.req_or_ans, o.req_or_ans) && Internal.equals(this.customer_ans, o.customer_ans);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.req_or_ans != null ? this.req_or_ans.hashCode() : 0);
            // An absent list hashes as 1 rather than 0, the same value List.hashCode gives an
            // empty list.
            result = result * 37 + (this.customer_ans != null ? this.customer_ans.hashCode() : 1);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.req_or_ans != null) {
            builder.append(", req_or_ans=").append(this.req_or_ans);
        }

        if (this.customer_ans != null) {
            builder.append(", customer_ans=").append(this.customer_ans);
        }

        // The leading ", " of the first appended field is replaced by the class prefix. For
        // example, req_or_ans 3 with one answer "x" gives
        // AutomaticCustomerServiceInfo{req_or_ans=3, customer_ans=[x]}.
        return builder.replace(0, 2, "AutomaticCustomerServiceInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_AutomaticCustomerServiceInfo extends ProtoAdapter<AutomaticCustomerServiceInfo> {
        ProtoAdapter_AutomaticCustomerServiceInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, AutomaticCustomerServiceInfo.class);
        }

        public int encodedSize(AutomaticCustomerServiceInfo value) {
            // An empty list contributes 0 bytes. Each element costs its tag key, a length varint
            // and its UTF-8 bytes.
            return (value.req_or_ans != null ? UINT32.encodedSizeWithTag(1, value.req_or_ans) : 0) + STRING.asRepeated().encodedSizeWithTag(2, value.customer_ans) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AutomaticCustomerServiceInfo value) throws IOException {
            if (value.req_or_ans != null) {
                UINT32.encodeWithTag(writer, 1, value.req_or_ans);
            }

            if (value.customer_ans != null) {
                STRING.asRepeated().encodeWithTag(writer, 2, value.customer_ans);
            }

            writer.writeBytes(value.unknownFields());
        }

        public AutomaticCustomerServiceInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.req_or_ans(UINT32.decode(reader));
                        break;
                    case 2:
                        // Appends rather than replaces, so element order on the wire is kept and
                        // duplicates stay. This relies on the Builder's list being mutable.
                        builder.customer_ans.add(STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Keeps req_or_ans and the list; only unknown fields are dropped.
         */
        public AutomaticCustomerServiceInfo redact(AutomaticCustomerServiceInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<AutomaticCustomerServiceInfo, Builder> {
        public Integer req_or_ans;
        /**
         * Starts as an empty mutable list, so decode can add to it without a null check.
         */
        public List<String> customer_ans = Internal.newMutableList();

        public Builder() {
        }

        public Builder req_or_ans(Integer req_or_ans) {
            this.req_or_ans = req_or_ans;
            return this;
        }

        /**
         * Rejects null elements but stores the caller's list itself. The copy happens only in
         * build(), so changes made to that list before build() are seen.
         */
        public Builder customer_ans(List<String> customer_ans) {
            Internal.checkElementsNotNull(customer_ans);
            this.customer_ans = customer_ans;
            return this;
        }

        public AutomaticCustomerServiceInfo build() {
            return new AutomaticCustomerServiceInfo(this.req_or_ans, this.customer_ans, this.buildUnknownFields());
        }
    }
}
