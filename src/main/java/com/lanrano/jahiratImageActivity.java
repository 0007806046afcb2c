/*
 * Shows a swipeable set of images fetched from a server, under a scrolling ticker text read from
 * Controller. onCreateView inflates the layout, fills the ticker if Controller has text, and
 * starts LoadImages. LoadImages posts method=jahirat, parses a JSON array of objects with title,
 * content and image_name, and keeps only entries whose image_name is non-empty. Its onPostExecute
 * binds them to the ViewPager and its circle indicator. The jahiratInfo list is shared: it is
 * written on the background thread and read only after the task finishes.
 */
package com.lanrano;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pridanex.adapter.ViewPagerAdapter;
import com.pridanex.pojo.JahiratInfo;
import com.shivsena.controller.Controller;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jahiratImageActivity extends Fragment {

	/**
	 * Recreated in each onCreateView before the task starts, so LoadImages never sees it null.
	 */
	List<JahiratInfo> jahiratInfo;
	ViewPager viewPager;
	
	TextView txtAutoScrollJahirat;
	
	CirclePageIndicator indicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
       Bundle savedInstanceState) {

    View layout = inflater.inflate(R.layout.activity_jahirat_image,null);
    
    txtAutoScrollJahirat = (TextView) layout.findViewById(R.id.txtDownScroll);
	// With no ticker text in Controller the bar stays empty; setSelected(true) is what lets a
	// marquee TextView scroll.
	if(Controller.getScrollingJahirat() != null){
		txtAutoScrollJahirat.setSelected(true);
		Controller.setScrollingJahirat(Controller.getScrollingJahirat());
		txtAutoScrollJahirat.setText(Html.fromHtml(Controller.getScrollingJahirat()));
		txtAutoScrollJahirat.setMovementMethod(new ScrollingMovementMethod());
	}

	
	viewPager = (ViewPager)layout. findViewById(R.id.pager);
	indicator = (CirclePageIndicator)layout. findViewById(R.id.indicator1);
	jahiratInfo = new ArrayList<JahiratInfo>();
	// The fetch runs off the UI thread, so the layout is returned at once and filled in later by
	// onPostExecute.
	new LoadImages().execute();

	return layout;
	}
	
	class LoadImages extends AsyncTask<Void, Void, Void>{

		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			
			// The dialog cannot be cancelled, so input is blocked until onPostExecute dismisses
			// it.
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage(getResources().getString(R.string.Thamba));
			dialog.setCancelable(false);
			dialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			if(jahiratInfo.size() > 0){
				jahiratInfo.clear();
			}
			
			JSONParser parser = new JSONParser();
			
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("method", "jahirat"));
			
			// A null response skips parsing and leaves the list empty, which ends in the "No
			// Images Found" toast.
			String response =  parser.makeHttpRequestRetString("http://www.portal-one.example/mobileapp/jahirat_mobile.php", "POST", param);
			
			try {
				if(response != null){
					JSONArray array = new JSONArray(response);
					
					String strTitle;
					String strContent;
					
						for(int i = 0; i < array.length(); i++){
						
						JSONObject obj = array.getJSONObject(i);
						if(obj != null){				
						// The inner try skips only the entry whose title, content or image_name
						// key is missing, and the loop goes on.
						try{		
							
							strTitle = obj.getString("title");
							strContent = obj.getString("content");
						
							JahiratInfo info = new JahiratInfo();
							
							info.setTitle(strTitle);
							info.setContent(strContent);
							// The image URL is a fixed upload path with image_name appended.
							info.setImgName("http://www.portal-one.example/uploads/jahirat/" + obj.getString("image_name"));
							
							// An entry with an empty image_name is dropped, since its URL would
							// name only the folder.
							if(obj.getString("image_name").length()!=0){
								Log.d("devlog", "img name : " + obj.getString("image_name").matches("$[ ]+^"));
								jahiratInfo.add(info);
							}
						
						}catch(Exception e){
							e.printStackTrace();
						}
						}
					}
				}
			} catch (JSONException e) {
				// A top-level parse failure adds nothing, while a non-object element ends the loop
				// and keeps the entries added before it.
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Dismissed before the detach check so the dialog is never left on screen.
			dialog.dismiss();
			// The fragment is detached when its screen went away (turned or left) during the fetch
			if (getActivity() == null)
				return;
			
			if(jahiratInfo.size() > 0){
	    		
				ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), jahiratInfo);
		    	
				viewPager.setAdapter(adapter);
				
				indicator.setViewPager(viewPager);
				// The 6 is in dp and is scaled to pixels, so a density of 2.0 gives a 12 px
				// radius.
				final float density = getResources().getDisplayMetrics().density;
				indicator.setRadius(6 * density);
				indicator.setPageColor(getResources().getColor(R.color.Circle_indicator));
				indicator.setFillColor(Color.parseColor("#f6346e"));
				
				// With a single page there is nothing to swipe to, so the dots are hidden.
				if(jahiratInfo.size() > 1){
					indicator.setVisibility(View.VISIBLE);
				}
				else
				{
					indicator.setVisibility(View.GONE);
				}
				
			}
			else
			{	
				Toast.makeText(getActivity(), "No Images Found...", Toast.LENGTH_LONG).show();
			}
		}
	}
}
