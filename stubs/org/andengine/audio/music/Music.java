// Stand-in for AndEngine's Music: keeps the playing and looping state (volatile, since the game
// plays and pauses from new threads); no audio device is driven, so a track never ends by itself.
package org.andengine.audio.music;

public class Music {
	private volatile boolean mPlaying, mLooping;

	public Music(MusicManager pMusicManager) {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
	}

	public boolean isLooping() {
		return mLooping;
	}
}
