/*
 * Loads the game's sound effects and music from Music/ assets and plays them on demand, gated by
 * sound and music switches saved through SharePref under those keys. load must run before
 * everything else: it creates the preference store, fills the fields and reads both switches.
 */
package com.jallalia.sound;

import base.libs.andengine.BaseGame;

import java.io.IOException;

import mylibsutil.util.MyLog;
import mylibsutil.util.SharePref;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class ManagerSound {
	
	public Sound clickbutton;
	public Sound cubicadd;
	public Sound cubicdown;
	public Sound cubicmove;
	public Sound cubicrotate;
	public Sound movedown;
	public Sound alarm;
	/**
	 * Loaded from delcubic0.ogg to delcubic3.ogg, so index i matches the file number.
	 */
	public Sound[] delcubic = new Sound[4];
	/**
	 * Numbered from 1 on disk: star[0] is star1.ogg and star[13] is star14.ogg.
	 */
	public Sound[] star = new Sound[14];
	public Music tetris_music;
	public Music fail;
	public Music win;
	public Music startgame;
	
	
	//view setting
	SharePref msSharePref;
	/**
	 * Both default to false until load reads the saved values, so nothing plays before load.
	 */
	boolean soundOn;
	boolean musicOn;
	
	public ManagerSound(){
		
	}
	
	public void load(Engine mEngine,BaseGame mBaseGame) {
		msSharePref=new SharePref(mBaseGame);
		
		// The base path is static on each factory, so every later asset name here resolves under
		// Music/.
		SoundFactory.setAssetBasePath("Music/");
		MusicFactory.setAssetBasePath("Music/");
		
		try {
			clickbutton= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "clickbutton.mp3");
			cubicadd= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "cubicadd.ogg");
			cubicdown= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "cubicdown.ogg");
			cubicmove= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "cubicmove.ogg");
			cubicrotate= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "cubicrotate.ogg");
			movedown= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "movedown.ogg");
			alarm= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "alarm.ogg");
			
			for(int i=0;i<delcubic.length;i++)
				delcubic[i]= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "delcubic"+i+".ogg");
		
			for(int i=0;i<star.length;i++)
				star[i]= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "star"+(i+1)+".ogg");
			
			tetris_music= MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "tetris_music.ogg");
			fail= MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "fail.ogg");
			win= MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "win.ogg");
			startgame= MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "startgame.ogg");
			
			// true is passed as the fallback, so sound and music start on when nothing has been
			// saved.
			soundOn=msSharePref.getBoolean("sound", true);
			musicOn=msSharePref.getBoolean("music", true);
		} catch (IOException e) {
			// Any failed asset skips the remaining loads and both preference reads, leaving those
			// fields null and the switches false.
			MyLog.e("", "IOException = "+e.toString());
		}
	}
	
	public void playSound(final Sound sound){
		// The null check also covers assets left null by a failed load.
		if(sound!=null&&soundOn==true){
			// Each call starts its own thread, so the caller never waits for play.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					sound.play();
				}
			}).start();
		}
	}
	
	public void playMusic(final Music music){
		if(music!=null&&musicOn==true){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					music.play();
				}
			}).start();
		}
	}
	
	// Plays a music track, gated by the sound setting instead of the music setting
	public void playMusicTypeSound(final Music music){
		if(music!=null&&soundOn==true){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					music.play();
				}
			}).start();
		}
	}
	
	/**
	 * Pauses rather than stops, and ignores musicOn so a track can be silenced after music is
	 * switched off.
	 */
	public void stopMusic(final Music music){
		if(music!=null){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					music.pause();
				}
			}).start();
		}
	}
	
	/**
	 * load must run first, since it creates msSharePref; the saved value is read back on the next
	 * load.
	 */
	public void setSound(boolean mSound){
		this.soundOn=mSound;
		msSharePref.set("sound", soundOn);
	}
	
	public boolean getSound(){
		return this.soundOn;
	}
	
	public void setMusic(boolean mMusic){
		this.musicOn=mMusic;
		msSharePref.set("music", musicOn);
	}
	
	public boolean getMusic(){
		return this.musicOn;
	}
}
