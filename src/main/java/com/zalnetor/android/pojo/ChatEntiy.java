package com.zalnetor.android.pojo;

import lombok.Data;

/**
 * One message of a customer-service chat, as the chat list reply sends it. Chat also builds entries
 * locally for a message it has just sent or received over the WebSocket.
 */
@Data
public class ChatEntiy {

    /**
     * Message id from the server; paging asks for messages below the id of the oldest entry. Local
     * entries carry the buddy's user id here instead.
     */
    private int id;
    /**
     * User id of the other side of the conversation.
     */
    private int action;
    /**
     * "text" or "picture".
     */
    private String messageType;
    /**
     * The text, or the picture URL when messageType is "picture".
     */
    private String content;
    private String uHeadimgurl;
    private String uName;
    /**
     * 1 when the signed-in user sent the message, 0 when it came from the other side.
     */
    private int isMySend;
    private String updatedAt;
    private String userType;

    /**
     * Written by hand so the getter keeps the lowercase u; Lombok then adds only the setter,
     * setUHeadimgurl.
     */
    public String getuHeadimgurl() {
        return uHeadimgurl;
    }
}
