/*
 * Holds a request carrying one optional SwitchOfSystem value and opaque attach bytes, and converts
 * it to and from protobuf wire bytes with the Wire library. Decoding fills a Builder tag by tag
 * and build() creates the immutable message. Encoding writes tag 2, then tag 32, then any unknown
 * bytes kept from decoding, with encodedSize adding up the same parts. Tag 1 is not read by this
 * message, so a tag 1 on the wire lands among the unknown fields.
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

import okio.ByteString;

public final class SetUpSystemSwitchReq extends Message<SetUpSystemSwitchReq, SetUpSystemSwitchReq.Builder> {
    public static final ProtoAdapter<SetUpSystemSwitchReq> ADAPTER = new ProtoAdapter_SetUpSystemSwitchReq();
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    /**
     * A nested message under tag 2, written as a length-delimited record through SwitchOfSystem's
     * adapter; null means absent.
     */
    @WireField(adapter = "com.telvivio.aoelailiao.protobuf.SwitchOfSystem#ADAPTER", tag = 2)
    public final SwitchOfSystem switch_of_system;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 32)
    public final ByteString attach_data;

    public SetUpSystemSwitchReq(SwitchOfSystem switchOfSystem, ByteString attachData) {
        this(switchOfSystem, attachData, ByteString.EMPTY);
    }

    /**
     * Both values are stored as given, and unknownFields keeps the bytes of unrecognised tags so a
     * decode and encode round trip keeps them.
     */
    public SetUpSystemSwitchReq(SwitchOfSystem switchOfSystem, ByteString attachData, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.switch_of_system = switchOfSystem;
        this.attach_data = attachData;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.switch_of_system = this.switch_of_system;
        builder.attach_data = this.attach_data;
        // Carrying unknown fields over means a message rebuilt from this builder still encodes the
        // unrecognised tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj == this) {
            equal = true;
        } else if (!(obj instanceof SetUpSystemSwitchReq)) {
            return false;
        } else {
            SetUpSystemSwitchReq other = (SetUpSystemSwitchReq) obj;
            // Unknown bytes take part in equality, so messages that differ only in an unrecognised
            // tag are not equal.
            if (Internal.equals(unknownFields(), other.unknownFields()) && Internal.equals(this.switch_of_system, other.switch_of_system) && Internal.equals(this.attach_data, other.attach_data)) {
                equal = true;
            }
        }
        return equal;
    }

    public int hashCode() {
        // Uses the Message base cache, where 0 means not yet computed; a real hash of 0 is worked
        // out again on each call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int switchHash = 0;
        int hashCode = unknownFields().hashCode() * 37;
        if (this.switch_of_system != null) {
            switchHash = this.switch_of_system.hashCode();
        }
        // Combined as (unknownHash * 37 + switchHash) * 37 + attachHash, with 0 for a null field.
        hashCode = ((switchHash + hashCode) * 37) + (this.attach_data != null ? this.attach_data.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.switch_of_system != null) {
            stringBuilder.append(", switch_of_system=").append(this.switch_of_system);
        }
        if (this.attach_data != null) {
            stringBuilder.append(", attach_data=").append(this.attach_data);
        }
        // Each field was added with a leading ", ", which this swaps for the prefix; with both
        // fields null the result is SetUpSystemSwitchReq{}.
        return stringBuilder.replace(0, 2, "SetUpSystemSwitchReq{").append('}').toString();
    }

    private static final class ProtoAdapter_SetUpSystemSwitchReq extends ProtoAdapter<SetUpSystemSwitchReq> {
        ProtoAdapter_SetUpSystemSwitchReq() {
            super(FieldEncoding.LENGTH_DELIMITED, SetUpSystemSwitchReq.class);
        }

        /**
         * Must match what encode writes exactly, since a parent writes this size as the length
         * prefix; any field added to encode must be counted here too.
         */
        public int encodedSize(SetUpSystemSwitchReq setUpSystemSwitchReq) {
            int attachDataSize = 0;
            int encodedSizeWithTag = setUpSystemSwitchReq.switch_of_system != null ? SwitchOfSystem.ADAPTER.encodedSizeWithTag(2, setUpSystemSwitchReq.switch_of_system) : 0;
            if (setUpSystemSwitchReq.attach_data != null) {
                attachDataSize = ProtoAdapter.BYTES.encodedSizeWithTag(32, setUpSystemSwitchReq.attach_data);
            }
            return (encodedSizeWithTag + attachDataSize) + setUpSystemSwitchReq.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, SetUpSystemSwitchReq setUpSystemSwitchReq) throws IOException {
            if (setUpSystemSwitchReq.switch_of_system != null) {
                SwitchOfSystem.ADAPTER.encodeWithTag(protoWriter, 2, setUpSystemSwitchReq.switch_of_system);
            }
            if (setUpSystemSwitchReq.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(protoWriter, 32, setUpSystemSwitchReq.attach_data);
            }
            // Unknown bytes are written after the known tags, whatever their place in the input.
            protoWriter.writeBytes(setUpSystemSwitchReq.unknownFields());
        }

        public SetUpSystemSwitchReq decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage mark this message's extent; nextTag returns -1 once its
            // bytes are used up.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 2:
                        // A second tag-2 record replaces the earlier value rather than being
                        // merged into it.
                        builder.switch_of_system(SwitchOfSystem.ADAPTER.decode(protoReader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(protoReader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // stored so encode re-emits them.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Redacts the nested value through its own adapter when present and drops unknown fields;
         * attach_data is kept unchanged.
         */
        public SetUpSystemSwitchReq redact(SetUpSystemSwitchReq setUpSystemSwitchReq) {
            Builder newBuilder = setUpSystemSwitchReq.newBuilder();
            if (newBuilder.switch_of_system != null) {
                newBuilder.switch_of_system = SwitchOfSystem.ADAPTER.redact(newBuilder.switch_of_system);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SetUpSystemSwitchReq, Builder> {
        public ByteString attach_data;
        public SwitchOfSystem switch_of_system;

        public Builder switch_of_system(SwitchOfSystem switchOfSystem) {
            this.switch_of_system = switchOfSystem;
            return this;
        }

        public Builder attach_data(ByteString attachData) {
            this.attach_data = attachData;
            return this;
        }

        /**
         * buildUnknownFields passes on the unknown tags collected during decode or copied in by
         * newBuilder.
         */
        public SetUpSystemSwitchReq build() {
            return new SetUpSystemSwitchReq(this.switch_of_system, this.attach_data, super.buildUnknownFields());
        }
    }
}
