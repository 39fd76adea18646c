/*
 * Drives two community views. One is a LifeBean list view given in the constructor; the other is a
 * CommentBean comment view attached later with setLifeView. Likes and item-bound comments go
 * through UserActionSource and the list converter and report to whichever views are set. Posts
 * without an item id go through CommentModel and report only to the comment view. List pages go to
 * listView, and comment pages go to lifeView.
 */
package com.jalsavik.zhaimao.find.presenter;

import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.api.CommentModel;
import com.jalsavik.zhaimao.find.api.CommunityListConverter;
import com.jalsavik.zhaimao.find.api.ListingSource;
import com.jalsavik.zhaimao.find.api.UserActionSource;
import com.jalsavik.zhaimao.find.mvp.view.CommunityView;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.utils.Logger;

import java.util.List;

public class CommunityLifePresenter implements CommentPresenter2 {

    /**
     * Used only as the log tag in loadComments.
     */
    private String tag = "CommunityLifePresenter.class";

    /**
     * Null until setLifeView runs. like and submitComment check for null, but loadComments does
     * not, so it must be set before comments are loaded.
     */
    private CommunityView<CommentBean> lifeView;
    private CommunityView<LifeBean> listView;
    private UserActionSource lifeModel;
    private CommentModel commentModel;
    /**
     * One converter serves LifeBean page loads, CommentBean page loads and item-bound text
     * submission.
     */
    private ListingSource<List<LifeBean>, List<CommentBean>> listConverter;

    public CommunityLifePresenter(CommunityView<LifeBean> view) {
        lifeModel = new ApiServiceImpl();
        commentModel = new CommentModel();
        listView = view;
        listConverter = new CommunityListConverter();
    }

    @Override
    public void like(int checkNodeId) {
        // The result string goes to onReplyClick on each view that is set, and a failure goes to
        // onError on the same views.
        lifeModel.likeLife(checkNodeId, new LoginListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (lifeView != null) {
                    lifeView.onReplyClick(result);
                }
                if (listView != null) {
                    listView.onReplyClick(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (lifeView != null) {
                    lifeView.onError(errorCode, msg);
                }
                if (listView != null) {
                    listView.onError(errorCode, msg);
                }
            }
        });
    }

    @Override
    public void setLifeView(CommunityView<CommentBean> view) {
        lifeView = view;
    }

    @Override
    public void loadLifeList(int districtId, int page, int size) {
        // listView is called here without a null check, so the constructor must have been given a
        // view.
        listConverter.loadPageByType(districtId, page, size, new LoginListener<List<LifeBean>>() {
            @Override
            public void onSuccess(List<LifeBean> result) {
                listView.onDataLoaded(result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                listView.onError(errorCode, msg);
            }
        });
    }

    @Override
    public void submitComment(final int checkNodeId, int id, int type, String text) {
        // Without an item id the text is posted through the comment model
        if (id == -1) {
            // The inline ErrorHandler forwards errors to lifeView only, because listView takes no
            // part in this branch.
            commentModel.addComment(checkNodeId, text, new BeanCallback<BaseResponse>(new ErrorHandler() {
                @Override
                public void onError(int errorCode, String msg) {
                    if (lifeView != null) {
                        lifeView.onError(errorCode, msg);
                    }
                }
            }) {
                @Override
                public void onResponse(BaseResponse response, int requestId) {
                    // isSuccess takes no view, so a non-success reply leads to no view call from
                    // this method.
                    if (ResponseUtils.isSuccess(response)) {
                        if (lifeView != null) {
                            lifeView.onCommentSent(response.getMsg());
                        }
                    }
                }
            });
        } else {
            // Any id other than -1 sends the text with its id and type through submitText, and the
            // result reaches both views.
            listConverter.submitText(checkNodeId, id, type, text, new LoginListener<String>() {
                @Override
                public void onSuccess(String result) {
                    if (lifeView != null) {
                        lifeView.onCommentSent(result);
                    }
                    if (listView != null) {
                        listView.onCommentSent(result);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (lifeView != null) {
                        lifeView.onError(errorCode, msg);
                    }
                    if (listView != null) {
                        listView.onError(errorCode, msg);
                    }
                }
            });
        }
    }

    @Override
    public void loadComments(int checkNodeId, int page) {
        Logger.debug(tag, "id-->" + checkNodeId + "\n");
        // Loads one page of comments for checkNodeId. Unlike loadLifeList, this call takes no page
        // size.
        listConverter.loadPage(checkNodeId, page, new LoginListener<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> result) {
                lifeView.onDataLoaded(result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                lifeView.onError(errorCode, msg);
            }
        });
    }
}
