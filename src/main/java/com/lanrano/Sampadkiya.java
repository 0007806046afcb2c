/*
 * Shows a list of titled entries fetched from the server as one HTML block. onAttach binds the
 * host activity as the home and live-news callbacks that the two buttons call. onCreateView wires
 * those buttons and fills the scrolling banner from Controller. It also resets the entry lists,
 * sets up one-time justification and, when Util reports a connection, starts SetContents;
 * otherwise it reuses MainActivity's shared alert to offer wireless settings. SetContents parses a
 * JSON array into arrTitle and arrContent on a worker thread and joins them into HTML rendered
 * with images from getImageHTML, and onPostExecute puts the result in txtContent.
 */
package com.lanrano;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.pridanex.model.RestFullServiceCaller;
import com.shivsena.controller.Controller;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;

public class Sampadkiya extends Fragment {
	
	TextView txtTitle,txtContent;
	RestFullServiceCaller objRestfull;

	/**
	 * Parallel lists: index i of each holds the title and content of the same array element, since
	 * doInBackground appends to both together.
	 */
	ArrayList<String> arrTitle;
	ArrayList<String> arrContent;
	/**
	 * Built on the worker thread in doInBackground and read in onPostExecute. It keeps its earlier
	 * value (null on a first load) when the request returns null or parsing throws.
	 */
	private Spanned spannedValue;
    Context ref;
	Button btnHome;
	
	Tajyabatmya.HandleHomeButton callback;
	 Tajyabatmya.HandleLiveNewsButton callbackLiveNews;

		
		/**
		 * Casting here makes a host that lacks either interface fail when the fragment attaches,
		 * so the click handlers set up in onCreateView can call both callbacks without a type
		 * check.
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
	// Inflated with a null parent, so the root is not attached to container here; the fragment
	// manager adds the returned view itself.
	View v=inflater.inflate(R.layout.fragment_sampadkiya,null);
	
	txtTitle=(TextView)v.findViewById(R.id.txtTitle);
	txtContent=(TextView)v.findViewById(R.id.txtContent);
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
	
	
	//Set Scrolling Text Controller
			TextView txtScroll = (TextView) v.findViewById(R.id.txtDownScroll);
		
			// The banner is filled only when Controller holds text; setSelected(true) is what lets
			// a marquee TextView start scrolling.
			if (Controller.getScrollingJahirat() != null) {
				txtScroll.setSelected(true);
				Controller.setScrollingJahirat(Controller.getScrollingJahirat());
				txtScroll.setText(Html.fromHtml(Controller.getScrollingJahirat()));
				txtScroll.setMovementMethod(new ScrollingMovementMethod());
			}
	//Set Scrolling Text Controller ends
	
	
	
	 arrTitle = new ArrayList<String>();	
	  // Both lists are recreated with each view, so a load after the view is rebuilt does not
	  // append to entries from an earlier load.
	  arrContent = new ArrayList<String>();
	
	// SetContents uses ref as the context for its ProgressDialog, so it must be set before the
	// task is executed below.
	ref=getActivity();
	
	
	
	Log.i("newsapp", "click in Photo.............");
	
	txtContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

	    boolean isJustified = false;   
	    @Override
	    public boolean onPreDraw() {
	      // Justify the content text only once, on the first draw
	      if (!isJustified) {

	        TextJustifyUtils.run(txtContent);
	        isJustified = true;
	      }
	      // Returning true lets every draw go ahead; the listener stays registered but does
	      // nothing after the first pass.
	      return true;
	    }
	});
	
	
	// Without a connection no load starts. The app-wide dialog from MainActivity gets its message
	// and button replaced, and that button opens the wireless settings screen.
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
	  * Html.fromHtml calls the returned getter once per img tag and waits for it, so each image is
	  * downloaded synchronously on the calling thread; here that is the worker thread of
	  * SetContents.
	  */
	 public  Html.ImageGetter getImageHTML() {
		 Html.ImageGetter imgurl = new Html.ImageGetter() {

		        public Drawable getDrawable(String source) {
		            Drawable drawable = null;
		             try {
		                 URL url = new URL(source);
		                 InputStream in = url.openStream();
		                 drawable = Drawable.createFromStream(in, "src name");
		                 in.close();

		                 // null when the bytes are no image
		                 if (drawable != null)
		                 drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
		                         drawable.getIntrinsicHeight());
		            }
		            catch (IOException e) {
		                Log.v("IOException", e.getMessage());
		            }
		            // Returns null when the download throws or the data does not decode. A decoded
		            // image gets bounds equal to its own pixel size, because a drawable with empty
		            // bounds draws nothing.
		            return drawable;

		        }
		     };
		     return imgurl;
		}
	 
	 /**
	  * onPreExecute shows a blocking progress dialog on the main thread. doInBackground does the
	  * request, parsing and HTML conversion, and onPostExecute dismisses the dialog and shows
	  * spannedValue.
	  */
	 class SetContents extends AsyncTask<Void, Void, Void> {

       
        ProgressDialog dialog;
        /**
         * After the loop these hold the last entry only; the text shown is built from the lists,
         * not from these fields.
         */
        String title = "";
        String content = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            dialog = new ProgressDialog(ref);
            // Not cancelable, so the user cannot close it while loading. Only onPostExecute
            // dismisses it, and that still runs after a JSONException because doInBackground
            // catches it.
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.Thamba));
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
            
            txtContent.setText(spannedValue);
       
  
        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONParser jsonParser = new JSONParser();

            String url = "http://www.backend.example/mobileapp/sampadkiya_mobile.php";
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("method","sampadkiya"));

            String json = jsonParser.makeHttpRequestRetString(url, "POST",
                    nameValuePairs);
            try {
                if (json != null) {
                	// The response must be a top-level JSON array of objects with title and
                	// content keys. A missing key makes getString throw, which ends the loop and
                	// skips building spannedValue, though entries already added stay in the lists.
                	JSONArray jsonArray = new JSONArray(json);
                	  Log.i("newsapp", "length : " +jsonArray.length());
                	  Log.i("newsapp", "message" +jsonArray.toString());
                	// Collect every title and content from the response
                	  for(int i=0; i<jsonArray.length(); i++){
                	  JSONObject jsonData = jsonArray.getJSONObject(i);
                	  if (jsonData != null) {            	  
                	  title= jsonData.getString("title");
            		  content = jsonData.getString("content");
            		  arrTitle.add(title);
            		  arrContent.add(content);
                	  }
                	  }
                	  
                	  title=title.replaceAll("\\\\", "");
                	  
                	    
                 	   
            		  // Each entry becomes title, line break, content and a blank line; with two
            		  // entries T1/C1 and T2/C2 the HTML is T1<br>C1<br><br>T2<br>C2<br><br>.
            		  String str="";
            		  for(int i=0;i<arrContent.size();i++)
            		  {
            			  str+=arrTitle.get(i)+"<br>"+arrContent.get(i)+"<br>"+"<br>";
            		  }
            		  
            		  // Images referenced in the content are downloaded during this call, so the
            		  // spanned text is complete before onPostExecute runs.
            		  spannedValue = Html.fromHtml(str, getImageHTML(), null);
        		 
        		Log.i("reader", "new content" + content.toString());
                  
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
	
  }

}
