/*
 * Fills team-member rows with name, title, email and phone parsed as HTML, plus a rounded photo
 * that Universal Image Loader loads asynchronously. getView reuses a holder kept as each row's
 * tag. Image results pass through a listener that fades each photo in the first time its URI
 * finishes loading.
 */
package com.pridanex.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridanex.pojo.ChannelPersons;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanrano.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChannelTeamAdapter extends ArrayAdapter<ChannelPersons> {

	List<ChannelPersons> listData;
	Activity refrence;
	ImageLoader imgLoader;
	DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	public ChannelTeamAdapter(Activity context, int resource,
			List<ChannelPersons> objects) {
		super(context, resource, objects);
		refrence = context;
		listData = objects;
		// Initializes the shared ImageLoader singleton with its default configuration every time
		// an adapter is built.
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		// The person drawable covers loading, missing URIs and failures; photos are cached in
		// memory only and drawn with a corner radius of 20.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.person)
		.showImageForEmptyUri(R.drawable.person)
		.showImageOnFail(R.drawable.person)
		.cacheInMemory(true)
		.cacheOnDisc(false)
		.displayer(
				new RoundedBitmapDisplayer(20))
		.build();
	}
	
	class Holder
	{
		TextView txtName,txtTitle,txtEmail,txtPhone;
		ImageView img;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		// Only a new row is inflated and looked up; a recycled row reuses its holder.
		if(convertView==null)
		{
			h =new Holder();
			convertView = refrence.getLayoutInflater().inflate(R.layout.list_item_channel_team, null);
			h.txtName = (TextView) convertView.findViewById(R.id.txtName);
			h.txtPhone = (TextView) convertView.findViewById(R.id.txtPhone);
			h.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			h.txtEmail = (TextView) convertView.findViewById(R.id.txtEmail);
			h.img = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(h);
		}
		else
		{
			h = (Holder) convertView.getTag();
		}
		// Each field is read from the same list item and parsed as HTML only when it is present.
		if(listData.get(position).getTitle()!=null)
		{
			h.txtTitle.setText(Html.fromHtml(listData.get(position).getTitle()));
		}else
		{
			h.txtTitle.setText("-");
		}
		if(listData.get(position).getName()!=null)
		{
			h.txtName.setText(Html.fromHtml(listData.get(position).getName()));
		}else
		{
			h.txtName.setText("-");
		}
		// A missing value shows "-", so a recycled row never keeps the previous person's value.
		if(listData.get(position).getEmail()!=null)
		{
			h.txtEmail.setText(Html.fromHtml(listData.get(position).getEmail()));
		}else
		{
			h.txtEmail.setText("-");
		}
		if(listData.get(position).getPhone()!=null)
		{
			h.txtPhone.setText(Html.fromHtml(listData.get(position).getPhone()));
		}
		else
		{
			h.txtPhone.setText("-");
		}
		
		
		if(listData.get(position).getTitle()!=null)
		{
			h.txtTitle.setText(Html.fromHtml(listData.get(position).getTitle()));
		}
		// The photo loads asynchronously; until it arrives the row shows the placeholder set in
		// options, replacing any image left from a recycled row.
		imgLoader.displayImage(listData.get(position).getPhoto(),h.img, options,
				animateFirstListener);
		return convertView;
	}
	
	/**
	 * Fades a photo in over 500 ms only the first time its URI finishes loading; later displays of
	 * the same URI appear at once.
	 */
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

/**
 * Static, so it is shared by every ChannelTeamAdapter; URIs are only ever added, never removed.
 */
static final List<String> displayedImages = Collections
		.synchronizedList(new LinkedList<String>());

@Override
public void onLoadingComplete(String imageUri, View view,
		Bitmap loadedImage) {
	// A load that yields no bitmap is neither animated nor recorded.
	if (loadedImage != null) {
		ImageView imageView = (ImageView) view;
		boolean firstDisplay = !displayedImages.contains(imageUri);
		if (firstDisplay) {
			FadeInBitmapDisplayer.animate(imageView, 500);
			displayedImages.add(imageUri);
		}
	}
}
}

}
