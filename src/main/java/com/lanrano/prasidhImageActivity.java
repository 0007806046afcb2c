/*
 * Full-screen list of titled images fetched from a server, with two scrolling ticker bars.
 * onCreate sets the window up, fills each ticker whose Controller text is non-null, and starts
 * LoadImages. LoadImages posts method=pras_thikaan, parses a JSON array of title, content and
 * image_name objects, and keeps entries whose image_name is non-empty. Its onPostExecute hands
 * them to a PolkholAdapter for the ListView. The prasidhinfo list is written on the background
 * thread and read only after it finishes.
 */
package com.lanrano;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pridanex.adapter.PolkholAdapter;
import com.pridanex.pojo.PrasidhInfo;
import com.shivsena.controller.Controller;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class prasidhImageActivity extends Activity {

	TextView autoScrollingNews;
	
	List<PrasidhInfo> prasidhinfo;
	ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window flags and requestFeature must come before setContentView, or requestFeature
		// throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_prasidh_image);
		
		listView = (ListView)findViewById(R.id.listView3);
		
		autoScrollingNews = (TextView) findViewById(R.id.txtScroll);
		TextView txtAutoScrollJahirat = (TextView) findViewById(R.id.txtDownScroll);
		
		// setSelected(true) lets the marquee ticker scroll; the bar stays blank when Controller
		// has no text.
		if(Controller.getScrollingJahirat() != null){
			txtAutoScrollJahirat.setSelected(true);
			Controller.setScrollingJahirat(Controller.getScrollingJahirat());
			txtAutoScrollJahirat.setText(Html.fromHtml(Controller.getScrollingJahirat()));
			txtAutoScrollJahirat.setMovementMethod(new ScrollingMovementMethod());
		}
		
		if(Controller.getScrollingText() != null){
			autoScrollingNews.setSelected(true);
			autoScrollingNews.setText(Html.fromHtml(Controller.getScrollingText()));
			autoScrollingNews.setMovementMethod(new ScrollingMovementMethod());
		}
		// The list exists before the task starts, so doInBackground can clear and fill it.
		prasidhinfo = new ArrayList<PrasidhInfo>();
		new LoadImages().execute();
		
	}
	
	class LoadImages extends AsyncTask<Void, Void, Void>{

		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			
			// The dialog is tied to this activity and cannot be cancelled until onPostExecute
			// dismisses it.
			dialog = new ProgressDialog(prasidhImageActivity.this);
			dialog.setMessage(getResources().getString(R.string.Thamba));
			dialog.setCancelable(false);
			dialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			if(prasidhinfo.size() > 0){
				prasidhinfo.clear();
			}
			
			JSONParser parser = new JSONParser();
			
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("method", "pras_thikaan"));
			
			String response =  parser.makeHttpRequestRetString("http://www.portal-two.example/mobileapp/pras_thikaan_mobile.php", "POST", param);
			
			try {
				if(response != null){
					// A null response skips parsing entirely and leaves the list empty.
					JSONArray array = new JSONArray(response);
					
					String strTitle;
					String strContent;
					
						for(int i = 0; i < array.length(); i++){
						
						JSONObject obj = array.getJSONObject(i);
						// There is no per-entry try here, so one object missing a key throws and
						// ends the whole loop, keeping the entries added before it.
						if(obj != null){			
							strTitle = obj.getString("title");
							strContent = obj.getString("content");
						
							PrasidhInfo info = new PrasidhInfo();
							
							info.setTitle(strTitle);
							info.setContent(strContent);
							// The image URL is a fixed upload path with image_name appended.
							info.setImgName("http://www.portal-two.example/uploads/prasThikaan/" + obj.getString("image_name"));
							Log.d("devlog", "img Length : " + obj.getString("image_name").length() +" con : "+obj.getString("image_name"));
							// Entries with an empty image_name are left out, because their URL
							// would name only the folder.
							if(obj.getString("image_name").length()!=0){
								prasidhinfo.add(info);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			dialog.dismiss();
			
			// The adapter is set even when nothing was loaded, giving an empty list with no
			// message.
			PolkholAdapter adapter = new PolkholAdapter(prasidhImageActivity.this, R.layout.list_item_prasidhthikanv, prasidhinfo);
			listView.setAdapter(adapter);
		}
	}
	
}
