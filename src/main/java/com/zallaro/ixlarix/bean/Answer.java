/*
 * Plain mutable holder of one answer's fields: all public, default-constructed, with no logic, so
 * any code may read or change them.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class Answer {
    public int bad;
    public String content;
    public long createdAt;
    public int good;
    public String id;
    public List<String> images;
    public int likeStatus;
    public String nikeName;
    public String userId;
    public String userPhoto;
    public int userTotalAnswer;
    public int userTotalLikes;
}
