/*
 * Full-screen, titleless host activity whose frame_container holds a prasithThikanFragment that is
 * added only on first creation.
 */
package com.lanrano;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

public class prasidhvideoListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must come before setContentView, or requestFeature throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// A recreated screen gets its fragment back from the saved state
		if (savedInstanceState == null) {
			prasithThikanFragment fragment = new prasithThikanFragment();

			FragmentManager fManager = getSupportFragmentManager();

			FragmentTransaction fragmentTransaction = fManager.beginTransaction();

			// add rather than replace, since the container starts empty.
			fragmentTransaction.add(R.id.frame_container, fragment);
			fragmentTransaction.commit();
		}
		
	}

}
