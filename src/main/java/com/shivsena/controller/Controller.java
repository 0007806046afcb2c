/*
 * Holds app-wide data in static fields, so one screen can store what it loaded and later screens
 * can read it without passing it along. Getters return the stored objects themselves, with no
 * copying or synchronisation. A value stays null until its setter is called, and readers such as
 * the home section check for that before use. The values last as long as the process, so tests set
 * them directly before building screens.
 */
package com.shivsena.controller;

import com.pridanex.pojo.FragmentFirst;

import java.util.HashMap;
import java.util.List;

/**
 * Static holder for what the advertisement screen loads and the other screens read.
 */
public class Controller {

	private static FragmentFirst fragmentFirst;
	/**
	 * Keyed by the header strings in listDataHeader; ExpandableListAdapter looks children up by
	 * header text.
	 */
	private static HashMap<String, List<String>> listDataChild;
	private static List<String> listDataHeader;
	private static String scrollingJahirat;
	private static String scrollingText;
	private static List<String> childList;
	private static String videoId;

	public static FragmentFirst getFragmentFirst() {
		return fragmentFirst;
	}

	public static void setFragmentFirst(FragmentFirst fragmentFirst) {
		Controller.fragmentFirst = fragmentFirst;
	}

	public static HashMap<String, List<String>> getListDataChild() {
		return listDataChild;
	}

	public static void setListDataChild(HashMap<String, List<String>> listDataChild) {
		Controller.listDataChild = listDataChild;
	}

	public static List<String> getListDataHeader() {
		return listDataHeader;
	}

	public static void setListDataHeader(List<String> listDataHeader) {
		Controller.listDataHeader = listDataHeader;
	}

	public static String getScrollingJahirat() {
		return scrollingJahirat;
	}

	public static void setScrollingJahirat(String scrollingJahirat) {
		Controller.scrollingJahirat = scrollingJahirat;
	}

	public static String getScrollingText() {
		return scrollingText;
	}

	public static void setScrollingText(String scrollingText) {
		Controller.scrollingText = scrollingText;
	}

	public static void setChildList(List<String> childList) {
		Controller.childList = childList;
	}

	public static String getVideoId() {
		return videoId;
	}

	public static void setVideoId(String videoId) {
		Controller.videoId = videoId;
	}
}
