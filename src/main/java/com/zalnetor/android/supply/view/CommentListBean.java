/*
 * Holds one parsed comment-list reply. Gson fills it from JSON by field name, giving a total, a
 * message, a status and a list of CommentsBean; each CommentsBean pairs a like flag with one
 * TbCommentBean and an untyped list of children. MoreMarketCommentActivity parses one of these per
 * page and hands its comments list to FMCCommentAdapter. The adapter reads the display fields and
 * rewrites isLike and cLikeNumber in place after a like reply. Keys missing from the reply leave
 * fields at Java defaults, 0 or null.
 */
package com.zalnetor.android.supply.view;

import java.util.List;

public class CommentListBean {

    private int total;
    private String message;
    private int status;
    /**
     * May be null when the reply lacks the key, which is why callers check for null before calling
     * size(). The activity appends later pages into this same list object, and the adapter holds a
     * reference to it, so both see it grow.
     */
    private List<CommentsBean> comments;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public static class CommentsBean {

        /**
         * Read as liked when greater than 0. After a like reply the adapter writes 1, and after an
         * unlike reply it writes 0, so the icon follows the latest reply.
         */
        private int isLike;
        private TbCommentBean tbComment;
        /**
         * Elements are untyped, so Gson fills them as generic maps or primitives. No shown code
         * reads them.
         */
        private List<?> childrenComment;

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public TbCommentBean getTbComment() {
            return tbComment;
        }

        public void setTbComment(TbCommentBean tbComment) {
            this.tbComment = tbComment;
        }

        public List<?> getChildrenComment() {
            return childrenComment;
        }

        public void setChildrenComment(List<?> childrenComment) {
            this.childrenComment = childrenComment;
        }

        public static class TbCommentBean {

            /**
             * Sent as text in the commentId parameter of the like request.
             */
            private int cId;
            private int cCommentUserId;
            private String cType;
            /**
             * Passed unchanged to Utils.getTimeStateNew to build the time label.
             */
            private long cCreateDate;
            private String cContent;
            private int cNumber;
            /**
             * Shown as the like count. After a like reply it is changed locally by plus or minus
             * one rather than fetched again, so it can differ from the server until the next load.
             */
            private int cLikeNumber;
            private int cPostId;
            /**
             * Typed Object, so Gson accepts any JSON kind here and yields null, a Double, a
             * String, a map or a list. None of these three ids is read by the shown code.
             */
            private Object cSupplyId;
            private Object cCircleId;
            private Object cCommentId;
            private String cImage;
            private String cPostType;
            private String uName;
            /**
             * Passed through Utils.checkImageUrlSplicing before Glide loads it into the avatar
             * view.
             */
            private String uHeadimgurl;

            public int getCId() {
                return cId;
            }

            public void setCId(int cId) {
                this.cId = cId;
            }

            public int getCCommentUserId() {
                return cCommentUserId;
            }

            public void setCCommentUserId(int cCommentUserId) {
                this.cCommentUserId = cCommentUserId;
            }

            public String getCType() {
                return cType;
            }

            public void setCType(String cType) {
                this.cType = cType;
            }

            public long getCCreateDate() {
                return cCreateDate;
            }

            public void setCCreateDate(long cCreateDate) {
                this.cCreateDate = cCreateDate;
            }

            public String getCContent() {
                return cContent;
            }

            public void setCContent(String cContent) {
                this.cContent = cContent;
            }

            public int getCNumber() {
                return cNumber;
            }

            public void setCNumber(int cNumber) {
                this.cNumber = cNumber;
            }

            public int getCLikeNumber() {
                return cLikeNumber;
            }

            public void setCLikeNumber(int cLikeNumber) {
                this.cLikeNumber = cLikeNumber;
            }

            public int getCPostId() {
                return cPostId;
            }

            public void setCPostId(int cPostId) {
                this.cPostId = cPostId;
            }

            public Object getCSupplyId() {
                return cSupplyId;
            }

            public void setCSupplyId(Object cSupplyId) {
                this.cSupplyId = cSupplyId;
            }

            public Object getCCircleId() {
                return cCircleId;
            }

            public void setCCircleId(Object cCircleId) {
                this.cCircleId = cCircleId;
            }

            public Object getCCommentId() {
                return cCommentId;
            }

            public void setCCommentId(Object cCommentId) {
                this.cCommentId = cCommentId;
            }

            public String getCImage() {
                return cImage;
            }

            public void setCImage(String cImage) {
                this.cImage = cImage;
            }

            public String getCPostType() {
                return cPostType;
            }

            public void setCPostType(String cPostType) {
                this.cPostType = cPostType;
            }

            public String getUName() {
                return uName;
            }

            public void setUName(String uName) {
                this.uName = uName;
            }

            public String getUHeadimgurl() {
                return uHeadimgurl;
            }

            public void setUHeadimgurl(String uHeadimgurl) {
                this.uHeadimgurl = uHeadimgurl;
            }
        }
    }
}
