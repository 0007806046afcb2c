package com.lanrano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Html;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixrovia.advertisement.AdvertisementActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app from its launcher under Robolectric, with the backend stand-in answering from
 * stubs/backend/data, and prints what the main screen shows. Run only when named:
 * mvn -B test -Dtest=AppLauncher
 */
public class AppLauncher extends AppRobolectricBase {

	@Test
	public void launch() {
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity ad = Robolectric.buildActivity(AdvertisementActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		idle();
		// the video's end comes from the host
		StartTest.videoEnds(ad);
		Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(ad).getNextStartedActivity()).setup().get();
		idle();

		System.out.println("== " + main.getClass().getSimpleName() + " ==\nMenu:");
		ListView menu = (ListView) main.findViewById(R.id.list_slidermenu);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			System.out.println("  " + menu.getAdapter().getItem(i));
		}
		System.out.println("Home headlines:");
		ExpandableListAdapter home = ((ExpandableListView) main.findViewById(R.id.lvExpTajya)).getExpandableListAdapter();
		for (int i = 0; i < home.getGroupCount(); i++) {
			System.out.println("  * " + home.getGroup(i));
			System.out.println("    " + Html.fromHtml((String) home.getChild(i, 0)).toString().replace("\n", "\n    "));
		}
	}
}
