/*
 * Holds an immutable answer made of an unsigned result code, a result text, a list of MsgInfo
 * entries and an opaque byte payload, and converts it to and from protobuf wire format. The nested
 * adapter writes the set fields in ascending tag order, followed by any preserved unknown bytes.
 * It reads fields back into a Builder, whose build() creates a new instance. newBuilder() copies
 * an instance into a mutable Builder, so an edit produces a new message and leaves the original
 * untouched.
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

public final class WebCustomerServicerGetMoreHistoryMessageAns extends Message<WebCustomerServicerGetMoreHistoryMessageAns, WebCustomerServicerGetMoreHistoryMessageAns.Builder> {
  /**
   * One shared codec that every constructor call hands to the Message base, so encoding, decoding
   * and redaction of any instance all go through the nested adapter below.
   */
  public static final ProtoAdapter<WebCustomerServicerGetMoreHistoryMessageAns> ADAPTER = new ProtoAdapter_WebCustomerServicerGetMoreHistoryMessageAns();

  private static final long serialVersionUID = 0L;

  /**
   * This class never substitutes these DEFAULT_ values: a field missing from the input decodes as
   * null, so readers must check for null rather than expect these constants.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Read as UINT32 into a signed Integer, so a wire value above 2147483647 shows up negative here;
   * for example 4294967295 reads as -1.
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

  /**
   * Each tag-3 entry on the wire becomes one element, kept in arrival order; an empty list adds
   * nothing to the encoded bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.MsgInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MsgInfo> msg_infos;

  /**
   * Tag 32 is above 15, so its key needs two varint bytes instead of one: (32 << 3) | 2 = 258,
   * which does not fit in seven bits.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Convenience form that starts with no preserved unknown fields.
   */
  public WebCustomerServicerGetMoreHistoryMessageAns(Integer result_code, String result_string, List<MsgInfo> msg_infos, ByteString attach_data) {
    this(result_code, result_string, msg_infos, attach_data, ByteString.EMPTY);
  }

  public WebCustomerServicerGetMoreHistoryMessageAns(Integer result_code, String result_string, List<MsgInfo> msg_infos, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // Stores an unmodifiable copy, so later changes to the caller's or the builder's list do not
    // reach this message and equals/hashCode stay stable.
    this.msg_infos = Internal.immutableCopyOf("msg_infos", msg_infos);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    // Gives the builder its own mutable copy, so adding to builder.msg_infos cannot alter this
    // message.
    builder.msg_infos = Internal.copyOf("msg_infos", msg_infos);
    builder.attach_data = attach_data;
    // Carries unknown fields across, so a decode, edit and encode round trip keeps tags this class
    // does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebCustomerServicerGetMoreHistoryMessageAns)) return false;
    WebCustomerServicerGetMoreHistoryMessageAns o = (WebCustomerServicerGetMoreHistoryMessageAns) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(msg_infos, o.msg_infos)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // message whose hash really is 0 therefore recomputes it on every call. Caching is sound
    // because every field is final and the list is unmodifiable.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Multiplying by 37 before each addition makes field order matter, so swapping two fields'
      // values generally changes the hash.
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (msg_infos != null ? msg_infos.hashCode() : 1);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", ", and the replace below swaps those first two
    // characters for the class name and a brace. With only result_code=0 set, ", result_code=0"
    // becomes "WebCustomerServicerGetMoreHistoryMessageAns{result_code=0}". With nothing appended,
    // replace clamps its end to the empty buffer and yields the name followed by {}.
    if (result_code != null) builder.append(", result_code=").append(result_code);
    if (result_string != null) builder.append(", result_string=").append(result_string);
    if (msg_infos != null) builder.append(", msg_infos=").append(msg_infos);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    return builder.replace(0, 2, "WebCustomerServicerGetMoreHistoryMessageAns{").append('}').toString();
  }

  private static final class ProtoAdapter_WebCustomerServicerGetMoreHistoryMessageAns extends ProtoAdapter<WebCustomerServicerGetMoreHistoryMessageAns> {
    ProtoAdapter_WebCustomerServicerGetMoreHistoryMessageAns() {
      // LENGTH_DELIMITED means that, when nested in another message, this one is written with a
      // byte-length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, WebCustomerServicerGetMoreHistoryMessageAns.class);
    }

    @Override
    public int encodedSize(WebCustomerServicerGetMoreHistoryMessageAns value) {
      // The total must equal exactly the bytes encode() writes, because an enclosing message uses
      // it as the length prefix. For example, a 5-byte attach_data alone costs 2 key bytes + 1
      // length byte + 5 = 8, and an empty msg_infos list adds 0.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + MsgInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.msg_infos)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebCustomerServicerGetMoreHistoryMessageAns value) throws IOException {
      // Null fields are skipped entirely, and unknown fields are appended raw after all known
      // ones.
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.msg_infos != null) MsgInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.msg_infos);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebCustomerServicerGetMoreHistoryMessageAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's limit, so nextTag() returns -1 at its end instead of
      // reading into enclosing data; endMessage must close it after the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears twice, the later value overwrites the earlier one, so the last
          // occurrence wins.
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Appends directly to the list created in the Builder constructor, so every tag-3 entry
          // accumulates rather than replacing the previous one.
          case 3: builder.msg_infos.add(MsgInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unknown tags are kept together with their wire encoding, so encode() can write them
            // back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public WebCustomerServicerGetMoreHistoryMessageAns redact(WebCustomerServicerGetMoreHistoryMessageAns value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.msg_infos, MsgInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area used by decode() and newBuilder(). Its public fields may be set directly
   * or through the fluent setters, and build() snapshots them into a new immutable message.
   */
  public static final class Builder extends Message.Builder<WebCustomerServicerGetMoreHistoryMessageAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<MsgInfo> msg_infos;

    public ByteString attach_data;

    public Builder() {
      // Starts with an empty mutable list, so decode() can add elements without a null check.
      msg_infos = Internal.newMutableList();
    }

    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    public Builder msg_infos(List<MsgInfo> msg_infos) {
      // Rejects a list that holds null elements but stores the caller's list itself; the immutable
      // copy is made only in build().
      Internal.checkElementsNotNull(msg_infos);
      this.msg_infos = msg_infos;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public WebCustomerServicerGetMoreHistoryMessageAns build() {
      return new WebCustomerServicerGetMoreHistoryMessageAns(result_code, result_string, msg_infos, attach_data, buildUnknownFields());
    }
  }
}
