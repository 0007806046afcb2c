/*
 * Drives single screens and the request helper under Robolectric with the inherited helpers: each
 * test builds an activity or fragment, runs the main looper with idle(), then reads views, toasts
 * or the requests the backend recorded. DynamicFragment1 gets its input through Controller's
 * static setter, so the setter has to be called before the fragment is committed. The request test
 * reads backend.requests() by index, so each index assumes no other request came in between.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.pridanex.adapter.ChannelTeamAdapter;
import com.pridanex.fragments.DynamicFragment1;
import com.pridanex.fragments.LiveNewsFragment;
import com.pridanex.pojo.ChannelPersons;
import com.pridanex.pojo.FragmentFirst;
import com.shivsena.controller.Controller;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The contents fragment, the LiveNews screen, the channel team rows, and how requests reach the
 * backend.
 */
public class OtherScreensTest extends AppRobolectricBase {

	@Test
	public void dynamicFragmentShowsContentsOrSaysThereAreNone() {
		MainActivity main = mainScreen();
		FragmentFirst first = new FragmentFirst();
		first.setContents("<b>मथळा</b><br>मजकूर");
		Controller.setFragmentFirst(first);
		// The fragment is committed only after Controller holds its input. The contents are
		// expected to be rendered as HTML, so the bold tag disappears and the line break becomes a
		// newline.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new DynamicFragment1()).commit();
		idle();
		assertEquals("मथळा\nमजकूर", SectionsTest.text(shown(main, R.id.frame_container).getView(), R.id.txtContents));
		// No toast may appear while contents exist, so the latest toast checked below can only
		// come from the null case.
		assertNull(ShadowToast.getTextOfLatestToast());

		// With no FragmentFirst at all, the fragment is expected to report it in a toast rather
		// than fail.
		Controller.setFragmentFirst(null);
		main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new DynamicFragment1()).commit();
		idle();
		assertEquals("No Contents found...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveNewsActivityShowsAajVisheshThenLiveNewsOrCloses() throws Exception {
		LiveNews live = Robolectric.buildActivity(LiveNews.class).setup().get();
		// Clicking livenews in the activity's own layout is expected to put the aaj_vishesh
		// fragment into l1, which is checked against the same sample feed as the main screen's
		// section.
		live.findViewById(R.id.livenews).performClick();
		idle();
		View aajVishesh = shown(live, R.id.l1).getView();
		SectionsTest.assertTitlesWithContent((ExpandableListView) aajVishesh.findViewById(R.id.lvExpajvishesh), sample("aaj_vishesh"));

		// The same id inside that fragment switches l1 to LiveNewsFragment, whose home button is
		// expected to finish the hosting activity.
		aajVishesh.findViewById(R.id.livenews).performClick();
		idle();
		assertEquals(LiveNewsFragment.class, shown(live, R.id.l1).getClass());
		shown(live, R.id.l1).getView().findViewById(R.id.btnHome).performClick();
		assertTrue(live.isFinishing());
	}

	@Test
	public void channelTeamRowsShowEachMemberWithDashesForMissingContacts() {
		// A plain Activity only supplies the context the adapter inflates rows with; no app screen
		// is needed.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ChannelPersons editor = new ChannelPersons();
		editor.setTitle("संपादक");
		editor.setName("<b>अ. ब. पाटील</b>");
		editor.setEmail("editor@news.example");
		editor.setPhone("020 1234");
		ChannelPersons reporter = new ChannelPersons();
		reporter.setTitle("वार्ताहर");
		reporter.setName("क. ख. जोशी");
		// The reporter has no email or phone set, so its row takes the placeholder path.
		ChannelTeamAdapter adapter = new ChannelTeamAdapter(activity, R.layout.list_item_channel_team, List.of(editor, reporter));
		ListView parent = new ListView(activity);
		View row = adapter.getView(0, null, parent);
		assertEquals("संपादक", SectionsTest.text(row, R.id.txtTitle));
		assertEquals("अ. ब. पाटील", SectionsTest.text(row, R.id.txtName));
		assertEquals("editor@news.example", SectionsTest.text(row, R.id.txtEmail));
		// The editor's row is passed back as convertView, so this also checks that a reused row
		// gets each field rewritten: the email filled in for the editor must turn into a dash.
		row = adapter.getView(1, row, parent);
		assertEquals("क. ख. जोशी", SectionsTest.text(row, R.id.txtName));
		assertEquals("-", SectionsTest.text(row, R.id.txtEmail));
		assertEquals("-", SectionsTest.text(row, R.id.txtPhone));
	}

	@Test
	public void getSendsParamsInTheQueryAndPostInTheBody() throws Exception {
		JSONParser parser = new JSONParser();
		// The value mixes a Devanagari letter, a space and an ampersand, so form encoding can be
		// seen: the letter's UTF-8 bytes E0 A4 85 become percent escapes, the space becomes + and
		// & becomes %26.
		List<NameValuePair> params = List.of(new BasicNameValuePair("method", "video"), new BasicNameValuePair("q", "अ b&c"));
		assertEquals(sample("video").toString(),
				new JSONArray(parser.makeHttpRequestRetString("http://www.news-portal.example/mobileapp/v.php", "GET", params)).toString());
		// For GET the encoded parameters are expected after the path, and the backend records no
		// body.
		assertEquals("GET /mobileapp/v.php?method=video&q=%E0%A4%85+b%26c", backend.requests().get(0));
		// The feed answer is a JSON array, so makeHttpRequest, which returns a JSON object, is
		// expected to give null, yet the request is still sent; for POST the same encoding goes
		// into the body.
		assertNull("an array is no JSON object", parser.makeHttpRequest("http://backend.example/x.php", "POST", params));
		assertEquals("POST /x.php method=video&q=%E0%A4%85+b%26c", backend.requests().get(1));

		List<NameValuePair> registration = List.of(new BasicNameValuePair("regId", "r1"));
		// The registration path gets the backend's fixed object with success 1, so this call does
		// yield an object.
		assertEquals(1, parser.makeHttpRequest("http://backend.example/pushnotification/register.php", "POST", registration).getInt("success"));
		// The backend answers 404 with no body for a method that has no feed file, and the string
		// variant is expected to turn that into null.
		assertNull("no such feed", parser.makeHttpRequestRetString("http://backend.example/x.php", "POST", List.of(new BasicNameValuePair("method", "none"))));
	}
}
