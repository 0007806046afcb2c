package com.lanrano;

import android.text.Layout;
import android.widget.TextView;

public class TextJustifyUtils {

	/**
	 * Justifies the view's text to its width: every line but a paragraph's last is stretched
	 * between its words. Text set later is laid out the same way.
	 */
	public static void run(TextView textView) {
		textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
	}
}
