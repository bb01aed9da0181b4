/*
 * Feeds the launcher's Item list to a RecyclerView. Each cell is a bare ImageView built from the
 * stored context, and binding a position sets that view's image to the item's drawable. The list
 * is kept by reference, so whoever changes it must notify the adapter before the grid shows the
 * change.
 */
package com.dalneza.teaparty;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each Item's drawable in one cell of the launcher's grid.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {
	Context context;
	ArrayList<Item> list;

	public ItemsAdapter(Context context, ArrayList<Item> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(new ImageView(context));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.image.setImageDrawable(list.get(position).drawable);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;

		ViewHolder(ImageView image) {
			super(image);
			this.image = image;
		}
	}
}
