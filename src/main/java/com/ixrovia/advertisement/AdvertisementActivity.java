/*
 * Fetches the featured video, the top headlines and two ticker strings from the news-portal
 * endpoints in a background task, then passes them to Controller's static setters before
 * MainActivity starts. onPreExecute creates the empty lists and builders. doInBackground fills
 * them from the network without touching any view. onPostExecute publishes them on the UI thread
 * and sets isDataLoaded. The completion listener set up in onCreate and onPostExecute share the
 * two flags, and each checks the other's flag, so the handoff waits until both have finished.
 */
package com.ixrovia.advertisement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.VideoView;

import com.lanrano.JSONParser;
import com.lanrano.MainActivity;
import com.lanrano.R;
import com.shivsena.controller.Controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that plays a video while the feeds load. MainActivity opens only once both the
 * video has ended and the data is loaded, from whichever callback happens second.
 */
public class AdvertisementActivity extends Activity {
	
	/**
	 * Set only in onPostExecute, after Controller has been filled.
	 */
	boolean isDataLoaded;
	/**
	 * Set only by the video completion listener.
	 */
	boolean isVideoCompleted;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; calling it after content has been
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_advertisement);

		final VideoView mvideo = (VideoView) findViewById(R.id.videoView1);

		// The task starts before playback is set up, so loading overlaps the video; its result is
		// not acted on until the video has also completed.
		new LoadVideo().execute();

		mvideo.requestFocus();
		// Builds an android.resource URI from the package name and the raw resource id, so the
		// video plays from the app's own resources rather than the network.
		mvideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.advertisement));
		mvideo.start();
		// Moves on only if loading already finished. Otherwise onPostExecute starts MainActivity
		// when it sees isVideoCompleted.
		mvideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				isVideoCompleted = true;
				if (isDataLoaded) {
					Intent i = new Intent(AdvertisementActivity.this,
							MainActivity.class);
					startActivity(i);
					finish();
				}
			}
		});

	}

	class LoadVideo extends AsyncTask<Void, Void, Void> {
		HashMap<String, List<String>> listDataChild;
		List<String> listDataHeader;
		List<String> childList;
		StringBuilder scrollDownText;
		StringBuilder scrollingText;
		ProgressDialog dialog;
		String title = "";
		String content = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Created here on the UI thread before doInBackground runs, so the background code
			// only has to fill them.
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<String>>();
			childList = new ArrayList<String>();
			scrollDownText = new StringBuilder();
			scrollingText= new StringBuilder();
		}
		private String strTitle ;
		private String videoId ;

		@Override
		protected Void doInBackground(Void... params) {

			JSONParser parser = new JSONParser();
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("method", "video"));

			String videoUrl = "http://www.news-portal.example/mobileapp/video_mobile.php";

			// A null response skips parsing, leaving videoId and strTitle null, and Controller
			// then receives a null video id.
			String obj = parser.makeHttpRequestRetString(videoUrl, "GET",
					param);
			if(obj!=null)
			{
				try {
					JSONArray array = new JSONArray(obj);
					// Only the first element is read; an empty array throws JSONException, which
					// is caught and also leaves videoId null.
					JSONObject data = array.getJSONObject(0);
					if(data!=null)
					{
						String url = data.getString("vdo_url");
						if(url.contains("watch?v="))
						{
							int index = url.indexOf("watch?v=");
							// The id is everything after the 8-character marker "watch?v=": for
							// ".../watch?v=abc123" it is "abc123", and for ".../watch?v=abc&t=5"
							// it is "abc&t=5".
							videoId = url.substring(index + 8, url.length());
							Log.i("VideoLoader", "video Id : "+videoId);
							strTitle  = data.getString("title");
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			List<NameValuePair> param1 = new ArrayList<NameValuePair>();
			param1.add(new BasicNameValuePair("method", "tajya_batmya"));
			String url = "http://www.news-portal.example/mobileapp/tajya_batmya_mobile.php";

			// This endpoint is called with POST, the other three with GET.
			String obj1 = parser.makeHttpRequestRetString(url, "POST", param1);
			JSONObject data1 = null;
			JSONArray arrayScrollText;
			if(obj1!=null)
			{
				try {
					JSONArray array = new JSONArray(obj1);

					Log.i("NewsLoader", "length : " + array.length());
					for (int i = 0; i < array.length(); i++) {
						// Only indices 0 to 10 are read, so at most 11 headlines are kept; later
						// items are looped over but ignored.
						if (i <= 10) {
							data1 = array.getJSONObject(i);
							if (data1 != null) {
								title = data1.getString("title");
								listDataHeader.add(title);
								Log.i("NewsLoader", "title : " + title);
								// This local shadows the content field, which therefore stays
								// empty.
								String content = data1.getString("content");

								Log.i("NewsLoader", "name child : " + content);
								childList.add("" + content);
							}
							Log.i("NewsLoader", "length : " + childList.size());
							// Each headline maps to its own one-item list holding its content, and
							// the new list created below keeps the next item from sharing it. A
							// JSONException anywhere in this loop stops it, keeping the items
							// already added.
							listDataChild.put(listDataHeader.get(i), childList);
							childList = new ArrayList<String>();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The breaking-news ticker is fetched only when the headline response was
				// non-null.
				String url1 = "http://www.news-portal.example/mobileapp/breakingnewsScroll_mobile.php";
				List<NameValuePair> param1Break = new ArrayList<NameValuePair>();
				param1Break.add(new BasicNameValuePair("method", "breakingScroll"));
				
				String obj1Break = parser.makeHttpRequestRetString(url1, "GET", param1Break);
				 arrayScrollText =  null;
				try {
					if (obj1Break != null) {
						arrayScrollText = new JSONArray(obj1Break);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (arrayScrollText != null) {
					Log.i("ScrollLoader", "length : " + arrayScrollText.length());
					for (int i = 0; i < arrayScrollText.length(); i++) {
					

						// The try wraps each item separately, so a bad entry is skipped and the
						// rest are still appended.
						try {
							 data1 = arrayScrollText.getJSONObject(i);
							Log.i("ScrollLoader", "data : " + data1.getString("title"));
							// The separator goes only between titles: titles A and B give "A",
							// then the separator string followed by "B".
							if(scrollingText.length()<=0)
							{
								scrollingText.append(data1.getString("title"));
							}
							else
							{
								scrollingText.append("&#32; &#124; &#42;   "+data1.getString("title"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					

					}
				}

			}
			
			//------------- scroll down text-------------
			
			String urlScrollDown = "http://www.news-portal.example/mobileapp/jahiratScroll_mobile.php";
			List<NameValuePair> paramScrollDown = new ArrayList<NameValuePair>();
			paramScrollDown.add(new BasicNameValuePair("method", "jahiratscroll"));
			
			String objScrollDown = parser.makeHttpRequestRetString(urlScrollDown, "GET", paramScrollDown);
			
			
			
			// Unlike the ticker above, this one is fetched whatever the earlier responses were.
			if(objScrollDown!=null)
			{
				JSONObject dataScrollDown;
				JSONArray arrDown;
				// One try covers the whole loop, so a bad entry stops it while keeping the titles
				// appended before it.
				try {
					arrDown = new JSONArray(objScrollDown);
					for (int k = 0; k < arrDown.length(); k++) {
						 dataScrollDown = arrDown.getJSONObject(k); 
						 
						 if(scrollDownText.length()<=0)
							{
							 scrollDownText.append(dataScrollDown.getString("title"));
							}
							else
							{
								scrollDownText.append("&#32; &#124; &#42; "+dataScrollDown.getString("title"));
							}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 

				
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, so Controller holds the results before
			// MainActivity can start from here.
			Controller.setScrollingJahirat(scrollDownText.toString());
			Controller.setScrollingText(scrollingText.toString());
			// childList here is the list last created in the headline loop, or the one from
			// onPreExecute if no headline was read.
			Controller.setChildList(childList);
			Controller.setListDataHeader(listDataHeader);
			Controller.setListDataChild(listDataChild);
			Controller.setVideoId(videoId);
			isDataLoaded = true;
			// isDataLoaded was just set, so this depends only on whether the video has already
			// ended.
			if (isVideoCompleted && isDataLoaded) {
				Intent i = new Intent(AdvertisementActivity.this,
						MainActivity.class);
				startActivity(i);
				finish();
			}

		}
	}
}
