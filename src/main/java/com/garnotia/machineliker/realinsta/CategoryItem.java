/*
 * Holds one category's icon, its display name and its English, Spanish, Italian and Russian names,
 * plus a position that is set apart from construction.
 */
package com.garnotia.machineliker.realinsta;

import android.graphics.drawable.Drawable;

public class CategoryItem {

	private String name;
	private String englishName;
	private String spanishName;
	private Drawable icon;
	/**
	 * Stays 0 until setPosition is called, since the constructor does not set it.
	 */
	private int position;
	private String russianName;
	private String italianName;

	/**
	 * The order of the arguments is icon, name, English, Spanish, Italian, Russian, so Italian
	 * comes before Russian even though the fields are declared the other way round. Callers
	 * passing strings by position must follow this order.
	 */
	public CategoryItem(Drawable icon, String name, String englishName, String spanishName, String italianName, String russianName){
		this.icon = icon;
		this.name = name;
		this.englishName = englishName;
		this.setSpanishName(spanishName);
		this.russianName = russianName;
		this.italianName=italianName;
	}

    public Drawable getIcon(){
        return this.icon;
    }

    public void setPosition(int pos){
        position = pos;
    }

    public void setSpanishName(String spanishName){
        this.spanishName=spanishName;
    }

    public String getName(){
        return this.name;
    }

    public String getEnglishName(){
        return this.englishName;
    }

    public String getSpanishName(){ return this.spanishName; }

    public String getRussianName(){return this.russianName;}

    public int getPosition(){return this.position;}

    public String getItalianName(){return this.italianName;}
}
