/*
 * Holds a reply message with a numeric result code, a result text, a list of SwitchOfSystem
 * entries and opaque attach bytes, and converts it to and from protobuf wire bytes through the
 * Wire library. The nested adapter reads fields by tag into a Builder, and build() turns that
 * builder into an immutable message. encode and encodedSize walk the same fields in tag order 1,
 * 2, 3, 32 and then append any unknown bytes kept from decoding. newBuilder goes the other way, so
 * a message can be copied, edited and rebuilt.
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

public final class SetUpSystemSwitchAns extends Message<SetUpSystemSwitchAns, SetUpSystemSwitchAns.Builder> {
    public static final ProtoAdapter<SetUpSystemSwitchAns> ADAPTER = new ProtoAdapter_SetUpSystemSwitchAns();
    /**
     * The DEFAULT_ constants are not applied by the constructors or by decode, so a field absent
     * on the wire stays null and callers wanting 0 or an empty string must substitute these
     * themselves.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;
    public static final String DEFAULT_RESULT_STRING = "";
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer result_code;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String result_string;
    /**
     * Repeated tag 3: each element is written as its own tag-3 record, and decode appends one
     * element per record it meets.
     */
    @WireField(adapter = "com.telvivio.aoelailiao.protobuf.SwitchOfSystem#ADAPTER", label = WireField.Label.REPEATED, tag = 3)
    public final List<SwitchOfSystem> switch_of_system;
    /**
     * Tag 32 is above 15, so its key takes two varint bytes instead of one.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 32)
    public final ByteString attach_data;

    public SetUpSystemSwitchAns(Integer result_code, String result_string, List<SwitchOfSystem> switch_of_system, ByteString attach_data) {
        this(result_code, result_string, switch_of_system, attach_data, ByteString.EMPTY);
    }

    /**
     * unknownFields holds bytes of tags this class does not know, so they survive a decode and
     * encode round trip; the list is stored through Internal.immutableCopyOf rather than as the
     * given reference.
     */
    public SetUpSystemSwitchAns(Integer result_code, String result_string, List<SwitchOfSystem> switch_of_system, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.switch_of_system = Internal.immutableCopyOf("switch_of_system", switch_of_system);
        this.attach_data = attach_data;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = this.result_code;
        builder.result_string = this.result_string;
        // The list goes through Internal.copyOf instead of handing the builder the message's own
        // list object.
        builder.switch_of_system = Internal.copyOf("switch_of_system", this.switch_of_system);
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj == this) {
            equal = true;
        } else if (!(obj instanceof SetUpSystemSwitchAns)) {
            return false;
        } else {
            SetUpSystemSwitchAns other = (SetUpSystemSwitchAns) obj;
            // Every field and the unknown bytes must match, so two messages differing only in an
            // unrecognised tag are not equal.
            if (Internal.equals(unknownFields(), other.unknownFields()) && Internal.equals(this.result_code, other.result_code) && Internal.equals(this.result_string, other.result_string) && Internal.equals(this.switch_of_system, other.switch_of_system) && Internal.equals(this.attach_data, other.attach_data)) {
                equal = true;
            }
        }
        return equal;
    }

    public int hashCode() {
        // this.hashCode is the cache field from the Message base; 0 means not yet computed, so a
        // hash that truly comes out as 0 is recomputed on each call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int result;
        int attachDataHash = 0;
        // Folds fields in declaration order as h = h * 37 + fieldHash, starting from the
        // unknown-field hash; a null scalar adds 0 and a null list adds 1.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.result_code != null ? this.result_code.hashCode() : 0)) * 37;
        if (this.result_string != null) {
            result = this.result_string.hashCode();
        } else {
            result = 0;
        }
        result = (hashCode + result) * 37;
        if (this.switch_of_system != null) {
            hashCode = this.switch_of_system.hashCode();
        } else {
            hashCode = 1;
        }
        hashCode = (result + hashCode) * 37;
        if (this.attach_data != null) {
            attachDataHash = this.attach_data.hashCode();
        }
        cached = hashCode + attachDataHash;
        this.hashCode = cached;
        return cached;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.result_code != null) {
            stringBuilder.append(", result_code=").append(this.result_code);
        }
        if (this.result_string != null) {
            stringBuilder.append(", result_string=").append(this.result_string);
        }
        if (this.switch_of_system != null) {
            stringBuilder.append(", switch_of_system=").append(this.switch_of_system);
        }
        if (this.attach_data != null) {
            stringBuilder.append(", attach_data=").append(this.attach_data);
        }
        // Every present field was appended with a leading ", ", so replacing the first two
        // characters swaps that separator for the prefix: only result_code 5 gives
        // SetUpSystemSwitchAns{result_code=5}, and with all fields null the empty buffer becomes
        // SetUpSystemSwitchAns{}.
        return stringBuilder.replace(0, 2, "SetUpSystemSwitchAns{").append('}').toString();
    }

    private static final class ProtoAdapter_SetUpSystemSwitchAns extends ProtoAdapter<SetUpSystemSwitchAns> {
        ProtoAdapter_SetUpSystemSwitchAns() {
            super(FieldEncoding.LENGTH_DELIMITED, SetUpSystemSwitchAns.class);
        }

        /**
         * Must equal the bytes encode writes, because a parent writes this length before the body;
         * a new field needs both methods changed. Example: result_code 0 and result_string "ok"
         * cost 2 (key and one varint byte) plus 4 (key, length byte, two characters), so 6 plus
         * any unknown bytes.
         */
        public int encodedSize(SetUpSystemSwitchAns setUpSystemSwitchAns) {
            int attachDataSize = 0;
            int encodedSizeWithTag = (setUpSystemSwitchAns.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, setUpSystemSwitchAns.result_code) : 0) + ((setUpSystemSwitchAns.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, setUpSystemSwitchAns.result_string) : 0) + SwitchOfSystem.ADAPTER.asRepeated().encodedSizeWithTag(3, setUpSystemSwitchAns.switch_of_system));
            if (setUpSystemSwitchAns.attach_data != null) {
                attachDataSize = ProtoAdapter.BYTES.encodedSizeWithTag(32, setUpSystemSwitchAns.attach_data);
            }
            return (attachDataSize + encodedSizeWithTag) + setUpSystemSwitchAns.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, SetUpSystemSwitchAns setUpSystemSwitchAns) throws IOException {
            if (setUpSystemSwitchAns.result_code != null) {
                ProtoAdapter.UINT32.encodeWithTag(protoWriter, 1, setUpSystemSwitchAns.result_code);
            }
            if (setUpSystemSwitchAns.result_string != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, setUpSystemSwitchAns.result_string);
            }
            if (setUpSystemSwitchAns.switch_of_system != null) {
                SwitchOfSystem.ADAPTER.asRepeated().encodeWithTag(protoWriter, 3, setUpSystemSwitchAns.switch_of_system);
            }
            if (setUpSystemSwitchAns.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(protoWriter, 32, setUpSystemSwitchAns.attach_data);
            }
            // Unknown fields go out last as raw bytes, after all known tags, wherever they sat in
            // the input.
            protoWriter.writeBytes(setUpSystemSwitchAns.unknownFields());
        }

        public SetUpSystemSwitchAns decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the loop so the reader knows where this message
            // ends; nextTag returns -1 there.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    // For scalar tags a repeated record overwrites the earlier value, so the last
                    // one on the wire wins.
                    case 1:
                        builder.result_code(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 2:
                        builder.result_string(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.switch_of_system.add(SwitchOfSystem.ADAPTER.decode(protoReader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(protoReader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // kept, so encode writes them back out.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Redacts each SwitchOfSystem element with that type's adapter and drops unknown fields;
         * result_code, result_string and attach_data are kept as they are.
         */
        public SetUpSystemSwitchAns redact(SetUpSystemSwitchAns setUpSystemSwitchAns) {
            Builder newBuilder = setUpSystemSwitchAns.newBuilder();
            Internal.redactElements(newBuilder.switch_of_system, SwitchOfSystem.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SetUpSystemSwitchAns, Builder> {
        public ByteString attach_data;
        public Integer result_code;
        public String result_string;
        /**
         * Starts as a mutable list so decode can add elements one by one before build().
         */
        public List<SwitchOfSystem> switch_of_system = Internal.newMutableList();

        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        /**
         * Rejects a list holding null elements; the caller's list object itself is stored, so
         * changing it before build() changes what build() receives.
         */
        public Builder switch_of_system(List<SwitchOfSystem> switch_of_system) {
            Internal.checkElementsNotNull(switch_of_system);
            this.switch_of_system = switch_of_system;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        public SetUpSystemSwitchAns build() {
            // buildUnknownFields gathers what addUnknownField and addUnknownFields collected, so
            // unrecognised tags from decode reach the message.
            return new SetUpSystemSwitchAns(this.result_code, this.result_string, this.switch_of_system, this.attach_data, super.buildUnknownFields());
        }
    }
}
