// Stand-in for AndEngine's TMXProperty: one name/value property from a TMX file.
package org.andengine.extension.tmx;

public class TMXProperty {
	private final String mName;

	public TMXProperty(String pName, String pValue) {
		mName = pName;
	}

	public String getName() {
		return mName;
	}
}
