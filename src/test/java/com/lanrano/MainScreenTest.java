package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ListView;

import com.pridanex.fragments.LiveNewsFragment;

import org.junit.Test;

/** Job 3: the menu, the home and live news buttons, and the shared offline alert. */
public class MainScreenTest extends AppRobolectricBase {

	static final Class<?>[] SECTIONS = { Tajyabatmya.class, AajVisheshFragment.class,
			JanhitarthPrasaran.class, Mahtvachidurdhvani.class, Mulakhat.class, Sampadkiya.class,
			Sampark.class, LiveNewsFragment.class, jahiratvideoselectionactivity.class,
			prasidhthikanvdeioselectionActivity.class };

	@Test
	public void menuShowsEachSectionAndItsButtonsLeadHomeOrLive() {
		MainActivity main = mainScreen();
		assertEquals(Tajyabatmya.class, shown(main, R.id.frame_container).getClass());
		ListView menu = (ListView) main.findViewById(R.id.list_slidermenu);
		assertEquals(SECTIONS.length, menu.getAdapter().getCount());
		for (int i = 0; i < SECTIONS.length; i++) {
			assertEquals(main.getResources().getStringArray(R.array.nav_drawer_items)[i], menu.getAdapter().getItem(i));
			openSection(main, i);
			assertEquals(SECTIONS[i], shown(main, R.id.frame_container).getClass());
			if (SECTIONS[i] != LiveNewsFragment.class) {
				shown(main, R.id.frame_container).getView().findViewById(R.id.livenews).performClick();
				idle();
				assertEquals(LiveNewsFragment.class, shown(main, R.id.frame_container).getClass());
				openSection(main, i);
			}
			shown(main, R.id.frame_container).getView().findViewById(R.id.btnHome).performClick();
			idle();
			assertEquals(Tajyabatmya.class, shown(main, R.id.frame_container).getClass());
		}
	}

	@Test
	public void offlineSectionsShowTheSharedAlertAndSendNothing() {
		MainActivity main = mainScreen();
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		for (int i = 1; i <= 7; i++) {
			section(main, i);
			assertTrue(SECTIONS[i].getSimpleName(), MainActivity.alertDialog.isShowing());
			MainActivity.alertDialog.dismiss();
		}
		assertTrue(backend.requests().isEmpty());
		assertEquals(main.getString(R.string.Internet), shadowOf(MainActivity.alertDialog).getMessage());
		MainActivity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}
}
