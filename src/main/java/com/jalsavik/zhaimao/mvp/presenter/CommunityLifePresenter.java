/*
 * Presents community-life posts and their comments to up to two views that share one model. The
 * view given to the constructor receives life-post pages from getExpLifeComList. A second view,
 * attached later through setIExpCom, receives comment pages from getMoreCLifeCList. Comments are
 * posted through the community-life model and likes through a separate OtherModel. The result of
 * each goes to whichever of the two views are set, the comment view first.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommunityLifeModel;
import com.jalsavik.zhaimao.mvp.model.ICommunityLifeModel;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.view.IExpCom;
import com.jalsavik.zhaimao.utils.MLog;

import java.util.List;

public class CommunityLifePresenter implements ICommunityLifePresenter {
    private ICommunityLifeModel<List<LifeBean>, List<CommentBean>> model;
    /**
     * View given at construction; it receives LifeBean pages and is never replaced.
     */
    private IExpCom<LifeBean> iExpLife;
    /**
     * Comment view. It stays null until setIExpCom runs, so getMoreCLifeCList must only be called
     * after that, because its callbacks use this field without a null check.
     */
    private IExpCom<CommentBean> iExpLife1;
    private String TAG = "CommunityLifePresenter.class";
    private IOtherModel otherModel = new OtherModel();

    public CommunityLifePresenter(IExpCom<LifeBean> iExpCom) {
        this.iExpLife = iExpCom;
        this.model = new CommunityLifeModel();
    }


    @Override
    public void getExpLifeComList(int flag, int id, int currentPage) {
        model.getExpLifeComList(flag, id, currentPage, new Callback<List<LifeBean>>() {
            @Override
            public void onSuccess(List<LifeBean> lifeBeen) {
                iExpLife.moreExpDataList(lifeBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                iExpLife.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void getMoreCLifeCList(int id, int currentPage) {
        MLog.i(TAG, "id-->" + id + "\n");
        // Comment pages come from getComLifeComList, a different model method from the one that
        // serves life posts.
        model.getComLifeComList(id, currentPage, new Callback<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> commentBeen) {
                iExpLife1.moreExpDataList(commentBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                iExpLife1.error(errStatus, errorMsg);
            }
        });
    }


    @Override
    public void setIExpCom(IExpCom<CommentBean> commentBeanIExpCom) {
        this.iExpLife1 = commentBeanIExpCom;
    }

    @Override
    public void comment(int id, int type, int byReplyId, String content) {
        // Success or failure goes to both views when both are set. Each view is checked for null
        // first, so this works whether or not setIExpCom was ever called.
        model.comment(id, type, byReplyId, content, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                if (iExpLife1 != null) {
                    iExpLife1.commentSuccess(s);
                }
                if (iExpLife != null) {
                    iExpLife.commentSuccess(s);
                }
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                if (iExpLife1 != null) {
                    iExpLife1.error(errStatus, errorMsg);
                }
                if (iExpLife != null) {
                    iExpLife.error(errStatus, errorMsg);
                }
            }
        });
    }

    @Override
    public void like(int id) {
        // Goes through OtherModel rather than the community-life model, and fans the outcome out
        // to both views the same way comment does.
        otherModel.like(id, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                if (iExpLife1 != null) {
                    iExpLife1.likeSucceed(s);
                }
                if (iExpLife != null) {
                    iExpLife.likeSucceed(s);
                }
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                if (iExpLife1 != null) {
                    iExpLife1.error(errStatus, errorMsg);
                }
                if (iExpLife != null) {
                    iExpLife.error(errStatus, errorMsg);
                }
            }
        });
    }
}
