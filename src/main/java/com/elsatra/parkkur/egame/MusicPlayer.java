package com.elsatra.parkkur.egame;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.IOException;

/**
 * Plays one raw resource at a time. run() prepares it on a background thread, and onPrepared
 * starts playback, so Play returns before any sound is heard.
 */
public class MusicPlayer implements OnCompletionListener,Runnable,OnPreparedListener{
	private MediaPlayer player;
	private boolean isPrepared;
	private Context context;
	private int id;
	private boolean isLoop;
	private OnCompletionListener alllistener;
	AssetFileDescriptor descriptor;
	public void setAlllistener(OnCompletionListener l){
		alllistener=l;
	}
	public MusicPlayer(Context c) {
		context=c;
		init();
	}
	public void init(){
		isPrepared=false;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		
		
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared=true;
		// Playback starts as soon as preparation finishes, with no separate start call.
		player.start();
	}
	@Override
	public synchronized void run() {
		Thread.yield();
		try {
			// Uses the id stored by Play; holding the lock keeps Play from replacing the player
			// meanwhile. Any exception is swallowed, so a bad id leaves the player silent with
			// isPrepared still false.
			descriptor=context.getResources().openRawResourceFd(id);
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			player.prepare();
			descriptor.close();
		}
		catch (Exception e) {
			try {
				descriptor.close();
			} catch (Exception e1) {
			}
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Cleared so Resume will not restart a finished track. A looping player does not report
		// completion, so this and alllistener only run for non-looping tracks.
		isPrepared=false;
		if(alllistener!=null)
			alllistener.onCompletion(mp);
	}	
	public void Play(int id){
		Play(id, false);
	}
	public void Play(int id,boolean isLoop) {
		synchronized (this) {
			// For the same id the isLoop argument is ignored. Forcing isPrepared lets Resume
			// restart a track that already completed; after stop() the track is prepared afresh.
			if(this.id==id && descriptor!=null){
				isPrepared=true;
				Resume();
			}else{
				// A new id needs a fresh player, because setDataSource only works on an idle
				// MediaPlayer.
				FreePlayer();
				init();
			this.id = id;
			this.isLoop=isLoop;
			player.reset();
			player.setLooping(isLoop);
			isPrepared = false;
			// prepare() blocks, so it runs on its own thread instead of the caller's.
			new Thread(this).start();
			}
		}
		
	}

	public void Pause()// 停止
	{
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public void Resume()// 重新开始
	{
		if (isPrepared && !player.isPlaying()) {
			player.start();
		}
	}
	public void stop()
	{
		if (player.isPlaying()) {
			player.stop();
			player.reset();
			try {
				descriptor.close();
			} catch (IOException e) {
			}
			descriptor = null;
		}
	}
	public void rePlay() {
		Play(id, isLoop);
	}
	public void FreePlayer() {
		if (player.isPlaying()) {
			player.stop();
			player.reset();
		}
		// After this, player is null until init() runs; Pause, Resume and stop must not be called
		// in between.
		player.release();
		player = null;
	}


}
