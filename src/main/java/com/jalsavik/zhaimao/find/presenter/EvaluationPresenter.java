package com.jalsavik.zhaimao.find.presenter;

/**
 * 评价专家
 */
public interface EvaluationPresenter {

    /**
     * @param expertId 专家id
     * @param score    评分 3 好评、2 中评、1 差评
     * @param tags     选中的标签，逗号分隔
     * @param comment  评论内容
     */
    void submit(int expertId, int score, String tags, String comment);
}
