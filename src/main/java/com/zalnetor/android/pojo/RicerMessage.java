/*
 * Holds one chat message pushed to the client as plain fields with getters and setters. Nothing is
 * derived or validated, so unset numbers read 0 and unset references read null.
 */
package com.zalnetor.android.pojo;

/**
 * A chat message pushed over the WebSocket.
 */
public class RicerMessage {

    private int id;
    /**
     * User id of the other side of the conversation.
     */
    private int buddyId;
    /**
     * User id the message is for; compared with Data.userId.
     */
    private Integer receiver;
    /**
     * "text" or "picture".
     */
    private String messageType;
    private String content;
    private String senderName;
    private String senderAvatar;
    private String userType;
    private long timestamp;
    /**
     * Non-zero when the sender must be added to the contact list.
     */
    private int isAddBuddyList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBuddyId() {
        return buddyId;
    }

    public void setBuddyId(int buddyId) {
        this.buddyId = buddyId;
    }

    /**
     * As an Integer, receiver is null when unset. Comparing it with == against an int unboxes it
     * and throws NullPointerException on null. Against another Integer, == compares references,
     * which fails outside the cached range -128 to 127, so Objects.equals is the sound check.
     */
    public Integer getReceiver() {
        return receiver;
    }

    public void setReceiver(Integer receiver) {
        this.receiver = receiver;
    }

    /**
     * Compare the type with "text".equals(type), which is also false for null; == on strings
     * compares references.
     */
    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsAddBuddyList() {
        return isAddBuddyList;
    }

    public void setIsAddBuddyList(int isAddBuddyList) {
        this.isAddBuddyList = isAddBuddyList;
    }
}
