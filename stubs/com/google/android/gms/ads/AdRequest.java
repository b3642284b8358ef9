// Stand-in for Google Mobile Ads' AdRequest: an empty request, built by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
	/** The error code a load reports when there is no ad to serve. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
