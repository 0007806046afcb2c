/*
 * Robolectric tests for the jahirat and prasidh thikan sections, each of which offers a video list
 * and an image view. Each test opens section 8 or 9 from the main screen through the menu and
 * presses a button. It then builds the started activity from the recorded intent, because
 * Robolectric records started intents instead of launching them. Expected values come from the
 * sample feeds the local backend serves, read again through sample(), so the assertions follow the
 * data files.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridanex.pojo.PrasidhInfo;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jahirat and prasidh thikan, each a video list or images. */
public class JahiratPrasidhTest extends AppRobolectricBase {

	/** The list shows the feed's titles and a tap opens the tapped item's URL. */
	static void assertVideoList(Activity host, ListView list, JSONArray feed) throws Exception {
		// The row count must equal the feed's item count, so an item that failed to load would
		// show up here.
		assertEquals(feed.length(), list.getAdapter().getCount());
		assertEquals(feed.getJSONObject(0).getString("title"), list.getAdapter().getItem(0));
		// A null view is enough because the click listener only uses the position. Index 1 checks
		// that titles and URLs stay aligned beyond the first item.
		list.performItemClick(null, 1, 1);
		Intent view = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(feed.getJSONObject(1).getString("vdo_url"), view.getDataString());
	}

	@Test
	public void jahiratOpensVideoListOrImagePager() throws Exception {
		MainActivity main = mainScreen();
		section(main, 8).findViewById(R.id.btnVideojahirat).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The activity is built from the recorded intent, and idle() then delivers the loaded feed
		// to onPostExecute.
		Activity videos = Robolectric.buildActivity(JahiratvideoListActivity.class, next).setup().get();
		idle();
		assertVideoList(videos, (ListView) videos.findViewById(R.id.listVideo), sample("video"));

		shown(main, R.id.frame_container).getView().findViewById(R.id.btnImagejahirat).performClick();
		idle();
		assertEquals(jahiratImageActivity.class, shown(main, R.id.frame_container).getClass());
		View images = shown(main, R.id.frame_container).getView();
		ViewPager pager = (ViewPager) images.findViewById(R.id.pager);
		// The sample feed holds one entry without an image, which the image screen leaves out,
		// giving two pages.
		assertEquals("the entry without an image is dropped", 2, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, images.findViewById(R.id.indicator1).getVisibility());
		assertTrue(images.findViewById(R.id.indicator1) instanceof CirclePageIndicator);
	}

	@Test
	public void jahiratWithoutImagesSaysSo() throws Exception {
		MainActivity main = mainScreen();
		section(main, 8);
		// The feed is served after the section opens but before the image button is pressed, so
		// the image request reaches a feed whose only entry has an empty image_name.
		serveFeed("jahirat", "[{\"title\":\"t\",\"content\":\"c\",\"image_name\":\"\"}]");
		shown(main, R.id.frame_container).getView().findViewById(R.id.btnImagejahirat).performClick();
		idle();
		assertEquals("No Images Found...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void prasidhThikanOpensVideoListOrImageList() throws Exception {
		MainActivity main = mainScreen();
		section(main, 9).findViewById(R.id.btnVideoprasidh).performClick();
		prasidhvideoListActivity host = Robolectric.buildActivity(prasidhvideoListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().recreate().get();
		idle();
		assertEquals("one list after the screen turns", 1, ((ViewGroup) host.findViewById(R.id.frame_container)).getChildCount());
		View videos = shown(host, R.id.frame_container).getView();
		assertVideoList(host, (ListView) videos.findViewById(R.id.listVideo), sample("pras_thikaan_video"));

		shown(main, R.id.frame_container).getView().findViewById(R.id.btnImageprasidh).performClick();
		Activity images = Robolectric.buildActivity(prasidhImageActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
		ListView list = (ListView) images.findViewById(R.id.listView3);
		JSONArray feed = sample("pras_thikaan");
		assertEquals("the entry without an image is dropped", 2, list.getAdapter().getCount());
		PrasidhInfo second = (PrasidhInfo) list.getAdapter().getItem(1);
		assertEquals(feed.getJSONObject(1).getString("title"), second.getTitle());
		// The image screen builds a full URL from the feed's image_name, so the check joins the
		// same prefix to it.
		assertEquals("http://www.portal-two.example/uploads/prasThikaan/" + feed.getJSONObject(1).getString("image_name"),
				second.getImgName());
	}
}
