package com.zalnetor.android.mange;

import lombok.Data;

/**
 * A notice sent to a user from the supply query screen.
 */
@Data
public class SmsListDO {

    /**
     * 1 notify, 2 refresh, 3 buy, 4 sell.
     */
    private int type;
    private String content;
    /**
     * Epoch milliseconds as text.
     */
    private String createdAt;
}
