/*
 * Shows a single contact page, a title and an HTML body, loaded from the server. onAttach binds
 * the host activity as the home and live-news callbacks used by the two buttons. onCreateView
 * wires those buttons, fills the scrolling banner from Controller and, when Util reports a
 * connection, starts SetContents; otherwise it shows MainActivity's shared alert with a link to
 * wireless settings. SetContents posts the samparka method and reads title and content from the
 * first element of the returned array, and onPostExecute renders both as HTML into the two text
 * views.
 */
package com.lanrano;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pridanex.model.RestFullServiceCaller;
import com.shivsena.controller.Controller;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;

public class Sampark extends Fragment {
	
	TextView txtTitle,txtContent;
	RestFullServiceCaller objRestfull;

	
	/**
	 * Host activity captured in onCreateView; SetContents builds its ProgressDialog on it, so it
	 * must be set before the task starts.
	 */
	Context ref;
	Button btnHome;
	
	Tajyabatmya.HandleHomeButton callback;
	 Tajyabatmya.HandleLiveNewsButton callbackLiveNews;

		
		/**
		 * Both casts fail as soon as the fragment attaches if the host lacks an interface, so the
		 * click handlers in onCreateView can rely on both callbacks being set.
		 */
		@Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        
	        try {
	            callback = (Tajyabatmya.HandleHomeButton) activity;
	        } catch (ClassCastException e) {
	            throw new ClassCastException(activity.toString()
	                    + " must implement HandleHomeButton");
	        }
	        
	        try {
	            callbackLiveNews = (Tajyabatmya.HandleLiveNewsButton) activity;
	        } catch (ClassCastException e) {
	            throw new ClassCastException(activity.toString()
	                    + " must implement HandleHomeButton");
	        }
	    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	View v=inflater.inflate(R.layout.fragment_sampark,null);
	
	txtTitle=(TextView)v.findViewById(R.id.txtTitle8);
	txtContent=(TextView)v.findViewById(R.id.txtContent8);
	
	
	//Set Scrolling Text
			TextView txtScroll = (TextView) v.findViewById(R.id.txtDownScroll);
			
			// Filled only when Controller holds banner text; setSelected(true) is what starts the
			// marquee scrolling.
			if (Controller.getScrollingJahirat() != null) {
				txtScroll.setSelected(true);
				Controller.setScrollingJahirat(Controller.getScrollingJahirat());
				txtScroll.setText(Html.fromHtml(Controller.getScrollingJahirat()));
				txtScroll.setMovementMethod(new ScrollingMovementMethod());
			}
			
	//End Scrolling Text
			
			Button livenews=(Button)v.findViewById(R.id.livenews);
			livenews.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callbackLiveNews.callLiveNewsFragment();
				}
			});
	
	btnHome = (Button) v.findViewById(R.id.btnHome);
	btnHome.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			callback.callAdvertiseFragment();
		}
	});
	
	  
   	ref=getActivity();
	
	
	
	Log.i("newsapp", "click in Sampark.............");
	// Without a connection no request is made. The shared dialog's message and button are
	// replaced, and that button opens the wireless settings screen.
	if(Util.internetStatus(ref))
	 new SetContents().execute();
	else
	{
		MainActivity.alertDialog.setMessage(getResources().getString(R.string.Internet));
	 	MainActivity.alertDialog.setButton(getResources().getString(R.string.Setting),
	 			new DialogInterface.OnClickListener() {
	 		public void onClick(DialogInterface dialog, int which) {
	 			Intent in = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	 			startActivity(in);
	 		}});
	 	MainActivity.alertDialog.show();
	}
	return v;
	}
	
	 /**
	  * Network and parsing run in doInBackground. The dialog and text views are touched only in
	  * onPreExecute and onPostExecute, which run on the main thread.
	  */
	 class SetContents extends AsyncTask<Void, Void, Void> {

       
        ProgressDialog dialog;
        /**
         * These start empty, so a failed request shows blank views; if title is read but content
         * throws, only the title appears.
         */
        String title = "";
        String content = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            dialog = new ProgressDialog(ref);
            // Not cancelable, so the dialog stays until onPostExecute, which runs even after a
            // caught JSONException.
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.Thamba));
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
            
            // No image getter is passed, so img tags in the body are not downloaded.
            txtTitle.setText(Html.fromHtml(title));
            txtContent.setText(Html.fromHtml(content));
       
  
        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONParser jsonParser = new JSONParser();

            String url = "http://www.backend.example/mobileapp/samparka_mobile.php";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("method","samparka"));

            String json = jsonParser.makeHttpRequestRetString(url, "POST",
                    nameValuePairs);
            try {
                if (json != null) {
                	// Only element 0 is read and any others are ignored. An empty array makes
                	// getJSONObject throw, and the catch below leaves a blank page.
                	JSONArray jsonArray = new JSONArray(json);
                	  Log.d("newsapp", "length : " +jsonArray.length());
                	  
                	  // Only the first entry holds the contact page
                		  JSONObject jsonData = jsonArray.getJSONObject(0);
            		  System.out.print("Response is :" + jsonData);
            		  if (jsonData != null) {            	  
            		  title= jsonData.getString("title");
            		  content = jsonData.getString("content");
            		 
            		  }
                	  
                  
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
	
  }

}
