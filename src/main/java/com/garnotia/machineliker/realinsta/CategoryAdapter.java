/*
 * Binds CategoryItem rows into a list view, inflating the layout passed to the constructor once
 * per new row and caching its text and image views in a ViewHolder stored as the row's tag. Each
 * bind then only sets the item's name and its icon, or a bundled default icon when the item has
 * none.
 */
package com.garnotia.machineliker.realinsta;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotia.machineliker.R;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<CategoryItem> {

	Context context;
	int layoutId;
	ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();

	public CategoryAdapter(Context context, int layoutId, ArrayList<CategoryItem> data) {
		super(context, layoutId, data);
		this.layoutId = layoutId;
		this.context = context;
		this.items = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		ViewHolder holder;

		if (itemView == null) {
			// Casts the context to Activity, so the adapter must be built with an Activity
			// context, not an application context, or this cast throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			itemView = inflater.inflate(layoutId, parent, false);

			holder = new ViewHolder();
			holder.text = (TextView) itemView.findViewById(R.id.category_text);
			holder.image = (ImageView) itemView.findViewById(R.id.category_image);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups in
			// the else branch below.
			itemView.setTag(holder);
		} 
		else 
			holder = (ViewHolder) itemView.getTag();

		// items is the list given to the constructor, the same one handed to ArrayAdapter, so
		// positions line up with the adapter's count.
		CategoryItem item = items.get(position);
		holder.text.setText(item.getName());
		if(item.getIcon()==null)
			holder.image.setImageResource(R.drawable.app_icona);
		else
			holder.image.setImageDrawable(item.getIcon());
		return itemView;
	}

    static class ViewHolder {        
        TextView text;
        ImageView image;
    }
}
