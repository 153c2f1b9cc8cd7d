/*
 * Runs on the main looper and answers each incoming message through its replyTo messenger with the
 * stored step count.
 */
package app.sdk.core.service.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalrarix.walke.MyApplication;

import app.step.SpHelper;

/** The step service's message handler: answers each message with today's steps in arg1. */
public final class MessageHandler extends Handler {
    public MessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        Messenger replyTo = msg.replyTo;
        // A message without replyTo has nowhere to send an answer, so it is dropped without any
        // reply.
        if (replyTo == null) return;
        try {
            // The reply keeps msg.what so that the client can match it to its request. arg2 is
            // always 0.
            replyTo.send(Message.obtain(null, msg.what, SpHelper.getStepCount(MyApplication.appContext), 0));
        } catch (RemoteException ignored) {
            // The client is gone; it asks again when it binds next.
        }
    }
}
