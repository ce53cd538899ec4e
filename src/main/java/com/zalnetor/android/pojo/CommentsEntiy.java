/*
 * Groups one TbCommentEntiy with its list of ChildrenCommentEntiy entries and an int isLike value;
 * the list and the comment stay null until their setters run.
 */
package com.zalnetor.android.pojo;

import java.util.ArrayList;

public class CommentsEntiy {
   private int isLike;

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    private ArrayList<ChildrenCommentEntiy> childrenComment;

    public ArrayList<ChildrenCommentEntiy> getChildrenComment() {
        return childrenComment;
    }

    public void setChildrenComment(ArrayList<ChildrenCommentEntiy> childrenComment) {
        this.childrenComment = childrenComment;
    }

    public TbCommentEntiy getTbComment() {
        return tbComment;
    }

    public void setTbComment(TbCommentEntiy tbComment) {
        this.tbComment = tbComment;
    }

    /**
     * Declared after its accessors, which Java allows, since field order does not affect access
     * from methods.
     */
    private TbCommentEntiy tbComment;
}
