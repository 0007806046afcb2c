/*
 * Follows start-up from the splash screen through the advertisement screen to the main screen,
 * checks that the push registration reaches the backend once, and checks when the advertisement
 * screen moves on. Each activity is built by hand; a test moves forward by taking the next started
 * Intent, by advancing the main looper, or by calling the video's completion listener itself.
 * loadingAd sends AsyncTask work into the pending list, so a test decides when the background load
 * runs. JUnit makes a new instance for each test, so each test starts with an empty pending.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.VideoView;

import com.google.android.gcm.GCMRegistrar;
import com.ixrovia.advertisement.AdvertisementActivity;
import com.ixrovia.database.DBAdapter;
import com.shivsena.controller.Controller;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The splash screen, push registration and the advertisement screen's loading. */
public class StartTest extends AppRobolectricBase {

	List<Runnable> pending = new ArrayList<Runnable>();

	/**
	 * Takes the next Intent started from the given activity, checks its target class, and fails if
	 * another start is queued behind it, which catches a screen opening its successor twice.
	 */
	static Intent next(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		assertNull("opened twice", shadowOf(from).getNextStartedActivity());
		return next;
	}

	/**
	 * Calls the VideoView's completion listener directly with a null player, since no video plays
	 * here; the listener is expected to ignore its argument.
	 */
	static void videoEnds(Activity ad) {
		shadowOf((VideoView) ad.findViewById(R.id.videoView1)).getOnCompletionListener().onCompletion(null);
	}

	@Test
	public void startReachesHomeWithServedHeadlines() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Three seconds of looper time pass, within which the splash screen is expected to start
		// the advertisement screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class,
				next(splash, AdvertisementActivity.class)).setup().get();
		// The video is expected to be the app's raw advertisement resource, addressed by package
		// name and resource id.
		assertEquals("android.resource://com.lanrano/" + R.raw.advertisement,
				shadowOf((VideoView) ad.findViewById(R.id.videoView1)).getVideoURIString());
		// The looper is idled before the video ends, so the loaded data is delivered first and the
		// main screen opens on completion.
		idle();
		videoEnds(ad);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(ad, MainActivity.class)).setup().get();
		idle();

		ExpandableListAdapter home = ((ExpandableListView) main.findViewById(R.id.lvExpTajya)).getExpandableListAdapter();
		JSONArray feed = sample("tajya_batmya");
		assertEquals(feed.length(), home.getGroupCount());
		for (int i = 0; i < feed.length(); i++) {
			assertEquals(feed.getJSONObject(i).getString("title"), home.getGroup(i));
		}
	}

	@Test
	public void registrationIsPostedOnceAndStored() throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup();
		// The push stub stores a random id in SharedPreferences on register, so the same id stays
		// in place for the later starts below.
		String regId = GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
		assertFalse(regId.isEmpty());
		assertTrue("first start only registers with the push service", backend.registrations().isEmpty());

		// With the backend stopped the post fails. The test waits in real time because idle() does
		// not wait for this post.
		backend.stop();
		Robolectric.buildActivity(SplashScreen.class).setup();
		Thread.sleep(1000);
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		assertFalse("a failed registration is tried again on the next start", db.isUserInfoPresent());

		// The backend is served again, and the loop polls up to 100 times at 50 ms each, so for at
		// most 5 seconds, until the user info row is stored.
		serve(SAMPLE);
		Robolectric.buildActivity(SplashScreen.class).setup();
		for (int i = 0; i < 100 && !db.isUserInfoPresent(); i++) {
			Thread.sleep(50);
		}
		assertTrue(db.isUserInfoPresent());
		assertEquals(1, backend.registrations().size());
		assertEquals(regId, backend.registrations().get(0).get("regId"));

		// With the user info now stored, a further start must post nothing more.
		Robolectric.buildActivity(SplashScreen.class).setup();
		Thread.sleep(1000);
		assertEquals(1, backend.registrations().size());
	}

	AdvertisementActivity loadingAd() {
		// overrideExecutor queues each AsyncTask's background work in pending instead of running
		// it. Running it still leaves the result waiting on the main looper until idle().
		ShadowPausedAsyncTask.overrideExecutor(pending::add);
		return Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
	}

	@Test
	public void mainScreenOpensOnceWhicheverComesSecond() throws Exception {
		// Video ends first: running the load is not enough, and the main screen opens only once
		// idle() delivers the result.
		AdvertisementActivity ad = loadingAd();
		videoEnds(ad);
		pending.remove(0).run();
		assertNull(shadowOf(ad).getNextStartedActivity());
		idle();
		next(ad, MainActivity.class);

		// Load runs, then the video ends before the result is delivered, so nothing may open until
		// idle().
		ad = loadingAd();
		pending.remove(0).run();
		videoEnds(ad);
		assertNull("the loaded data is not yet in Controller", shadowOf(ad).getNextStartedActivity());
		idle();
		next(ad, MainActivity.class);

		// Load runs and its result is delivered, so the main screen must still wait for the video
		// to end.
		ad = loadingAd();
		pending.remove(0).run();
		idle();
		assertNull(shadowOf(ad).getNextStartedActivity());
		videoEnds(ad);
		next(ad, MainActivity.class);
	}

	@Test
	public void feedsLoadIntoController() throws Exception {
		loadingAd();
		pending.remove(0).run();
		idle();
		assertEquals("abc123", Controller.getVideoId());
		JSONArray news = sample("tajya_batmya");
		assertEquals(news.length(), Controller.getListDataHeader().size());
		String title = news.getJSONObject(1).getString("title");
		assertEquals(List.of(news.getJSONObject(1).getString("content")), Controller.getListDataChild().get(title));
		JSONArray breaking = sample("breakingScroll");
		// The breaking ticker is expected to join titles with a space, bar and star entity
		// separator and to end with one more separator, so cutting at the last &#32; leaves the
		// first two titles joined. For titles A and B the text is A&#32; &#124; &#42;   B plus a
		// separator; this holds only while the sample has two titles.
		assertEquals(breaking.getJSONObject(0).getString("title") + "&#32; &#124; &#42;   "
				+ breaking.getJSONObject(1).getString("title"),
				Controller.getScrollingText().substring(0, Controller.getScrollingText().lastIndexOf("&#32;")));
		// Only the start of the ad ticker is checked, leaving its separator unchecked.
		assertTrue(Controller.getScrollingJahirat().startsWith(sample("jahiratscroll").getJSONObject(0).getString("title")));
	}
}
