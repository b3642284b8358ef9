// Stand-in for Google Mobile Ads' AdSize: only the banner size the project asks for (320x50 dp).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
