/*
 * Adapts a list of headers and a header-keyed map of children for an ExpandableListView. Group
 * positions index listDataHeader. A group's children are found by looking up its header text in
 * listDataChild, so two equal headers share one child list. Both collections are kept as the
 * references passed in, so later changes to them show up in the list.
 */
package com.pridanex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanrano.R;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are the headers; each header's children are its entries in the map, keyed by the
 * header text. Both rows render their text as HTML.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// getChildrenCount returns 0 for a header with no map entry, so the list view only asks
		// for children of headers that have one.
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions and shift when the data changes, and hasStableIds reports false
		// to match.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Only a null convertView needs inflating. A recycled row is reused, and its text is
		// always reset below.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
		txtListChild.setText(Html.fromHtml((String) getChild(groupPosition, childPosition)));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> children = listDataChild.get(listDataHeader.get(groupPosition));
		// A header with no map entry counts as having no children rather than failing.
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		// Header text is HTML. For example, "<b>Title</b>" shows as a bold Title.
		lblListHeader.setText(Html.fromHtml((String) getGroup(groupPosition)));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
