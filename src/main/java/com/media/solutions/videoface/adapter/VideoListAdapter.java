/*
 * Lists VedioItem rows, keeping its own items list in step with ArrayAdapter's storage; getCount
 * and getItem read only items. getView rebinds recycled rows through a ViewHolder. It shows delete
 * checkboxes in selection mode, tracks checks through CheckChangeListener, starts favorite toggles
 * through ItemClickListener, and shows a progress bar for positions in progressPositions.
 * deleteChecked drops the checked items and runs DeleteVideosTask with this adapter and its mode.
 */
package com.media.solutions.videoface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.media.solutions.videoface.R;
import com.media.solutions.videoface.model.Constants;
import com.media.solutions.videoface.model.VedioItem;
import com.media.solutions.videoface.task.DeleteVideosTask;

import java.util.ArrayList;

public class VideoListAdapter extends ArrayAdapter {

	private ArrayList items;
	/**
	 * Grows and shrinks with checkedViews in updateChecked, but addChecked adds to this list
	 * alone.
	 */
	private ArrayList checkedItems = new ArrayList(1);
	/**
	 * Unboxed in getView, so passing null to setSelectionMode makes the next getView throw
	 * NullPointerException.
	 */
	private Boolean selectionMode = false;	
	private ArrayList checkedViews = new ArrayList(1);
	/**
	 * Passed to DeleteVideosTask so the delete runs for the list this adapter was built for.
	 */
	private int mode = Constants.DEFAULT_MODE;
	private boolean flag = false;
	private ArrayList progressPositions = new ArrayList(1);
	private boolean showProgress;
	Context context;

	public VideoListAdapter(Context context, int mode) {
		super(context, 0);
		this.context = context;
		this.items = new ArrayList();
		this.mode = mode;
	}
	
	public int getMode() {
			return this.mode;
	}
		
	public VedioItem getVedioItem(int position) {
		return (VedioItem) items.get(position);
	}
	
	/**
	 * Removal matches by equals and drops only the first match, so an item checked twice stays
	 * listed once after one uncheck.
	 */
	protected void updateChecked(int position, View v, boolean isChecked) {
		if (isChecked) {
			checkedItems.add(items.get(position));
			checkedViews.add(v);
		} else {
			checkedItems.remove(items.get(position));
			checkedViews.remove(v);
		}					
	}
	
	public void addItem(VedioItem item) {
		// Adds to the ArrayAdapter storage and to items; adding through only one would make
		// getCount disagree with the base list.
		// items grows first, so observers told of the change read the new count.
		items.add(item);				
		super.add(item);	
	}
	
	public void setSelectionMode(Boolean flag) {
		selectionMode = flag;		
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}
	
	public void addProgressPosition(Integer position) {
		// showProgress stays on while any position is still in progressPositions.
		showProgress = true;
		progressPositions.add(position);		
	}
	
	/**
	 * Same order as addItem: items first, then the base storage; an empty array adds nothing.
	 */
	public void addItems(VedioItem... newItems) {
		for (int i = 0; i < newItems.length; i++){
			items.add(newItems[i]);
		}		
		super.addAll(newItems);
	}
	
	/**
	 * The ArrayAdapter add and addAll calls are routed through the typed methods so both stores
	 * stay in step; a non-VedioItem argument throws ClassCastException.
	 */
	public void add(Object item){
		addItem((VedioItem) item);
	}
	
	public void addAll(Object[] items){
		addItems((VedioItem[]) items);
	}
	
	/**
	 * Returns the live list, so changes made by a caller show up directly in getCount and getView.
	 */
	public ArrayList getItems() {
		return items;
	}
		
	public void addChecked(VedioItem item) {
		checkedItems.add(item);
	}
	
	/**
	 * An Integer argument picks remove(Object), so a value is removed, not an index: removing 3
	 * from [5, 3] leaves [5] and keeps showProgress true.
	 */
	public void removeProgressPosition(Integer position) {
		progressPositions.remove(position);	
		showProgress = !progressPositions.isEmpty();
	}
	
	public ArrayList getChecked() {
		return checkedItems;
	}
	
	/**
	 * checkedItems is not cleared here, so it still holds the removed items when DeleteVideosTask
	 * starts.
	 */
	public void deleteChecked() {				
		this.items.removeAll(checkedItems);		

		DeleteVideosTask task = new DeleteVideosTask(context, this, mode);
		task.execute();

		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		// Counts items, not ArrayAdapter's own list, which deleteChecked leaves unchanged.
		return items.size();
	}

	@Override
	public Object getItem(int position) {		
		return getVedioItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					
			v = mInflater.inflate(R.layout.videos_list_item, null);

			holder = new ViewHolder(this);
			holder.icon = v.findViewById(R.id.icon);
			holder.favoriteIcon = v.findViewById(R.id.favoriteIcon);
			holder.name = v.findViewById(R.id.name);
			holder.description = v.findViewById(R.id.description);
			holder.deleteBox = v.findViewById(R.id.deleteCheckBox);
			holder.progress = v.findViewById(R.id.downloadProgress);
			v.setTag(holder);
		} else{
			holder = (ViewHolder) v.getTag();
		}			
		
		VedioItem vedioItem = getVedioItem(position);		
		
		// The thumbnail is set only for items with a non-empty path and a bitmap; otherwise the
		// row shows the default icon, not a recycled row's previous one.
		if (vedioItem.getPath() != null && !vedioItem.getPath().equals("") && vedioItem.getBitmap() != null) {			
			holder.icon.setImageBitmap(vedioItem.getBitmap());
		} else {
			holder.icon.setImageResource(R.drawable.icon);
		}		
		
		holder.name.setText(vedioItem.getName());
		
		// If the description equals the name it is hidden; setting it VISIBLE in the other branch
		// undoes this on recycled rows. A null name throws here.
		if(  vedioItem.getName().equals( vedioItem.getDescription() ) )
		{
		  holder.description.setVisibility(View.GONE);
		}
		else
		{		
		    holder.description.setText(vedioItem.getDescription());
		    holder.description.setVisibility(View.VISIBLE);
		}
		
		if (vedioItem.isFavorite()){			
			holder.favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_fav_pressed));
		} else{
			holder.favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_fav_normal));
		} 

		CheckBox cb = v.findViewById(R.id.deleteCheckBox);
		if (selectionMode){
			cb.setVisibility(View.VISIBLE);
		} else{
			cb.setVisibility(View.GONE);
		}
		
		// The true state is restored from checkedItems with no listener set, so the restore itself
		// is not taken as a check; then a fresh listener ties the box to the current position.
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(checkedItems.contains(vedioItem));
		cb.setOnCheckedChangeListener(new CheckChangeListener(this, position, v));

		holder.favoriteIcon.setOnClickListener(new ItemClickListener(this, position));
		
		// Both checks are needed: progressPositions may list a position while showProgress is
		// false, and the bar hides unless both hold.
		if (showProgress && progressPositions.contains(position)){			
			holder.progress.setVisibility(View.VISIBLE);
		} else{
			holder.progress.setVisibility(View.GONE);
		}		

		return v;
	}	
}
