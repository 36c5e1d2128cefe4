package server;

import com.telvivio.aoelailiao.protobuf.WithDrawAccountInfo;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in IM server (not part of the app): the wallet's state - red packets, transfers, pay
 * orders, withdrawals, withdraw accounts and the records of every balance change. The balances
 * themselves are User.balance (in fen, from the seed file); the recharge offers and limits and the
 * withdraw fee and limits are the seed file's recharge.* and withdraw.*. WalletHandlers locks
 * ServerState while it reads or changes any of this.
 */
public class WalletState {

    /** pay_type of 1031 / 3209 and of a pay order. */
    static final int PAY_TYPE_ALIPAY = 1;
    static final int PAY_TYPE_WECHAT = 2;
    static final int PAY_TYPE_BALANCE = 3;

    /** envelope_info.pay_type of a red packet: 0 Alipay, 1 wallet balance. */
    static final int ENVELOPE_PAY_ALIPAY = 0;
    static final int ENVELOPE_PAY_BALANCE = 1;

    /** What a pay order pays for. */
    static final int PURPOSE_RECHARGE = 1;
    static final int PURPOSE_ENVELOPE = 2;
    static final int PURPOSE_TRANSFER = 3;

    /** transfer_state: 0 not paid yet, 1 waiting for the receiver, 2 taken, 3 sent back. */
    static final int TRANSFER_UNPAID = 0;
    static final int TRANSFER_WAITING = 1;
    static final int TRANSFER_RECEIVED = 2;
    static final int TRANSFER_RETURNED = 3;

    static final int PAGE_SIZE = 20;

    public static class Envelope {
        int id;
        int ownerUid;
        int payType;
        String desc;
        /** 1 to one person, 2 in a group. */
        int type;
        /** 1 every share the same, otherwise random shares. */
        int mode;
        int count;
        int totalAmount;
        /** The chat it is sent into: the receiver (type 1) or the group (type 2). */
        int toId;
        long createTime = System.currentTimeMillis();
        /** Who may open it in a group; empty = any member. */
        List<Integer> receivers = new ArrayList<Integer>();
        boolean paid;
        /** uid -> share, in the order they were opened. */
        final Map<Integer, Integer> shares = new LinkedHashMap<Integer, Integer>();
        /** uid -> when that share was opened. */
        final Map<Integer, Long> openTimes = new LinkedHashMap<Integer, Long>();

        int openedAmount() {
            int sum = 0;
            for (int share : shares.values()) {
                sum += share;
            }
            return sum;
        }

        boolean isFinished() {
            return shares.size() >= count;
        }
    }

    public static class Transfer {
        int id;
        int fromUid;
        int toUid;
        int amount;
        String desc;
        int state = TRANSFER_UNPAID;
    }

    /**
     * An order to pay (3001 red packet, 3201 transfer, 3209 recharge). A wallet-balance payment
     * sets paid at once (1031); a WeChat/Alipay one is left unpaid, since their stand-ins never
     * pay. A test may set paid itself; 1033 then carries the order out.
     */
    public static class PayOrder {
        int id;
        String orderNo;
        int uid;
        int purpose;
        int targetId;
        int amount;
        int payType;
        long createTime = System.currentTimeMillis();
        public boolean paid;
        /** Set once what was paid for has happened (balance credited, transfer sent...). */
        boolean done;

        public String getOrderNo() {
            return orderNo;
        }
    }

    static class BalanceRecord {
        int flowId;
        int uid;
        long amount;
        String desc;
        long time = System.currentTimeMillis();
    }

    static class WithDraw {
        int uid;
        WithDrawInfo info;
    }

    final Map<Integer, Envelope> envelopes = new LinkedHashMap<Integer, Envelope>();
    final Map<Integer, Transfer> transfers = new LinkedHashMap<Integer, Transfer>();
    final Map<String, PayOrder> payOrders = new LinkedHashMap<String, PayOrder>();
    final List<WithDraw> withDraws = new ArrayList<WithDraw>();
    final Map<Integer, List<WithDrawAccountInfo>> withDrawAccounts = new LinkedHashMap<Integer, List<WithDrawAccountInfo>>();
    final List<BalanceRecord> balanceRecords = new ArrayList<BalanceRecord>();

    private final Random random = new Random();
    private int lastId = 0;

    int nextId() {
        return ++lastId;
    }

    public PayOrder getPayOrder(String orderNo) {
        return orderNo == null ? null : payOrders.get(orderNo);
    }

    PayOrder newPayOrder(int uid, int purpose, int targetId, int amount, int payType) {
        PayOrder order = new PayOrder();
        order.id = nextId();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + order.id;
        order.uid = uid;
        order.purpose = purpose;
        order.targetId = targetId;
        order.amount = amount;
        order.payType = payType;
        payOrders.put(order.orderNo, order);
        return order;
    }

    /**
     * Adds delta (fen, negative to take) to the user's balance and keeps a record of it.
     */
    void changeBalance(User user, long delta, String desc) {
        user.balance += delta;
        BalanceRecord record = new BalanceRecord();
        record.flowId = nextId();
        record.uid = user.uid;
        record.amount = delta;
        record.desc = desc;
        balanceRecords.add(record);
    }

    /**
     * The next share of a red packet: a fixed packet gives count equal shares, a random one a
     * random share leaving at least 1 fen for each share still to come; the last share is what
     * is left, so the shares add up to the amount.
     */
    int nextShare(Envelope envelope) {
        int left = envelope.totalAmount - envelope.openedAmount();
        int sharesLeft = envelope.count - envelope.shares.size();
        if (sharesLeft <= 1) {
            return left;
        }
        if (envelope.mode == 1) {
            return envelope.totalAmount / envelope.count;
        }
        int max = Math.min(left - (sharesLeft - 1), 2 * left / sharesLeft);
        return max <= 1 ? 1 : 1 + random.nextInt(max);
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String formatFen(long fen) {
        return String.format(Locale.US, "%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }
}
