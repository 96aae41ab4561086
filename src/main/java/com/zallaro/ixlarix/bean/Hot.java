/*
 * Public-field record of one hot item, with a nested SeoBean record; content is typed as Object,
 * so its shape is not fixed here.
 */
package com.zallaro.ixlarix.bean;

public class Hot {
    public Object content;
    public long createdAt;
    public boolean favor;
    public int hotOrder;
    public int hotRecommend;
    public String id;
    public String imgUrl;
    public String regionCode;
    public int infoId;
    public String keywords;
    public int recommend;
    public String relevance;
    public SeoBean seo;
    public String source;
    public String sourceUrl;
    public int status;
    public String summary;
    public String title;
    public int type;
    public long updatedAt;
    public int viewcount;

    /**
     * Nested record with its own id; createdAt and updatedAt are untyped Object here, unlike the
     * outer class's long timestamps.
     */
    public static class SeoBean {

        public Object createdAt;
        public String description;
        public String id;
        public String keyword;
        public String name;
        public String title;
        public Object updatedAt;
    }


}
