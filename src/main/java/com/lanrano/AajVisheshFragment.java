/*
 * Shows a server-supplied list of titles as an expandable list in which each title opens to its
 * content text. onAttach takes two callbacks from the host activity for the home and live-news
 * buttons. onCreateView builds the views and calls prepareListData to create the shared header
 * list, child map and child list. It then either shows the shared no-internet dialog or starts
 * SetContents. That task fills the shared collections from a JSON array on a background thread,
 * then binds them to an ExpandableListAdapter on the UI thread.
 */
package com.lanrano;

import android.annotation.SuppressLint;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pridanex.adapter.ExpandableListAdapter;
import com.pridanex.model.RestFullServiceCaller;
import com.shivsena.controller.Controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Util;

public class AajVisheshFragment extends Fragment {

	ArrayList<String> arrName, arrNumber, arrLoc;
	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	/**
	 * Group titles in the order the server returned them; each title is also the key for its
	 * content in listDataChild.
	 */
	List<String> listDataHeader;
	/**
	 * Maps each title to a one-element list holding its content; a repeated title replaces the
	 * earlier entry, as with any HashMap key.
	 */
	HashMap<String, List<String>> listDataChild;
	ArrayList<List<String>> ChildAray;

	Context ref;

	Button btnHome;
	RestFullServiceCaller objRestfull;
	/**
	 * List being filled for the current JSON element; doInBackground stores it in the map and then
	 * swaps in a new list, so no two groups share one list.
	 */
	List<String> childList;
	Tajyabatmya.HandleHomeButton callback;
	Tajyabatmya.HandleLiveNewsButton callbackLiveNews;

	/**
	 * A host activity that lacks either interface fails here with a ClassCastException, not later
	 * when a button is clicked.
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
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the root's layout params from XML are not applied; the
		// lint annotation on the method silences that warning.
		View rootView = inflater
				.inflate(R.layout.fragment_aajvishesh, null);

		ChildAray = new ArrayList<List<String>>();
		expListView = (ExpandableListView)rootView.findViewById(R.id.lvExpajvishesh);
		
		TextView txtAutoScrollJahirat = (TextView) rootView
				      .findViewById(R.id.txtDownScroll);
	
			// The HTML banner text is set only when Controller holds some; otherwise the view
			// keeps its layout default.
			if(Controller.getScrollingJahirat()!=null)
			{
				txtAutoScrollJahirat.setSelected(true);
				Controller.setScrollingJahirat(Controller.getScrollingJahirat());
				txtAutoScrollJahirat.setText(Html.fromHtml(Controller.getScrollingJahirat()));
				txtAutoScrollJahirat.setMovementMethod(new ScrollingMovementMethod());
			}
			
		

		 // Both buttons hand navigation to the host activity through the callbacks captured in
		 // onAttach.
		 Button live = (Button)rootView.findViewById(R.id.livenews);
		 live.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callbackLiveNews.callLiveNewsFragment();
			}
		});
		 
		btnHome = (Button) rootView.findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.callAdvertiseFragment();
			}
		});

		// Must run before SetContents starts, because doInBackground fills the header list, child
		// map and childList created here.
		prepareListData();

		arrName = new ArrayList<String>();
		arrNumber = new ArrayList<String>();
		arrLoc = new ArrayList<String>();
		// Must be set before SetContents runs, because onPreExecute builds its progress dialog
		// from this context.
		ref = getActivity();

		Log.i("appdev", "click in aj vishesh.............");

		// When offline, no fetch is started and the list stays empty; the shared dialog's button
		// is replaced each time and opens the wireless settings screen.
		if (!Util.internetStatus(ref)) {
			MainActivity.alertDialog.setMessage(getResources().getString(
					R.string.Internet));
			MainActivity.alertDialog.setButton(
					getResources().getString(R.string.Setting),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent myIntent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
							startActivity(myIntent);

						}
					});
			MainActivity.alertDialog.show();

		} else {
			new SetContents().execute();
		}
		return rootView;
	}

	/**
	 * Runs on every view creation, so a re-created view starts from empty collections instead of
	 * appending to old data.
	 */
	private void prepareListData() {

		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		childList = new ArrayList<String>();


		// keeps only one group expanded at a time
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			int previousGroup = -1;
			@Override
			public void onGroupExpand(int groupPosition) {
				// For example, expanding group 2 and then group 5 collapses group 2, so at most
				// one group stays open.
				if(groupPosition != previousGroup)
					expListView.collapseGroup(previousGroup);
				 previousGroup = groupPosition;
			}
		});

	}

	/**
	 * Runs its three steps in order: onPreExecute and onPostExecute on the UI thread,
	 * doInBackground between them on a worker thread.
	 */
	class SetContents extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		String title = "", content = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(ref);
			// Not cancelable, so the back key cannot dismiss it; it stays until onPostExecute.
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.Thamba));
			dialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before the detach check, so the dialog is also closed when the list is
			// never bound.
			dialog.dismiss();		
			// The fragment is detached when its screen went away (turned or left) during the fetch
			if (getActivity() == null)
				return;
			// Built from the same collections doInBackground filled; the list view is touched only
			// here, on the UI thread.
			listAdapter = new ExpandableListAdapter(getActivity(),
            listDataHeader, listDataChild);
    		expListView.setAdapter(listAdapter);
    		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_to_up);
    		 expListView.startAnimation(anim);

		}

		@Override
		protected Void doInBackground(Void... params) {

			JSONParser jsonParser = new JSONParser();

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// The request is a POST whose single parameter names the method aaj_vishesh.
			param.add(new BasicNameValuePair("method", "aaj_vishesh"));

			String jsonStr = jsonParser
					.makeHttpRequestRetString(
							"http://www.app-server.example/mobileapp/aaj_vishesh_mobile.php",
							"POST", param);

			try {

				// A null response leaves the collections empty, and the adapter is then given an
				// empty list.
				if (jsonStr != null) {

					// Expects a top-level JSON array of objects with "title" and "content";
					// getString throws on a missing key, which ends the loop at that element.
					JSONArray jsonArray = new JSONArray(jsonStr);
					Log.i("appdev", "length : " + jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jObj = jsonArray.getJSONObject(i);
						if (jObj != null) {
							title = jObj.getString("title");
							listDataHeader.add(title);
							Log.i("appdev", "title : " + title);
							String content = jObj.getString("content");
							Log.i("appdev", "name child : " + content);
							
							// Adding child data
							childList.add(content + "");
						}
						Log.i("appdev","length : " + childList.size());
						// Example: [{"title":"A","content":"x"},{"title":"B","content":"y"}] gives
						// headers [A, B] and map {A=[x], B=[y]}.
						listDataChild.put(listDataHeader.get(i), childList);
						childList = new ArrayList<String>();
					}
				}

			} catch (JSONException e) {

				// The error is only logged; the list shows whatever was parsed before it.
				e.printStackTrace();

			}

			return null;
		}
	}
}
