/*
 * Shows a list of HTML strings as numbered rows, reusing recycled rows through a holder kept as
 * each row's tag so every view is looked up only once.
 */
package com.pridanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrano.R;

import java.util.List;

public class AajVisheshAdapter extends ArrayAdapter<String> {

	List<String> listData;
	Context context;
	public AajVisheshAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		listData = objects;
		this.context = context;
	}
	class Holder
	{
		TextView txtNumber,txtTitle;
	}
  public View getView(int position, View convertView, ViewGroup parent) {
	  
	  Holder h;
	  // Inflation and the findViewById lookups happen only for a new row; a recycled row reuses
	  // the holder stored as its tag.
	  if(convertView==null)
	  {
		  h = new Holder();
		  LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  convertView = inflater.inflate(R.layout.list_item_aajvishesh, null);
		  h.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
		  h.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
		  convertView.setTag(h);
	  }
	  else
	  {
		  h = (Holder) convertView.getTag();
	  }
	  // Even positions are shaded grey, set on every call since rows are recycled.
	  if(position%2==0)
	  convertView.setBackgroundColor(Color.rgb(211, 211, 211));
	  else
	  convertView.setBackgroundColor(Color.TRANSPARENT);
	  // Numbers count from 1: position 0 shows "1", position 4 shows "5".
	  h.txtNumber.setText(""+(position+1));
	  // Each string is rendered as HTML, so markup in the data is styled rather than shown as
	  // text.
	  h.txtTitle.setText(Html.fromHtml(listData.get(position)));
	return convertView;
}
  @Override
  public int getCount() {
	// The count comes from the list passed to the constructor.
	return listData.size();
}
}
