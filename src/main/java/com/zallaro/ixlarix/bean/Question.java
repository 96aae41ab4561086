/*
 * Question record that holds a single AnswerBean in answer and a list of them in myAnswers; the
 * nested AnswerBean points back through questionId.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class Question {
    public long createdAt;
    public long updatedAt;
    public String dateFmt;
    public boolean favor;
    public int answerNum;
    public AnswerBean answer;
    public List<AnswerBean> myAnswers;
    public List<String> images;
    public List<String> labels;
    public String id;
    public String nickName;
    public String remark;
    public String title;
    public String userId;
    public String regionCode;

    /**
     * Nested answer record; its counts are named goodNum and badNum, while Answer names them good
     * and bad.
     */
    public static class AnswerBean {
        public long createdAt;
        public long updatedAt;
        public int badNum;
        public int goodNum;
        public String content;
        public String id;
        public List<String> images;
        public String questionId;
        public String userId;
    }
}
