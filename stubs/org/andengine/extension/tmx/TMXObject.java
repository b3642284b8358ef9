// Stand-in for AndEngine's TMXObject: an object of a TMX object group (the stand-in reads none).
package org.andengine.extension.tmx;

public class TMXObject {
}
