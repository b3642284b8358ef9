// Stand-in for AndEngine's SoundManager: a plain holder handed to SoundFactory; drives no audio device.
package org.andengine.audio.sound;

public class SoundManager {
}
