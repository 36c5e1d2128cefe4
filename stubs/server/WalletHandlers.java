/*
 * Answers the app's wallet, red packet, transfer and pay order commands from one shared server
 * state. Each handler decodes its request before taking the lock on that state, and checks and
 * changes balances and records while holding it. A red packet or transfer is paid in two steps:
 * 3001 or 3201 creates it together with an unpaid pay order, then 1031 pays that order and
 * releases it through carryOut. Any chat message that results is built under the lock but posted
 * through the 2001 handler only after the lock is released.
 */
package server;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.protobuf.AddUserAlipayInfoAns;
import com.telvivio.aoelailiao.protobuf.AddUserAlipayInfoReq;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeInfo;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.EnvelopeRecordInfo;
import com.telvivio.aoelailiao.protobuf.EnvelopeUserGetInfo;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceAns;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceExchangeListAns;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceExchangeListReq;
import com.telvivio.aoelailiao.protobuf.GroupEnvelopeReceiverList;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.PrePayInfo;
import com.telvivio.aoelailiao.protobuf.RechargeDetailInfo;
import com.telvivio.aoelailiao.protobuf.ServerSendMsgToClientNotify;
import com.telvivio.aoelailiao.protobuf.TransferAccountsAns;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;
import com.telvivio.aoelailiao.protobuf.TransferAccountsReq;
import com.telvivio.aoelailiao.protobuf.UserApplyWithDrawAns;
import com.telvivio.aoelailiao.protobuf.UserApplyWithDrawReq;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeDetailInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeDetailInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeItemListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetTransferAccountsDetailInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetTransferAccountsDetailInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawTaxRateAns;
import com.telvivio.aoelailiao.protobuf.UserGrantAliEnvelopeInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGrantAliEnvelopeInfoReq;
import com.telvivio.aoelailiao.protobuf.UserOpenEnvelopeAns;
import com.telvivio.aoelailiao.protobuf.UserOpenEnvelopeReq;
import com.telvivio.aoelailiao.protobuf.UserOperateWithDrawAccountListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserOperateWithDrawAccountListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserQueryPayResultAns;
import com.telvivio.aoelailiao.protobuf.UserQueryPayResultReq;
import com.telvivio.aoelailiao.protobuf.UserRechargeAppointItemAns;
import com.telvivio.aoelailiao.protobuf.UserRechargeAppointItemReq;
import com.telvivio.aoelailiao.protobuf.UserRecvTransferAccountsAns;
import com.telvivio.aoelailiao.protobuf.UserRecvTransferAccountsReq;
import com.telvivio.aoelailiao.protobuf.UserWalletTransferAccounts;
import com.telvivio.aoelailiao.protobuf.WalletBalanceExchangeInfo;
import com.telvivio.aoelailiao.protobuf.WalletBalanceInfo;
import com.telvivio.aoelailiao.protobuf.WithDrawAccountInfo;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.util.Md5Helper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.WalletState.Envelope;
import server.WalletState.PayOrder;
import server.WalletState.Transfer;

/**
 * Stand-in IM server (not part of the app): the wallet. Balance (3217) and its records (3219),
 * recharge offers (3207), recharge (3209) and its list (3221), withdraw fee (3223), withdraw
 * accounts (3215), withdraw with the pay password (3211) and its list (3213); red packets: send
 * (3001), detail (3003), open (3005), records (3007), the last three of an Alipay packet answering
 * 1102 to a user with no Alipay account bound; transfers: send (3201), detail (3203), take
 * or send back (3205); pay orders: pay (1031) and query (1033); the Alipay receive code (1167).
 * Red packets and transfers are paid through a pay order: pay type 3 takes the wallet balance at
 * once (the pay password is checked), WeChat (2) and Alipay (1) are left unpaid, as their
 * stand-ins never pay. A paid red packet (type 14 balance, 4 Alipay) or transfer (type 13) is
 * posted into its chat as the sender's message through the message command 2001; a transfer's
 * money stays held until the receiver takes it or sends it back, which the receiver's side posts
 * into the chat as another transfer message. Amounts are in fen.
 */
public class WalletHandlers {

    static final int RC_NOT_ENOUGH_MONEY = 1220;
    static final int RC_PAY_NEED_PASSWORD = 1406;
    /** ErrorCode.E_NEED_AUTH_ALI: the user has no Alipay account bound (1035 type 6). */
    static final int RC_NEED_AUTH_ALI = 1102;

    static void register(final ImServer server) {
        final ServerState state = server.getState();
        final WalletState wallet = state.wallet;

        server.handle(3217, (session, body) -> {
            synchronized (state) {
                return new GetWalletBalanceAns.Builder().result_code(0).result_string("")
                        .wallet_balance_info(balanceInfo(state, state.getUser(session.getUid()))).build();
            }
        });

        server.handle(3219, (session, body) -> {
            int flowIdMin = intValue(GetWalletBalanceExchangeListReq.ADAPTER.decode(body).local_flow_id_min);
            List<WalletBalanceExchangeInfo> infos = new ArrayList<WalletBalanceExchangeInfo>();
            synchronized (state) {
                for (int i = wallet.balanceRecords.size() - 1; i >= 0 && infos.size() < WalletState.PAGE_SIZE; i--) {
                    WalletState.BalanceRecord record = wallet.balanceRecords.get(i);
                    if (record.uid == session.getUid() && (flowIdMin == 0 || record.flowId < flowIdMin)) {
                        infos.add(new WalletBalanceExchangeInfo.Builder()
                                .flow_id(record.flowId)
                                .exchange_amount((int) record.amount)
                                .exchange_desc(record.desc)
                                .create_time(WalletState.formatTime(record.time))
                                .build());
                    }
                }
            }
            return new GetWalletBalanceExchangeListAns.Builder().result_code(0).result_string("")
                    .wallet_balance_exchange_infos(infos).build();
        });

        server.handle(3207, (session, body) -> {
            List<Integer> items = new ArrayList<Integer>();
            for (String item : state.seed.getProperty("recharge.items").split(",")) {
                items.add(Integer.parseInt(item.trim()));
            }
            return new UserGetRechargeItemListInfoAns.Builder().result_code(0).result_string("")
                    .recharge_item_infos(items)
                    .recharge_desc("单笔充值" + range(state, "recharge"))
                    .recharge_amount_min(state.seedInt("recharge.min"))
                    .recharge_amount_max(state.seedInt("recharge.max")).build();
        });

        server.handle(3209, (session, body) -> {
            UserRechargeAppointItemReq req = UserRechargeAppointItemReq.ADAPTER.decode(body);
            int payType = intValue(req.pay_type);
            int amount = intValue(req.amount);
            if (payType != WalletState.PAY_TYPE_ALIPAY && payType != WalletState.PAY_TYPE_WECHAT) {
                return error(1, "不支持的支付方式");
            }
            if (amount < state.seedInt("recharge.min") || amount > state.seedInt("recharge.max")) {
                return error(1, "充值金额需在" + range(state, "recharge") + "之间");
            }
            synchronized (state) {
                PayOrder order = wallet.newPayOrder(session.getUid(), WalletState.PURPOSE_RECHARGE, 0, amount, payType);
                return new UserRechargeAppointItemAns.Builder().result_code(0).result_string("")
                        .pay_type(payType).pay_info(payOrderInfo(order)).recharge_order_no(order.orderNo).build();
            }
        });

        server.handle(3221, (session, body) -> {
            int flowIdMin = intValue(UserGetRechargeListInfoReq.ADAPTER.decode(body).local_flow_id_min);
            List<RechargeDetailInfo> infos = new ArrayList<RechargeDetailInfo>();
            synchronized (state) {
                List<PayOrder> orders = new ArrayList<PayOrder>(wallet.payOrders.values());
                for (int i = orders.size() - 1; i >= 0 && infos.size() < WalletState.PAGE_SIZE; i--) {
                    PayOrder order = orders.get(i);
                    if (order.uid == session.getUid() && order.purpose == WalletState.PURPOSE_RECHARGE
                            && (flowIdMin == 0 || order.id < flowIdMin)) {
                        infos.add(new RechargeDetailInfo.Builder()
                                .flow_id(order.id)
                                .amount(order.amount)
                                .state(order.done ? 1 : 0)
                                .create_time(WalletState.formatTime(order.createTime))
                                .build());
                    }
                }
            }
            return new UserGetRechargeListInfoAns.Builder().result_code(0).result_string("").recharge_detail_infos(infos).build();
        });

        server.handle(3223, (session, body) -> new UserGetWithDrawTaxRateAns.Builder().result_code(0).result_string("")
                .tax(state.seedInt("withdraw.tax")).rate(state.seedInt("withdraw.rate"))
                .min_with_draw_amount(state.seedInt("withdraw.min")).max_with_draw_amount(state.seedInt("withdraw.max")).build());

        server.handle(3215, (session, body) -> {
            UserOperateWithDrawAccountListInfoReq req = UserOperateWithDrawAccountListInfoReq.ADAPTER.decode(body);
            WithDrawAccountInfo account = req.with_draw_account_info;
            int type = account == null ? 0 : intValue(account.type);
            int operateType = intValue(req.operate_type);
            synchronized (state) {
                if (operateType == 1) {
                    if (account == null || isEmpty(account.account_id) || isEmpty(account.account_name)) {
                        return error(1, "请填写完整的账号信息");
                    }
                    saveWithDrawAccount(wallet, session.getUid(), account);
                } else if (operateType != 0) {
                    return error(1, "不支持的操作");
                }
                List<WithDrawAccountInfo> accounts = new ArrayList<WithDrawAccountInfo>();
                List<WithDrawAccountInfo> saved = wallet.withDrawAccounts.get(session.getUid());
                if (saved != null) {
                    for (WithDrawAccountInfo info : saved) {
                        if (type == 0 || type == intValue(info.type)) {
                            accounts.add(info);
                        }
                    }
                }
                return new UserOperateWithDrawAccountListInfoAns.Builder().result_code(0).result_string("")
                        .with_draw_account_infos(accounts).build();
            }
        });

        server.handle(3211, (session, body) -> {
            UserApplyWithDrawReq req = UserApplyWithDrawReq.ADAPTER.decode(body);
            WithDrawInfo asked = req.with_draw_info;
            if (asked == null || isEmpty(asked.account_id) || isEmpty(asked.account_name)) {
                return error(1, "请填写完整的提现账号");
            }
            int amount = intValue(asked.amount);
            if (amount < state.seedInt("withdraw.min") || amount > state.seedInt("withdraw.max")) {
                return error(1, "单笔提现金额需在" + range(state, "withdraw") + "之间");
            }
            synchronized (state) {
                User user = state.getUser(session.getUid());
                Message<?, ?> refused = checkPayment(user, req.pass_word, amount);
                if (refused != null) {
                    return refused;
                }
                wallet.changeBalance(user, -amount, "提现");
                WithDrawInfo info = asked.newBuilder()
                        .flow_id(wallet.nextId())
                        .state(1)
                        .create_time(WalletState.formatTime(System.currentTimeMillis()))
                        .with_draw_trade_no("W" + System.currentTimeMillis() + user.uid)
                        .build();
                WalletState.WithDraw withDraw = new WalletState.WithDraw();
                withDraw.uid = user.uid;
                withDraw.info = info;
                wallet.withDraws.add(withDraw);
                saveWithDrawAccount(wallet, user.uid, new WithDrawAccountInfo.Builder().type(info.account_type)
                        .account_id(info.account_id).account_name(info.account_name).build());
                ImServer.log("withdraw uid " + user.uid + " " + amount + ", balance " + user.balance);
                return new UserApplyWithDrawAns.Builder().result_code(0).result_string("").with_draw_info(info).build();
            }
        });

        server.handle(3213, (session, body) -> {
            int flowIdMin = intValue(UserGetWithDrawListInfoReq.ADAPTER.decode(body).local_flow_id_min);
            List<WithDrawInfo> infos = new ArrayList<WithDrawInfo>();
            synchronized (state) {
                for (int i = wallet.withDraws.size() - 1; i >= 0 && infos.size() < WalletState.PAGE_SIZE; i--) {
                    WalletState.WithDraw withDraw = wallet.withDraws.get(i);
                    if (withDraw.uid == session.getUid() && (flowIdMin == 0 || withDraw.info.flow_id < flowIdMin)) {
                        infos.add(withDraw.info);
                    }
                }
            }
            return new UserGetWithDrawListInfoAns.Builder().result_code(0).result_string("").with_draw_infos(infos).build();
        });

        server.handle(3001, (session, body) -> {
            AliEnvelopeDetailInfo asked = UserGrantAliEnvelopeInfoReq.ADAPTER.decode(body).ali_envelope_detail_info;
            if (asked == null || asked.envelope_info == null) {
                return error(1, "红包信息为空");
            }
            int payType = intValue(asked.envelope_info.pay_type);
            int count = asked.envelope_count == null ? 1 : asked.envelope_count;
            int amount = intValue(asked.envelope_total_amount);
            if (payType != WalletState.ENVELOPE_PAY_ALIPAY && payType != WalletState.ENVELOPE_PAY_BALANCE) {
                return error(1, "不支持的红包类型");
            }
            if (count < 1 || amount < count) {
                return error(1, count < 1 ? "请填写红包个数" : "单个红包金额不能少于0.01元");
            }
            if (intValue(asked.envelope_to_id) == 0) {
                return error(1, "请选择红包发给谁");
            }
            synchronized (state) {
                GroupState.Group group = state.groups.get(intValue(asked.envelope_to_id));
                if (intValue(asked.envelope_type) == 2 && (group == null || !group.isMember(session.getUid()))) {
                    return error(1, "你不在该群中");
                }
                Envelope envelope = new Envelope();
                envelope.id = wallet.nextId();
                envelope.ownerUid = session.getUid();
                envelope.payType = payType;
                envelope.desc = asked.envelope_info.envelope_desc == null ? "" : asked.envelope_info.envelope_desc;
                envelope.type = intValue(asked.envelope_type);
                envelope.mode = intValue(asked.envelope_mode);
                envelope.count = count;
                envelope.totalAmount = amount;
                envelope.toId = intValue(asked.envelope_to_id);
                if (asked.group_envelope_receiver_list != null) {
                    envelope.receivers.addAll(asked.group_envelope_receiver_list.group_envelope_receivers);
                }
                wallet.envelopes.put(envelope.id, envelope);
                PayOrder order = wallet.newPayOrder(session.getUid(), WalletState.PURPOSE_ENVELOPE, envelope.id, amount, 0);
                return new UserGrantAliEnvelopeInfoAns.Builder().result_code(0).result_string("")
                        .pre_pay_info(prePayInfo(order)).build();
            }
        });

        server.handle(3003, (session, body) -> {
            int envelopeId = intValue(UserGetEnvelopeDetailInfoReq.ADAPTER.decode(body).envelope_id);
            synchronized (state) {
                Envelope envelope = wallet.envelopes.get(envelopeId);
                if (envelope == null || !envelope.paid) {
                    return error(1, envelope == null ? "红包不存在" : "红包未支付");
                }
                if (needsAlipay(state.getUser(session.getUid()), envelope.payType)) {
                    return error(RC_NEED_AUTH_ALI, "请先授权支付宝");
                }
                return new UserGetEnvelopeDetailInfoAns.Builder().result_code(0).result_string("")
                        .ali_envelope_detail_info(envelopeDetail(envelope)).build();
            }
        });

        server.handle(3005, (session, body) -> {
            int envelopeId = intValue(UserOpenEnvelopeReq.ADAPTER.decode(body).envelope_id);
            int uid = session.getUid();
            synchronized (state) {
                Envelope envelope = wallet.envelopes.get(envelopeId);
                if (envelope == null || !envelope.paid) {
                    return error(1, envelope == null ? "红包不存在" : "红包未支付");
                }
                if (needsAlipay(state.getUser(uid), envelope.payType)) {
                    return error(RC_NEED_AUTH_ALI, "请先授权支付宝");
                }
                if (envelope.shares.containsKey(uid)) {
                    return error(1, "你已领取过该红包");
                }
                if (envelope.isFinished()) {
                    return error(1, "手慢了，红包已被抢完");
                }
                GroupState.Group group = envelope.type == 2 ? state.groups.get(envelope.toId) : null;
                if ((envelope.type == 1 && envelope.toId != uid)
                        || (envelope.type == 2 && (group == null || !group.isMember(uid)))
                        || (!envelope.receivers.isEmpty() && !envelope.receivers.contains(uid))) {
                    return error(1, "该红包不是发给你的");
                }
                int share = wallet.nextShare(envelope);
                envelope.shares.put(uid, share);
                envelope.openTimes.put(uid, System.currentTimeMillis());
                if (envelope.payType == WalletState.ENVELOPE_PAY_BALANCE) {
                    wallet.changeBalance(state.getUser(uid), share, "领取红包");
                }
                ImServer.log("red packet " + envelopeId + ": uid " + uid + " got " + share);
                return new UserOpenEnvelopeAns.Builder().result_code(0).result_string("")
                        .ali_envelope_detail_info(envelopeDetail(envelope)).build();
            }
        });

        server.handle(3007, (session, body) -> {
            UserGetEnvelopeListInfoReq req = UserGetEnvelopeListInfoReq.ADAPTER.decode(body);
            boolean sent = intValue(req.query_type) == 2;
            int payType = intValue(req.envelope_pay_type);
            int uid = session.getUid();
            List<EnvelopeRecordInfo> records = new ArrayList<EnvelopeRecordInfo>();
            int total = 0;
            synchronized (state) {
                if (needsAlipay(state.getUser(uid), payType)) {
                    return error(RC_NEED_AUTH_ALI, "请先授权支付宝");
                }
                for (Envelope envelope : wallet.envelopes.values()) {
                    if (!envelope.paid || envelope.payType != payType) {
                        continue;
                    }
                    int recordAmount;
                    long time;
                    if (sent && envelope.ownerUid == uid) {
                        recordAmount = envelope.totalAmount;
                        time = envelope.createTime;
                    } else if (!sent && envelope.shares.containsKey(uid)) {
                        recordAmount = envelope.shares.get(uid);
                        time = envelope.openTimes.get(uid);
                    } else {
                        continue;
                    }
                    total += recordAmount;
                    records.add(0, new EnvelopeRecordInfo.Builder()
                            .envelope_info(envelopeInfo(envelope))
                            .amount(recordAmount)
                            .create_time((int) (time / 1000))
                            .build());
                }
            }
            return new UserGetEnvelopeListInfoAns.Builder().result_code(0).result_string("")
                    .ali_envelope_record_infos(records).envelope_total_count(records.size()).envelope_total_amount(total).build();
        });

        server.handle(3201, (session, body) -> {
            TransferAccountsDetailInfo asked = TransferAccountsReq.ADAPTER.decode(body).transfer_accounts_detail_info;
            int toUid = asked == null ? 0 : intValue(asked.to_uid);
            int amount = asked == null ? 0 : intValue(asked.transfer_amount);
            synchronized (state) {
                if (state.getUser(toUid) == null || toUid == session.getUid()) {
                    return error(1, "收款人不存在");
                }
                if (amount <= 0) {
                    return error(1, "请输入转账金额");
                }
                Transfer transfer = new Transfer();
                transfer.id = wallet.nextId();
                transfer.fromUid = session.getUid();
                transfer.toUid = toUid;
                transfer.amount = amount;
                transfer.desc = asked.transfer_desc == null ? "" : asked.transfer_desc;
                wallet.transfers.put(transfer.id, transfer);
                PayOrder order = wallet.newPayOrder(session.getUid(), WalletState.PURPOSE_TRANSFER, transfer.id, amount, 0);
                return new TransferAccountsAns.Builder().result_code(0).result_string("").pre_pay_info(prePayInfo(order)).build();
            }
        });

        server.handle(3203, (session, body) -> {
            int transferId = intValue(UserGetTransferAccountsDetailInfoReq.ADAPTER.decode(body).transfer_id);
            synchronized (state) {
                Transfer transfer = wallet.transfers.get(transferId);
                if (transfer == null || (transfer.fromUid != session.getUid() && transfer.toUid != session.getUid())) {
                    return error(1, "转账不存在");
                }
                return new UserGetTransferAccountsDetailInfoAns.Builder().result_code(0).result_string("")
                        .transfer_accounts_detail_info(transferDetail(state, transfer)).build();
            }
        });

        server.handle(3205, (session, body) -> {
            UserRecvTransferAccountsReq req = UserRecvTransferAccountsReq.ADAPTER.decode(body);
            int operateType = intValue(req.operate_type);
            MsgInfo post;
            UserRecvTransferAccountsAns answer;
            synchronized (state) {
                Transfer transfer = wallet.transfers.get(intValue(req.transfer_id));
                if (transfer == null || (transfer.toUid != session.getUid() && transfer.fromUid != session.getUid())) {
                    return error(1, "转账不存在");
                }
                if (transfer.toUid != session.getUid()) {
                    return error(1, "只有收款人可以收款或退还");
                }
                if (transfer.state != WalletState.TRANSFER_WAITING) {
                    return error(1, transfer.state == WalletState.TRANSFER_UNPAID ? "转账未支付" : "该转账已处理");
                }
                if (operateType == 1) {
                    transfer.state = WalletState.TRANSFER_RECEIVED;
                    wallet.changeBalance(state.getUser(transfer.toUid), transfer.amount,
                            "收到" + state.getUser(transfer.fromUid).nickname + "的转账");
                } else if (operateType == 2) {
                    transfer.state = WalletState.TRANSFER_RETURNED;
                    wallet.changeBalance(state.getUser(transfer.fromUid), transfer.amount, "转账退还");
                } else {
                    return error(1, "不支持的操作");
                }
                ImServer.log("transfer " + transfer.id + " state " + transfer.state);
                post = transferMessage(state, transfer, transfer.toUid, transfer.fromUid);
                answer = new UserRecvTransferAccountsAns.Builder().result_code(0).result_string("")
                        .transfer_accounts_detail_info(transferDetail(state, transfer)).build();
            }
            postChatMessage(server, session, post);
            return answer;
        });

        server.handle(1031, (session, body) -> {
            UserGetPayOrderInfoReq req = UserGetPayOrderInfoReq.ADAPTER.decode(body);
            int payType = intValue(req.pay_type);
            MsgInfo post = null;
            UserGetPayOrderInfoAns answer;
            synchronized (state) {
                PayOrder order = req.pre_pay_info == null ? null : wallet.getPayOrder(req.pre_pay_info.pre_pay_order_no);
                if (order == null || order.uid != session.getUid() || order.purpose == WalletState.PURPOSE_RECHARGE) {
                    return error(1, "订单不存在");
                }
                if (order.paid) {
                    return error(1, "订单已支付");
                }
                if (order.purpose == WalletState.PURPOSE_ENVELOPE
                        && (wallet.envelopes.get(order.targetId).payType == WalletState.ENVELOPE_PAY_BALANCE)
                        != (payType == WalletState.PAY_TYPE_BALANCE)) {
                    return error(1, payType == WalletState.PAY_TYPE_BALANCE ? "支付宝红包请用支付宝支付" : "零钱红包请用零钱支付");
                }
                if (payType == WalletState.PAY_TYPE_BALANCE) {
                    User user = state.getUser(session.getUid());
                    Message<?, ?> refused = checkPayment(user, req.pay_password, order.amount);
                    if (refused != null) {
                        return refused;
                    }
                    order.payType = payType;
                    order.paid = true;
                    wallet.changeBalance(user, -order.amount, order.purpose == WalletState.PURPOSE_TRANSFER
                            ? "转账给" + state.getUser(wallet.transfers.get(order.targetId).toUid).nickname : "发红包");
                    post = carryOut(state, order);
                } else if (payType == WalletState.PAY_TYPE_ALIPAY || payType == WalletState.PAY_TYPE_WECHAT) {
                    order.payType = payType;
                } else {
                    return error(1, "不支持的支付方式");
                }
                answer = new UserGetPayOrderInfoAns.Builder().result_code(0).result_string("")
                        .pay_type(payType).pay_order_info(payOrderInfo(order)).pay_order_no(order.orderNo).build();
            }
            postChatMessage(server, session, post);
            return answer;
        });

        server.handle(1033, (session, body) -> {
            UserQueryPayResultReq req = UserQueryPayResultReq.ADAPTER.decode(body);
            MsgInfo post;
            synchronized (state) {
                PayOrder order = wallet.getPayOrder(req.pay_order_no);
                if (order == null || order.uid != session.getUid()) {
                    return error(1, "订单不存在");
                }
                if (!order.paid) {
                    return error(1, "订单未支付");
                }
                post = carryOut(state, order);
            }
            postChatMessage(server, session, post);
            return new UserQueryPayResultAns.Builder().result_code(0).result_string("").pay_result_desc("支付成功").build();
        });

        server.handle(1167, (session, body) -> {
            AddUserAlipayInfoReq req = AddUserAlipayInfoReq.ADAPTER.decode(body);
            if (req.alipay_url == null) {
                return error(1, "收款码为空");
            }
            synchronized (state) {
                state.getUser(session.getUid()).alipayCode = req.alipay_url;
            }
            return new AddUserAlipayInfoAns.Builder().result_code(0).result_string("").alipay_url(req.alipay_url).build();
        });
    }

    /**
     * Null when the user has set a pay password, passwordMd5 matches it and the balance covers
     * amount; otherwise the refusal to answer with.
     */
    private static Message<?, ?> checkPayment(User user, String passwordMd5, long amount) {
        if (isEmpty(user.payPassword)) {
            return error(RC_PAY_NEED_PASSWORD, "请先设置支付密码");
        }
        if (!user.payPassword.equalsIgnoreCase(String.valueOf(passwordMd5))) {
            return error(AccountHandlers.RC_PASSWORD_ERROR, "支付密码错误");
        }
        if (user.balance < amount) {
            return error(RC_NOT_ENOUGH_MONEY, "余额不足");
        }
        return null;
    }

    /**
     * True when a red packet of the pay type is Alipay's and the user has no Alipay account bound.
     */
    private static boolean needsAlipay(User user, int payType) {
        return payType == WalletState.ENVELOPE_PAY_ALIPAY && isEmpty(user.alipayOpenId);
    }

    /**
     * Does what a paid order paid for, once: a recharge credits the balance, a red packet can be
     * opened, a transfer waits for its receiver. Returns the chat message to post for a red
     * packet (type 14 balance, 4 Alipay) or a transfer (type 13), else null.
     */
    private static MsgInfo carryOut(ServerState state, PayOrder order) {
        if (order.done) {
            return null;
        }
        order.done = true;
        WalletState wallet = state.wallet;
        ImServer.log("pay order " + order.orderNo + " paid (pay type " + order.payType + ")");
        if (order.purpose == WalletState.PURPOSE_RECHARGE) {
            wallet.changeBalance(state.getUser(order.uid), order.amount, "充值");
        } else if (order.purpose == WalletState.PURPOSE_ENVELOPE) {
            Envelope envelope = wallet.envelopes.get(order.targetId);
            envelope.paid = true;
            return chatMessage(envelope.ownerUid, envelope.toId, envelope.type == 2, new MsgContentInfo.Builder()
                    .msg_content_type(envelope.payType == WalletState.ENVELOPE_PAY_BALANCE ? 14 : 4)
                    .red_packet_info(envelopeInfo(envelope))
                    .build());
        } else if (order.purpose == WalletState.PURPOSE_TRANSFER) {
            Transfer transfer = wallet.transfers.get(order.targetId);
            transfer.state = WalletState.TRANSFER_WAITING;
            return transferMessage(state, transfer, transfer.fromUid, transfer.toUid);
        }
        return null;
    }

    /**
     * A transfer message (type 13) with the transfer as it is now: the sender posts it when the
     * transfer is paid, the receiver when taking it or sending it back, so that both chats show
     * its new state.
     */
    private static MsgInfo transferMessage(ServerState state, Transfer transfer, int fromUid, int toUid) {
        return chatMessage(fromUid, toUid, false, new MsgContentInfo.Builder()
                .msg_content_type(13)
                .user_wallet_transfer_accounts(new UserWalletTransferAccounts.Builder()
                        .transfer_detail_info(transferDetail(state, transfer)).build())
                .build());
    }

    private static MsgInfo chatMessage(int fromUid, int toId, boolean isGroup, MsgContentInfo content) {
        return new MsgInfo.Builder()
                .msg_id(0L)
                .is_group_msg(isGroup ? 1 : 0)
                .from_id(fromUid)
                .to_id(toId)
                .msg_time((int) (System.currentTimeMillis() / 1000))
                .msg_show_type(1)
                .msg_content(content)
                .client_msg_uuid(UUID.randomUUID().toString())
                .is_encrypt(0)
                .build();
    }

    /**
     * Posts msg as if the session's user had sent it (the message command 2001, which stores it
     * and delivers it to the peer), then pushes the stored message to the sender's own
     * connections so that it shows in the sender's chat too.
     */
    private static void postChatMessage(ImServer server, Session session, MsgInfo msg) throws IOException {
        if (msg == null) {
            return;
        }
        ImServer.Handler send = server.getHandler(2001);
        if (send == null) {
            ImServer.log("no message handler (2001): wallet message not posted");
            return;
        }
        Message<?, ?> answer = send.handle(session,
                new ClientSendMsgToServerReq.Builder().msg_info(msg).random_num(0).build().encode());
        ClientSendMsgToServerAns ans = answer == null ? null : ClientSendMsgToServerAns.ADAPTER.decode(answer.encode());
        if (ans == null || intValue(ans.result_code) != 0 || ans.msg_info == null) {
            ImServer.log("wallet message not posted: " + (ans == null ? "no answer" : ans.result_string));
            return;
        }
        server.push(session.getUid(), 2004,
                new ServerSendMsgToClientNotify.Builder().msg_infos(Collections.singletonList(ans.msg_info)).build());
    }

    private static void saveWithDrawAccount(WalletState wallet, int uid, WithDrawAccountInfo account) {
        List<WithDrawAccountInfo> accounts = wallet.withDrawAccounts.get(uid);
        if (accounts == null) {
            accounts = new ArrayList<WithDrawAccountInfo>();
            wallet.withDrawAccounts.put(uid, accounts);
        }
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (intValue(accounts.get(i).type) == intValue(account.type)
                    && String.valueOf(accounts.get(i).account_id).equals(account.account_id)) {
                accounts.remove(i);
            }
        }
        accounts.add(0, account);
    }

    static WalletBalanceInfo balanceInfo(ServerState state, User user) {
        return new WalletBalanceInfo.Builder()
                .wallet_balance((int) user.balance)
                .with_draw_tips("提现收取" + state.seedInt("withdraw.tax") * 100.0 / state.seedInt("withdraw.rate")
                        + "%手续费，单笔" + range(state, "withdraw"))
                .build();
    }

    /**
     * "1.00元至5000.00元": the seed file's &lt;name&gt;.min to &lt;name&gt;.max (recharge, withdraw).
     */
    private static String range(ServerState state, String name) {
        return WalletState.formatFen(state.seedInt(name + ".min")) + "元至" + WalletState.formatFen(state.seedInt(name + ".max")) + "元";
    }

    static AliEnvelopeDetailInfo envelopeDetail(Envelope envelope) {
        List<EnvelopeUserGetInfo> gets = new ArrayList<EnvelopeUserGetInfo>();
        for (Map.Entry<Integer, Integer> share : envelope.shares.entrySet()) {
            gets.add(new EnvelopeUserGetInfo.Builder().user_id(share.getKey()).amount(share.getValue()).build());
        }
        AliEnvelopeDetailInfo.Builder builder = new AliEnvelopeDetailInfo.Builder()
                .envelope_info(envelopeInfo(envelope))
                .envelope_type(envelope.type)
                .envelope_mode(envelope.mode)
                .envelope_state(envelope.isFinished() ? 2 : 1)
                .envelope_count(envelope.count)
                .envelope_total_amount(envelope.totalAmount)
                .envelope_to_id(envelope.toId)
                .envelope_user_get_infos(gets);
        if (!envelope.receivers.isEmpty()) {
            builder.group_envelope_receiver_list(new GroupEnvelopeReceiverList.Builder()
                    .group_envelope_receivers(envelope.receivers).build());
        }
        return builder.build();
    }

    static AliEnvelopeInfo envelopeInfo(Envelope envelope) {
        return new AliEnvelopeInfo.Builder()
                .envelope_id(envelope.id)
                .envelope_owner_uid(envelope.ownerUid)
                .pay_type(envelope.payType)
                .envelope_desc(envelope.desc)
                .build();
    }

    static TransferAccountsDetailInfo transferDetail(ServerState state, Transfer transfer) {
        User to = state.getUser(transfer.toUid);
        return new TransferAccountsDetailInfo.Builder()
                .transfer_id(transfer.id)
                .transfer_from_uid(transfer.fromUid)
                .to_uid(transfer.toUid)
                .to_uid_nickname(to == null ? "" : to.nickname)
                .transfer_amount(transfer.amount)
                .transfer_desc(transfer.desc)
                .transfer_state(transfer.state)
                .build();
    }

    private static PrePayInfo prePayInfo(PayOrder order) {
        return new PrePayInfo.Builder().pre_pay_order_id(order.id).pre_pay_order_no(order.orderNo).total_fee(order.amount).build();
    }

    /**
     * What the payment app is handed for the order: WeChat's PayReq fields as JSON (as
     * RechargeActivity reads them), else an Alipay order string.
     */
    private static String payOrderInfo(PayOrder order) {
        if (order.payType == WalletState.PAY_TYPE_WECHAT) {
            String timestamp = String.valueOf(order.createTime / 1000);
            // WeChat Pay checks appid and partnerid against a registered app and merchant, and
            // checks sign against the merchant key. This PayReq has fixed ids and an MD5 of only
            // the order number and timestamp, so WeChat would not accept it, unlike one built from
            // a real prepay order.
            return "{\"appid\":\"standin\",\"partnerid\":\"standin\",\"prepayid\":\"" + order.orderNo
                    + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + order.id + "\",\"timestamp\":\"" + timestamp
                    + "\",\"sign\":\"" + Md5Helper.encode(order.orderNo + timestamp) + "\"}";
        }
        // An order string for the Alipay app SDK carries app_id, method, biz_content and a
        // signature. This one has only out_trade_no and total_amount, so Alipay cannot pay it.
        return "out_trade_no=" + order.orderNo + "&total_amount=" + WalletState.formatFen(order.amount);
    }

    /**
     * An answer with only result_code and result_string, the fields (tags 1 and 2) that every
     * answer message starts with, so it decodes as the answer to any command.
     */
    private static Message<?, ?> error(int resultCode, String resultString) {
        return new GetWalletBalanceAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static int intValue(Integer value) {
        return value == null ? 0 : value;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
