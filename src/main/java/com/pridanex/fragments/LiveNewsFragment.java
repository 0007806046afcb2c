/*
 * Shows a server-supplied list of titles, together with today's date and two optional HTML banners
 * taken from Controller. onAttach takes the home-button callback from the host activity.
 * onCreateView builds the views and the empty title list, then either shows the shared no-internet
 * dialog or starts SetContents. That task collects titles from a JSON array on a worker thread. On
 * the UI thread it then binds them through AajVisheshAdapter and sets the scrolling news text.
 */
package com.pridanex.fragments;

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
import android.widget.ListView;
import android.widget.TextView;

import com.pridanex.adapter.AajVisheshAdapter;
import com.pridanex.model.RestFullServiceCaller;
import com.lanrano.JSONParser;
import com.lanrano.MainActivity;
import com.lanrano.R;
import com.lanrano.Tajyabatmya;
import com.shivsena.controller.Controller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;

public class LiveNewsFragment extends Fragment {

	
	/**
	 * arrTitle is appended to by doInBackground and read by onPostExecute after the fetch
	 * completes.
	 */
	ArrayList<String> arrTitle,arrContent;
	/**
	 * The news banner is filled only after the fetch, while the bottom banner is filled during
	 * view creation.
	 */
	TextView txtAutoScrollJahirat, autoScrollingNews;
	Context ref;
	Button btnHome;
	RestFullServiceCaller objRestfull;
	ListView listView;
	Tajyabatmya.HandleHomeButton callback;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try{
			callback = (Tajyabatmya.HandleHomeButton)activity;
		}catch (ClassCastException e) {
			// Fails attach at once when the host activity lacks HandleHomeButton, rather than
			// later when the button is clicked.
			throw new ClassCastException(activity.toString() + " must implement HandleHomeButton");
		}

	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout params are not applied.
		View rootView = inflater.inflate(R.layout.freagment_livenews, null);
		listView = (ListView) rootView.findViewById(R.id.listView1);
        autoScrollingNews= (TextView)rootView.findViewById(R.id.txtScroll);
        
        txtAutoScrollJahirat = (TextView) rootView
				.findViewById(R.id.txtDownScroll);

		if (Controller.getScrollingJahirat() != null) {
			txtAutoScrollJahirat.setSelected(true);
			Controller.setScrollingJahirat(Controller.getScrollingJahirat());
			txtAutoScrollJahirat.setText(Html.fromHtml(Controller
					.getScrollingJahirat()));
			txtAutoScrollJahirat
					.setMovementMethod(new ScrollingMovementMethod());
		}
		TextView txtToday = (TextView)rootView.findViewById(R.id.txtDate);
		
		Calendar cal = Calendar.getInstance();
		// Day without a leading zero, then an abbreviated month name in the default locale, then a
		// four-digit year.
		SimpleDateFormat sdf = new SimpleDateFormat("d-MMM-yyyy");
		txtToday.setText("" + sdf.format(cal.getTime()));
		
        btnHome = (Button)rootView.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.callAdvertiseFragment();
				
			}
		});
		// Created before SetContents starts, because doInBackground appends to arrTitle.
		arrTitle  = new ArrayList<String>();
		arrContent = new ArrayList<String>();
		// Must be set before the task runs, since onPreExecute builds its progress dialog from
		// this context.
		ref = getActivity();
		Log.i("appdev", "click in Aaj Vishesh.............");
		
		// When offline, nothing is fetched and the list stays empty; the shared dialog's button
		// opens the wireless settings screen.
		if (!Util.internetStatus(ref)) {
			MainActivity.alertDialog.setMessage(getResources().getString(R.string.Internet));
			MainActivity.alertDialog.setButton(
					getResources().getString(R.string.Setting),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
							startActivity(myIntent);
							
						}
					});
			MainActivity.alertDialog.show();

		} else {
			
			new SetContents().execute();

		}
		return rootView;
	}

	
	class SetContents extends AsyncTask<Void, Void, Void> {

		/**
		 * Not cancelable, so it stays up until onPostExecute dismisses it.
		 */
		ProgressDialog dialog;
		String title = "",content = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(ref);
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.Thamba));
			dialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			dialog.dismiss();
			// The fragment is detached when its screen went away (turned or left) during the fetch
			if (getActivity() == null)
				return;
			Log.d("abcd", "size : "+arrTitle.size());
		     // Each title becomes one row built from the list_item_jahirat layout.
		     AajVisheshAdapter adapter = new AajVisheshAdapter(getActivity(),
		    		                R.layout.list_item_jahirat ,
		    						arrTitle);
	         listView.setAdapter(adapter);
	         
	         // Set whether or not the fetch returned data, and only when Controller holds news
	         // text.
	         if (Controller.getScrollingText() != null) {
	         autoScrollingNews.setSelected(true);
	 		autoScrollingNews.setText(Html.fromHtml(Controller.getScrollingText()));
	 		autoScrollingNews.setMovementMethod(new ScrollingMovementMethod());
	         }
		}

		@Override
		protected Void doInBackground(Void... params) {

			JSONParser jsonParser = new JSONParser();
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// The POST carries a single parameter naming the method maza_live.
			param.add(new BasicNameValuePair("method", "maza_live"));

			String jsonStr = jsonParser.makeHttpRequestRetString(
					"http://www.app-server.example/mobileapp/maza_live_mobile.php", "POST", param);

			try {
                // A null response leaves arrTitle empty, and the list is then bound with no rows.
                if(jsonStr != null){
                	JSONArray jsonArray = new JSONArray(jsonStr);
                	Log.d("appdev", "length : "+jsonArray.length());
                	for(int i =0;i<jsonArray.length();i++){
                		JSONObject jObj = jsonArray.getJSONObject(i);
                		if(jObj != null){
                			// Only "title" is read; a missing title throws, which ends the loop
                			// and keeps the titles collected so far.
                			title = jObj.getString("title");
                			arrTitle.add(title);                			
                		}
                	}
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
