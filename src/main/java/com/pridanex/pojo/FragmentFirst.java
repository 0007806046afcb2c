package com.pridanex.pojo;

/**
 * HTML contents shown by DynamicFragment1.
 */
public class FragmentFirst {

	private String contents;

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
