/*
 * Robolectric tests for the main screen. They check that each menu position shows its section and
 * that every section's home and live news buttons reach MainActivity's callbacks. They also check
 * that sections show the shared static offline alert, open without a breaking ticker, and finish
 * loading after the activity is recreated. The base class runs AsyncTasks inline, and its backend
 * records requests, which the offline test uses to show nothing is sent.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.pridanex.fragments.LiveNewsFragment;
import com.shivsena.controller.Controller;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen: the menu, the home and live news buttons, and the shared offline alert. */
public class MainScreenTest extends AppRobolectricBase {

	/**
	 * Ordered by menu position, matching displayView's switch, so SECTIONS[i] is what position i
	 * must show.
	 */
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
			// LiveNewsFragment is not tested on its own live button. Every other section must
			// reach live news and is then reopened so its home button can be tested.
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
		// A null active network makes Util.internetStatus return false.
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// Positions 1 through 7 are each opened offline and must show the alert. It is dismissed
		// so the next section's check starts from a hidden dialog.
		for (int i = 1; i <= 7; i++) {
			section(main, i);
			assertTrue(SECTIONS[i].getSimpleName(), MainActivity.alertDialog.isShowing());
			MainActivity.alertDialog.dismiss();
		}
		// The backend saw no request at all, so no section went to the network while offline.
		assertTrue(backend.requests().isEmpty());
		assertEquals(main.getString(R.string.Internet), shadowOf(MainActivity.alertDialog).getMessage());
		// Pressing the positive button must start the wireless settings screen.
		MainActivity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void sectionsShowWithoutABreakingTicker() {
		// With no ticker text, each listed section must still open and leave txtScroll empty.
		Controller.setScrollingText(null);
		MainActivity main = mainScreen();
		for (int i : new int[] { 2, 4, 7, 8, 9 }) {
			openSection(main, i);
			// the selection screens fill their tickers when their buttons' slide ends
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(SECTIONS[i], shown(main, R.id.frame_container).getClass());
			assertEquals("", SectionsTest.text(shown(main, R.id.frame_container).getView(), R.id.txtScroll));
		}
	}

	@Test
	public void sectionsStillLoadingWhenTheScreenTurnsShowTheirFeedAfterwards() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		List<Runnable> pending = new ArrayList<Runnable>();
		// Tasks are queued instead of run inline, so each section's load is still pending when
		// recreate() happens. Running the queue afterwards delivers the results after the old
		// views are gone.
		ShadowPausedAsyncTask.overrideExecutor(pending::add);
		for (int i : new int[] { 1, 3, 7, 8 }) {
			openSection(screen.get(), i);
			// For section 8 the image button is pressed, so the pending task is the jahirat image
			// load, whose pager is checked at the end.
			if (i == 8) {
				shown(screen.get(), R.id.frame_container).getView().findViewById(R.id.btnImagejahirat).performClick();
				idle();
			}
			screen.recreate();
			while (!pending.isEmpty()) {
				pending.remove(0).run();
			}
			idle();
		}
		ViewPager pager = (ViewPager) shown(screen.get(), R.id.frame_container).getView().findViewById(R.id.pager);
		// Two pages means the image load finished and its results reached the recreated screen's
		// pager.
		assertEquals(2, pager.getAdapter().getCount());
	}
}
