/*
 * Plain data holder for one team member: title, name, email, phone and photo as strings. Each
 * field has a getter and a setter with no checks, and every field stays null until it is set.
 */
package com.pridanex.pojo;

/**
 * A channel team member as shown by ChannelTeamAdapter. Email and phone may be null.
 */
public class ChannelPersons {

	private String title;
	private String name;
	private String email;
	private String phone;
	private String photo;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
