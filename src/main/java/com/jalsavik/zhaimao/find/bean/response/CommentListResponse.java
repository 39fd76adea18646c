/*
 * Wraps a reply whose commentList key is read into a list of CommentBean; the getter gives null
 * when that key is missing.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentListResponse extends BaseResponse {

    @SerializedName("commentList")
    private List<CommentBean> commentList;

    public List<CommentBean> getCommentList() {
        return commentList;
    }
}
