// Stand-in for Facebook's share SDK ShareDialog (see README): Facebook can't be reached here, so
// show hands the quote and the link to the system's share chooser.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public void show(ShareLinkContent content) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, content.getQuote() + "\n" + content.getContentUrl());
		activity.startActivity(Intent.createChooser(send, "Facebook"));
	}
}
