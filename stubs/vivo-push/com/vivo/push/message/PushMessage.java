package com.vivo.push.message;

/**
 * Stand-in for the vivo push SDK's PushMessage (the SDK is not served): holds the publish status
 * and content that PublishTask reads.
 */
public class PushMessage {
    private int publishStatus;
    private String publishContent;

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }
}
