package com.zalnetor.android.mange;

import java.util.List;
import lombok.Data;

/**
 * A user's account times and the feedback the user has sent, newest first.
 */
@Data
public class FeedbackList {

    /**
     * Epoch milliseconds as text.
     */
    private String userRegisteredTime;
    private String lastLogInTime;
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private String content;
        /**
         * Comma-separated picture URLs.
         */
        private String pictures;
        private String createdAt;
    }
}
