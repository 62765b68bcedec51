/*
 * Holds one comment's user name, text, posting date and user image URL, set and read through
 * paired accessors. Every field starts as null until its setter runs, and getComment and
 * setComment read and write commentText.
 */
package com.zallalio.dalnoria.comments;

public class RecipeCommentsArrayList {

	private String userName;
	private String commentText;
	private String commentPostedDate;
	private String commentUserImgUrl;
	
	
	
	public RecipeCommentsArrayList() {

	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getComment() {
		return commentText;
	}
	public void setComment(String comment) {
		this.commentText = comment;
	}
	public String getcommentPostedDate() {
		return commentPostedDate;
	}
	public void setcommentPostedDate(String commentPostedDate) {
		this.commentPostedDate = commentPostedDate;
	}
	public String getcommentUserImgUrl() {
		return commentUserImgUrl;
	}
	public void setcommentUserImgUrl(String commentUserImgUrl) {
		this.commentUserImgUrl = commentUserImgUrl;
	}

}
