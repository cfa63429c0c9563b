import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundManager {

	/** The game sounds. */
    static Sound bgSound, hitSound, looseSound, winSound;

	/**
	 * Creates the sound manager and loads the game sounds.
	 * @param midlet instance of the MIDLet
	 */
	public SoundManager(MIDlet midlet) {
		try {
			// One 1000-byte buffer is shared by all loads, so each resource must fit within it. If
			// a load throws, the remaining sounds stay null.
			byte[] soundData = new byte[1000];
			bgSound = loadSound(midlet,"/sounds/bg.ott",soundData);
			hitSound = loadSound(midlet,"/sounds/hit.ott",soundData);
			looseSound = loadSound(midlet,"/sounds/loose.ott",soundData);
			winSound = loadSound(midlet,"/sounds/win.ott",soundData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads a sound.
	 * @param midlet instance of the MIDlet
	 * @param path the sound resource path
	 * @param soundData the data buffer
	 * @return the sound
	 */
	public static Sound loadSound(MIDlet midlet,String path, byte[] soundData) throws Exception {
		DataInputStream dataStream = new DataInputStream(midlet.getClass().getResourceAsStream(path));
		int readSize = dataStream.read(soundData);
		// Exactly the bytes read are copied, so each Sound gets its own array instead of the
		// reused buffer.
		byte[] soundDataTemp = new byte[readSize];
		System.arraycopy(soundData,0,soundDataTemp,0,soundDataTemp.length);
		Sound sound = new Sound(soundDataTemp,Sound.FORMAT_TONE);
        dataStream.close();
		return sound;
	}
	
	
	
	/**
	 * Stops all the sounds.
	 */
	public void stopAll() {
		bgSound.stop();
		hitSound.stop();
		looseSound.stop();
		winSound.stop();
	}
	
	/**
	 * Stops all the sound effects.
	 */
	public void stopEffects(){
		// The background sound is left playing.
		hitSound.stop();
		looseSound.stop();
		winSound.stop();
	}
	
	/**
	 * Plays the background sound.
	 */
	public void playBackground() {
		playSound(bgSound);
	}
	
	/**
	 * Plays the hit sound.
	 */
	public void playHit() {
		// Other effects are stopped first so that only one effect plays at a time.
		stopEffects();
		playSound(hitSound);
	}
	
	/**
	 * Plays the loose sound.
	 */
	public void playLoose() {
		stopEffects();
		playSound(looseSound);
	}
	
	/**
	 * Plays the win sound.
	 */
	public void playWin() {
		stopEffects();
		playSound(winSound);
	}
	
	/**
	 * Plays a sound unless it is already playing.
	 */
	public void playSound(Sound sound) {
		// play(1) plays the sound once. A sound that is already playing is not restarted.
		if(sound.getState() != Sound.SOUND_PLAYING) {
			sound.play(1);
		}
		
	}
}
