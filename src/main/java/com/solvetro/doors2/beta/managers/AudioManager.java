/*
 * Plays looping background music and one-shot sound effects from assets fetched through
 * ResourcesManager. It keeps the master, sound and music volumes in PreferencesManager so they
 * survive restarts. The single instance is created lazily on the first getInstance call, and at
 * that point the three volumes are read from preferences with a default of 1. setVolume pushes its
 * value to the current background track at once, while new sounds and tracks pick up the stored
 * volume when they start.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioManager {

    private static AudioManager instance;

    /**
     * Read once when the instance is built, so later preference writes made elsewhere are not seen
     * here.
     */
    private float volume = PreferencesManager.getInstance().getFloat("audioVolume", 1f);
    private float soundVolume = PreferencesManager.getInstance().getFloat("soundVolume", 1f);
    private float musicVolume = PreferencesManager.getInstance().getFloat("musicVolume", 1f);

    private String backgroundMusicPath = "";
    private Music backgroundMusic;

    private AudioManager() {
    }

    public static AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * Asking for the track that is already playing does nothing, so a screen can call this every
     * time it shows without restarting the music. A different path, or the same path after
     * stopBackground, replaces the track and starts it from the beginning. The asset must already
     * be loaded in ResourcesManager.
     */
    public void playBackground(String musicPath) {
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            if (backgroundMusicPath.equals(musicPath)) {
                return;
            } else {
                backgroundMusic.stop();
            }
        }

        backgroundMusicPath = musicPath;
        backgroundMusic = ResourcesManager.getInstance().get(musicPath);
        backgroundMusic.setLooping(true);
        backgroundMusic.setVolume(musicVolume);
        backgroundMusic.play();
    }

    public void stopBackground() {
        // The reference is kept but is no longer playing, so a later playBackground with the same
        // path starts the track again instead of returning early.
        if (backgroundMusic != null) {
            backgroundMusic.stop();
        }
    }

    public void playClick() {
        play("sfx/main/click.ogg");
    }

    /**
     * The sound must already be loaded; each call starts a new playback at the current sound
     * volume.
     */
    public void play(String path) {
        Sound sound = ResourcesManager.getInstance().get(path);
        sound.play(soundVolume);
    }

    /**
     * Starts the given music at the sound-effect volume, and only when it is not already playing,
     * so repeated calls do not restart it.
     */
    public void playMusic(Music music) {
        if (!music.isPlaying()) {
            music.setVolume(soundVolume);
            music.play();
        }
    }

    /**
     * One value overwrites all three volumes and is flushed to storage immediately. Only the
     * background track is adjusted while it plays; sounds already playing keep their old volume.
     */
    public void setVolume(float volume) {
        this.volume = volume;

        soundVolume = volume;
        musicVolume = volume;

        if (backgroundMusic != null) {
            backgroundMusic.setVolume(volume);
        }

        PreferencesManager.getInstance().putFloat("audioVolume", volume);
        PreferencesManager.getInstance().putFloat("soundVolume", volume);
        PreferencesManager.getInstance().putFloat("musicVolume", volume);
        PreferencesManager.getInstance().flush();
    }

    @Deprecated
    public void setSoundVolume(float soundVolume) {
        this.soundVolume = soundVolume;

        PreferencesManager.getInstance().putFloat("soundVolume", soundVolume);
        PreferencesManager.getInstance().flush();
    }

    @Deprecated
    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;

        if (backgroundMusic != null) {
            backgroundMusic.setVolume(musicVolume);
        }

        PreferencesManager.getInstance().putFloat("musicVolume", musicVolume);
        PreferencesManager.getInstance().flush();
    }

    public float getVolume() {
        return volume;
    }

    public float getSoundVolume() {
        return soundVolume;
    }

    public float getMusicVolume() {
        return musicVolume;
    }
}
