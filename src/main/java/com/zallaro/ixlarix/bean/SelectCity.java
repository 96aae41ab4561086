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
    /**
     * A second value of the row beside englishlng, e.g. the "min-max" of a price row.
     */
    public String englishlng2;

    public SelectCity() {
    }

    public SelectCity(String chineselng, String englishlng) {
        this.chineselng = chineselng;
        this.englishlng = englishlng;
    }

    public SelectCity(String chineselng, String englishlng, String englishlng2) {
        this(chineselng, englishlng);
        this.englishlng2 = englishlng2;
    }
}
