/*
 * Checks each section of the main screen against the sample feed it was served. A test opens the
 * main screen, picks a section by its index with section(), and compares its lists or texts with
 * sample(name), the parsed JSON for that feed. The home test fills Controller before building the
 * screen, because that section is expected to show what Controller holds. text, groups and
 * assertTitlesWithContent have package access because OtherScreensTest calls them too.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.shivsena.controller.Controller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Each section of the main screen shows what its feed answered. */
public class SectionsTest extends AppRobolectricBase {

	/**
	 * Reads the text as a plain String, so spans such as bold or images drop out and only the
	 * characters are compared.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the adapter behind an ExpandableListView, so counts and items can be read without
	 * drawing the list.
	 */
	static ExpandableListAdapter groups(View root, int id) {
		return ((ExpandableListView) root.findViewById(id)).getExpandableListAdapter();
	}

	/** Each title is a group whose one child is its content, both shown as HTML. */
	static void assertTitlesWithContent(ExpandableListView list, JSONArray feed) throws Exception {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(feed.length(), adapter.getGroupCount());
		for (int i = 0; i < feed.length(); i++) {
			String content = feed.getJSONObject(i).getString("content");
			// Rows are built straight from the adapter with null as convertView, so no earlier row
			// is reused; the title is compared raw.
			assertEquals(feed.getJSONObject(i).getString("title"), text(adapter.getGroupView(i, false, null, list), R.id.lblListHeader));
			assertEquals(1, adapter.getChildrenCount(i));
			// The child is compared with the content passed through Html.fromHtml, so the feed's
			// markup is expected to be rendered rather than shown as tags.
			assertEquals(Html.fromHtml(content).toString(), text(adapter.getChildView(i, 0, true, null, list), R.id.lblListItem));
		}
	}

	@Test
	public void homeShowsLoadedHeadlinesWithTheirText() throws Exception {
		JSONArray feed = sample("tajya_batmya");
		List<String> headers = new ArrayList<String>();
		HashMap<String, List<String>> children = new HashMap<String, List<String>>();
		// Each title keys a one-item list holding its content. A title that appears twice would
		// overwrite the earlier map entry, and the content check for the first one would then
		// fail, so the sample must have distinct titles.
		for (int i = 0; i < feed.length(); i++) {
			headers.add(feed.getJSONObject(i).getString("title"));
			children.put(headers.get(i), List.of(feed.getJSONObject(i).getString("content")));
		}
		Controller.setListDataHeader(headers);
		Controller.setListDataChild(children);
		View home = section(mainScreen(), 0);
		assertTitlesWithContent((ExpandableListView) home.findViewById(R.id.lvExpTajya), feed);
		// Both tickers on home are expected to show the sample ticker texts.
		assertEquals("breaking ticker", text(home, R.id.txtScroll));
		assertEquals("jahirat ticker", text(home, R.id.txtDownScroll));
	}

	@Test
	public void aajVisheshShowsItsFeed() throws Exception {
		View root = section(mainScreen(), 1);
		assertTitlesWithContent((ExpandableListView) root.findViewById(R.id.lvExpajvishesh), sample("aaj_vishesh"));
	}

	@Test
	public void janhitarthPrasaranShowsItsFeedAndTicker() throws Exception {
		View root = section(mainScreen(), 2);
		assertTitlesWithContent((ExpandableListView) root.findViewById(R.id.lvExp12), sample("jan_prasaran"));
		assertEquals("breaking ticker", text(root, R.id.txtScroll));
	}

	@Test
	public void mahtvachiDurdhvaniListsEachCategorysNumbers() throws Exception {
		// Groups are the feed's categories, with one child per entry in that category's data
		// array.
		ExpandableListAdapter adapter = groups(section(mainScreen(), 3), R.id.lvExp);
		JSONArray feed = sample("maha_durdhwani");
		assertEquals(feed.length(), adapter.getGroupCount());
		for (int i = 0; i < feed.length(); i++) {
			JSONArray data = feed.getJSONObject(i).getJSONArray("data");
			assertEquals(feed.getJSONObject(i).getString("category"), adapter.getGroup(i));
			assertEquals(data.length(), adapter.getChildrenCount(i));
			// Only the last child of each group is checked. It must equal name, number and
			// location joined by <br>, as the raw String the adapter returns before any HTML
			// rendering; for example, name A, number 1 and location B give A<br>1<br>B.
			JSONObject last = data.getJSONObject(data.length() - 1);
			assertEquals(last.getString("name") + "<br>" + last.getString("number") + "<br>" + last.getString("location"),
					adapter.getChild(i, data.length() - 1));
		}
	}

	@Test
	public void mulakhatShowsEveryInterviewWithItsImage() throws Exception {
		View root = section(mainScreen(), 4);
		// Read as a CharSequence rather than a String, because the image check below needs the
		// Spanned form.
		CharSequence content = ((TextView) root.findViewById(R.id.txtContent1)).getText();
		JSONArray feed = sample("mulakhat");
		for (int i = 0; i < feed.length(); i++) {
			assertTrue(content.toString().contains(feed.getJSONObject(i).getString("title")));
		}
		// Exactly one ImageSpan is expected across all interviews, so the test depends on the
		// sample holding one image, whose loaded drawable must be 32 wide.
		ImageSpan[] images = ((Spanned) content).getSpans(0, content.length(), ImageSpan.class);
		assertEquals(1, images.length);
		assertEquals(32, images[0].getDrawable().getBounds().width());
		assertEquals("breaking ticker", text(root, R.id.txtScroll));
	}

	@Test
	public void sampadkiyaShowsEveryEditorialJustified() throws Exception {
		View root = section(mainScreen(), 5);
		TextView content = (TextView) root.findViewById(R.id.txtContent);
		// Robolectric does not draw, so the pre-draw pass is dispatched by hand; any
		// OnPreDrawListener the section added runs here, before the text and the mode are read.
		content.getViewTreeObserver().dispatchOnPreDraw();
		JSONArray feed = sample("sampadkiya");
		for (int i = 0; i < feed.length(); i++) {
			assertTrue(content.getText().toString().contains(Html.fromHtml(feed.getJSONObject(i).getString("content")).toString()));
		}
		// Inter-word justification exists only from API 26, so this check depends on the SDK level
		// Robolectric runs at.
		assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, content.getJustificationMode());
	}

	@Test
	public void samparkShowsTheFirstEntry() throws Exception {
		View root = section(mainScreen(), 6);
		// Only the first entry is checked: its title raw and its content after HTML rendering.
		JSONObject page = sample("samparka").getJSONObject(0);
		assertEquals(page.getString("title"), text(root, R.id.txtTitle8));
		assertEquals(Html.fromHtml(page.getString("content")).toString(), text(root, R.id.txtContent8));
	}

	@Test
	public void liveNewsListsTitlesUnderTodaysDate() throws Exception {
		View root = section(mainScreen(), 7);
		ListAdapter list = ((ListView) root.findViewById(R.id.listView1)).getAdapter();
		JSONArray feed = sample("maza_live");
		assertEquals(feed.length(), list.getCount());
		// Only index 1 is compared, and the adapter's items are expected to be the title Strings
		// themselves.
		assertEquals(feed.getJSONObject(1).getString("title"), list.getItem(1));
		// The date is formatted at test time in the default locale; a single-digit day has no
		// leading zero, because the pattern uses d rather than dd.
		assertEquals(new SimpleDateFormat("d-MMM-yyyy").format(new Date()), text(root, R.id.txtDate));
	}

	@Test
	public void onlyOneGroupStaysExpanded() {
		MainActivity main = mainScreen();
		// Each pair is a section index and the id of that section's expandable list; home is not
		// among them.
		int[][] lists = { { 1, R.id.lvExpajvishesh }, { 2, R.id.lvExp12 }, { 3, R.id.lvExp } };
		for (int[] list : lists) {
			ExpandableListView view = (ExpandableListView) section(main, list[0]).findViewById(list[1]);
			// Expanding group 1 is expected to collapse group 0, and expanding an open group again
			// must leave it open rather than toggle it.
			view.expandGroup(0);
			view.expandGroup(1);
			assertFalse(view.isGroupExpanded(0));
			assertTrue(view.isGroupExpanded(1));
			view.expandGroup(1);
			assertTrue(view.isGroupExpanded(1));
		}
	}

	@Test
	public void failedOrBadFeedsLeaveSectionsUpAndEmpty() throws Exception {
		MainActivity main = mainScreen();
		// After aaj_vishesh is answered with text that is not JSON, these sections are expected to
		// show up with no rows instead of failing.
		serveFeed("aaj_vishesh", "not json");
		assertEquals(0, groups(section(main, 1), R.id.lvExpajvishesh).getGroupCount());
		assertEquals(0, ((ListView) section(main, 7).findViewById(R.id.listView1)).getAdapter().getCount());
		// One category has an empty data array and the other has none at all; both must still
		// become groups, and the one missing its array has no children.
		serveFeed("maha_durdhwani", "[{\"category\":\"A\",\"data\":[]},{\"category\":\"B\"}]");
		ExpandableListAdapter partial = groups(section(main, 3), R.id.lvExp);
		assertEquals(2, partial.getGroupCount());
		assertEquals(0, partial.getChildrenCount(1));
		// An empty array must leave the contact text empty instead of failing on the first entry.
		serveFeed("samparka", "[]");
		assertEquals("", text(section(main, 6), R.id.txtContent8));
	}
}
