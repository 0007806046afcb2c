/*
 * Shows items with an HTML title, HTML content and a rounded image that Universal Image Loader
 * loads asynchronously, reusing a holder kept as each row's tag. A listener fades each image in
 * the first time its URI finishes loading.
 */
package com.pridanex.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridanex.pojo.PrasidhInfo;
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

public class PolkholAdapter extends ArrayAdapter<PrasidhInfo> {

	List<PrasidhInfo> list;
	Activity activityContext;
	ImageLoader imgLoader;
	DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	public PolkholAdapter(Activity context, int resource,
			List<PrasidhInfo> objects) {
		super(context, resource, objects);
		activityContext = context;
		list = objects;
		imgLoader = ImageLoader.getInstance();
		// Reinitializes the shared ImageLoader singleton with its default configuration in every
		// constructor call.
		imgLoader.init(ImageLoaderConfiguration.createDefault(context));
		// The loading drawable shows while an image is fetched, and noimg shows for a missing URI
		// or a failure; images stay in memory only, with a corner radius of 20.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.noimg)
		.showImageOnFail(R.drawable.noimg)
		.cacheInMemory(true)
		.cacheOnDisc(false)
		.displayer(
				new RoundedBitmapDisplayer(20))
		.build();
	}
	class Holder
	{
		TextView title,contents;
		ImageView img;
	}

	
	  public View getView(int position, View convertView, ViewGroup parent) {
		  Holder holder;
		  // Inflation and view lookups happen only when no recycled row is given.
		  if (convertView == null) {
			LayoutInflater inflater = activityContext.getLayoutInflater();
			convertView = inflater.inflate(R.layout.list_item_polkhol, null);
			holder = new Holder();
			holder.title=(TextView) convertView.findViewById(R.id.txtTitlepras);
			holder.contents=(TextView) convertView.findViewById(R.id.txtContents);
			holder.img = (ImageView)convertView.findViewById(R.id.imageViewpras);
			
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// Both text fields are set from the current item on every call, so a recycled row shows
		// only this item's text.
		holder.contents.setText(Html.fromHtml(list.get(position).getContent()));
		holder.title.setText(Html.fromHtml(list.get(position).getTitle()));
		// getImgName is passed as the image URI; the loading drawable replaces any previous image
		// until this one arrives.
		imgLoader.displayImage(list.get(position).getImgName(),
				holder.img, options, animateFirstListener);
		return convertView;
	}
	
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

/**
 * Separate from ChannelTeamAdapter's list, so one URI can fade in once in each adapter; entries
 * are only ever added.
 */
static final List<String> displayedImages = Collections
		.synchronizedList(new LinkedList<String>());

@Override
public void onLoadingComplete(String imageUri, View view,
		Bitmap loadedImage) {
	// Nothing is animated or recorded when loading produced no bitmap.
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
