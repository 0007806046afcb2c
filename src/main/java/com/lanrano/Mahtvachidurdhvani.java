/*
 * Shows a directory grouped by category in an expandable list. Each server element holds a
 * category and a data field, which holds a JSON array of entries with name, number and location;
 * each entry becomes one child string made of three lines joined by <br>. onCreateView wires the
 * navigation buttons and the footer ticker, then creates the empty collections in prepareListData.
 * If Util.internetStatus reports a connection it starts SetContents; otherwise it shows
 * MainActivity's shared alert with a settings button. SetContents parses the data off the UI
 * thread, then binds the adapter and plays a slide animation on the UI thread, unless the fragment
 * has been detached by then.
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

public class Mahtvachidurdhvani extends Fragment {

	ArrayList<String> arrName;
	ArrayList<String> arrNumber;
	ArrayList<String> arrLoc;
	ExpandableListView expListView;

	Context ref;

	RestFullServiceCaller objRestfull;
	ArrayList<List<String>> ChildAray;
	List<String> listDataHeader;
	/**
	 * Category to child rows. A repeated category name replaces the earlier list in the map, while
	 * listDataHeader lists the name twice.
	 */
	HashMap<String, List<String>> listDataChild;
	/**
	 * Collects the rows of the category being parsed, and is swapped for a new list after each put
	 * so that categories never share one list.
	 */
	List<String> childList;
	Button btnHome;
	Tajyabatmya.HandleHomeButton callback;
	Tajyabatmya.HandleLiveNewsButton callbackLiveNews;

	ExpandableListAdapter listAdapter;

	/**
	 * Both casts must succeed, because the home and live news button handlers call these callbacks
	 * without null checks.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callback = (Tajyabatmya.HandleHomeButton) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement HandleHomeButton");
		}
		try {
			callbackLiveNews = (Tajyabatmya.HandleLiveNewsButton) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement HandleHomeButton");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mahtvachidurdhvani, null);
		
		ChildAray = new ArrayList<List<String>>();
		expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
		// setSelected(true) starts the marquee, and Html.fromHtml renders the ticker's markup.
		// Nothing is set when Controller holds no text.
		TextView txtScroll = (TextView) rootView.findViewById(R.id.txtDownScroll);
		if (Controller.getScrollingJahirat() != null) {
			txtScroll.setSelected(true);

			Controller.setScrollingJahirat(Controller.getScrollingJahirat());
			txtScroll.setText(Html.fromHtml(Controller.getScrollingJahirat()));
			txtScroll.setMovementMethod(new ScrollingMovementMethod());
		}
		Button btnLiveNews = (Button) rootView.findViewById(R.id.livenews);

		btnLiveNews.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				callbackLiveNews.callLiveNewsFragment();
			}
		});

		btnHome = (Button) rootView.findViewById(R.id.btnHome);

		btnHome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				callback.callAdvertiseFragment();
			}
		});
		// Runs after expListView is found, since it attaches the one-open-group listener, and
		// before the fetch, which fills the collections it creates.
		prepareListData();
		arrName = new ArrayList<String>();
		arrNumber = new ArrayList<String>();
		arrLoc = new ArrayList<String>();

		ref = getActivity();
		Log.i("NewsApp", "click in mahatvachi Durdhvani.............");
		// Offline: no task runs and the list stays without an adapter.
		if (Util.internetStatus(ref)) {
			new SetContents().execute();
		} else {
			MainActivity.alertDialog.setMessage(getResources().getString(R.string.Internet));
			MainActivity.alertDialog.setButton(getResources().getString(R.string.Setting), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			});
			MainActivity.alertDialog.show();
		}
		return rootView;
	}

	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		childList = new ArrayList<String>();

		// keep only one group expanded at a time
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// Starts at -1, so the first expand compares against a position no group has. After
			// that, opening any other group collapses the stored one.
			int previousGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupPosition != previousGroup)
					// collapse the previously expanded group
					expListView.collapseGroup(previousGroup);
				previousGroup = groupPosition;
			}
		});

	}

	/**
	 * Fetch and parse run in doInBackground on a worker thread. The dialog and the adapter are
	 * handled in onPreExecute and onPostExecute on the UI thread.
	 */
	class SetContents extends AsyncTask<Void, Void, Void> {
		/**
		 * Hold the last parsed category and its data text. They are reassigned on each loop pass.
		 */
		String category = "", data = "";
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(ref);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.Thamba));
			dialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// Dismissed before the detach check so the dialog never outlives the task.
			dialog.dismiss();
			// The fragment is detached when its screen went away (turned or left) during the fetch
			if (getActivity() == null)
				return;

			listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

			// setting list adapter
			expListView.setAdapter(listAdapter);
			
			// Loaded and started after the adapter is set, so the newly bound rows are what slides
			// in.
			Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_down_to_up);

			 expListView.startAnimation(animation);

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Creating JSON Parser object
			JSONParser jParser = new JSONParser();

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The only POST parameter is method=maha_durdhwani.
			nameValuePairs.add(new BasicNameValuePair("method", "maha_durdhwani"));

			String strJson = jParser.makeHttpRequestRetString("http://www.transport-union.example/mobileapp/maha_durdhwani_mobile.php", "POST", nameValuePairs);

			try {
				// strJson is a string variable holding the JSON
				if (strJson != null) {
					JSONArray jsonarray = new JSONArray(strJson);
					Log.i("NewsApp", "length : " + jsonarray.length());
					for (int i = 0; i < jsonarray.length(); i++) {

						JSONObject jsonobject = jsonarray.getJSONObject(i);

						if (jsonobject != null) {
							category = jsonobject.getString("category");
							listDataHeader.add(category);
							Log.i("NewsApp", "category : " + category);
							// Read as text and parsed again as a separate JSONArray on the next
							// line.
							data = jsonobject.getString("data");
							
							JSONArray jsonarray1 = new JSONArray(data);
							
							
							// Example: a data array with two entries gives two children such as
							// "A<br>123<br>X", with name, number and location on separate lines.
							for (int j = 0; j < jsonarray1.length(); j++) {
								JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
							
							String name = jsonobject1.getString("name");
							String number = jsonobject1.getString("number");
							Log.i("NewsApp", "name child : " + name);
							String loc = jsonobject1.getString("location");
							childList.add(name
									+ "<br>"+number +"<br>"+ loc);
							}
							}
						Log.i("NewsApp", "length : " + childList.size());

						// Keyed by the category appended at index i, which pairs this child list
						// with its header.
						listDataChild.put(listDataHeader.get(i), childList);

						childList = new ArrayList<String>();

					}

				}

			} catch (JSONException e) {

				// Any missing key or malformed array ends all parsing, and the categories already
				// stored stay in the list.
				e.printStackTrace();
			}
			return null;

		}

	}

}
