// Stand-in for AndEngine's TMXProperties: the properties of one TMX element, in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXProperties<T extends TMXProperty> extends ArrayList<T> {
}
