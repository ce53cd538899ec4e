package com.vivo.push.dispatch;

/**
 * Stand-in for the vivo push SDK's dispatcher (the SDK is not served): the app id and the
 * callback that PublishTask hands each message's publish status and content to.
 */
public class PushDispatcher {
    public interface Callback {
        void onPublish(String appId, int status, String content);
    }

    final String appId;
    final Callback callback;

    public PushDispatcher(String appId, Callback callback) {
        this.appId = appId;
        this.callback = callback;
    }
}
