package com.garnotia.machineliker.realinsta;

import android.graphics.drawable.Drawable;

/**
 * One category row. position is not set by the constructor and stays 0 until setPosition is
 * called.
 */
public class CategoryItem {

	private String name;
	private String url;
	private String tags;
	private Drawable icon;
	private int position;
	private String detail;
	private String label;

	public CategoryItem(Drawable icon, String name, String url, String tag, String label, String detail){
		this.icon = icon;
		this.name = name;
		this.url = url;
		this.setTags(tag);
		this.detail = detail;
		this.label=label;
	}

    public Drawable getIcon(){
        return this.icon;
    }

    public void setPosition(int pos){
        position = pos;
    }

    public void setTags(String tags){
        this.tags=tags;
    }

    public String getName(){
        return this.name;
    }

    public String getUrl(){
        return this.url;
    }

    public String getTags(){ return this.tags; }

    public String getDetail(){return this.detail;}

    public int getPosition(){return this.position;}

    public String getLabel(){return this.label;}
}
