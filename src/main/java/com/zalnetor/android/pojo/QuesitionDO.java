/*
 * Models a question, its shown answer and that answer's comments as three classes made only of
 * fields, getters and setters. The answer hangs off replyVo and the comments off the answer's
 * commentVos, so serializing a question writes the whole tree. Both nested classes are static, so
 * they hold no link to an outer instance, and each implements Serializable itself, which lets the
 * nested objects be written. No class declares serialVersionUID, so the runtime derives one from
 * the class shape, and after any field change earlier serialized forms fail to read with
 * InvalidClassException.
 */
package com.zalnetor.android.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question of the Q&A section with the answer shown under it. Serializable because a picked
 * question is handed back through an Intent.
 */
public class QuesitionDO implements Serializable {

    private int id;
    private String tags;
    private String content;
    /**
     * Comma-separated picture URLs; may be null or empty.
     */
    private String pictures;
    /**
     * Reward in yuan; null or 0 when the question offers none.
     */
    private Integer bounty;
    private int status;
    private int replyCount;
    private int favoriteCount;
    /**
     * An int flag rather than a boolean, reading 0 until set. Nothing here ties it to
     * favoriteCount, so setting it does not change the count.
     */
    private int isFavorite;
    /**
     * Null while the question has no answer.
     */
    private ReplyVoBean replyVo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Splitting on "," gives one URL per part, but "".split(",") returns a single empty element,
     * so an empty value has to be skipped before loading pictures.
     */
    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    /**
     * Unboxing a null bounty into an int throws NullPointerException, so check for null first;
     * both null and 0 mean no reward.
     */
    public Integer getBounty() {
        return bounty;
    }

    public void setBounty(Integer bounty) {
        this.bounty = bounty;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public ReplyVoBean getReplyVo() {
        return replyVo;
    }

    public void setReplyVo(ReplyVoBean replyVo) {
        this.replyVo = replyVo;
    }

    /**
     * An answer to a question; the question lists carry the best or newest one.
     */
    public static class ReplyVoBean implements Serializable {

        private int id;
        /**
         * Id of the question the answer belongs to.
         */
        private int problemId;
        private int userId;
        private String uName;
        private String uHeadimgurl;
        private String gradeName;
        /**
         * Plain-text summary of the answer.
         */
        private String summary;
        /**
         * The answer; HTML when contentType is not 1.
         */
        private String content;
        /**
         * An unset value reads 0, which is not 1, so content is then treated as HTML.
         */
        private int contentType;
        /**
         * Comma-separated picture URLs.
         */
        private String pictures;
        /**
         * Epoch milliseconds as text.
         */
        private String createdAt;
        /**
         * likeCount and isLike are separate fields and each setter leaves the other untouched, so
         * a local like toggle has to update both.
         */
        private int likeCount;
        /**
         * Stored apart from commentVos; nothing here keeps it equal to commentVos.size().
         */
        private int commentCount;
        private int isLike;
        private int isAttentionUser;
        private int isAdopt;
        private int isMy;
        /**
         * What the current user has tipped for this answer, in yuan.
         */
        private int myRewardMoney;
        /**
         * ArrayList implements Serializable, so this list is written along with the answer as long
         * as every CommentVos in it can be written too. It is null until set.
         */
        private ArrayList<CommentVos> commentVos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Nothing here checks that this matches the id of the QuesitionDO holding the answer.
         */
        public int getProblemId() {
            return problemId;
        }

        public void setProblemId(int problemId) {
            this.problemId = problemId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsAttentionUser() {
            return isAttentionUser;
        }

        public void setIsAttentionUser(int isAttentionUser) {
            this.isAttentionUser = isAttentionUser;
        }

        public int getIsAdopt() {
            return isAdopt;
        }

        public void setIsAdopt(int isAdopt) {
            this.isAdopt = isAdopt;
        }

        public int getIsMy() {
            return isMy;
        }

        public void setIsMy(int isMy) {
            this.isMy = isMy;
        }

        public int getMyRewardMoney() {
            return myRewardMoney;
        }

        /**
         * As an int this takes whole yuan only; a tip of 1.5 cannot be stored here.
         */
        public void setMyRewardMoney(int myRewardMoney) {
            this.myRewardMoney = myRewardMoney;
        }

        public ArrayList<CommentVos> getCommentVos() {
            return commentVos;
        }

        public void setCommentVos(ArrayList<CommentVos> commentVos) {
            this.commentVos = commentVos;
        }
    }

    /**
     * A comment on an answer.
     */
    public static class CommentVos implements Serializable {

        /**
         * A comment row carries only author name, avatar, text and time, with no id, so two
         * comments with the same values cannot be told apart.
         */
        private String uName;
        private String uHeadimgurl;
        private String content;
        /**
         * Epoch milliseconds as text.
         */
        private String createdAt;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The time is text, so parse it with Long.parseLong before date math; that throws
         * NumberFormatException on null or non-digit text.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }
    }
}
