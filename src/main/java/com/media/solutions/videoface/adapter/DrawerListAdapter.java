/*
 * Shows a list of DrawerItem objects as drawer rows, each with the item's icon resource and title,
 * reusing recycled rows through convertView.
 */
package com.media.solutions.videoface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.solutions.videoface.R;
import com.media.solutions.videoface.model.DrawerItem;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list: every element must be a DrawerItem, or the casts in getView throw
	 * ClassCastException.
	 */
	private ArrayList items;

	public DrawerListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	};

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}
		
		// Child views are looked up on every call, since no holder is stored in the row's tag.
		ImageView icon = convertView.findViewById(R.id.icon);
		TextView title = convertView.findViewById(R.id.title);				
		
		icon.setImageResource(((DrawerItem) items.get(position)).getIcon());
		title.setText(((DrawerItem) items.get(position)).getTitle());		
		return convertView;
	}	
	
}
