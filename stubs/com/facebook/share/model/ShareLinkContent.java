// Stand-in for Facebook's share SDK ShareLinkContent (see README): a quote and a link.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
	private final String quote;
	private final Uri contentUrl;

	private ShareLinkContent(Builder builder) {
		quote = builder.quote;
		contentUrl = builder.contentUrl;
	}

	public String getQuote() {
		return quote;
	}

	public Uri getContentUrl() {
		return contentUrl;
	}

	public static class Builder {
		private String quote;
		private Uri contentUrl;

		public Builder setQuote(String quote) {
			this.quote = quote;
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
