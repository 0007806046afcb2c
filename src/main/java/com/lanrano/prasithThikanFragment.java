/*
 * Shows the prasidh thikan video list by running JahiratvideoListActivity.LoadVideos against its
 * own feed with POST, so the rows and the tap behaviour match the jahirat video screen.
 */
package com.lanrano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Lists the titles of the prasidh thikan videos; a tap opens the video's URL.
 */
public class prasithThikanFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_video_list, null);
		// getActivity() is the context later used for startActivity when a row is tapped.
		new JahiratvideoListActivity.LoadVideos(getActivity(), (ListView) layout.findViewById(R.id.listVideo),
				R.layout.list_item_prasidhthikanv,
				"http://www.portal-two.example/mobileapp/pras_thikaan_video_mobile.php", "POST",
				"pras_thikaan_video").execute();
		return layout;
	}
}
