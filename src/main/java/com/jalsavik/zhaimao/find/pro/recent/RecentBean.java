/*
 * One row of the recently viewed history: a category code, the time it was last saved, the viewed
 * item's JSON and its content id. RecentBeanDao maps these fields to columns and back, and Recent
 * finds rows by category and content id.
 */
package com.jalsavik.zhaimao.find.pro.recent;

public class RecentBean {
    /**
     * Null until the row is inserted. The DAO then stores the database row id here, and a non-null
     * id marks the entity as already stored.
     */
    Long id;
    private int type;
    private long createTime;
    private String contentJson;
    private String md5;
    private int contentId;
    public RecentBean() {
    }

    public RecentBean(Long id, int type, long createTime, String contentJson, String md5, int contentId) {
        this.id = id;
        this.type = type;
        this.createTime = createTime;
        this.contentJson = contentJson;
        this.md5 = md5;
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentJson() {
        return contentJson;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public int getType() {
        return type;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
