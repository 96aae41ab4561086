/*
 * Describes one reply in a question and answer feed: the replier's id, photo, name and role, their
 * answer and like totals, the reply content and images, like state with good and bad counts, an
 * unread flag and the linked question.
 */
package com.zallaro.ixlarix.bean;

import java.util.List;

public class QaTrendsReply {
	public String id;
	public String userId;
	public String userPhoto;
	public String nikeName;      //用户名字
	public String userRole;
	public long createdAt;
	public int userTotalAnswer;            //人气值-回答数
	public int userTotalLikes;             //人气值-点赞数
	public List<String> images;
	public String content;
	public int likeStatus;                   //点赞状态
	public int good;                      //点赞数
	public int bad;                       //反对数
	public boolean unread;

	public Question question;

	/**
	 * Nested question record with labels, images, answer and view counts, and timestamps for
	 * creation, update and last answer.
	 */
	public static class QuestionBean {
		public String id;
		public String userId;
		public String title;
		public String country;
		public String region;
		public String remark;
		public long updatedAt;                 //修改时间
		public long lastAnswerTime;             //最后回答时间
		public int answerNum;                   //回答数量
		public int viewCount;                   //帖子热度 浏览
		public long createdAt;
		public List<String> labels;
		public List<String> images;
	}
}
