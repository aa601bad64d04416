/*
 * Keeps one shared interstitial ad and shows it when a screen asks, unless a "YourPlan" preference
 * turns ads off or an ad was shown within the last TIME_DISTANCE milliseconds. init starts the
 * Mobile Ads SDK and the first load. showAds either shows the held ad or calls the caller's onDone
 * straight away. After the ad closes or fails to show, the held ad is cleared, a new one is
 * requested and onDone runs. A null mInterstitialAd means nothing is ready, so a showAds call
 * before any load finishes just requests one and continues.
 */
package rh.home.workouts.no.equipment.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;

public class InterstitialUtils {


  /**
   * Key in the "YourPlan" preferences. When it is true, showAds skips straight to onDone.
   */
  public final static String  isRemoveAds = "isRemoveAds";
    /**
     * Time in milliseconds when an ad last appeared. Starting at 0 lets the first request pass the
     * spacing check.
     */
    private long lastTimeShow = 0;
    /**
     * Minimum gap between ads. A request 300 ms after an ad appeared goes directly to onDone.
     */
    private static long TIME_DISTANCE = 500;
    @SuppressLint("StaticFieldLeak")
    private static InterstitialUtils shareInstance;

    /**
     * The instance is created on the first call and reused afterwards, so the loaded ad and the
     * last-shown time are shared by every caller.
     */
    public static InterstitialUtils getInstance() {
        if (shareInstance == null) shareInstance = new InterstitialUtils();
        return shareInstance;
    }

    public static final String  INTERSTITIAL_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
    private InterstitialAd mInterstitialAd;
    private MyFullScreenContentCallback adCloseListener;

    public void init(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // A successful load stores the ad for showAds, and a failure leaves the field as it was.
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
            }
        });
    }

    /**
     * On every path the listener's onDone is called: at once when ads are off, too recent or not
     * loaded, or later when the ad closes or fails to show.
     */
    public void showAds(Activity activity, MyFullScreenContentCallback adCloseListener) {

        boolean removeAds = activity.getSharedPreferences("YourPlan", Context.MODE_PRIVATE).getBoolean(isRemoveAds, false);
        if (!removeAds) {
            if (Calendar.getInstance().getTimeInMillis() - lastTimeShow >= TIME_DISTANCE) {
                if (canShowInterstitialAd()) {
                    this.adCloseListener = adCloseListener;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // An interstitial can be shown only once, so it is dropped and a
                            // replacement is requested before the caller continues.
                            mInterstitialAd = null;
                            loadAds(activity);
                            if (adCloseListener != null) adCloseListener.onDone();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // A failed ad (expired or already used) cannot be shown later either,
                            // so it is dropped and a fresh one is requested.
                            mInterstitialAd = null;
                            loadAds(activity);
                            if (adCloseListener != null) adCloseListener.onDone();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // The spacing clock starts when the ad actually appears, not when it
                            // was requested.
                            lastTimeShow = Calendar.getInstance().getTimeInMillis();
                        }
                    });
                    mInterstitialAd.show(activity);
                } else {
                    // No ad is ready, so a load starts for next time and the caller continues
                    // without an ad.
                    loadAds(activity);
                    adCloseListener.onDone();
                }
            }else{
                adCloseListener.onDone();
            }
        } else {
            adCloseListener.onDone();
        }
    }

    private void loadAds(Context context) {
        // No new request is made while an ad is already held, so a loaded ad is not replaced.
        if (mInterstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, INTERSTITIAL_AD_UNIT, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                }
            });
        }
    }


    private boolean canShowInterstitialAd() {
        // True only after a load has succeeded and before that ad has closed or failed to show.
        return mInterstitialAd != null;
    }

    /**
     * Lets the caller continue, for example to navigate, once the ad flow has finished or been
     * skipped.
     */
    public interface MyFullScreenContentCallback {
        void onDone();
    }
}
