/*
 * Hosts the Unity player and owns one rewarded-video ad, which starts loading as soon as the
 * activity is created. Unity asks for the ad through GetGameEvent with type 1, which switches to
 * the UI thread and calls ShowAd. ShowAd either plays the loaded ad or starts a new load and
 * reports event 3. The ad callbacks for show, expose, close and reward each request another load,
 * so a fresh ad is usually prepared. Results go back to Unity through ToGameEvent, and a reward is
 * sent as event 2.
 */
package com.lorvevia.cike.baidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Date;
import java.util.Locale;

public class CikeActivity extends UnityPlayerActivity implements
		RewardVideoADListener {

	Activity thisActivity = null;
	private String TAG="Unity";
	private RewardVideoAD rewardVideoAD;
	/**
	 * Set only by onADLoad; ShowAd pairs it with hasShown() so that an ad already played is not
	 * shown a second time.
	 */
	private boolean adLoaded;
	private boolean videoCached;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisActivity = this;
		this.rewardVideoAD = new RewardVideoAD(this, "YOUR_APP_ID",
				"YOUR_POS_ID", this);
		this.adLoaded = false;
		this.videoCached = false;

		rewardVideoAD.loadAD();

	}

	/**
	 * Plays the ad only if it is loaded, not yet shown, and still at least delta ms from expiry.
	 * For example, with expiry 60000 and elapsed time 59500, 59500 < 59000 is false, so it reloads
	 * and tells Unity event 3 instead.
	 */
	private void ShowAd() {
		if (adLoaded && rewardVideoAD != null && !rewardVideoAD.hasShown()) {
			long delta = 1000;// 建议给广告过期时间加个buffer delta，给广告充足的展示时间，这个，单位是ms
			// 展示广告的前提是，广告已经下载完毕 并且 filled为true并且广告在有效期内
			if (SystemClock.elapsedRealtime() < (rewardVideoAD
					.getExpireTimestamp() - delta)) {

				rewardVideoAD.showAD();
				return;

			}

		}
		rewardVideoAD.loadAD();
		ToGameEvent(3, "");
	}

	@Override
	public void onADClick() {

	}

	@Override
	public void onADClose() {
		// Starts the next load right away so that a later ShowAd call has an ad ready.
		rewardVideoAD.loadAD();
	}

	@Override
	public void onADExpose() {

		rewardVideoAD.loadAD();

	}

	@Override
	public void onADLoad() {
		adLoaded = true;

		String msg = "load ad success ! ";

		// The expiry timestamp is on the elapsedRealtime clock, so the remaining time is added to
		// wall-clock time to form a Date: expiry 120000 at elapsed 20000 gives a date 100000 ms
		// from now.
		long expireTime = (rewardVideoAD.getExpireTimestamp() - SystemClock
				.elapsedRealtime());
		Date expireDate = new Date(System.currentTimeMillis() + expireTime);
		msg += "expireTime = " + expireDate;

		Log.d("unity", "eCPM = " + rewardVideoAD.getECPM()
				+ " , eCPMLevel = " + rewardVideoAD.getECPMLevel());

	}

	@Override
	public void onADShow() {

		rewardVideoAD.loadAD();
	}

	@Override
	public void onError(AdError adError) {

		String msg = String.format(Locale.getDefault(),
				"onError, error code: %d, error msg: %s",
				adError.getErrorCode(), adError.getErrorMsg());

	}

	@Override
	public void onReward() {

		ToGameEvent(2, "");
		rewardVideoAD.loadAD();

	}

	@Override
	public void onVideoCached() {
		videoCached = true;
		Log.i(TAG, "onVideoCached");
	}

	@Override
	public void onVideoComplete() {

	}

	/**
	 * Called from Unity on another thread, so the work is posted to the UI thread; only type 1
	 * (show ad) is acted on, and other types are just logged.
	 */
	public void GetGameEvent(final int type, final String data) {
		this.runOnUiThread(new Runnable() {
			public void run() {
				Log.d("unity", "GetGameEvent  type=" + type + " data="
						+ data);
				switch (type) {
				case 1:
					ShowAd();
					break;

				}
			}
		});

	}

	/**
	 * Sends "type#data" to the GameObject AppMain's GetSdkEvent method; type 2 with empty data
	 * arrives as "2#".
	 */
	public void ToGameEvent(final int type, final String data)// param1 消息类型
																// param2 数据
	{
		this.runOnUiThread(new Runnable() {
			public void run() {
				UnityPlayer.UnitySendMessage("AppMain", "GetSdkEvent", type
						+ "#" + data);
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void showToast(String msg) {

	}

	/**
	 * Ending the activity also ends the whole process through System.exit(0).
	 */
	public void finish() {
		super.finish();
		System.exit(0);
	}

	public void showMessage(String message) {
		Toast.makeText(CikeActivity.this, message, Toast.LENGTH_LONG).show();
	}
}
