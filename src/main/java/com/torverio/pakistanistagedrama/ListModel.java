/*
 * Plain holder for one list entry's title, image and URL; the URL starts as an empty string, while
 * title and image start as null.
 */
package com.torverio.pakistanistagedrama;

public class ListModel {

	private String title;
	private String Image;
	private String Url="";
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setImage(String image) {
		Image = image;
	}
	public void setUrl(String url) {
		Url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		System.out.println("IN GET IMAGE");
		return Image;
	}
	public String getUrl() {
		return Url;
	}
}
