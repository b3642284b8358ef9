// Stand-in for AndEngine's MusicManager: a plain holder handed to MusicFactory; drives no audio device.
package org.andengine.audio.music;

public class MusicManager {
}
