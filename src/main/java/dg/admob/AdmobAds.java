/*
 * Wraps the Google Mobile Ads SDK behind static state: one interstitial ad and one banner AdView,
 * each with a single replaceable app listener. iniInterstitialAd creates and first loads the
 * interstitial and must run before any show method; after each close it reloads automatically. The
 * show variants defer the loaded check through UtilLib handlers, optionally after a delay, a
 * random draw or with a new listener. The addAdView_For_LayoutView overloads build a fresh banner,
 * insert it into a LinearLayout and collapse that layout to zero height if loading fails.
 */
package dg.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.MyLog;
import mylibsutil.util.UtilLib;

public class AdmobAds {
    /**
     * Used directly by every show method, so iniInterstitialAd must run first; calling it again
     * replaces the ad.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * The one app listener for interstitial events; it stays installed until replaced, so it also
     * receives events from later reloads.
     */
    public static MyInterstitialAdListener mMyInterstitialAdListener;
    /**
     * The one app listener for banner events; each addAdView_For_LayoutView call replaces it.
     */
    public static MyAdViewAdListener mMyAdViewAdListener;
    /**
     * Holds only the most recently created banner; iniAdview overwrites it on every call.
     */
    public static AdView mAdView;

    /**
     * Starts the first load immediately; outcomes arrive through the listener set below, which
     * logs each event and forwards it to mMyInterstitialAdListener without the SDK error code.
     */
    public static void iniInterstitialAd(Activity mActivity, String idAdmob) {
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(idAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Preload the next interstitial
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                // The app listener is optional and can be swapped at any time, so each forwarding
                // step checks it for null when the event arrives.
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdClosed();
                MyLog.e("AdmobAds", "iniInterstitialAd onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdFailedToLoad();
                MyLog.e("AdmobAds", "iniInterstitialAd onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdLeftApplication();
                MyLog.e("AdmobAds", "iniInterstitialAd onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdLoaded();
                MyLog.e("AdmobAds", "iniInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mMyInterstitialAdListener != null)
                    mMyInterstitialAdListener.onAdOpened();
                MyLog.e("AdmobAds", "iniInterstitialAd onAdOpened");
            }
        });
    }

    /**
     * The loaded check runs inside the UtilLib handler, not at call time; if the ad is not loaded
     * yet, the call does nothing and no event is sent.
     */
    public static void showInterstitialAd() {
        UtilLib.handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    /**
     * The new listener is stored inside the handler work, before the show, and stays in place for
     * all later interstitial events.
     */
    public static void showInterstitialAd(final MyInterstitialAdListener mMyInterstitialAdListener) {
        UtilLib.handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                AdmobAds.mMyInterstitialAdListener = mMyInterstitialAdListener;
                showInterstitialAd();
            }
        });
    }

    /**
     * A show is attempted only when the random draw yields 0; any other draw skips it entirely,
     * with no event sent.
     */
    public static void showInterstitialAdRandom(int max) {
        if (UtilLib.getRandomIndex(0, max) == 0)
            showInterstitialAd();
    }

    /**
     * timeDelay goes straight to UtilLib.handlerDelay; the loaded check happens when the delay
     * ends, so an ad that finishes loading meanwhile is still shown.
     */
    public static void showInterstitialAdDelay(int timeDelay) {
        UtilLib.handlerDelay(new IHandler() {

            @Override
            public void doWork() {
                showInterstitialAd();
            }
        }, timeDelay);
    }

    // Shows the interstitial if possible and finishes the activity afterwards, or finishes right away
    public static void showInterstitialAd_And_Finish_Activity(final Activity mActivity) {
        // Both conditions are checked now: without a network connection or a loaded ad, the
        // activity finishes at once and no listener is touched.
        boolean isOK = false;
        if (UtilLib.haveNetworkConnection(mActivity)) {
            if (mInterstitialAd.isLoaded()) {
                isOK = true;
            }
        }
        if (isOK) {
            // Replaces any earlier interstitial listener; the activity finishes when the ad is
            // closed or when a load fails, and the other three events are ignored.
            mMyInterstitialAdListener = new MyInterstitialAdListener() {

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdFailedToLoad() {
                    mActivity.finish();
                }

                @Override
                public void onAdClosed() {
                    mActivity.finish();
                }
            };
            // The show itself runs later through the handler, which checks isLoaded again before
            // showing.
            showInterstitialAd();
        } else {
            mActivity.finish();
        }
    }

    /**
     * Each call builds a new BANNER-size AdView and starts its load; the listener reads
     * mMyAdViewAdListener when each event arrives, so callers can install their listener right
     * after this returns.
     */
    private static void iniAdview(Activity mActivity, String keyAdmob) {
        mAdView = new AdView(mActivity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(keyAdmob);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdClosed();
                MyLog.e("AdmobAds", "iniAdview onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdFailedToLoad();
                MyLog.e("AdmobAds", "iniAdview onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdLeftApplication();
                MyLog.e("AdmobAds", "iniAdview onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdLoaded();
                MyLog.e("AdmobAds", "iniAdview onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mMyAdViewAdListener != null)
                    mMyAdViewAdListener.onAdOpened();
                MyLog.e("AdmobAds", "iniAdview onAdOpened");
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * A null layout skips everything: no AdView is created and no load starts.
     */
    public static void addAdView_For_LayoutView(final Activity mActivity, final LinearLayout layoutAdmob, String keyAdmob) {
        if (layoutAdmob != null) {
            iniAdview(mActivity, keyAdmob);
            setmMyAdViewAdListener(new MyAdViewAdListener() {

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdFailedToLoad() {
                    // Collapse the ad container
                    LayoutParams mParams = layoutAdmob.getLayoutParams();
                    // The layout's existing params are edited in place, so it must already have
                    // params; only the height changes.
                    mParams.height = 0;
                    layoutAdmob.setLayoutParams(mParams);
                }

                @Override
                public void onAdClosed() {

                }
            });
            // The banner is added after its load has started; the AdView is new and has no parent
            // yet, which addView requires.
            layoutAdmob.addView(mAdView);
        }
    }

    /**
     * Looks the container up in the activity by id; if it is not found, nothing is created and no
     * load starts. The failure handling matches the LinearLayout overload.
     */
    public static void addAdView_For_LayoutView(final Activity mActivity, int id_layout_admob, String keyAdmob) {
        final LinearLayout admob = mActivity.findViewById(id_layout_admob);
        if (admob != null) {
            iniAdview(mActivity, keyAdmob);
            setmMyAdViewAdListener(new MyAdViewAdListener() {

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdFailedToLoad() {
                    // Collapse the ad container
                    LayoutParams mParams = admob.getLayoutParams();
                    mParams.height = 0;
                    admob.setLayoutParams(mParams);
                }

                @Override
                public void onAdClosed() {

                }
            });
            admob.addView(mAdView);
        }
    }

    /**
     * Same as the activity lookup overload, but searches v; the activity is only used to create
     * the AdView.
     */
    public static void addAdView_For_LayoutView(final Activity mActivity, int id_layout_admob, View v, String keyAdmob) {
        final LinearLayout admob = v.findViewById(id_layout_admob);
        if (admob != null) {
            iniAdview(mActivity, keyAdmob);
            setmMyAdViewAdListener(new MyAdViewAdListener() {

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdFailedToLoad() {
                    // Collapse the ad container
                    LayoutParams mParams = admob.getLayoutParams();
                    mParams.height = 0;
                    admob.setLayoutParams(mParams);
                }

                @Override
                public void onAdClosed() {

                }
            });
            admob.addView(mAdView);
        }
    }

    public static MyAdViewAdListener getmMyAdViewAdListener() {
        return mMyAdViewAdListener;
    }

    /**
     * The listener is static and read at event time, so setting it redirects events from every
     * banner created by iniAdview, not just the newest.
     */
    public static void setmMyAdViewAdListener(MyAdViewAdListener mMyAdViewAdListener) {
        AdmobAds.mMyAdViewAdListener = mMyAdViewAdListener;
    }

    public static MyInterstitialAdListener getmMyInterstitialAdListener() {
        return mMyInterstitialAdListener;
    }

    /**
     * Also overwritten by showInterstitialAd(listener) and showInterstitialAd_And_Finish_Activity,
     * so the last writer wins.
     */
    public static void setmMyInterstitialAdListener(
            MyInterstitialAdListener mMyInterstitialAdListener) {
        AdmobAds.mMyInterstitialAdListener = mMyInterstitialAdListener;
    }

    /**
     * Interstitial events mirrored from the SDK AdListener, minus the error code of a failed load.
     */
    public interface MyInterstitialAdListener {
        public void onAdClosed();

        public void onAdFailedToLoad();

        public void onAdLeftApplication();

        public void onAdLoaded();

        public void onAdOpened();
    }

    /**
     * Banner events of the same shape, kept as a separate type so banner and interstitial
     * listeners are set independently.
     */
    public interface MyAdViewAdListener {

        public void onAdClosed();

        public void onAdFailedToLoad();

        public void onAdLeftApplication();

        public void onAdLoaded();

        public void onAdOpened();
    }
}
