package com.zallaro.ixlarix.bean;

public class SelectCity {
    public String chineselng;
    public String englishlng;
    public String code;
    /**
     * createdAt and updatedAt are Strings here, not long as in other beans.
     */
    public String createdAt;
    public String id;
    public String level;
    public String parent;
    public String updatedAt;

    public SelectCity() {
    }

    public SelectCity(String chineselng, String englishlng) {
        this.chineselng = chineselng;
        this.englishlng = englishlng;
    }
}
