package com.lanrano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.pridanex.fragments.LiveNewsFragment;

public class LiveNews extends FragmentActivity implements Tajyabatmya.HandleHomeButton,
		Tajyabatmya.HandleLiveNewsButton {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisement);
		
		// listen for a button click
		View.OnClickListener listen = new View.OnClickListener() {
			public void onClick(View v) {

				// prepare a Fragment instance
				Fragment hello = new AajVisheshFragment();

				// create a FragmentManger
				FragmentManager fm = getSupportFragmentManager();

				// create a FragmentTransaction to begin the transaction
				FragmentTransaction fragmentTransaction = fm.beginTransaction();

				// add the new Fragment to the container
				fragmentTransaction.add(R.id.l1, hello);

				fragmentTransaction.commit(); 
			}
		
		};

		// attach the listener to the live news button
		Button load = (Button) findViewById(R.id.livenews);
		load.setOnClickListener(listen);

	}

	@Override
	public void callAdvertiseFragment() {
		finish();
	}

	@Override
	public void callLiveNewsFragment() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.l1, new LiveNewsFragment()).commit();
	}

}
