/*
 * Plays the game's sound effects and the looping engine sound through one shared Android
 * SoundPool, reached through a singleton. init creates the pool and the audio manager, then
 * loadSounds builds one SoundFile per effect in the order of the SOUND_ constants. Each SoundFile
 * loads its raw resource and records the pool's sample id under a key one above its list index.
 * playSound, stopSound and setPower go from a constant to the SoundFile and its pool key, and each
 * SoundFile remembers the stream id of its latest play so it can be stopped. releaseAll and
 * cleanup tear the pool down and reset the key counter, so a later init numbers keys from 1 again.
 */
package com.garlevel.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.garlevel.carrace.CarRaceCanvas;
import com.garlevel.carrace.CarRaceMidlet;

import java.util.HashMap;
import java.util.Vector;

public class SoundServer {

	/**
	 * Each constant is an index into soundsList, so it must match the position at which loadSounds
	 * adds that file.
	 */
	public static final int SOUND_ENGINE_STEADY 	= 0;
	public static final int SOUND_MAFDRIVERMUSEIC 	= 1;
	public static final int SOUND_BLAST 			= 2;
	public static final int SOUND_SPARK 			= 3;
	public static final int SOUND_POLICE		 			= 4;
	public static final int SOUND_NITROUSE				 	= 5;
	public static final int SOUND_PICKUP_NITRO    	= 6;
	public static final int SOUND_PICKUP_CASH 		= 7;
	public static final int SOUND_PICKUP_COIN 		= 8;
	public static final int SOUND_LOSE 		= 9;
	public static final int SOUND_CONGRATULATION 		= 10;

	/**
	 * Also used as the SoundPool's maximum number of simultaneous streams.
	 */
	public static final int TOTAL_NUMBER_OF_SOUNDS = 11;

	/**
	 * Static, so every SoundFile and the static helpers share the one pool created by init; it is
	 * null after releaseAll or cleanup until init runs again.
	 */
	private static SoundPool mSoundPool;
	/**
	 * Maps a key (list index + 1) to the sample id returned by SoundPool.load.
	 */
	private static HashMap<Integer, Integer> mSoundPoolMap;
	private static SoundServer _instance;

	private static Context 	mContext;

	private float mPowerLvl = 1f;
	private boolean soundOff=false;
	public boolean isSoundOff() {
		return soundOff;
	}

	public void setSoundOff(boolean soundOff) {
		this.soundOff = soundOff;
	}

	public static synchronized SoundServer getInstance() {
		if(_instance == null) {
			_instance = new SoundServer();
		}
		return _instance;
	}

	/**
	 * The soundID argument is ignored. The rate is always applied to the stream of index 0, the
	 * engine loop.
	 */
	public void setPower(int soundID, float power){
		mPowerLvl = power;
		// Uses the stream id stored by the engine sound's last playSound; it is -1 if the engine
		// has not been played or was stopped.
		mSoundPool.setRate(soundsList.get(SOUND_ENGINE_STEADY).getPlayIndex(), mPowerLvl);
	}

	public void soundSwitchToggle(){
		soundOff= !soundOff;

		// Pushes the new state (true means sound on) to the three menus so their sound icons
		// match.
		CarRaceCanvas.getInstance().menuscreen.setSoundIndex(!soundOff);
		CarRaceCanvas.getInstance().getInGameMenu().setSoundIndex(!soundOff);
		CarRaceCanvas.getInstance().getInGameMenuLevel().setSoundIndex(!soundOff);
		if(soundOff){
			// Any exception from stopping is swallowed; the flag has already changed by then.
			try{
				stopMedia();
			}catch(Exception e){
			}
		}
	}

	private static AudioManager 					mAudioManager;
	public void init() {
		mContext =  CarRaceMidlet.getInstance();	
		// Room for up to 11 simultaneous streams on the music stream; init must run before any
		// call that touches the pool.
		mSoundPool = new SoundPool(TOTAL_NUMBER_OF_SOUNDS, AudioManager.STREAM_MUSIC, 0);		
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		loadSounds();
	}

	public static void addSound(int Index,int SoundID)
	{

		// Stores, under the caller's index, the sample id of the given resource loaded at priority
		// 1, in the same map as the keys SoundFile assigns.
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	/**
	 * Next pool key; it starts at 1, so the key for list index i is i + 1, which playSound relies
	 * on.
	 */
	private static int counter=1;
	Vector<SoundFile> soundsList=new Vector<SoundFile>();
	public void loadSounds() {
		try{
			// Order matters: the position in this list is the SOUND_ constant value, and the pool
			// key is that value plus one.
			soundsList.addElement(new SoundFile("enginesteadyloop"));
			soundsList.addElement(new SoundFile("mafdrivermusic"));
			soundsList.addElement(new SoundFile("blastsound"));
			soundsList.addElement(new SoundFile("spark"));
			soundsList.addElement(new SoundFile("policesound"));
			soundsList.addElement(new SoundFile("nitrouse"));
			soundsList.addElement(new SoundFile("pickupnitro"));
			soundsList.addElement(new SoundFile("pickupcash"));
			soundsList.addElement(new SoundFile("pickupcoin"));
			soundsList.addElement(new SoundFile("lose"));
			soundsList.addElement(new SoundFile("congratulations"));


			// Only the engine sound loops; all others play once.
			setSoundLoop(SOUND_ENGINE_STEADY, true);
		}catch (Exception e) {
		}
	}


	public int lastPlayedSound;
	public void playSound(int soundIndex) {
		try{
			if (soundOff){
				return;
			}
			// Repeats of the same sound within 250 ms are dropped, e.g. two coin pickups 100 ms
			// apart give one sound; a different sound starts a new window.
			if(soundIndex==lastPlayedSound && (System.currentTimeMillis()-lastTimeStored<250) ){
				return;
			}
			lastPlayedSound=soundIndex;
			lastTimeStored = System.currentTimeMillis();
			SoundFile currentFile= soundsList.get(soundIndex);
			if(!currentFile.isSoundEnable())
				return;
			// pool map keys start at 1
			soundIndex++;
			// Volume is the current music volume as a fraction of its maximum, e.g. 6 of 15 gives
			// 0.4 for both channels.
			float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);		
			float streamVolumeMax     = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);	
			float streamVolume = (streamVolumeCurrent / streamVolumeMax) ;
			if (soundsList.get(soundIndex-1).isInLoop){
				// A loop count of -1 repeats until stopped; the returned stream id is kept so stop
				// and setPower can target it.
				currentFile.setPlayIndex(mSoundPool.play(mSoundPoolMap.get(soundIndex), streamVolume, streamVolume, 1, -1 , 1f));
			}
			else
				currentFile.setPlayIndex(mSoundPool.play(mSoundPoolMap.get(soundIndex), streamVolume, streamVolume, 1, 0, 1f));
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception occured while playing sound again-------"+soundIndex);
		}
	}


	public void releaseAll() {
		// Resetting the counter lets the next init assign keys from 1 again, matching playSound's
		// index + 1 lookup.
		counter=1;
		mSoundPool.release();
		mSoundPool = null;
		mSoundPoolMap.clear();
		soundsList.removeAllElements();
	}


	public void reloadAll(){
		// Full teardown and rebuild: the pool, the map and the list are recreated and all sounds
		// are loaded anew.
		releaseAll();
		init();
	}

	public void setSoundLoop(int id,boolean loop)
	{
		soundsList.elementAt(id).setIsInLoop(loop);
	}

	public void setSoundEnable(int id,boolean enable)
	{
		soundsList.elementAt(id).setSoundEnable(enable);
	}

	public void reloadSound(int id)
	{
		soundsList.elementAt(id).reload();
	}

	private long lastTimeStored;
	public void stopSound(int soundIndex){
		try{
			soundsList.get(soundIndex).stop();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopMedia(){
		for (int i = 0; i < soundsList.size(); i++) {
			soundsList.get(i).stop();
		}
	}
	/**
	 * One effect: it loads its raw resource by name on construction and tracks the stream id of
	 * its current play, where -1 means nothing is playing.
	 */
	class SoundFile{


		private byte[] data;

		private int id;

		private boolean cache;


		private boolean soundEnable=true;
		private boolean isInLoop=false;
		private int playIndex=-1;

		String name;
		public SoundFile(String name)
		{
			this.name=name;
			int resID = CarRaceMidlet.getInstance().getResources().getIdentifier(name, "raw", CarRaceMidlet.getInstance().getPackageName());

			// The key is the current counter value; the third argument is the load priority.
			mSoundPoolMap.put(counter, mSoundPool.load(mContext, resID,counter+1));
			id = counter;
			counter++;
		}


		public void setPlayIndex(int playIndex){
			this.playIndex=playIndex;
		}

		public int getPlayIndex(){
			return playIndex;
		}


		public void stop(){
			// Only stops a stream that was started, then forgets it, so a second stop does
			// nothing.
			if(playIndex!=-1){
				mSoundPool.stop(playIndex);
				playIndex=-1;
			}
		}


		public void reload()
		{
			// Unloads the old sample and loads the same resource again under the same key, so
			// playSound keeps finding it.
			mSoundPool.unload(mSoundPoolMap.remove(id));
			int resID = CarRaceMidlet.getInstance().getResources().getIdentifier(this.name, "raw", CarRaceMidlet.getInstance().getPackageName());

			mSoundPoolMap.put(id, mSoundPool.load(mContext, resID,11-id));
		}
		public void setIsInLoop(boolean isInLoop) {
			this.isInLoop = isInLoop;
		}

		public void setSoundEnable(boolean soundEnable) {
			this.soundEnable = soundEnable;
		}


		public boolean isSoundEnable() {
			return soundEnable;
		}



		public byte[] getData() {
			return data;
		}




		public String getName() {
			return name;
		}



		public boolean isCache() {
			return cache;
		}
	}

	public static  void cleanup() {
		// Unlike releaseAll, this also drops the singleton, so the next getInstance returns a new
		// object whose list is empty until init runs.
		counter=1;
		mSoundPool.release();
		mSoundPool = null;
		mSoundPoolMap.clear();
		mAudioManager.unloadSoundEffects();
		_instance=null;
	}
	public SoundServer() 
	{

	}
}
