// Stand-in for AndEngine's Sound: an opened sound asset; play() makes no noise, as no audio device is driven.
package org.andengine.audio.sound;

public class Sound {
	public Sound(SoundManager pSoundManager) {
	}

	public void play() {
	}
}
