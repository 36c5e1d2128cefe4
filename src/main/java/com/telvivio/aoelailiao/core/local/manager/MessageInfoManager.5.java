package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.ClientGetSystemSwitchAns;
import com.telvivio.aoelailiao.protobuf.ClientGetSystemSwitchReq;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceAns;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceExchangeListAns;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceExchangeListReq;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceReq;
import com.telvivio.aoelailiao.protobuf.SetUpSystemSwitchAns;
import com.telvivio.aoelailiao.protobuf.SetUpSystemSwitchReq;
import com.telvivio.aoelailiao.protobuf.SwitchOfSystem;
import com.telvivio.aoelailiao.protobuf.TransferAccountsAns;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;
import com.telvivio.aoelailiao.protobuf.TransferAccountsReq;
import com.telvivio.aoelailiao.protobuf.UserApplyWithDrawAns;
import com.telvivio.aoelailiao.protobuf.UserApplyWithDrawReq;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeItemListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeItemListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetTransferAccountsDetailInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetTransferAccountsDetailInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserOperateWithDrawAccountListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserOperateWithDrawAccountListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserRechargeAppointItemAns;
import com.telvivio.aoelailiao.protobuf.UserRechargeAppointItemReq;
import com.telvivio.aoelailiao.protobuf.UserRecvTransferAccountsAns;
import com.telvivio.aoelailiao.protobuf.UserRecvTransferAccountsReq;
import com.telvivio.aoelailiao.protobuf.WithDrawAccountInfo;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;

/**
 * Sends wallet, transfer, recharge, withdraw and system-switch requests. Each method builds one
 * protobuf request and sends it under its own packet id; all ids in this class are distinct. Every
 * outcome is reported as a broadcast-style intent built by buildResultIntent and posted with
 * postIntentEvent. Payload extras are added only when result_code is 0. On a transport error, the
 * intent carries the error code and an empty message.
 */
public class MessageInfoManager extends BaseManager {
    /**================================system switch==========================**/
    public void setSystemSwitch(SwitchOfSystem system){
        // The switch object is sent as given. The cached copy is replaced only by what the server
        // echoes back in the answer.
        SetUpSystemSwitchReq req = new SetUpSystemSwitchReq.Builder().switch_of_system(system).build();
        ProtoBufPacket packet = new ProtoBufPacket(2043,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                // An error posts the same action as a success, so a receiver must check the result
                // code in the intent and not assume the payload extras are present.
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.set.system.switch",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    SetUpSystemSwitchAns ans = SetUpSystemSwitchAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.set.system.switch",ans.result_code,ans.result_string);
                    // result_code is a boxed Integer, and a missing code would make an unboxing
                    // comparison such as == 0 throw. Only a code equal to 0 counts as success here
                    // and in every other callback of this class.
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        // The cache is written before the intent is posted, so a receiver that
                        // reads UserCache on this action already sees the new switch state. If the
                        // order is reversed, it reads the old state.
                        UserCache.getInstance().setSystemSwitch(ans.switch_of_system);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("setSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**============================get system switch============================//
    public void getSystemSwitch(){
        ClientGetSystemSwitchReq req = new ClientGetSystemSwitchReq.Builder().build();
        ProtoBufPacket packet = new ProtoBufPacket(2045,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.system.switch",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    ClientGetSystemSwitchAns ans = ClientGetSystemSwitchAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.system.switch",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        // As with setSystemSwitch, the cache is updated first, so receivers can
                        // read the fetched switches from UserCache. The intent itself carries no
                        // switch extra.
                        UserCache.getInstance().setSystemSwitch(ans.switch_of_system);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**========================transfer accounts==========================**/
    public void transferAccounts(TransferAccountsDetailInfo transferAccountsDetailInfo){
        TransferAccountsReq req = new TransferAccountsReq.Builder().transfer_accounts_detail_info(transferAccountsDetailInfo).build();
        ProtoBufPacket packet = new ProtoBufPacket(3201,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.transfer.account",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    TransferAccountsAns ans = TransferAccountsAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.transfer.account",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        // prepay_info is present only on success. A receiver of this action must
                        // handle its absence when the result code is not 0.
                        intent.putExtra("prepay_info",ans.pre_pay_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**========================transfer detail==========================**/
    public void getTransferDetail(int trasferId){
        UserGetTransferAccountsDetailInfoReq req = new UserGetTransferAccountsDetailInfoReq
                .Builder().transfer_id(trasferId).build();
        ProtoBufPacket packet = new ProtoBufPacket(3203,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.transfer.detail",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserGetTransferAccountsDetailInfoAns ans = UserGetTransferAccountsDetailInfoAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.transfer.detail",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        // getTransferDetail and operationTransfer both use the transfer_detail key
                        // but post different actions, so a receiver can share the parsing code yet
                        // still tell the two calls apart.
                        intent.putExtra("transfer_detail",ans.transfer_accounts_detail_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**========================operation transfer==========================**/
    public void operationTransfer(int operation, int transferId){
        UserRecvTransferAccountsReq req = new UserRecvTransferAccountsReq
                .Builder().operate_type(operation).transfer_id(transferId).build();
        ProtoBufPacket packet = new ProtoBufPacket(3205,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation_transfer",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserRecvTransferAccountsAns ans = UserRecvTransferAccountsAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation_transfer",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        // The updated transfer detail is returned after the operation, so the
                        // caller can refresh its view from this extra without another detail
                        // request.
                        intent.putExtra("transfer_detail",ans.transfer_accounts_detail_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**============================get recharge item============================//
    public void getRechargeItem(){
        UserGetRechargeItemListInfoReq req = new UserGetRechargeItemListInfoReq.Builder().build();
        ProtoBufPacket packet = new ProtoBufPacket(3207,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.recharge.item",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserGetRechargeItemListInfoAns ans = UserGetRechargeItemListInfoAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.recharge.item",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        // The decoded list is copied into an ArrayList, which is Serializable, so
                        // putExtra receives a concrete list type whatever list the decoder
                        // returned.
                        intent.putExtra("recharge_item",new ArrayList<>(ans.recharge_item_infos));
                        // recharge_desc is stored under recharge_input_notice; the extra names
                        // here differ from the answer field names.
                        intent.putExtra("recharge_input_notice",ans.recharge_desc);
                        intent.putExtra("recharge_min_amount",ans.recharge_amount_min);
                        intent.putExtra("recharge_max_amount",ans.recharge_amount_max);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**========================user recharge==========================**/
    public void userRecharge(final int payType, final int amount){
        // the client IP lookup runs off the calling thread
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                // client_ip is resolved while the request is built on the pool thread, so the send
                // waits for the lookup. The callbacks then start from a pool thread rather than
                // the caller's.
                UserRechargeAppointItemReq req = new UserRechargeAppointItemReq
                        .Builder().pay_type(payType).amount(amount).client_ip(CommonUtil.getNetIp()).build();
                ProtoBufPacket packet = new ProtoBufPacket(3209,req);
                sendMsg(packet, new PacketSendCallback() {
                    @Override
                    public void errorCallback(int error) {
                        Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.recharge",error,"");
                        postIntentEvent(intent);
                    }

                    @Override
                    public void callback(byte[] inputBytes) {
                        try {
                            byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                            UserRechargeAppointItemAns ans = UserRechargeAppointItemAns.ADAPTER.decode(body);
                            Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.recharge",ans.result_code,ans.result_string);
                            if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                                // pay_type is read from the answer, not from the payType argument,
                                // so the receiver sees whatever the server settled on.
                                intent.putExtra("pay_type",ans.pay_type);
                                intent.putExtra("pay_info",ans.pay_info);
                                // The order number comes from recharge_order_no but is stored
                                // under pay_order_no, so receivers must use the extra name.
                                intent.putExtra("pay_order_no",ans.recharge_order_no);
                            }
                            postIntentEvent(intent);
                        }catch (Exception e){
                            Log.e("getSystemSwitch error " + e.toString());
                        }
                    }
                });
            }
        });

    }

    //**===========================user with draw==================================**/
    public void userWithDraw(WithDrawInfo withDrawInfo,String password){
        // The uid is read from UserCache when the request is built, so it reflects the user logged
        // in at call time, not when the answer arrives.
        UserApplyWithDrawReq req = new UserApplyWithDrawReq.Builder().pass_word(password)
                .with_draw_info(withDrawInfo).uid(UserCache.getInstance().getLoginUserId()).build();
        ProtoBufPacket packet = new ProtoBufPacket(3211,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.with.draw",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserApplyWithDrawAns ans = UserApplyWithDrawAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.with.draw", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("with_draw_info",ans.with_draw_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("userWithDraw error:" + e.toString());
                }
            }
        });
    }

    //**===========================get the list of the with draw==================================**/
    public void getWithDrawList(final int localFlowIdMin){
        // localFlowIdMin is passed through unchanged. This method keeps no paging state of its
        // own, so the caller decides what value to send on each call.
        UserGetWithDrawListInfoReq req = new UserGetWithDrawListInfoReq.Builder().local_flow_id_min(localFlowIdMin).build();
        ProtoBufPacket packet = new ProtoBufPacket(3213,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.with.draw.list.info",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserGetWithDrawListInfoAns ans = UserGetWithDrawListInfoAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.with.draw.list.info", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("with_draw_info",new ArrayList<>(ans.with_draw_infos));
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getWithDrawList error:" + e.toString());
                }
            }
        });
    }

    //**===========================operation user with draw account==================================**/
    public void operationWithDrawAccountListInfo(WithDrawAccountInfo withDrawAccountInfo,final int operateType){
        // operateType is final because both callbacks capture it. The request carries it to the
        // server, and the callbacks carry it back to the receiver.
        UserOperateWithDrawAccountListInfoReq req = new UserOperateWithDrawAccountListInfoReq.Builder()
                .with_draw_account_info(withDrawAccountInfo).operate_type(operateType).build();
        ProtoBufPacket packet = new ProtoBufPacket(3215,req);
       this.sendMsg(packet, new PacketSendCallback() {
           @Override
           public void errorCallback(int error) {
               Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation.with.draw.account", error, "");
               intent.putExtra("operation_type",operateType);
               postIntentEvent(intent);
           }

           @Override
           public void callback(byte[] inputBytes) {
               try {
                   byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                   UserOperateWithDrawAccountListInfoAns ans = UserOperateWithDrawAccountListInfoAns.ADAPTER.decode(body);
                   Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation.with.draw.account", ans.result_code, ans.result_string);
                   if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                       intent.putExtra("with_draw_account_info",new ArrayList<>(ans.with_draw_account_infos));
                   }
                   // operation_type is attached outside the success check and also in
                   // errorCallback, so a receiver can always match the result to the add, edit or
                   // delete it asked for, even when the call failed.
                   intent.putExtra("operation_type",operateType);
                   postIntentEvent(intent);
               }catch (Exception e){
                   Log.e("operationWithDrawAccountListInfo error:" + e.toString());
               }
           }
       });
    }

    //**==========================get the balance context==================================**/
    public void getWalletInfo(){
        GetWalletBalanceReq req = new GetWalletBalanceReq.Builder().build();
        ProtoBufPacket packet = new ProtoBufPacket(3217,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.wallet.info", error, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    GetWalletBalanceAns ans = GetWalletBalanceAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.wallet.info", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                       // The balance goes only into UserCache and not into the intent, so
                       // receivers of this action must read UserCache after it arrives.
                       UserCache.getInstance().setWalletBalanceInfo(ans.wallet_balance_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("operationWithDrawAccountListInfo error:" + e.toString());
                }
            }
        });

    }

    // **==========================get the wallet exchange list=====================**/
    public void getWalletExchangeList(final int localFlowIdMin){
        // Like getWithDrawList, the caller supplies localFlowIdMin on every call, and nothing here
        // remembers the last value.
        GetWalletBalanceExchangeListReq req = new GetWalletBalanceExchangeListReq.Builder().local_flow_id_min(localFlowIdMin).build();
        ProtoBufPacket packet = new ProtoBufPacket(3219,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.wallet.info", error, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    GetWalletBalanceExchangeListAns ans = GetWalletBalanceExchangeListAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.wallet.info", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        // The list goes only into the intent and is not cached, so a receiver that
                        // misses the event has to request it again.
                        intent.putExtra("wallet_exchange_info",new ArrayList<>(ans.wallet_balance_exchange_infos));
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getWithDrawList error:" + e.toString());
                }
            }
        });
    }

    // **==========================get recharge list=====================**/
    public void getRechargeList(int localFlowIdMin){
        // Posts under the recharge.list.info action, separate from getRechargeItem, which lists
        // purchasable items rather than past recharges.
        UserGetRechargeListInfoReq req = new UserGetRechargeListInfoReq.Builder().local_flow_id_min(localFlowIdMin).build();
        ProtoBufPacket packet = new ProtoBufPacket(3221,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.recharge.list.info", error, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserGetRechargeListInfoAns ans = UserGetRechargeListInfoAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.recharge.list.info", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("recharge_info",new ArrayList<>(ans.recharge_detail_infos));
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getWithDrawList error:" + e.toString());
                }
            }
        });
    }

}
