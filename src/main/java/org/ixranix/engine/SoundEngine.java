package org.ixranix.engine;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sound engine class.
 * 
 */
public class SoundEngine {
    /** this is the only instance */
    private static volatile SoundEngine instance;
    /** whether music is currently enabled */
    private boolean musicEnabled;
    /** current music volume */
    private float musicVolume;
    /** player for background music */
    private MediaPlayer musicPlayer;
    /** current background music resource */
    private static int currentMusicResId;
    /** current activity whom started music */
    private static Activity musicActivity;
    /** whether fx are currently enabled */
    private boolean fxEnabled;
    /** current fxes volume */
    float fxVolume;
    /** sound ids lookup from raw ressource ids */
    SparseIntArray soundIds;
    /** sound pool ids to play as soon as they are loaded */
    final Set<Integer> playOnLoad = Collections.synchronizedSet(new HashSet<Integer>());
    /** main sound pool */
    SoundPool soundPool;

    /**
     * Constructor.
     */
    public SoundEngine() {
	this.musicEnabled = true;
	this.musicVolume = 1.0F;
	this.fxEnabled = true;
	this.fxVolume = 1.0F;
	this.soundIds = new SparseIntArray();
	// At most five fx streams play at once, on the music stream; the last argument is sample-rate
	// quality, 0 being the default.
	this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	this.soundPool.setOnLoadCompleteListener(new SoundLoadedListener(this));
    }

    /**
     * Get the unique instance of this class.
     * 
     * @return The instance of this class.
     */
    public static SoundEngine getInstance() {
	// Double-checked creation, so two threads that both see null still end up sharing one engine.
	if (SoundEngine.instance == null)
	    synchronized (SoundEngine.class) {
		if (SoundEngine.instance == null)
		    SoundEngine.instance = new SoundEngine();
	    }
	return SoundEngine.instance;
    }

    /**
     * Play the background music.
     * 
     * @param context
     *            Application context.
     * @param sound
     *            Resource identifier of a raw resource in res/raw.
     */
    public final void playBackgroundMusic(Activity context, int sound) {
	try {
	    if (this.musicEnabled) {
		// The same track is already playing, so only ownership moves to the new activity; a pause
		// from the old one is then ignored.
		if (musicPlayer != null && musicPlayer.isPlaying()
			&& currentMusicResId == sound) {
		    musicActivity = context;
		    return;
		} else if (musicPlayer != null && currentMusicResId == sound) {
		    musicActivity = context;
		    musicPlayer.start();
		    return;
		} else if (musicPlayer == null) {
		    musicPlayer = new MediaPlayer();
		    musicPlayer.setOnErrorListener(new SoundErrorListener(
			    this));
		    musicPlayer.setOnPreparedListener(new SoundPreparedListener(
			    this));
		}
		// Any other case switches track: reset returns the player to idle, the only state where
		// setDataSource is accepted.
		AssetFileDescriptor musicDescriptor = context.getResources()
			.openRawResourceFd(sound);
		if (musicDescriptor != null) {
		    if (musicPlayer.isPlaying()) {
			musicPlayer.stop();
		    }
		    musicPlayer.reset();
		    musicPlayer.setDataSource(musicDescriptor
			    .getFileDescriptor(), musicDescriptor
			    .getStartOffset(), musicDescriptor.getLength());
		    musicDescriptor.close();
		    musicPlayer.setVolume(musicVolume, musicVolume);
		    musicPlayer.setLooping(true);
		    // Returns at once; SoundPreparedListener starts the looping track at the stored volume
		    // when it is ready.
		    musicPlayer.prepareAsync();
		    currentMusicResId = sound;
		    musicActivity = context;
		}
	    }
	} catch (Exception e) {
	    // Failures are only logged, so the caller never sees an exception and music may simply not
	    // play.
	    Log.e("SoundEngine", "playBackgroundMusic(...) silent KO: " + e);
	}
    }

    /**
     * Pause the currently playing background music.
     * 
     * @param context
     *            Current activity context.
     */
    public final void pauseBackgroundMusic(Activity context) {
	// Only the activity that last started or resumed the music may pause it, so a leaving activity
	// cannot pause music another has taken over.
	if (musicPlayer != null && musicActivity == context) {
	    musicPlayer.pause();
	}
    }

    /**
     * Get sound pool identifier.
     * 
     * @param context
     *            Application context.
     * @param sound
     *            Sound resource
     * @param async
     *            Whether to load the sound in background
     * @param autoPlay
     *            Whether to automatically play the sound once loaded
     * @return Sound pool id or -1 if still loading
     */
    private int getSoundPoolId(final Context context, final int sound,
	    boolean async, boolean autoPlay) {
	int ret = -1;
	try {
	    // -1 means no sound-pool id is stored yet for this raw resource.
	    synchronized (this.soundIds) {
		ret = this.soundIds.get(sound, -1);
	    }
	    if (ret == -1) {
		// load the sound and play it once ready if asked
		Runnable loadSound = new SoundLoader(this, context, sound,
			autoPlay);
		// An async load runs in an AsyncTask; a sync load blocks the caller until loading returns.
		if (async)
		    new SoundLoadTask(this, loadSound).execute();
		else
		    loadSound.run();
	    }
	} catch (Exception e) {
	    Log.e("SoundEngine", "getSoundPoolId(...) silent KO: " + e, e);
	}
	return ret;
    }

    /**
     * Preload an fx.
     * 
     * @param context
     *            Application context.
     * @param sound
     *            Resource identifier of a raw resource in res/raw.
     */
    public final void loadSound(Context context, int sound) {
	// Synchronous and silent, so unless loading throws, the id is stored by the time this returns.
	this.getSoundPoolId(context, sound, false, false);
    }

    /**
     * Play an fx.
     * 
     * @param context
     *            Application context.
     * @param sound
     *            Resource identifier of a raw resource in res/raw.
     */
    public final void playFx(final Context context, final int sound) {
	try {
	    if (fxEnabled) {
		// start retrieving sound pool id
		final int soundPoolId = this.getSoundPoolId(context, sound,
			true, true);
		// A known id is played off the calling thread; an unknown one is played by
		// SoundLoadedListener once loaded.
		if (soundPoolId != -1)
		    new FxPlayTask(this, soundPoolId).execute();
		// otherwise will be automatically played when ready
	    }
	} catch (Exception e) {
	    Log.e("SoundEngine", "playFx(...) silent KO: " + e, e);
	}
    }

    /**
     * Set the music volume (apply now if a current sound is playing).
     * 
     * @param volume
     *            Volume in range [0..1].
     */
    public final void setMusicVolume(float volume) {
	this.musicVolume = volume;
	// Applied at once to the current player and kept for later tracks.
	if (musicPlayer != null)
	    musicPlayer.setVolume(volume, volume);
    }

    /**
     * Whether music should be enabled (apply next time music is played).
     * 
     * @param enabled
     *            Whether music is enabled.
     */
    public final void setMusicEnabled(boolean enabled) {
	// Read only at the next play or resume; music already playing goes on.
	this.musicEnabled = enabled;
    }

    /**
     * Resume the currently playing background music.
     * 
     * @param context
     *            Current activity context.
     */
    public final void resumeBackgroundMusic(Activity context) {
	if (musicEnabled) {
	    // Replays the last track. If none was ever played the id is 0, which is not a valid
	    // resource, so the attempt ends in the log.
	    playBackgroundMusic(context, currentMusicResId);
	} else if (musicPlayer != null && musicActivity == context) {
	    musicPlayer.pause();
	}
    }

    /**
     * @return Whether music is enabled.
     */
    public final boolean isMusicEnabled() {
	return this.musicEnabled;
    }

    /**
     * @return Current music volume.
     */
    public final float getMusicVolume() {
	return this.musicVolume;
    }

    /**
     * Whether fx should be enabled (apply next time sound is played).
     * 
     * @param enabled
     *            Whether fx is enabled.
     */
    public final void setFxEnabled(boolean enabled) {
	this.fxEnabled = enabled;
    }

    /**
     * @return Whether fxes are enabled.
     */
    public final boolean isFxEnabled() {
	return this.fxEnabled;
    }

    /**
     * Set the fx sounds volume.
     * 
     * @param volume
     *            Volume in range [0..1].
     */
    public final void setFxVolume(float volume) {
	// Unlike the music volume, this affects only fx played afterwards.
	this.fxVolume = volume;
    }

    /**
     * @return Current fx sounds volume.
     */
    public final float getFxVolume() {
	return this.fxVolume;
    }

}
