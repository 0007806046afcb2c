/*
 * Shows a single scrolling HTML text made from every title and content pair returned by a web
 * service. onCreateView wires the navigation buttons and the footer ticker, then starts
 * SetContents when Util.internetStatus reports a connection; otherwise it shows MainActivity's
 * shared alert. SetContents joins the pairs into one HTML string and converts it with
 * Html.fromHtml, using the ImageGetter from getImageHTML, on the worker thread. Because of this,
 * every image download runs off the UI thread. onPostExecute shows the converted text and fills
 * the top ticker.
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

public class Mulakhat extends Fragment {

	/**
	 * arrTitle and arrContent are parallel lists, and index j pairs a title with its content.
	 */
	ArrayList<String> arrTitle;
	ArrayList<String> arrContent;
	TextView txtTitle;
	TextView txtContent;
	Context ref;
	TextView autoScrollingNews;
	RestFullServiceCaller objRestfull;
	Button btnHome;
	Tajyabatmya.HandleHomeButton callback;
	Tajyabatmya.HandleLiveNewsButton callbackLiveNews;
	/**
	 * Written in doInBackground and read in onPostExecute. It stays null when the response is null
	 * or parsing fails, and then the content view shows nothing.
	 */
	private Spanned spannedValue;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Both interfaces are required, because the home and live news handlers call them
			// directly.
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
		View rootView = inflater.inflate(R.layout.fragment_mulakhat, null);

		txtTitle = (TextView) rootView.findViewById(R.id.txtTitle1);
		txtContent = (TextView) rootView.findViewById(R.id.txtContent1);

		autoScrollingNews = (TextView) rootView.findViewById(R.id.txtScroll);
		TextView txtDownScroll = (TextView) rootView.findViewById(R.id.txtDownScroll);
		// The ticker is filled only when Controller has text, and setSelected(true) starts its
		// marquee.
		if (Controller.getScrollingJahirat() != null) {
			txtDownScroll.setSelected(true);

			Controller.setScrollingJahirat(Controller.getScrollingJahirat());
			txtDownScroll.setText(Html.fromHtml(Controller.getScrollingJahirat()));
			txtDownScroll.setMovementMethod(new ScrollingMovementMethod());
		}

		btnHome = (Button) rootView.findViewById(R.id.btnHome);

		btnHome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				callback.callAdvertiseFragment();
			}
		});
		Button btnLiveNews = (Button) rootView.findViewById(R.id.livenews);

		btnLiveNews.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				callbackLiveNews.callLiveNewsFragment();
			}
		});

		arrTitle = new ArrayList<String>();
		arrContent = new ArrayList<String>();

		// Stored so that SetContents can build its progress dialog with the activity as its
		// context.
		ref = getActivity();
		Log.i("NewsApp", "click in Photo.............");
		// Offline: the alert is shown and the content view stays empty.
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

	/**
	 * The worker thread runs the fetch, the parsing and the image downloads. The UI thread only
	 * shows the dialog and then sets the finished text.
	 */
	class SetContents extends AsyncTask<Void, Void, Void> {
		String title = "", content = "";
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(ref);
			// Cannot be cancelled, so it blocks input until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.Thamba));
			dialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			dialog.dismiss();
			// Runs on the UI thread, after doInBackground has built spannedValue.
			txtContent.setText(spannedValue);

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

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("method", "mulakhat"));

			String strJson = jParser.makeHttpRequestRetString("http://www.news-portal.example/mobileapp/mulakhat_mobile.php", "POST", nameValuePairs);

			try {
				// strJson is a string variable holding the JSON
				if (strJson != null) {
					// A null response skips this whole block, so spannedValue is never built.
					JSONArray jsonarray = new JSONArray(strJson);
					Log.i("NewsApp", "length : " + jsonarray.length());
					Log.i("NewsApp", "message" + jsonarray.toString());

					for (int i = 0; i < jsonarray.length(); i++) {

						JSONObject jsonobject = jsonarray.getJSONObject(i);

						// Each element needs title and content. A missing key throws
						// JSONException, which is caught below and skips building the text.
						if (jsonobject != null) {
							title = jsonobject.getString("title");
							content = jsonobject.getString("content");
							arrTitle.add(title);
							arrContent.add(content);

						}

					}
					title = title.replaceAll("\\\\", "");
					String prev = "";
					// Example: the pairs (A, x) and (B, y) give "A<br>x<br><br>B<br>y<br><br>",
					// with a blank line between entries.
					for (int j = 0; j < arrContent.size(); j++) {
						prev = prev + arrTitle.get(j) + "<br>" + arrContent.get(j) + "<br><br>";

					}
					// Html.fromHtml calls the ImageGetter once for each img tag it meets, during
					// this call, so those downloads happen here on the worker thread.
					spannedValue = Html.fromHtml(prev, getImageHTML(), null);

					Log.i("NewsContent", "new content" + content.toString());
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;

		}

	}

	/**
	 * Returns an ImageGetter that loads each img source as a URL. It yields null when the download
	 * fails or the bytes do not decode to an image.
	 */
	public Html.ImageGetter getImageHTML() {

		// loads images referenced in the HTML content from their URLs
		Html.ImageGetter imgGet = new Html.ImageGetter() {

			public Drawable getDrawable(String source) {
				Drawable drawable = null;

				try {
					// A malformed source raises MalformedURLException, which is an IOException, so
					// it is caught like a failed download.
					URL url = new URL(source);
					InputStream in = url.openStream();
					drawable = Drawable.createFromStream(in, "src name");
					in.close();
					// null when the bytes are no image
					if (drawable != null)
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				} catch (IOException e) {
					Log.v("IOException", e.getMessage());
					drawable = null;
				}

				return drawable;
			}
		};

		return imgGet;
	}

}
