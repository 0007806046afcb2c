/*
 * Builds the home section from data already stored in Controller: two tickers and an expandable
 * headline list that keeps at most one headline open. onAttach casts the host activity to both
 * callback interfaces before onCreateView wires the live news and home buttons to them, so a host
 * must implement both. Each part is filled only when its Controller value is non-null; otherwise
 * that view keeps its layout default.
 */
package com.lanrano;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pridanex.adapter.ExpandableListAdapter;
import com.shivsena.controller.Controller;

/**
 * Home section: the top news headlines that AdvertisementActivity loaded into Controller, each
 * expanding to its text, between the two scrolling tickers.
 */
public class Tajyabatmya extends Fragment {

	/** Implemented by the host: shows the home section again. */
	public interface HandleHomeButton {
		void callAdvertiseFragment();
	}

	/** Implemented by the host: shows the live news section. */
	public interface HandleLiveNewsButton {
		void callLiveNewsFragment();
	}

	ExpandableListView expListView;
	Button btnHome;
	HandleHomeButton callback;
	HandleLiveNewsButton callbackLiveNews;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Casting here fails at attach time with a message naming the missing interface,
			// rather than at the first button press.
			callback = (HandleHomeButton) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement HandleHomeButton");
		}
		try {
			callbackLiveNews = (HandleLiveNewsButton) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement HandleLiveNewsButton");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null root, so no parent's layout parameters are applied to
		// its root view.
		View rootView = inflater.inflate(R.layout.fragment_tajyabatmya, null);

		TextView autoScrollingNews = (TextView) rootView.findViewById(R.id.txtScroll);
		if (Controller.getScrollingText() != null) {
			autoScrollingNews.setSelected(true);
			// The ticker text is HTML and is rendered through Html.fromHtml.
			autoScrollingNews.setText(Html.fromHtml(Controller.getScrollingText()));
			autoScrollingNews.setMovementMethod(new ScrollingMovementMethod());
		}
		TextView txtDownScroll = (TextView) rootView.findViewById(R.id.txtDownScroll);
		if (Controller.getScrollingJahirat() != null) {
			txtDownScroll.setSelected(true);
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

		expListView = (ExpandableListView) rootView.findViewById(R.id.lvExpTajya);
		// keep only one group expanded at a time
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// Starts at -1, meaning no group has been expanded yet, so the first expansion passes
			// -1 to collapseGroup.
			int previousGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				// Re-expanding the same group skips the collapse. For example, opening group 2
				// while group 0 is open collapses 0 and records 2.
				if (groupPosition != previousGroup)
					expListView.collapseGroup(previousGroup);
				previousGroup = groupPosition;
			}
		});
		// Both header and child data must be present. If either is null, the list gets no adapter
		// and shows nothing.
		if (Controller.getListDataHeader() != null && Controller.getListDataChild() != null) {
			expListView.setAdapter(new ExpandableListAdapter(getActivity(),
					Controller.getListDataHeader(), Controller.getListDataChild()));
		}
		return rootView;
	}
}
