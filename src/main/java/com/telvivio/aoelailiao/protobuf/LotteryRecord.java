/*
 * Holds one immutable record made of five unsigned 32-bit integers and one nested
 * GroupMemberUserInfo message, and converts it to and from protobuf bytes with the Wire library.
 * Records are made either directly through a constructor or through Builder, whose build() passes
 * the builder's fields and any collected unknown-field bytes to the seven-argument constructor.
 * The shared ADAPTER does all byte-level work: decode fills a Builder tag by tag, and encode
 * writes each non-null field with its tag followed by the preserved unknown bytes. A null field
 * means absent and is skipped in sizing, encoding, hashing and printing.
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

public final class LotteryRecord extends Message<LotteryRecord, LotteryRecord.Builder> {
    public static final ProtoAdapter<LotteryRecord> ADAPTER = new ProtoAdapter_LotteryRecord();

    private static final long serialVersionUID = 0L;

    /**
     * These zero values are not filled in by the constructors or by decode, so a field that was
     * never set stays null rather than becoming 0.
     */
    public static final Integer DEFAULT_RECORD_ID = 0;

    public static final Integer DEFAULT_LOTTERY_AMOUNT = 0;

    public static final Integer DEFAULT_RECORD_STATE = 0;

    public static final Integer DEFAULT_TIME = 0;

    public static final Integer DEFAULT_USER_SCORE = 0;

    /**
     * 摇钱记录Id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer record_id;

    /**
     * 玩摇钱树的用户
     */
    @WireField(
            tag = 2,
            adapter = "com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo#ADAPTER"
    )
    public final GroupMemberUserInfo member_user_info;

    /**
     * 中奖金额数
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer lottery_amount;

    /**
     * 摇奖记录状态
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer record_state;

    /**
     * 摇钱摇到的时间
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer time;

    /**
     * 玩摇钱树的用户积分数
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer user_score;

    public LotteryRecord(Integer record_id, GroupMemberUserInfo member_user_info, Integer lottery_amount, Integer record_state, Integer time, Integer user_score) {
        this(record_id, member_user_info, lottery_amount, record_state, time, user_score, ByteString.EMPTY);
    }

    /**
     * Taking the unknown bytes lets tags this class does not define survive a decode followed by
     * an encode; arguments are stored as given, with no null or range checks.
     */
    public LotteryRecord(Integer record_id, GroupMemberUserInfo member_user_info, Integer lottery_amount, Integer record_state, Integer time, Integer user_score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.record_id = record_id;
        this.member_user_info = member_user_info;
        this.lottery_amount = lottery_amount;
        this.record_state = record_state;
        this.time = time;
        this.user_score = user_score;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.record_id = record_id;
        builder.member_user_info = member_user_info;
        builder.lottery_amount = lottery_amount;
        builder.record_state = record_state;
        builder.time = time;
        builder.user_score = user_score;
        // The unknown bytes are copied as well, so calling build() on an untouched builder yields
        // a record equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LotteryRecord)) return false;
        LotteryRecord o = (LotteryRecord) other;
        // Unknown fields take part, so two records with the same six fields but different
        // unrecognized tags are unequal; Internal.equals counts two nulls as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(record_id, o.record_id)
                && Internal.equals(member_user_info, o.member_user_info)
                && Internal.equals(lottery_amount, o.lottery_amount)
                && Internal.equals(record_state, o.record_state)
                && Internal.equals(time, o.time)
                && Internal.equals(user_score, o.user_score);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message, where 0 means not yet computed; a
        // record whose hash really is 0 is simply recomputed on each call, and because the fields
        // are final the cache never goes stale.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field's hash, with 0 for a null
            // field, so the order of the fields affects the result.
            result = result * 37 + (record_id != null ? record_id.hashCode() : 0);
            result = result * 37 + (member_user_info != null ? member_user_info.hashCode() : 0);
            result = result * 37 + (lottery_amount != null ? lottery_amount.hashCode() : 0);
            result = result * 37 + (record_state != null ? record_state.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            result = result * 37 + (user_score != null ? user_score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (record_id != null) builder.append(", record_id=").append(record_id);
        if (member_user_info != null) builder.append(", member_user_info=").append(member_user_info);
        if (lottery_amount != null) builder.append(", lottery_amount=").append(lottery_amount);
        if (record_state != null) builder.append(", record_state=").append(record_state);
        if (time != null) builder.append(", time=").append(time);
        if (user_score != null) builder.append(", user_score=").append(user_score);
        // replace swaps the leading ", " for the class name: record_id=5 and time=10 give
        // "LotteryRecord{record_id=5, time=10}"; with every field null the buffer is empty,
        // replace clamps its end to 0, and the result is "LotteryRecord{}".
        return builder.replace(0, 2, "LotteryRecord{").append('}').toString();
    }

    private static final class ProtoAdapter_LotteryRecord extends ProtoAdapter<LotteryRecord> {
        ProtoAdapter_LotteryRecord() {
            // LENGTH_DELIMITED means a record nested in another message is written as a length
            // prefix followed by these bytes.
            super(FieldEncoding.LENGTH_DELIMITED, LotteryRecord.class);
        }

        @Override
        public int encodedSize(LotteryRecord value) {
            // This must count exactly what encode writes, using the same null checks, tags and
            // adapters. For record_id = 300 the key byte (1 << 3 | 0 = 8) takes one byte and the
            // varint 300 takes two, giving 3. The nested message adds its key, a length prefix and
            // its own size.
            return (value.record_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.record_id) : 0)
                    + (value.member_user_info != null ? GroupMemberUserInfo.ADAPTER.encodedSizeWithTag(2, value.member_user_info) : 0)
                    + (value.lottery_amount != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.lottery_amount) : 0)
                    + (value.record_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.record_state) : 0)
                    + (value.time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.time) : 0)
                    + (value.user_score != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.user_score) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LotteryRecord value) throws IOException {
            if (value.record_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.record_id);
            if (value.member_user_info != null) GroupMemberUserInfo.ADAPTER.encodeWithTag(writer, 2, value.member_user_info);
            if (value.lottery_amount != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.lottery_amount);
            if (value.record_state != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.record_state);
            if (value.time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.time);
            if (value.user_score != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.user_score);
            // Unknown fields are appended verbatim after the known ones; they are already in
            // tag-and-value form from decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LotteryRecord decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token brackets this message's bytes, so nextTag returns -1 at its end instead of
            // reading on into an enclosing message.
            long token = reader.beginMessage();
            // A repeated tag keeps its last value, because each case just calls the setter; a
            // second member_user_info replaces the first rather than being merged with it.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.record_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.member_user_info(GroupMemberUserInfo.ADAPTER.decode(reader)); break;
                    case 3: builder.lottery_amount(ProtoAdapter.UINT32.decode(reader)); break;
                    case 4: builder.record_state(ProtoAdapter.UINT32.decode(reader)); break;
                    case 5: builder.time(ProtoAdapter.UINT32.decode(reader)); break;
                    case 6: builder.user_score(ProtoAdapter.UINT32.decode(reader)); break;
                    default: {
                        // Any other tag is read with the raw adapter for its wire type and kept on
                        // the builder, so encode can write it back.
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
        public LotteryRecord redact(LotteryRecord value) {
            Builder builder = value.newBuilder();
            // Only the nested user info is redacted further; the five integer fields are returned
            // unchanged.
            if (builder.member_user_info != null) builder.member_user_info = GroupMemberUserInfo.ADAPTER.redact(builder.member_user_info);
            // Unknown fields are dropped, so the redacted record holds only the six known fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable staging area whose public fields may be assigned directly, as newBuilder and
     * redact do, or through the chaining setters.
     */
    public static final class Builder extends Message.Builder<LotteryRecord, Builder> {
        public Integer record_id;

        public GroupMemberUserInfo member_user_info;

        public Integer lottery_amount;

        public Integer record_state;

        public Integer time;

        public Integer user_score;

        public Builder() {
        }

        /**
         * 摇钱记录Id
         */
        public Builder record_id(Integer record_id) {
            this.record_id = record_id;
            return this;
        }

        /**
         * 玩摇钱树的用户
         */
        public Builder member_user_info(GroupMemberUserInfo member_user_info) {
            this.member_user_info = member_user_info;
            return this;
        }

        /**
         * 中奖金额数
         */
        public Builder lottery_amount(Integer lottery_amount) {
            this.lottery_amount = lottery_amount;
            return this;
        }

        /**
         * 摇奖记录状态
         */
        public Builder record_state(Integer record_state) {
            this.record_state = record_state;
            return this;
        }

        /**
         * 摇钱摇到的时间
         */
        public Builder time(Integer time) {
            this.time = time;
            return this;
        }

        /**
         * 玩摇钱树的用户积分数
         */
        public Builder user_score(Integer user_score) {
            this.user_score = user_score;
            return this;
        }

        @Override
        public LotteryRecord build() {
            // Nothing is validated here; any field left unset becomes null in the record.
            return new LotteryRecord(record_id, member_user_info, lottery_amount, record_state, time, user_score, buildUnknownFields());
        }
    }
}
