/*
 * Plays short sounds through a SoundPool, keeping a map from resource id to the pool's sound id.
 * LoadRes must come before Play, and Play does nothing for an id that was never loaded.
 * removeAllSound unloads every sound, releases the pool and builds a new pool and map through
 * Init.
 */
package com.elsatra.parkkur.egame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {
    private Context context;
    private int curSoundId;
    private SoundPool pool;
    private int streamVolume;
    private HashMap<Integer, Integer> soundPoolMap = null;
    private AudioManager mgr = null;

    public SoundPlayer(Context c) {
        this.context = c;
        Init();
    }

    private void Init() {
        // Allows up to 8 simultaneous streams of music.
        this.pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 80);
        this.soundPoolMap = new HashMap<>();
        this.mgr = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Duplicate ids are not loaded again, though curSoundId still records the latest request;
     * SoundPool loads asynchronously, so a Play straight after may not sound yet.
     */
    public void LoadRes(int ResId) {
        synchronized (this) {
            this.curSoundId = ResId;
            if (!this.soundPoolMap.containsKey(ResId)) {
                this.soundPoolMap.put(this.curSoundId, this.pool.load(this.context, ResId, 1));
            }
        }
    }

    /**
     * ResId must be loaded, or unboxing the null lookup throws NullPointerException.
     */
    public void unload(int ResId) {
        int soundId = this.soundPoolMap.get(ResId);
        this.soundPoolMap.remove(ResId);
        this.pool.unload(soundId);
    }

    /**
     * Values are copied to an array before unloading, and the map is cleared before the pool is
     * released and recreated.
     */
    public void removeAllSound() {
        Integer[] datas = new Integer[this.soundPoolMap.size()];
        this.soundPoolMap.values().toArray(datas);
        for (Integer soundId : datas) {
            this.pool.unload(soundId);
        }
        this.soundPoolMap.clear();
        ReleasePool();
        Init();
    }

    private void ReleasePool() {
        this.pool.release();
        this.pool = null;
    }

    /**
     * rate is passed as both left and right volume, with priority 1 and normal speed; uLoop 0
     * plays once and -1 loops until stopped.
     */
    public void Play(int ResId, int uLoop, float rate) {
        if (this.soundPoolMap.containsKey(ResId)) {
            int soundId = this.soundPoolMap.get(ResId);
            this.streamVolume = this.mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            this.pool.play(soundId, rate, rate, 1, uLoop, 1.0f);
        }
    }

    public void Play(int ResId, int uLoop) {
        if (this.soundPoolMap.containsKey(ResId)) {
            int soundId = this.soundPoolMap.get(ResId);
            this.streamVolume = this.mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Uses the current music stream volume, read just before each play, for both channels.
            this.pool.play(soundId, this.streamVolume, this.streamVolume, 1, uLoop, 1.0f);
        }
    }

    public void Play(int ResId, float rate) {
        Play(ResId, 0, rate);
    }

    public void Play(int ResId) {
        Play(ResId, 0);
    }
}
