/*
 * Starts the game on Android inside a layout that also holds an AdMob banner, and answers the
 * game's AdHandler calls for the banner, interstitial and rewarded video. The show methods only
 * post message codes to a Handler, and its handleMessage does the view and ad work. The ad
 * listeners update INT_STATE and REWARD_STATE, which the isLoaded methods and the Handler read.
 * When a show request finds its ad not loaded and its state FAILED, the Handler starts a load and
 * marks it LOADING. A reward amount stays in the static coins until the game resets it.
 */
package com.Jalrevio.BR;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidLauncher extends AndroidApplication implements AdHandler {

	//Ids
	public final static String
			BAN_ID = "YOUR_BANNER_AD_UNIT_ID",
			INT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID",
			VID_ID = "YOUR_REWARDED_AD_UNIT_ID";

	//Others
	private final static int
			FAILED = 102,
			LOADED = 100,
			LOADING = 101;

	/**
	 * Written by onRewarded with the latest reward amount, which replaces any unread value rather
	 * than adding to it; read by getReward and set back to 0 by resetReward.
	 */
	static int coins = 0;

	//Ads
	InterstitialAd interstitialAd;
	AdView adView;
	RewardedVideoAd reward;

	/**
	 * Starts at FAILED and onCreate never sets it to LOADING, so the first showVideo request
	 * starts the first video load.
	 */
	int REWARD_STATE = FAILED;
	/**
	 * Also starts at FAILED; the load begun in onCreate leaves it there until onAdLoaded sets
	 * LOADED, or until a later show request sees FAILED and loads again.
	 */
	int INT_STATE = FAILED;
	View gameView;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		config.useImmersiveMode = true;

		// The game view is added first and the banner second, so the banner sits over the bottom
		// centre of the game view.
		RelativeLayout layout = new RelativeLayout(this);

		gameView = initializeForView(new MainGame(this), config);

		layout.addView(gameView);

		adView = new AdView(this);

		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BAN_ID);

		AdRequest request = new AdRequest.Builder().build();

		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT
				);

		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		layout.addView(adView,adParams);

		adView.loadAd(request);

		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(INT_ID);

		loadInt();

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				INT_STATE = LOADED;
			}

			@Override
			public void onAdClosed() {
				loadInt();
				// A new interstitial is requested as soon as one closes, so the next showInt can
				// find one ready.
				INT_STATE = LOADING;
			}

			@Override
			public void onAdFailedToLoad(int i) {
				INT_STATE = FAILED;
			}
		});

		reward = MobileAds.getRewardedVideoAdInstance(this);

		reward.setRewardedVideoAdListener(new RewardedVideoAdListener() {

			@Override
			public void onRewardedVideoAdLoaded() {
				REWARD_STATE = LOADED;
			}

			@Override
			public void onRewardedVideoAdOpened() {

			}

			@Override
			public void onRewardedVideoStarted() {

			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Closing sets FAILED rather than LOADING, so the next SHOW_VIDEO message starts a
				// fresh load.
				REWARD_STATE = FAILED;
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				coins = rewardItem.getAmount();
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {

			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
				REWARD_STATE = FAILED;
				Toast.makeText(getApplicationContext(),
						"FAILED TO LOAD VIDEO. \nCHECK YOUR NETWORK CONNECTION",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onRewardedVideoCompleted() {

			}
		});

		setContentView(layout);
	}

	/**
	 *
	 * Show/Hide Banner
	 * @param show
	 */

	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? Messages.SHOW_ADS : Messages.HIDE_ADS);
	}

	/**
	 *
	 * Get Coins from reward video.
	 * @return coins
	 */

	@Override
	public int getReward() {
		return coins;
	}

	/**
	 *
	 * Reset coins earned. Set to 0
	 */

	@Override
	public void resetReward() {
		coins = 0;
	}

	/**
	 *
	 * Call this method to show reward video
	 */

	@Override
	public void showVideo() {
		handler.sendEmptyMessage(Messages.SHOW_VIDEO);
	}

	/**
	 *
	 * Call this method to show interstitial
	 */
	@Override
	public void showInt() {
		handler.sendEmptyMessage(Messages.SHOW_INT);
	}

	@Override
	public boolean isVideoLoaded() {
		return REWARD_STATE == LOADED;
	}

	@Override
	public boolean isIntLoaded() {
		return INT_STATE == LOADED;
	}


	//Handler
	Handler handler = new Handler() {
		// Does the ad and view work for the codes posted by showAds, showVideo and showInt. For a
		// video or interstitial, an ad that is already loaded is shown. Otherwise a load starts
		// only if the state is FAILED, so repeated requests while LOADING start no extra load, and
		// the caller must ask again once the ad has loaded.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Messages.HIDE_ADS:
					adView.setVisibility(View.GONE);
					break;
				case Messages.SHOW_ADS:
					adView.setVisibility(View.VISIBLE);
					break;
				case Messages.SHOW_VIDEO:
					if(reward.isLoaded())
						reward.show();
					else{
						if(REWARD_STATE == FAILED){ //Failed
							loadVideo();
							REWARD_STATE = LOADING;
						}
					}
					break;
				case Messages.SHOW_INT:
					if(interstitialAd.isLoaded()){
						interstitialAd.show();
					}else{
						if(INT_STATE == FAILED){
							loadInt();
							INT_STATE = LOADING;
						}
					}
					break;
				case Messages.LOG_IN:
					int score = msg.getData().getInt("score");
					break;
				case Messages.UP_SCORE:
					int time = msg.getData().getInt("score");
					break;
			}
		}
	};

	/**
	 *
	 * Open the google play's page of this app.
	 */
	
	public void intentWeb(){
		Intent browser =  new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.Jalrevio.BR"));
		startActivity(browser);
	}

	/**
	 *
	 * Load Video
	 */

	public void loadVideo(){
		// The toast shows the player that there is a wait while the ad loads.
		reward.loadAd(VID_ID,new AdRequest.Builder().build());
		Toast.makeText(getApplicationContext(),"LOADING VIDEO...",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 *
	 * Load interstitial
	 */

	public void loadInt(){
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}


	/**
	 * The banner and video ad are paused, resumed and destroyed along with the activity, so they
	 * follow its lifecycle.
	 */
	@Override
	public void onPause() {
		super.onPause();
		adView.pause();
		reward.pause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
		reward.resume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adView.destroy();
		reward.destroy(this);
	}
}
