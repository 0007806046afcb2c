/*
 * Hosts the main screen: a menu of section names and a container that shows one section fragment
 * at a time. A menu tap or either host callback goes through displayView, which maps a menu
 * position to a new fragment and replaces whatever the container held. The static alertDialog is
 * created again on every onCreate.
 */
package com.lanrano;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridanex.fragments.LiveNewsFragment;

/**
 * Main screen: the section menu beside frame_container, which shows the chosen section. Opens on
 * the home section.
 */
public class MainActivity extends FragmentActivity implements Tajyabatmya.HandleHomeButton,
		Tajyabatmya.HandleLiveNewsButton {

	/** Shown by the sections when there is no connection. */
	public static AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Because this runs on every onCreate, after a recreate the static field refers to a
		// dialog owned by the new activity.
		alertDialog = new AlertDialog.Builder(this).create();

		ListView menu = (ListView) findViewById(R.id.list_slidermenu);
		menu.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_jahirat,
				getResources().getStringArray(R.array.nav_drawer_items)));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});
		// After a recreate, the fragment manager restores the shown section itself, and showing
		// home here would replace it.
		if (savedInstanceState == null) {
			displayView(0);
		}
	}

	/**
	 * Shows the section at the menu's position in frame_container.
	 */
	void displayView(int position) {
		Fragment fragment;
		// Positions follow the order of nav_drawer_items. Position 0 and any position outside 1..9
		// fall to the home section. For example, the live news callback passes 7, which gives
		// LiveNewsFragment.
		switch (position) {
		case 1:
			fragment = new AajVisheshFragment();
			break;
		case 2:
			fragment = new JanhitarthPrasaran();
			break;
		case 3:
			fragment = new Mahtvachidurdhvani();
			break;
		case 4:
			fragment = new Mulakhat();
			break;
		case 5:
			fragment = new Sampadkiya();
			break;
		case 6:
			fragment = new Sampark();
			break;
		case 7:
			fragment = new LiveNewsFragment();
			break;
		case 8:
			fragment = new jahiratvideoselectionactivity();
			break;
		case 9:
			fragment = new prasidhthikanvdeioselectionActivity();
			break;
		default:
			fragment = new Tajyabatmya();
		}
		// replace drops the previous section's fragment, so only one section is in the container
		// at a time. Nothing is added to the back stack.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
	}

	@Override
	public void callAdvertiseFragment() {
		displayView(0);
	}

	@Override
	public void callLiveNewsFragment() {
		displayView(7);
	}
}
