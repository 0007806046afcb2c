/*
 * Supplies ViewPager pages for a list of JahiratInfo entries. Each page is inflated from
 * viewpager_item and shows the entry's HTML title, with its image loaded asynchronously by
 * Universal Image Loader. The constructor initialises the shared ImageLoader singleton and fixes
 * the display options used by every page.
 */
package com.pridanex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrano.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pridanex.pojo.JahiratInfo;

import java.util.List;

/**
 * One page per jahirat entry: its image, loaded from getImgName(), and its title.
 */
public class ViewPagerAdapter extends PagerAdapter {

	Context context;
	List<JahiratInfo> list;
	ImageLoader imgLoader;
	DisplayImageOptions options;

	public ViewPagerAdapter(Context context, List<JahiratInfo> list) {
		this.context = context;
		this.list = list;
		// ImageLoader is a process-wide singleton, and init is called each time an adapter is
		// built.
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(ImageLoaderConfiguration.createDefault(context));
		// A loading placeholder shows while the image loads, and an empty URI or a failed load
		// shows noimg. Images are cached in memory only, not on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.noimg)
		.showImageOnFail(R.drawable.noimg)
		.cacheInMemory(true)
		.cacheOnDisc(false)
		.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// attachToRoot is false because the page is added to the container explicitly below.
		View page = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
		TextView title = (TextView) page.findViewById(R.id.txtJahiratTitle);
		title.setText(Html.fromHtml(list.get(position).getTitle()));
		imgLoader.displayImage(list.get(position).getImgName(),
				(ImageView) page.findViewById(R.id.imgJahirat), options);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view that instantiateItem returned for this position.
		container.removeView((View) object);
	}
}
