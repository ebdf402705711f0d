/*
 * Holds one user-defined tag set: a numeric id, a display name and all tags as one string,
 * matching the Id, Name and Tags columns of the Custom table.
 */
package com.garnotia.machineliker.realinsta;

public class CustomTag {

	private int id;
	private String name;
	private String tags;
	
	public CustomTag(int id, String name, String tags){
		setId(id);
		setName(name);
		this.setTags(tags);
	}
	
	/**
	 * Used for a tag set not yet stored; id stays 0, and insert ignores it anyway.
	 */
	public CustomTag(String name, String tags){
		setName(name);
		this.setTags(tags);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTags() {
		return tags;
	}
	
	
}
