/*
 * Selection screen with two animated image buttons that open an image list or a video list as new
 * activities, plus home and live-news buttons. onAttach keeps the host activity as both callback
 * types, and those callbacks serve the home and live buttons. findViews wires the clicks, slides
 * the two image buttons in, and fills both ticker bars from Controller once the slide ends. Clicks
 * are told apart by comparing the clicked view with the stored fields.
 */
package com.lanrano;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.shivsena.controller.Controller;

public class prasidhthikanvdeioselectionActivity extends Fragment implements View.OnClickListener{

	
	private ImageView btnImageprasidh;
	private ImageView btnVideoprasidh;
	Button btnHome;
	
	TextView txtAutoScrollJahirat;
	TextView autoScrollingNews;
	
	/**
	 * Both are set from the host activity in onAttach, which runs before onCreateView wires the
	 * buttons that use them.
	 */
	Tajyabatmya.HandleHomeButton callback;
	Tajyabatmya.HandleLiveNewsButton callbackLiveNews;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host missing either interface fails here with a ClassCastException instead of at a
		// later click.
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
		View layout = inflater.inflate(
				R.layout.activity_video_prasidhthikan_selection, null);
		btnHome = (Button)layout.findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.callAdvertiseFragment();
			}
		});
		findViews(layout);
		return layout;
	}
	
	private void findViews(View l) {

		btnImageprasidh = (ImageView) l.findViewById(R.id.btnImageprasidh);
		btnVideoprasidh = (ImageView) l.findViewById(R.id.btnVideoprasidh);
		
		autoScrollingNews = (TextView) l.findViewById(R.id.txtScroll);
		txtAutoScrollJahirat = (TextView) l.findViewById(R.id.txtDownScroll);
		
		Button live = (Button) l.findViewById(R.id.livenews);
		live.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callbackLiveNews.callLiveNewsFragment();
			}
		});

		// The offsets are in pixels, so both buttons move from 200 px up-left into their layout
		// position.
		TranslateAnimation animation = new TranslateAnimation(-200, 0, -200, 0);

		animation.setDuration(2000);
		animation.setRepeatCount(0);
		animation.setRepeatMode(0);
		// The end offset is zero, so fillAfter leaves the buttons exactly in place.
		animation.setFillAfter(true);


		btnImageprasidh.setOnClickListener(this);
		btnVideoprasidh.setOnClickListener(this);

		btnImageprasidh.startAnimation(animation);
		btnVideoprasidh.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// The ticker text is applied only after the slide ends and only when Controller
				// holds a value, so the bars are blank for the first 2000 ms.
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
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Each button opens its own activity, so back returns to this fragment.
		if(v == btnVideoprasidh){
					
					Intent video = new Intent(getActivity(),prasidhvideoListActivity.class);
					startActivity(video);
		}
		else if(v == btnImageprasidh){
			Intent img = new Intent(getActivity(),prasidhImageActivity.class);
			startActivity(img);
		}
		
	}
}
