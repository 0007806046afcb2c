/*
 * Displays one block of HTML text held by Controller's first-fragment object. If that object or
 * its contents is null, the text view stays as inflated and a long toast reports that no contents
 * were found.
 */
package com.pridanex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrano.R;
import com.shivsena.controller.Controller;

public class DynamicFragment1 extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	   Bundle savedInstanceState) {
	  View rootView = inflater.inflate(R.layout.dynamic_fragment1,null);
	  TextView txtContents =(TextView) rootView.findViewById(R.id.txtContents);
      // Both checks are needed, since getContents is called on the object getFragmentFirst
      // returns.
      if(Controller.getFragmentFirst()!=null && Controller.getFragmentFirst().getContents() != null)
      {
    	  txtContents.setText(Html.fromHtml(Controller.getFragmentFirst().getContents()));
      }
      else
      {
    	  Toast.makeText(getActivity(), "No Contents found...", Toast.LENGTH_LONG).show();
      }
	  
	  return rootView;
	 }
}
