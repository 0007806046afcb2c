/*
 * Shows a list of video titles fetched from the backend and opens the tapped video's URL in
 * whatever app handles ACTION_VIEW. onCreate builds a LoadVideos task bound to the list view and
 * starts it. The task requests the feed through JSONParser on a worker thread, fills two parallel
 * lists, and binds them on the main thread in onPostExecute. LoadVideos is static and
 * package-visible, and prasithThikanFragment reuses it with its own row layout, URL, HTTP method
 * and feed name.
 */
package com.lanrano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the titles of the jahirat videos; a tap opens the video's URL.
 */
public class JahiratvideoListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		// The last argument is sent as the "method" request parameter and picks the feed.
		new LoadVideos(this, (ListView) findViewById(R.id.listVideo), R.layout.list_item_jahirat,
				"http://www.news-portal.example/mobileapp/video_mobile.php", "GET", "video").execute();
	}

	/**
	 * Fetches a feed of [{title, vdo_url}] and lists its titles; a tap opens that item's vdo_url
	 * with ACTION_VIEW. A failed request or bad JSON leaves the items read so far.
	 */
	static class LoadVideos extends AsyncTask<Void, Void, Void> {

		Context context;
		ListView listView;
		int rowLayout;
		String url, httpType, method;
		/**
		 * titles and urls are parallel: index i of each comes from the same feed item, so a tapped
		 * row's position indexes urls directly.
		 */
		List<String> titles = new ArrayList<String>();
		List<String> urls = new ArrayList<String>();

		LoadVideos(Context context, ListView listView, int rowLayout, String url, String httpType,
				String method) {
			this.context = context;
			this.listView = listView;
			this.rowLayout = rowLayout;
			this.url = url;
			this.httpType = httpType;
			this.method = method;
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("method", method));
			String response = new JSONParser().makeHttpRequestRetString(url, httpType, param);
			try {
				// A null response from a failed request leaves both lists empty, so the list shows
				// no rows.
				if (response != null) {
					JSONArray array = new JSONArray(response);
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						// vdo_url is read before anything is added, and the title is read before
						// it is added, so an item missing either key throws before either list
						// grows and the two lists keep the same length.
						String vdoUrl = obj.getString("vdo_url");
						titles.add(obj.getString("title"));
						urls.add(vdoUrl);
					}
				}
			} catch (JSONException e) {
				// A malformed item stops the loop there; the items read before it are still shown.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread after doInBackground, so the view may be
			// touched here.
			listView.setAdapter(new ArrayAdapter<String>(context, rowLayout, titles));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
				}
			});
		}
	}
}
