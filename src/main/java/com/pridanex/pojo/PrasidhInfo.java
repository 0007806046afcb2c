package com.pridanex.pojo;

/**
 * One entry of the prasidh thikan feed: title, HTML content and the full image URL.
 */
public class PrasidhInfo {

	private String title;
	private String content;
	private String imgName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
}
