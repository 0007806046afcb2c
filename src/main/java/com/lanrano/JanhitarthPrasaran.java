/*
 * Shows a list of title and content entries fetched from a web service, where each title is a
 * group in an expandable list and its content is that group's only child. onAttach takes the two
 * navigation callbacks from the host activity. onCreateView wires the buttons, fills the footer
 * ticker and creates the empty collections. It then starts SetContents only if Util.internetStatus
 * reports a connection; otherwise it shows MainActivity's shared alert, which offers the wireless
 * settings screen. SetContents fills listDataHeader and listDataChild off the UI thread, then
 * binds the adapter and the top ticker back on the UI thread.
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

public class JanhitarthPrasaran extends Fragment {

	ArrayList<String> arrTitle;
	ArrayList<String> arrContent;
	ExpandableListView expListView;
	TextView txtTitle;
	TextView txtContent;
	Context ref;
	TextView autoScrollingNews;
	RestFullServiceCaller objRestfull;
	ArrayList<List<String>> ChildAray;
	List<String> listDataHeader;
	/**
	 * Maps each group title to its child list, so titles act as keys. If two entries share a
	 * title, the later put replaces the earlier list, while listDataHeader keeps both titles.
	 */
	HashMap<String, List<String>> listDataChild;
	/**
	 * Scratch list for the entry being parsed. It is replaced with a new list after each put, so
	 * no two groups end up holding the same list object.
	 */
	List<String> childList;
	Button btnHome;
	Tajyabatmya.HandleHomeButton callback;
	Tajyabatmya.HandleLiveNewsButton callbackLiveNews;
	ExpandableListAdapter listAdapter;

	/**
	 * Fails fast with ClassCastException when the host activity lacks either callback interface,
	 * because both button handlers call these fields without checks.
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
		View rootView = inflater.inflate(R.layout.fragment_janhitarthprasaran, null);

		ChildAray = new ArrayList<List<String>>();
		expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp12);
		autoScrollingNews = (TextView) rootView.findViewById(R.id.txtScroll);
		TextView txtDownScroll = (TextView) rootView.findViewById(R.id.txtDownScroll);
		// The ticker is only filled when Controller holds text. Html.fromHtml renders its tags,
		// and setSelected(true) is what lets a marquee TextView start scrolling.
		if (Controller.getScrollingJahirat() != null) {
			txtDownScroll.setSelected(true);

			Controller.setScrollingJahirat(Controller.getScrollingJahirat());
			txtDownScroll.setText(Html.fromHtml(Controller.getScrollingJahirat()));
			txtDownScroll.setMovementMethod(new ScrollingMovementMethod());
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
		// Must run after expListView is looked up, since it attaches a listener to it. It must
		// also run before SetContents, which appends to the collections it creates.
		prepareListData();
		arrTitle = new ArrayList<String>();
		arrContent = new ArrayList<String>();

		// Stored so that SetContents can build its progress dialog with the activity as its
		// context.
		ref = getActivity();
		Log.i("NewsApp", "click in Janhitarth Prasaran.............");
		// When offline no fetch starts, so the list stays unbound and the user only sees the
		// alert.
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

			// Position of the last expanded group. Example: expanding group 2 and then group 5
			// collapses 2 and stores 5. Expanding the same group again skips the collapse.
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
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
	 * thread. Results pass between them through the fragment's fields, not through the task's
	 * result value.
	 */
	class SetContents extends AsyncTask<Void, Void, Void> {
		String title = "", content = "";
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(ref);
			// Not cancelable, so the user cannot get past it until onPostExecute dismisses it
			// after the fetch.
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.Thamba));
			dialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			dialog.dismiss();
			// Built only now, after the worker has filled both collections, and it is given those
			// same collection objects.
			listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

			// setting list adapter
			expListView.setAdapter(listAdapter);
			if (Controller.getScrollingText() != null) {
				autoScrollingNews.setSelected(true);

				autoScrollingNews.setText(Html.fromHtml(Controller.getScrollingText()));
				autoScrollingNews.setMovementMethod(new ScrollingMovementMethod());
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Creating JSON Parser object
			JSONParser jParser = new JSONParser();

			// The POST body carries a single pair, method=jan_prasaran.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("method", "jan_prasaran"));
			String strJson = jParser.makeHttpRequestRetString("http://www.news-portal.example/mobileapp/jan_prasaran_mobile.php", "POST",
					nameValuePairs);

			try {
				// strJson is a string variable holding the JSON
				if (strJson != null) {
					// A null response skips parsing, so the adapter is still set but the list
					// shows no groups.
					JSONArray jsonarray = new JSONArray(strJson);
					Log.i("NewsApp", "length : " + jsonarray.length());
					// Each element must be an object with title and content. A missing key makes
					// getString throw JSONException, which ends the loop, and entries added before
					// it stay in the lists.
					for (int i = 0; i < jsonarray.length(); i++) {

						JSONObject jsonobject = jsonarray.getJSONObject(i);

						if (jsonobject != null) {
							title = jsonobject.getString("title");
							listDataHeader.add(title);
							Log.i("NewsApp", "title : " + title);
							String content = jsonobject.getString("content");
							Log.i("NewsApp", "name child : " + content);
							childList.add("" + content);
						}
						Log.i("NewsApp", "length : " + childList.size());

						// Keyed by the title just appended at index i, so each group gets a child
						// list holding exactly one content string.
						listDataChild.put(listDataHeader.get(i), childList);

						childList = new ArrayList<String>();

					}

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;

		}

	}

}
