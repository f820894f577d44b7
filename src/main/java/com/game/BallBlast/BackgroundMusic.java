/*
 * Plays one background track from the app's assets through a single MediaPlayer held by a
 * process-wide singleton. playBackgroundMusic builds or swaps the player when the requested asset
 * path differs from mCurrentPath, then restarts it from the beginning. Pause, resume, rewind and
 * stop all act on that same player and keep mIsPaused in step with it. Volume is stored for both
 * channels and pushed to the player whenever one exists, including right after it is created. end
 * releases the player and resets every field through initData, so the next play call builds a new
 * player.
 */
package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.gameqm.nxld.mi.StringFog;

public class BackgroundMusic {
	private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
	/**
	 * Created by the first getInstance call with whatever Context it receives; later contexts are
	 * ignored.
	 */
	private static BackgroundMusic backgroundMusic = null;
	private String mCurrentPath;
	private Context mContext;
	private MediaPlayer mBackgroundMediaPlayer;
	private float mLeftVolume;
	private float mRightVolume;
	/**
	 * The constructor runs initData, which sets this back to false, so the initializer value is
	 * never observed.
	 */
	private boolean mIsPaused = true;
	/**
	 * Cleared when playBackgroundMusic could not create a player; initData sets it back to true.
	 */
	private boolean mHasBGM = true;

	private BackgroundMusic(Context context) {
		mContext = context;
		initData();
	}

	/**
	 * Returns a prepared player with the stored volume applied, or null. It returns null when the
	 * name is not among the entries listed at the asset root, or when any step throws; on an
	 * exception a partly built player is released first. Because only the root listing is
	 * searched, a path with a subfolder returns null.
	 */
	private MediaPlayer createMediaplayerFromAssets(String path) {
		MediaPlayer mediaPlayer = null;

		boolean isExist = false;
		try {
			String[] files = mContext.getAssets().list("");
			for (String file : files) {
				if (file.equals(path)) {
					isExist = true;
					break;
				}
			}

			if (!isExist) {
				return null;
			}

			AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(path);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());
			// The descriptor is closed once setDataSource has taken it, before prepare.
			assetFileDescriptor.close();
			mediaPlayer.prepare();
			mediaPlayer.setVolume(mLeftVolume, mRightVolume);
			return mediaPlayer;

		} catch (Exception e) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}

		return mediaPlayer;
	}

	static public BackgroundMusic getInstance(Context ctx) {
		if (null == backgroundMusic) {
			backgroundMusic = new BackgroundMusic(ctx);
		}
		return backgroundMusic;
	}

	/**
	 * initData nulls the reference after release, so later calls see no player instead of a
	 * released one.
	 */
	public void end() {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.release();
		}
		this.initData();
	}

	public float getBackgroundVolume() {
		// Averages the two channels; reports 0 whenever no player exists, even if a volume was
		// set.
		return mBackgroundMediaPlayer != null ? (mLeftVolume + mRightVolume) / 2.0f : 0.0f;
	}

	public boolean isBackgroundMusicPlaying() {
		return null == mBackgroundMediaPlayer ? false : mBackgroundMediaPlayer.isPlaying();
	}

	private void initData() {
		mLeftVolume = mRightVolume = 0.5f;
		mBackgroundMediaPlayer = null;
		mIsPaused = false;
		mCurrentPath = StringFog.decrypt(new byte[]{}, new byte[]{});
		mHasBGM = true;
	}

	private static boolean isViewVisible(View view) {
		return view.getParent() != null;
	}

	public boolean isPaused() {
		return mIsPaused;
	}

	public void pauseBackgroundMusic() {
		if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
			mBackgroundMediaPlayer.pause();
			mIsPaused = true;
		}
	}

	public void play() {
		playBackgroundMusic(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
	}

	/**
	 * A null path reuses mCurrentPath. The player is rebuilt when none exists or the path changed;
	 * otherwise the existing one is reused. Either way it is stopped, re-prepared, sought to 0 and
	 * started, so calling this twice with the same path restarts the track. Preparation errors are
	 * swallowed and leave mIsPaused unchanged.
	 */
	public void playBackgroundMusic(String path, boolean isLoop) {

		if (null == path) {
			path = mCurrentPath;
		}

		if (null == mCurrentPath || mBackgroundMediaPlayer == null) {
			mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
			mCurrentPath = path;
		} else if (!mCurrentPath.equals(path)) {
			mBackgroundMediaPlayer.release();
			mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
			mCurrentPath = path;
		}

		if (null == mBackgroundMediaPlayer) {
			mHasBGM = false;
		} else {
			// stop puts the player into the state from which prepare is legal, so even a track
			// that is already playing restarts from the beginning.
			mBackgroundMediaPlayer.stop();
			mBackgroundMediaPlayer.setLooping(isLoop);

			try {
				mBackgroundMediaPlayer.prepare();
				mBackgroundMediaPlayer.seekTo(0);
				mBackgroundMediaPlayer.start();
				this.mIsPaused = false;
			} catch (Exception e) {
			}
		}

	}

	public void resumeBackgroundMusic() {
		// Only resumes after pauseBackgroundMusic or stopBackgroundMusic has set mIsPaused.
		if (mBackgroundMediaPlayer != null && mIsPaused) {
			mBackgroundMediaPlayer.start();
			mIsPaused = false;
		}
	}

	public void rewindBackgroundMusic() {
		if (mBackgroundMediaPlayer != null && mIsPaused) {
			mBackgroundMediaPlayer.stop();
			try {
				mBackgroundMediaPlayer.prepare();
				mBackgroundMediaPlayer.seekTo(0);
				mBackgroundMediaPlayer.start();
				this.mIsPaused = false;
			} catch (Exception e) {
			}
		}
	}

	public void setBackgroundVolume(float volume) {
		mRightVolume = mLeftVolume = volume;
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
		}
	}

	/**
	 * Re-prepares right after stop so that a later start from resume or rewind is legal. It marks
	 * the track paused so that resumeBackgroundMusic will act on it.
	 */
	public void stopBackgroundMusic() {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.stop();
			try {
				mBackgroundMediaPlayer.prepare();
			} catch (Exception e) {
			}
			this.mIsPaused = true;
		}
	}

}
