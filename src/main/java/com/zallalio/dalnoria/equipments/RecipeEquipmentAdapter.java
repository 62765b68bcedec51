/*
 * Feeds equipment rows, each an image and a bold title, to a ListView from a list of
 * RecipeEquipmentsArrayList items. addItems swaps in a whole list and addMoreDeals appends to it,
 * and both call notifyDataSetChanged so the list redraws. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag. It loads each image with Picasso or falls back to a
 * placeholder. Whenever a new row is inflated, values is pointed at the application's equipment
 * list, so rows then read from that list.
 */
package com.zallalio.dalnoria.equipments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.utils.MyService;
import com.zallalio.dalnoria.utils.RecipeDetailApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecipeEquipmentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	FragmentEquipments FragmentEquipments;
	private RecipeDetailApplication app;
	/**
	 * Starts empty so getCount returns 0 before any items are added.
	 */
	private ArrayList<RecipeEquipmentsArrayList> values = new ArrayList<RecipeEquipmentsArrayList>();
	private Typeface myRegularTypeface;
	private Typeface myBoldTypeface;
	/**
	 * Both fonts are looked up once here and reused for every row.
	 */
	public RecipeEquipmentAdapter(Activity context,FragmentEquipments FragmentEquipments){
		this.mContext=context;
		this.FragmentEquipments=FragmentEquipments;
		inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		myRegularTypeface = MyService.getTyfaceRegularFont(context);
		myBoldTypeface = MyService.getTyfaceBoldFont(context);
		
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public RecipeEquipmentsArrayList getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//objects of static nested class 
	public static class ViewHolder {

		ImageView img_equipment_log;
		TextView txt_equipment_Name;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemDealView=convertView;
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			app=(RecipeDetailApplication)mContext.getApplicationContext();
			// Each newly inflated row points values at the application's equipment list, so a list
			// set by addItems is replaced by it from here on.
			values=app.getEquipmentsarrayOfList();
			itemDealView = inflater.inflate(R.layout.item_equipments_list,parent,false);
			holder.img_equipment_log=((ImageView)itemDealView.findViewById(R.id.img_equipment_log));
			holder.txt_equipment_Name = ((TextView) itemDealView.findViewById(R.id.txt_equipment_Name));
			
			itemDealView.setTag(holder);
			// The font is set only when a row is inflated; recycled rows keep it.
			holder.txt_equipment_Name.setTypeface(myBoldTypeface);
		}else{
			holder=(ViewHolder) itemDealView.getTag();
		}
		if (holder != null) {
			
			
			String EquipmenttempImageURL=values.get(position).getRecipeEquipmentImageUrl();
			// Rows with a null or empty image URL skip Picasso and show the placeholder.
			if (EquipmenttempImageURL != null
					&& EquipmenttempImageURL != ""
					&& !EquipmenttempImageURL.equals("")
					&& EquipmenttempImageURL.length() != 0) {
				try{
					Picasso.with(mContext).load(EquipmenttempImageURL)
					.placeholder(R.drawable.default_store).fit().into(holder.img_equipment_log);
				}catch(Exception e){
					e.printStackTrace();
				}
						
			} else {
				// Cancelling first stops a load still pending for this recycled row's earlier item
				// from replacing the placeholder.
				Picasso.with(mContext).cancelRequest(holder.img_equipment_log);
				holder.img_equipment_log.setImageResource(R.drawable.default_store);
			}
			holder.txt_equipment_Name.setText(values.get(position).getRecipeEquipmentTitle());
		}
		return itemDealView;
	}
	/**
	 *  This method is used to set the equipment list
	 * @param dealItem
	 * @return (void) It returns nothing
	 */
	public void addItems(ArrayList<RecipeEquipmentsArrayList> dealItem) {
		// A null list leaves the current items as they are.
		if (dealItem != null) {
			values = null;
			// Keeps the caller's list itself, not a copy, so later changes the caller makes show
			// up on the next redraw.
			values = dealItem;
			this.notifyDataSetChanged();
		}
	}


	/**
	 *  This method is used to append more items to the list
	 *@param result
	 * @return (void) It returns nothing
	 */
	public void addMoreDeals(ArrayList<RecipeEquipmentsArrayList> result) {
		if (result != null) {
			// Appends into whatever list values refers to, which may be the caller's or the
			// application's own list, so that list grows too.
			values.addAll(result);
			this.notifyDataSetChanged();
		}
	}

}
