/*
 * Runnable that, when executed, passes the dispatcher's app id and the message's publish status
 * and content to the dispatcher's callback.
 */
package com.vivo.push.dispatch;

import com.vivo.push.message.PushMessage;

final class PublishTask implements Runnable {
    final PushDispatcher dispatcher;
    final PushMessage message;

    PublishTask(PushDispatcher dispatcher, PushMessage message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public final void run() {
        this.dispatcher.callback.onPublish(this.dispatcher.appId, this.message.getPublishStatus(), this.message.getPublishContent());
    }
}
