/*
 * Holds a record with a numeric app id and four text fields, and converts it to and from protobuf
 * wire bytes with the Wire library. The nested adapter decodes tags 1 to 5 into a Builder whose
 * build() creates the immutable message, and encodes present fields in tag order followed by
 * unknown bytes kept from decoding. encodedSize must add up exactly what encode writes. newBuilder
 * copies a message back into a builder for editing, and each field is null when absent from the
 * input.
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

public final class ShareAppInfo extends Message<ShareAppInfo, ShareAppInfo.Builder> {
    public static final ProtoAdapter<ShareAppInfo> ADAPTER = new ProtoAdapter_ShareAppInfo();
    /**
     * None of the DEFAULT_ values are applied by the constructors or decode; a missing field stays
     * null and callers substitute these themselves.
     */
    public static final Long DEFAULT_APP_ID = Long.valueOf(0);
    public static final String DEFAULT_APP_DESP = "";
    public static final String DEFAULT_APP_ICON = "";
    public static final String DEFAULT_APP_NAME = "";
    public static final String DEFAULT_BIND_APP_URL = "";
    private static final long serialVersionUID = 0;
    /**
     * UINT64 writes the Long as an unsigned varint, so a negative value takes ten bytes on the
     * wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1)
    public final Long app_id;
    /**
     * Tags 2 to 5 are length-delimited strings: key byte, length varint, then the UTF-8 bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String app_name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String app_icon;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String app_desp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String bind_app_url;

    public ShareAppInfo(Long appId, String appName, String appIcon, String appDesp, String bindAppUrl) {
        this(appId, appName, appIcon, appDesp, bindAppUrl, ByteString.EMPTY);
    }

    /**
     * All five values are stored as given with no checks; unknownFields keeps bytes of tags
     * outside 1 to 5 so they survive re-encoding.
     */
    public ShareAppInfo(Long appId, String appName, String appIcon, String appDesp, String bindAppUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app_id = appId;
        this.app_name = appName;
        this.app_icon = appIcon;
        this.app_desp = appDesp;
        this.bind_app_url = bindAppUrl;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.app_id = this.app_id;
        builder.app_name = this.app_name;
        builder.app_icon = this.app_icon;
        builder.app_desp = this.app_desp;
        builder.bind_app_url = this.bind_app_url;
        // Copying the unknown fields lets an edited and rebuilt message still carry tags this
        // class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj == this) {
            equal = true;
        } else if (!(obj instanceof ShareAppInfo)) {
            return false;
        } else {
            ShareAppInfo shareAppInfo = (ShareAppInfo) obj;
            // All five fields and the unknown bytes must match; Internal.equals treats two nulls
            // as equal.
            if (Internal.equals(unknownFields(), shareAppInfo.unknownFields()) && Internal.equals(this.app_id, shareAppInfo.app_id) && Internal.equals(this.app_name, shareAppInfo.app_name) && Internal.equals(this.app_icon, shareAppInfo.app_icon) && Internal.equals(this.app_desp, shareAppInfo.app_desp) && Internal.equals(this.bind_app_url, shareAppInfo.bind_app_url)) {
                equal = true;
            }
        }
        return equal;
    }

    public int hashCode() {
        int hashCode;
        // this.hashCode is the Message base cache; 0 means not computed, so a hash that is really
        // 0 is recomputed every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int result;
        int bindAppUrlHash = 0;
        // Chains h = h * 37 + fieldHash from the unknown-field hash through app_id, app_name,
        // app_icon, app_desp and bind_app_url, adding 0 for null; the locals hashCode, result and
        // hashCode2 each hold the running h at different steps.
        int hashCode2 = ((unknownFields().hashCode() * 37) + (this.app_id != null ? this.app_id.hashCode() : 0)) * 37;
        if (this.app_name != null) {
            hashCode = this.app_name.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (hashCode2 + hashCode) * 37;
        if (this.app_icon != null) {
            result = this.app_icon.hashCode();
        } else {
            result = 0;
        }
        result = (hashCode + result) * 37;
        if (this.app_desp != null) {
            hashCode2 = this.app_desp.hashCode();
        } else {
            hashCode2 = 0;
        }
        hashCode2 = (result + hashCode2) * 37;
        if (this.bind_app_url != null) {
            bindAppUrlHash = this.bind_app_url.hashCode();
        }
        cached = hashCode2 + bindAppUrlHash;
        this.hashCode = cached;
        return cached;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.app_id != null) {
            stringBuilder.append(", app_id=").append(this.app_id);
        }
        if (this.app_name != null) {
            stringBuilder.append(", app_name=").append(this.app_name);
        }
        if (this.app_icon != null) {
            stringBuilder.append(", app_icon=").append(this.app_icon);
        }
        if (this.app_desp != null) {
            stringBuilder.append(", app_desp=").append(this.app_desp);
        }
        if (this.bind_app_url != null) {
            stringBuilder.append(", bind_app_url=").append(this.bind_app_url);
        }
        // Fields carry a leading ", " that this swaps for the prefix: app_id 7 and app_name x give
        // ShareAppInfo{app_id=7, app_name=x}, and all-null fields give ShareAppInfo{}.
        return stringBuilder.replace(0, 2, "ShareAppInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_ShareAppInfo extends ProtoAdapter<ShareAppInfo> {
        ProtoAdapter_ShareAppInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ShareAppInfo.class);
        }

        /**
         * Sums each present field with its key plus the unknown bytes. Example: app_id 300 takes
         * one key byte and a two-byte varint, so 3; app_name "ab" takes key, length byte and two
         * characters, so 4; total 7 before unknown bytes.
         */
        public int encodedSize(ShareAppInfo shareAppInfo) {
            int despSize = 0;
            int encodedSizeWithTag = (shareAppInfo.app_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, shareAppInfo.app_id) : 0) + ((shareAppInfo.app_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, shareAppInfo.app_name) : 0) + (shareAppInfo.app_icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, shareAppInfo.app_icon) : 0));
            if (shareAppInfo.app_desp != null) {
                despSize = ProtoAdapter.STRING.encodedSizeWithTag(4, shareAppInfo.app_desp);
            }
            int size = despSize + encodedSizeWithTag;
            int bindAppUrlSize = 0;
            if (shareAppInfo.bind_app_url != null) {
                bindAppUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(5, shareAppInfo.bind_app_url);
            }
            return (size + bindAppUrlSize) + shareAppInfo.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, ShareAppInfo shareAppInfo) throws IOException {
            if (shareAppInfo.app_id != null) {
                ProtoAdapter.UINT64.encodeWithTag(protoWriter, 1, shareAppInfo.app_id);
            }
            if (shareAppInfo.app_name != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, shareAppInfo.app_name);
            }
            if (shareAppInfo.app_icon != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, shareAppInfo.app_icon);
            }
            if (shareAppInfo.app_desp != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, shareAppInfo.app_desp);
            }
            if (shareAppInfo.bind_app_url != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, shareAppInfo.bind_app_url);
            }
            // Unknown bytes always follow the known tags, regardless of their position in the
            // input.
            protoWriter.writeBytes(shareAppInfo.unknownFields());
        }

        public ShareAppInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The begin and end calls bound this message's bytes; nextTag returns -1 when they run
            // out.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    // A tag seen more than once overwrites the earlier value, so the last
                    // occurrence wins.
                    case 1:
                        builder.app_id(ProtoAdapter.UINT64.decode(protoReader));
                        break;
                    case 2:
                        builder.app_name(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.app_icon(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.app_desp(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.bind_app_url(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        // Unrecognised tags are decoded with the raw adapter for their wire type
                        // and kept for re-encoding.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Only drops unknown fields; all five known fields, the app id included, pass through
         * unchanged.
         */
        public ShareAppInfo redact(ShareAppInfo shareAppInfo) {
            Builder newBuilder = shareAppInfo.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Fields are public and the setters only assign, so either can be used; nothing is validated
     * before build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ShareAppInfo, Builder> {
        public String app_desp;
        public String app_icon;
        public Long app_id;
        public String app_name;
        public String bind_app_url;

        public Builder app_id(Long appId) {
            this.app_id = appId;
            return this;
        }

        public Builder app_name(String appName) {
            this.app_name = appName;
            return this;
        }

        public Builder app_icon(String appIcon) {
            this.app_icon = appIcon;
            return this;
        }

        public Builder app_desp(String appDesp) {
            this.app_desp = appDesp;
            return this;
        }

        public Builder bind_app_url(String bindAppUrl) {
            this.bind_app_url = bindAppUrl;
            return this;
        }

        /**
         * buildUnknownFields hands over the unknown tags collected by decode or copied in by
         * newBuilder.
         */
        public ShareAppInfo build() {
            return new ShareAppInfo(this.app_id, this.app_name, this.app_icon, this.app_desp, this.bind_app_url, super.buildUnknownFields());
        }
    }
}
