/*
 * Turns failures during key negotiation into a failure event posted on the default EventBus. A
 * transport error that reaches onError only posts the event. A failure that a subclass finds
 * through handleFailure first tears down the conversation's negotiation state, then posts the
 * event.
 */
package com.telvivio.aoelailiao.encrypt;

import android.content.Intent;

import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.swapshop.library.entity.IntentEvent;
import com.tool.dhencrypt.IDhEncryptSendCallback;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEncryptSendCallback implements IDhEncryptSendCallback {
    /**
     * The long conversation id is cast to int here, so an id outside int range is truncated in the
     * posted event.
     */
    @Override public void onError(int errorCode, long contactId, String msg) {
        broadcastFailure(errorCode, (int) contactId, msg);
    }

    /**
     * The helper is marked END_FAIL before removeHelper drops it, so any code still holding that
     * helper object sees the failed state; once removed, the manager no longer returns it.
     */
    void handleFailure(int contactId, int resultCode, String resultMsg) {
        MessageCache.getInstant().removeRecentContact(contactId);
        DhEncryptManager.getInstance().getDhEncryptHelper(contactId).setState(DhEncryptHelper.END_FAIL);
        DhEncryptManager.getInstance().removeHelper(contactId);
        broadcastFailure(resultCode, contactId, resultMsg);
    }

    /**
     * Subscribers read the conversation id, the result code and the message from these three
     * extras keys.
     */
    private static void broadcastFailure(int resultCode, int contactId, String resultMsg) {
        Intent intent = new Intent("com.telvivio.swapshop.action.end2end.encrypt.fail");
        IntentEvent intentEvent = new IntentEvent(intent);
        intent.putExtra("encrypt_contact_id", contactId);
        intent.putExtra("encrypt_result_code", resultCode);
        intent.putExtra("encrypt_result_string", resultMsg);
        EventBus.getDefault().post(intentEvent);
    }
}
