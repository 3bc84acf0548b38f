/*
 * Plays a list of native video ads one after another inside an ad view, with a pause icon, a
 * loading spinner and an optional control bar layered on top. The constructor builds the views and
 * starts preparing the first ad's "video" source. MediaPlayer callbacks then drive shared state:
 * onPrepared starts playback, onCompletion advances playPosition, loops or pauses, and onError
 * reports to the listener. The controller exposes playback, seeking and full-screen moves. A timer
 * task polls the position on the UI thread to show the spinner on stalls and push progress
 * updates.
 */
package com.uk.ads.core.video;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.video.OttoVideoAd;
import com.uk.ads.common.video.OttoVideoController;
import com.uk.ads.common.video.OttoVideoListener;
import com.uk.ads.common.video.OttoVideoUpdateUIListener;
import com.uk.ads.common.view.OttoAdView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoAd implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		TextureView.SurfaceTextureListener {
	private Activity mActivity;
	private boolean isFullScreen;
	private OttoVideoAd ottoVideoAd;
	private MediaPlayer mediaPlayer;
	private Surface sur;
	private boolean isLooping;
	/**
	 * Last percentage reported by onBufferingUpdate; it is never reset between ads.
	 */
	private int bufferPercent;
	/**
	 * Set in onPrepared and cleared before each reset in onCompletion; nearly every controller
	 * call and the surface exit tracking check it.
	 */
	private boolean isPrepared;
	private OttoVideoController controller;
	private OttoVideoUpdateUIListener mUpdateUIListener;
	private Timer timer;
	private OttoVideoListener listener;
	private RelativeLayout topView;
	private ViewGroup viewGroup;
	private View pauseIcon;
	private RelativeLayout videoGroup;
	private ViewGroup.LayoutParams fullParams;
	private View controllerBar;
	private ProgressBar pb;
	/**
	 * Set by MyTask when the position has not moved since the previous tick.
	 */
	private boolean isWaitBuffering;
	private int lastTime;
	/**
	 * Set by pause and cleared by start and reStart; it keeps the spinner hidden while the user
	 * has paused.
	 */
	private boolean isHandPause;
	/**
	 * True from one ad's completion until the next onPrepared; it suppresses the per-ad pause,
	 * continue and exit callbacks.
	 */
	private boolean isComplete;
	/**
	 * Index into ads of the ad being played, advanced only in onCompletion.
	 */
	private int playPosition;
	private List<OttoNativeAd> ads;
	private OttoAdView ottoAdView;
	private Drawable drawable;

	/**
	 * init runs here, so the views are attached and preparation starts during construction; ads
	 * must hold at least one entry because index 0 is read at once.
	 */
	public VideoAd(Activity mActivity, OttoAdView ottoAdView,
			List<OttoNativeAd> ads, OttoVideoListener listener) {
		this.mActivity = mActivity;
		this.listener = listener;
		this.ottoAdView = ottoAdView;
		this.ads = ads;
		init();
	}

	/**
	 * init already builds the controller, so this lazy check only matters if that step is skipped.
	 */
	public OttoVideoController getController() {
		if (controller == null) {
			initController();
		}
		return controller;
	}

	private void startPlay() {
		if (mediaPlayer != null && isPrepared) {
			// The listener is told before start; this runs only from onPrepared.
			listener.onPlayStart();
			mediaPlayer.start();
		}
	}

	private void initController() {
		if (controller == null) {
			controller = new OttoVideoController() {

				@Override
				public void start() {
					if (mediaPlayer != null && !mediaPlayer.isPlaying()
							&& isPrepared) {
						mediaPlayer.start();
						// Continue tracking is sent only mid-ad; resuming after the last ad
						// finished tells the ad nothing.
						if (!isComplete)
							ads.get(playPosition).onVideoConti();
						topView.setBackgroundColor(Color.TRANSPARENT);
						pauseIcon.setVisibility(View.INVISIBLE);
						isHandPause = false;
					}
				}

				@Override
				public void reStart() {
					if (mediaPlayer != null && isPrepared) {

						// Starts a stopped player and then seeks to 0; onCompletion uses this for
						// looping.
						if (!mediaPlayer.isPlaying())
							mediaPlayer.start();
						mediaPlayer.seekTo(0);
						topView.setBackgroundColor(Color.TRANSPARENT);
						pauseIcon.setVisibility(View.INVISIBLE);
						isHandPause = false;
					}
				}

				@Override
				public void pause() {
					if (mediaPlayer != null && isPrepared) {
						mediaPlayer.pause();
						if (!isComplete)
							ads.get(playPosition).onVideoPause();
						// A translucent black overlay marks the paused state.
						topView.setBackgroundColor(Color
								.parseColor("#50000000"));
						pauseIcon.setVisibility(View.VISIBLE);
						pb.setVisibility(View.INVISIBLE);
						isHandPause = true;
					}
				}

				public void destroy() {
					if (mediaPlayer != null) {
						// The timer is cancelled first so MyTask stops polling before the player
						// is released; afterwards every null check returns a default or does
						// nothing.
						clearTask();
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
						Runtime.getRuntime().gc();
					}
				}

				@Override
				public int getDuration() {
					// Reports 0 until preparation completes, so callers see a zero-length video.
					return mediaPlayer == null || !isPrepared ? 0 : mediaPlayer
							.getDuration();
				}

				@Override
				public int getCurrentPosition() {
					return mediaPlayer == null || !isPrepared ? 0 : mediaPlayer
							.getCurrentPosition();
				}

				public boolean isPlaying() {
					return mediaPlayer == null ? false : mediaPlayer
							.isPlaying();
				}

				@Override
				public int getBufferPercent() {
					return mediaPlayer == null ? 0 : bufferPercent;
				}

				public void seekTo(int position) {
					// Out-of-range positions are ignored, not clamped as forward and backward do.
					if (mediaPlayer != null && isPrepared && position >= 0
							&& position <= mediaPlayer.getDuration()) {
						mediaPlayer.seekTo(position);
					}
				}

				public void forward(int position) {
					if (mediaPlayer != null && isPrepared) {
						// Clamped to the end: at 25000 ms with a step of 10000 and a duration of
						// 30000, i is 35000, so it seeks to 30000; exactly the duration leaves the
						// position as is.
						int i = mediaPlayer.getCurrentPosition() + position;
						if (i < mediaPlayer.getDuration()) {
							mediaPlayer.seekTo(i);
						} else if (i == mediaPlayer.getDuration()) {

						} else {
							mediaPlayer.seekTo(mediaPlayer.getDuration());
						}
					}
				}

				public void backward(int position) {
					if (mediaPlayer != null && isPrepared) {
						// Clamped to the start: at 5000 ms with a step of 10000, i is -5000, so it
						// seeks to 0.
						int i = mediaPlayer.getCurrentPosition() - position;
						if (i > 0) {
							mediaPlayer.seekTo(i);
						} else if (i == 0) {

						} else {
							mediaPlayer.seekTo(0);
						}
					}
				}

				public void startFullScreen() {
					// isFullScreen is set before the views are removed, so the texture destroyed
					// by the move does not count as an exit.
					if (mediaPlayer == null || isFullScreen) {
						return;
					} else {
						isFullScreen = true;
					}
					ottoAdView.removeView(topView);
					ottoAdView.removeView(videoGroup);
					// Video first, then the overlay, so the overlay stays on top in the activity's
					// content root.
					viewGroup.addView(videoGroup);
					viewGroup.addView(topView);
				}

				public void exitFullScreen() {
					if (mediaPlayer == null || !isFullScreen) {
						return;
					}
					viewGroup.removeView(topView);
					viewGroup.removeView(videoGroup);
					ottoAdView.addView(videoGroup);
					ottoAdView.addView(topView);
					// Playback is resumed after moving back, even if it was paused before.
					controller.start();
					isFullScreen = false;
				}

				public boolean isFullScreen() {
					return isFullScreen;
				}

				public void setLooping(boolean isLooping) {
					VideoAd.this.isLooping = isLooping;
				}

				public void setUpdateUIListener(
						OttoVideoUpdateUIListener listener, int milliseconds) {
					clearTask();
					mUpdateUIListener = listener;
					if (mUpdateUIListener != null) {
						// The interval is capped at 1000 ms and non-positive values fall back to
						// it: 1500 and -5 both become 1000, while 300 stays 300.
						if (milliseconds > 1000) {
							milliseconds = 1000;
						} else if (milliseconds <= 0) {
							milliseconds = 1000;
						}
						startTask(milliseconds);
					}
				}

				public void setMediaControlBar(View v) {
					controllerBar = v;
					setShowControllBar(true);
				}

				public void setIsShowMediaControlBar(boolean isShow) {
					setShowControllBar(isShow);
				}
			};
		}
	}

	private void setShowControllBar(boolean isShow) {
		if (controllerBar != null) {
			if (isShow) {
				// Removing first avoids adding the bar twice and puts it above the pause icon and
				// spinner.
				topView.removeView(controllerBar);
				topView.addView(controllerBar);
			} else
				topView.removeView(controllerBar);
		}
	}

	private void showProgressBar() {
		// The guard stops every timer tick from resetting the overlay colour.
		if (pb.getVisibility() != View.VISIBLE) {
			topView.setBackgroundColor(Color.parseColor("#50000000"));
			pb.setVisibility(View.VISIBLE);
		}
	}

	private void hiddenProgressBar() {
		if (pb.getVisibility() != View.INVISIBLE) {
			topView.setBackgroundColor(Color.TRANSPARENT);
			pb.setVisibility(View.INVISIBLE);
		}
	}

	private void init() {
		RelativeLayout.LayoutParams params;
		initController();
		ottoAdView.setBackgroundColor(0xff000000);
		fullParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		videoGroup = new RelativeLayout(mActivity);
		videoGroup.setLayoutParams(fullParams);
		videoGroup.setBackgroundColor(0xff000000);
		ottoVideoAd = new OttoVideoAd(mActivity);
		ottoVideoAd.setLayoutParams(fullParams);
		ottoVideoAd.setSurfaceTextureListener(this);
		videoGroup.addView(ottoVideoAd);
		videoGroup.setFocusable(true);
		videoGroup.setClickable(true);
		videoGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ottoAdView.performClick();
			}
		});
		ottoAdView.addView(videoGroup);
		topView = new RelativeLayout(mActivity);
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		int height = dm.heightPixels, width = dm.widthPixels;
		viewGroup = (ViewGroup) mActivity
				.findViewById(android.R.id.content);
		topView.setLayoutParams(fullParams);
		topView.setBackgroundColor(Color.TRANSPARENT);
		pauseIcon = new View(mActivity);
		// The pause icon is a quarter of the smaller screen side: on 1080 by 1920 it is 270 px
		// square.
		int min = Math.min(height, width);
		params = new RelativeLayout.LayoutParams(min / 4, min / 4);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		pauseIcon.setLayoutParams(params);
		// Looks for an app drawable named "play"; 0 means none exists, so the platform play icon
		// is used.
		int playId = mActivity.getResources().getIdentifier("play",
				"drawable", mActivity.getPackageName());
		pauseIcon
				.setBackgroundResource(playId == 0? android.R.drawable.ic_media_play : playId);
		pauseIcon.setVisibility(View.INVISIBLE);
		topView.addView(pauseIcon);
		pb = new ProgressBar(mActivity, null, 0,
				android.R.style.Widget_ProgressBar_Large);
		// Sized to a fifth of the ad view's current size, for example 120 by 80 px for a 600 by
		// 400 view.
		params = new RelativeLayout.LayoutParams(ottoAdView.getWidth() / 5,
				ottoAdView.getHeight() / 5);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		pb.setLayoutParams(params);
		pb.setVisibility(View.INVISIBLE);
		topView.addView(pb);
		ottoAdView.addView(topView);
		// The spinner shows until the first timer tick that sees the position moving.
		showProgressBar();
		// On a failure here isPrepared stays false and the controller methods stay inert.
		try {
			mediaPlayer.setDataSource(ads.get(playPosition).getContent()
					.getString("video"));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			listener.onPlayError("播放出错");
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// The Surface on the texture before is released once the player has the new one.
		Surface before = sur;
		sur = new Surface(surface);
		mediaPlayer.setSurface(sur);
		if (before != null)
			before.release();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Exit tracking fires only mid-ad and not while full screen is set, since moving between
		// parents also destroys the texture.
		if(!isComplete && isPrepared && !isFullScreen)
			ads.get(playPosition).onVideoExit();
		// Not used again: the view gives a new texture when it is shown again.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		listener.onPlayError("播放出错");
		// Returning false lets MediaPlayer go on to call onCompletion, which acts only when
		// isPrepared is set.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// With no UI listener a one-second poll still runs so the spinner can react to stalls.
		if (mUpdateUIListener == null) {
			startTask(1000);
		}
		// isPrepared must be set before startPlay, which checks it.
		isPrepared = true;
		isComplete = false;
		startPlay();
		ads.get(playPosition).onVideoStart();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (isPrepared) {
			listener.onPlayComplete();
			ads.get(playPosition).onVideoComplete();
			isComplete = true;
			// With three ads, completing index 0 moves to 1, but at index 2 the size 3 is not
			// greater than 3, so it loops or pauses.
			if (ads.size() > playPosition + 1) {
				try {
					// Cleared before reset so the controller and timer ignore the player while the
					// next source prepares.
					isPrepared = false;
					mediaPlayer.reset();
					mediaPlayer
							.setDataSource(ads.get(++playPosition).getContent()
									.getString("video"));
					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					listener.onPlayError("播放出错");
				}
			} else {
				if (isLooping) {
					controller.reStart();
				} else {
					// Only the final stop shows the pause state; the next ad or the restart plays
					// without it. isComplete is already true, so the ad is told of no pause.
					controller.pause();
				}
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
	}

	private void startTask(int milliseconds) {
		// Only one timer runs at a time; the first tick fires immediately.
		clearTask();
		timer = new Timer();
		timer.scheduleAtFixedRate(new MyTask(), 0, milliseconds);
	}

	private void clearTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// Polls the playback position to detect buffering stalls and push UI updates.
	public class MyTask extends TimerTask {
		@Override
		public void run() {
			// Ticks arrive on the timer thread, but the views and player are used on the UI
			// thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int time = controller.getCurrentPosition();
					// Two ticks at 4000 ms count as a stall; before preparation the position reads
					// 0 on each tick, so the spinner shows too.
					if (time == lastTime && !isComplete) {
						isWaitBuffering = true;
					} else {
						isWaitBuffering = false;
					}
					lastTime = time;
					if (isWaitBuffering && !isHandPause) {
						showProgressBar();
					} else {
						hiddenProgressBar();
						if (mUpdateUIListener != null) {
							mUpdateUIListener.onUpdate(time,
									controller.getDuration(),
									controller.getBufferPercent(),
									isWaitBuffering);
						} else {
							// Without a UI listener the timer ends at the first tick that sees
							// progress or a hand pause, until onPrepared starts it again.
							clearTask();
						}
					}
				}
			});
		}
	}

}
