/*
 * Wraps one optional TransferAccountsDetailInfo as a protobuf message, with Builder-based
 * construction and an adapter that encodes and decodes it. The only known field is tag 1. When it
 * is null nothing is written for it, and decode leaves it null if the tag is absent. Unrecognised
 * tags are kept as unknown fields and count in equality and hashing. They are written back after
 * the known field, and redaction drops them.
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

public final class UserWalletTransferAccounts extends Message<UserWalletTransferAccounts, UserWalletTransferAccounts.Builder> {
  public static final ProtoAdapter<UserWalletTransferAccounts> ADAPTER = new ProtoAdapter_UserWalletTransferAccounts();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo#ADAPTER"
  )
  public final TransferAccountsDetailInfo transfer_detail_info;

  public UserWalletTransferAccounts(TransferAccountsDetailInfo transfer_detail_info) {
    this(transfer_detail_info, ByteString.EMPTY);
  }

  public UserWalletTransferAccounts(TransferAccountsDetailInfo transfer_detail_info,
      ByteString unknownFields) {
    // The base Message keeps unknownFields, the raw bytes of tags the adapter did not recognise,
    // for re-encoding.
    super(ADAPTER, unknownFields);
    this.transfer_detail_info = transfer_detail_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.transfer_detail_info = transfer_detail_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserWalletTransferAccounts)) return false;
    UserWalletTransferAccounts o = (UserWalletTransferAccounts) other;
    // Preserved unknown bytes count here, so equal detail info alone does not make two messages
    // equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(transfer_detail_info, o.transfer_detail_info);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 as "not computed"; a real hash of 0 is simply
    // recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (transfer_detail_info != null ? transfer_detail_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (transfer_detail_info != null) builder.append(", transfer_detail_info=").append(transfer_detail_info);
    // With a null detail the builder is empty, replace(0, 2, ...) clamps to length 0, and the text
    // is "UserWalletTransferAccounts{}".
    return builder.replace(0, 2, "UserWalletTransferAccounts{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserWalletTransferAccounts, Builder> {
    public TransferAccountsDetailInfo transfer_detail_info;

    public Builder() {
    }

    public Builder transfer_detail_info(TransferAccountsDetailInfo transfer_detail_info) {
      this.transfer_detail_info = transfer_detail_info;
      return this;
    }

    @Override
    public UserWalletTransferAccounts build() {
      return new UserWalletTransferAccounts(transfer_detail_info, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserWalletTransferAccounts extends ProtoAdapter<UserWalletTransferAccounts> {
    ProtoAdapter_UserWalletTransferAccounts() {
      super(FieldEncoding.LENGTH_DELIMITED, UserWalletTransferAccounts.class);
    }

    @Override
    public int encodedSize(UserWalletTransferAccounts value) {
      // The nested message is length-delimited: key (1 << 3) | 2 = 10 takes one byte, then a
      // length varint, then the body, so a 20-byte body adds 1 + 1 + 20 = 22.
      return (value.transfer_detail_info != null ? TransferAccountsDetailInfo.ADAPTER.encodedSizeWithTag(1, value.transfer_detail_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserWalletTransferAccounts value) throws IOException {
      if (value.transfer_detail_info != null) TransferAccountsDetailInfo.ADAPTER.encodeWithTag(writer, 1, value.transfer_detail_info);
      // Unknown fields go last, after the optional tag 1.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserWalletTransferAccounts decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 repeats, the later decoded detail replaces the earlier one rather than being
          // merged with it.
          case 1: builder.transfer_detail_info(TransferAccountsDetailInfo.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is decoded raw by its wire type and kept as an unknown field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage must be handed back here to close this message's bounds.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserWalletTransferAccounts redact(UserWalletTransferAccounts value) {
      Builder builder = value.newBuilder();
      // The null check is needed because the nested adapter's redact is only called with a present
      // value.
      if (builder.transfer_detail_info != null) builder.transfer_detail_info = TransferAccountsDetailInfo.ADAPTER.redact(builder.transfer_detail_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
