/*
 * A video player view that inflates a layout holding a VideoView, a play/pause button, a seek bar
 * and two time labels, and drives them from MediaPlayer callbacks and a Handler. initPlayerByUrl
 * stores the path and posts a delayed message that sets the URI. Once the video is prepared,
 * onPrepared pauses, seeks, fills in the total time and starts a progress loop that reposts itself
 * every 500 ms. The handler reaches the view only through weak references, and releasePlayer stops
 * playback and drops every pending message. Seek bar values are percentages of the duration, not
 * milliseconds.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zallaro.ixlarix.R;

import java.lang.ref.WeakReference;

/**
 * Acts as the listener for its own buttons and seek bar and for its VideoView's prepared,
 * completion and error callbacks, so all state changes pass through this one object.
 */
public class VideoViewPlayer extends LinearLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "VideoViewPlayer";

	private Context mContext = null;
	private LinearLayout mLayout = null;
	private VideoView mPlayerView = null;
	private SeekBar mSeekbar = null;
	private ImageButton mBtnPlayState = null;
	private TextView mTvCurTime = null;
	private TextView mTvFullTime = null;
	private ImageButton mImbFullScreen = null; // 全屏按钮
	private View layVideoUp, layBottomBtn;

	private String mVideoPathUri = null; // 视频路径
	private int mPlayTime = 0; // 播放的时间
	private int mDuration = 0; // 视频的时长

	/**
	 * Set true only in onPrepared. setPlayerState, onPlayerClick and the position getters all do
	 * nothing until it is set.
	 */
	private boolean mIsPlayerPrepared = false;
	/**
	 * Records whether the show animation last ran, so showTools and hideTools never replay the
	 * same animation twice in a row.
	 */
	private boolean mIsPlaytoolShow = false;

	private StaticHandler mHandler = null;

	/**
	 * Static, with weak references, so delayed messages still queued do not keep the view or its
	 * context reachable. If either has been collected, the message is dropped.
	 */
	private static class StaticHandler extends Handler {
		private final WeakReference<Context> mWeakContext;
		private final WeakReference<VideoViewPlayer> mParent;

		public StaticHandler(Context context, VideoViewPlayer parent) {
			mWeakContext = new WeakReference<Context>(context);
			mParent = new WeakReference<VideoViewPlayer>(parent);
		}

		@Override
		public void handleMessage(Message msg) {
			final Context context = mWeakContext.get();
			final VideoViewPlayer outerClass = mParent.get();
			if (context == null || outerClass == null) {
				return;
			}

			switch (msg.what) {
			case MSG_SET_URI:
				Log.d(TAG, "====================MSG_SET_URI mVideoPathUri = " + outerClass.mVideoPathUri);
				if (outerClass.mPlayerView != null) {
					outerClass.mPlayerView.setVideoURI(Uri.parse(outerClass.mVideoPathUri));
				}
				break;
			case MSG_UPDATE_PROGRESS:
				// The loop runs only once the duration is known. If the duration is zero or less,
				// no new message is posted and the loop stops. Example: position 45,000 ms of
				// 180,000 gives progress 25.
				if (outerClass.mDuration > 0) {
					// Removing any queued update first keeps a single update pending, even when
					// onPrepared starts the loop again.
					removeMessages(MSG_UPDATE_PROGRESS);
					int iposition = outerClass.getCurrentPosition();
					int iTemp = iposition * 100 / outerClass.mDuration;
					outerClass.mSeekbar.setProgress(iTemp);
					outerClass.mTvCurTime.setText(transTimeToString(iposition, 0));

					// 缓存进度本身已是百分比
					iTemp = outerClass.getCurrentSecondPosition();
					outerClass.mSeekbar.setSecondaryProgress(iTemp);

					sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_INTERVAL);
				}
				break;
			case MSG_UPDATE_TIME:
				removeMessages(MSG_UPDATE_TIME);
				outerClass.mTvCurTime.setText(transTimeToString(msg.arg1, 0));
				break;
			// Sent from onCompletion. It resets the label and seek bar, rewinds when prepared,
			// pauses and shows the button again.
			case MSG_PLAYER_STOP:
				outerClass.mTvCurTime.setText(transTimeToString(0, 0));
				if (outerClass.mIsPlayerPrepared) {
					outerClass.mPlayerView.seekTo(1);
				}
				outerClass.mSeekbar.setProgress(0);
				removeMessages(MSG_PLAYER_STOP);
				outerClass.setPlayerState(PLAYER_PAUSE_STATE);

				outerClass.showTools();
				break;
			case MSG_HIDE_PLAYTOOL:
				removeMessages(MSG_HIDE_PLAYTOOL);
				outerClass.hideTools();
				break;
			case MSG_SHOW_PLAYTOOL:
				removeMessages(MSG_SHOW_PLAYTOOL);
				outerClass.showTools();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Only setPlayerState switches on these values.
	 */
	private static final int PLAYER_PLAY_STATE = 0; // 播放
	private static final int PLAYER_PAUSE_STATE = 1; // 暂停
	private static final int PLAYER_STOP_STATE = 2; // 停止

	// 消息
	private static final int MSG_SET_URI = 0; // 设置URI
	private static final int MSG_UPDATE_PROGRESS = 1; // 同步播放进度
	private static final int MSG_UPDATE_TIME = 2; // 同步视频时间
	private static final int MSG_PLAYER_STOP = 3; // 停止
	private static final int MSG_HIDE_PLAYTOOL = 4; // 工具条消失
	private static final int MSG_SHOW_PLAYTOOL = 5; // 显示

	/**
	 * Also used as the delay before MSG_SET_URI is sent.
	 */
	private static final int UPDATE_INTERVAL = 500; // 更新进度间隔
	private static final int HIDE_INTERVAL = 3000; // 工具条消失间隔

	public VideoViewPlayer(Context context) {
		this(context, null);
	}

	public VideoViewPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoViewPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;

		mHandler = new StaticHandler(context, this);
		initUI();
		// Set after inflation. The inflated children stack vertically and are centred in this
		// view.
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 通过URL播放视频
	 * 
	 * @param uri
	 */
	public void initPlayerByUrl(String uri) {
		Log.d(TAG, "==========initPlayerByUrl path = " + uri);
		if (uri == null) {
			Log.d(TAG, "==========initPlayerByUrl uri is null");
			return;
		}

		mVideoPathUri = uri;
		mHandler.sendEmptyMessageDelayed(MSG_SET_URI, 500);
	}

	/**
	 * 使用系统播放器播放
	 * 
	 * @param videoname
	 */
	private void playVideo(String videoname) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String type = "";
		if (videoname.toLowerCase().endsWith(".mp4"))
			type = "mp4";
		else if (videoname.toLowerCase().endsWith(".3gp"))
			type = "3gp";
		else if (videoname.toLowerCase().endsWith(".mov"))
			type = "mov";
		else if (videoname.toLowerCase().endsWith(".wmv"))
			type = "wmv";
		intent.setDataAndType(Uri.parse(videoname), "video/" + type);
		mContext.startActivity(intent);
	}

	/**
	 * 取得播放引用
	 * 
	 * @return
	 */
	public VideoView getmPlayerView() {
		return mPlayerView;
	}

	/**
	 * 销毁
	 */
	public void releasePlayer() {
		if (mPlayerView != null) {
			mPlayerView.stopPlayback();
			mPlayerView = null;
		}

		// 清空
		mHandler.removeMessages(MSG_SET_URI);
		mHandler.removeMessages(MSG_UPDATE_PROGRESS);
		mHandler.removeMessages(MSG_UPDATE_TIME);
		mHandler.removeMessages(MSG_PLAYER_STOP);
		mHandler.removeMessages(MSG_HIDE_PLAYTOOL);
		mHandler.removeMessages(MSG_SHOW_PLAYTOOL);
	}

	private void initUI() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Passing this as the root attaches the layout's children to this view, and the returned
		// view is this view itself.
		mLayout = (LinearLayout) inflater.inflate(R.layout.layout_player, this);

		mPlayerView = (VideoView) mLayout.findViewById(R.id.videoView_player);
		mBtnPlayState = (ImageButton) mLayout.findViewById(R.id.btn_player_state);
		mTvCurTime = (TextView) mLayout.findViewById(R.id.tv_cur_time);
		mTvFullTime = (TextView) mLayout.findViewById(R.id.tv_total_time);
		mSeekbar = (SeekBar) mLayout.findViewById(R.id.seekbar_player);
		mImbFullScreen = (ImageButton) mLayout.findViewById(R.id.imb_full_screen);

		layVideoUp = mLayout.findViewById(R.id.lay_video_up);
		// Only the upper video area is made clickable here. The bottom bar is kept so onPrepared
		// can make it visible.
		layVideoUp.setOnClickListener(VideoViewPlayer.this);
		layBottomBtn = mLayout.findViewById(R.id.lay_bottom_btn);

		if (mImbFullScreen != null) {
			mImbFullScreen.setOnClickListener(this);
		}

		if (mSeekbar != null) {
			mSeekbar.setOnSeekBarChangeListener(this);
		}

		if (mBtnPlayState != null) {
			mBtnPlayState.setOnClickListener(this);
		}

		if (mTvCurTime != null) {
			mTvCurTime.setText(transTimeToString(0, 0));
		}

		if (mTvFullTime != null) {
			mTvFullTime.setText(transTimeToString(0, 0));
		}

		if (mPlayerView != null) {
			mPlayerView.setOnPreparedListener(this);
			mPlayerView.setOnCompletionListener(this);
			mPlayerView.setOnErrorListener(this);
		}

		// The play button's show animation runs as soon as the view is built, before any video is
		// set.
		showTools();
	}

	/**
	 * 视屏点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_player_state:
			onPlayerClick();
			break;
		case R.id.lay_video_up:
			Log.d(TAG, "==========onClick videoView_player");
			if (mIsPlaytoolShow) {
				onPlayerClick();
			} else {
				showTools();
				if (mPlayerView.isPlaying()) {// 暂停播放时工具条常驻
					mHandler.removeMessages(MSG_HIDE_PLAYTOOL);
					mHandler.sendEmptyMessageDelayed(MSG_HIDE_PLAYTOOL, HIDE_INTERVAL);
				}
			}
			break;
		}
	}

	/*********************************************************************************************************/
	/************************************* override OnPreparedListener *************************************/
	/*********************************************************************************************************/
	@Override
	public void onPrepared(MediaPlayer mp) {
		mIsPlayerPrepared = true;
		setPlayerState(PLAYER_PAUSE_STATE);
		if (mPlayerView != null && mIsPlayerPrepared) {
			mDuration = mPlayerView.getDuration();
			Log.d(TAG, "====================onPrepared seekTo miPlayTime = " + mPlayTime + " miDuration = " + mDuration);

			// Seeks to mPlayTime only when it lies strictly inside the duration. Otherwise
			// playback starts from the beginning.
			if(mPlayTime > 0 && mPlayTime < mPlayerView.getDuration()){
				mPlayerView.seekTo(mPlayTime);
			}else{
				mPlayerView.seekTo(0);
			}

			// 更新完整时间
			mTvFullTime.setText(transTimeToString(mDuration, 0));
			// Starts the self-reposting progress loop that runs every UPDATE_INTERVAL.
			mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			
			layBottomBtn.setVisibility(VISIBLE);
		}
	}

	/**
	 * 播放状态
	 * 
	 * @param state
	 *            0-播放,1-暂停,2-停止
	 */
	private void setPlayerState(int state) {
		if (mPlayerView != null && mIsPlayerPrepared) {
			switch (state) {
			case PLAYER_PLAY_STATE:
				mPlayerView.start();
				mBtnPlayState.setImageResource(R.drawable.player_pause);
				// INVISIBLE hides the button but keeps its space in the layout.
				mBtnPlayState.setVisibility(INVISIBLE);
				break;
			case PLAYER_PAUSE_STATE:
				mPlayerView.pause();
				mBtnPlayState.setImageResource(R.drawable.player_play); // 视频暂停显示
				mBtnPlayState.setVisibility(VISIBLE);
				break;
			case PLAYER_STOP_STATE:
				mPlayerView.stopPlayback();
				mBtnPlayState.setImageResource(R.drawable.player_play);
				mPlayerView = null;
				break;
			default:
				break;
			}
		}
	}

	/*********************************************************************************************************/
	/********************************** override OnErrorListener **********************************************/
	/*********************************************************************************************************/
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "====================onError what = " + what + " extra = " + extra);
		return false;
	}

	/*********************************************************************************************************/
	/********************************* override OnCompletionListener ***********************************/
	/*********************************************************************************************************/
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mBtnPlayState != null){
			mBtnPlayState.setVisibility(VISIBLE);
			mBtnPlayState.setImageResource(R.drawable.player_play); // 视频播放完成切换显示
		}
		mHandler.sendEmptyMessage(MSG_PLAYER_STOP);
	}

	/*********************************************************************************************************/
	/******************************** override OnSeekBarChangeListener ******************************************/
	/*********************************************************************************************************/
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int iTemp = seekBar.getProgress() * mDuration / 100;
		if (mPlayerView != null) {
			mPlayerView.seekTo(iTemp);
		}

		Message msg = mHandler.obtainMessage();
		msg.what = MSG_UPDATE_TIME;
		msg.arg1 = iTemp;
		mHandler.sendMessage(msg);
	}

	/*********************************************************************************************************/
	/**************************************** NOT override ******************************************************/
	/*********************************************************************************************************/

	/**
	 * 点击播放
	 */
	public void onPlayerClick() {
		if (mPlayerView != null && mIsPlayerPrepared) {
			if (mPlayerView.isPlaying()) {
				setPlayerState(PLAYER_PAUSE_STATE);
			} else {
				setPlayerState(PLAYER_PLAY_STATE);
			}
		}
	}

	/**
	 * Returns 0 until the player is prepared or after release, which keeps the progress loop from
	 * touching a missing view.
	 */
	private int getCurrentPosition() {
		int iPosition = 0;
		if (mIsPlayerPrepared && mPlayerView != null) {
			iPosition = mPlayerView.getCurrentPosition();
		}
		return iPosition;
	}

	/**
	 * 取第二进度条
	 * 
	 * @return
	 */
	private int getCurrentSecondPosition() {
		// VideoView reports buffering as a 0–100 percentage, which matches the seek bar's scale
		// directly.
		int iPosition = 0;
		if (mIsPlayerPrepared && mPlayerView != null) {
			iPosition = mPlayerView.getBufferPercentage();// 缓存的百分比
		}

		return iPosition;
	}

	/**
	 * Makes the button visible before starting the animation. Any running animation is cleared
	 * first so the new one starts fresh.
	 */
	private void playBtnShowAnim() {
		mBtnPlayState.setVisibility(GONE);
		mBtnPlayState.setVisibility(VISIBLE);
		Animation inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.playbtn_show);
		mBtnPlayState.clearAnimation();
		mBtnPlayState.startAnimation(inAnimation);
	}

	/**
	 * Hides the button and replaces any running animation with the hide animation.
	 */
	private void playBtnHideAnim() {
		mBtnPlayState.setVisibility(INVISIBLE);
		Animation outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.playbtn_hide);
		mBtnPlayState.clearAnimation();
		mBtnPlayState.startAnimation(outAnimation);
	}

	/**
	 * Adds 500 to round to the nearest second, and iDuration acts as a lower bound (every caller
	 * passes 0). Hours are dropped by the modulo: 3,725,400 ms becomes 3,725,900, then 3,725 s,
	 * then 125 s, then "02:05".
	 */
	private static String transTimeToString(int iTime, int iDuration) {
		int iValue = iTime + 500;// 四舍五入
		if (iValue < iDuration) {
			iValue = iDuration;
		}
		iValue /= 1000;

		iValue = iValue % 3600;
		int iMiniute = iValue / 60;
		int iSecond = iValue % 60;

		return String.format("%02d:%02d", iMiniute, iSecond);
	}

	/**
	 * 显示播放按钮
	 */
	private void showTools() {
		if (!mIsPlaytoolShow) {
			mIsPlaytoolShow = true;
			playBtnShowAnim();
		}
	}

	/**
	 * 隐藏播放按钮
	 */
	private void hideTools() {
		if (mIsPlaytoolShow) {
			mIsPlaytoolShow = false;
			playBtnHideAnim();
		}
	}
}
