package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Test code only: what the wallet tests read from, or set in, the server stand-in's wallet that
 * has no command of its own. Setting a pay order paid stands in for the WeChat/Alipay payment,
 * which the stand-ins never make.
 */
public final class WalletTestAccess {

    private WalletTestAccess() {
    }

    /** Sets the user's newest pay order paid, as the payment host would; returns its number. */
    public static String payNewestOrder(ImServer server, int uid) {
        ServerState state = server.getState();
        synchronized (state) {
            WalletState.PayOrder newest = null;
            for (WalletState.PayOrder order : state.wallet.payOrders.values()) {
                if (order.uid == uid) {
                    newest = order;
                }
            }
            if (newest == null) {
                throw new AssertionError("no pay order of uid " + uid);
            }
            state.wallet.getPayOrder(newest.getOrderNo()).paid = true;
            return newest.getOrderNo();
        }
    }

    /** How many pay orders the user has made. */
    public static int orderCount(ImServer server, int uid) {
        ServerState state = server.getState();
        synchronized (state) {
            int count = 0;
            for (WalletState.PayOrder order : state.wallet.payOrders.values()) {
                if (order.uid == uid) {
                    count++;
                }
            }
            return count;
        }
    }

    /** A record of the user's balance, as a payment the wallet made earlier would have left. */
    public static void addBalanceRecord(ImServer server, int uid, long delta, String desc) {
        ServerState state = server.getState();
        synchronized (state) {
            state.wallet.changeBalance(state.getUser(uid), delta, desc);
        }
    }

    /** The id of the newest red packet the user has sent. */
    public static int newestEnvelope(ImServer server, int uid) {
        ServerState state = server.getState();
        synchronized (state) {
            int newest = 0;
            for (WalletState.Envelope envelope : state.wallet.envelopes.values()) {
                if (envelope.ownerUid == uid) {
                    newest = envelope.id;
                }
            }
            return newest;
        }
    }

    /** The shares taken from a red packet so far, in the order they were opened. */
    public static List<Integer> envelopeShares(ImServer server, int envelopeId) {
        ServerState state = server.getState();
        synchronized (state) {
            return new ArrayList<Integer>(state.wallet.envelopes.get(envelopeId).shares.values());
        }
    }
}
