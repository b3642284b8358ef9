package mylibsutil.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;

public class UtilLib {
	private static final Random RANDOM = new Random();

	/**
	 * Runs onDoBackGround on an AsyncTask's worker thread, then onComplelted on the UI thread.
	 * Must be called on the main thread.
	 */
	public static void doBackGround(final IDoBackGround job) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				job.onDoBackGround(isCancelled());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				job.onComplelted();
			}
		}.execute();
	}

	/** Posts the work to the main looper. */
	public static void handlerDoWork(final IHandler handler) {
		handlerDelay(handler, 0);
	}

	/** Posts the work to the main looper after delay milliseconds. */
	public static void handlerDelay(final IHandler handler, long delay) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.doWork();
			}
		}, delay);
	}

	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A random int from min to max, both included. */
	public static int getRandomIndex(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}

	/** Opens the developer's listing in the store app, or on the store's web site without one. */
	public static void nextMyListAppOnGooglePlay(Context context, String developer) {
		openStore(context, "search?q=pub:" + developer, "search?q=pub:" + developer);
	}

	/** Opens an app's page in the store app, or on the store's web site without one. */
	public static void showDetailApp(Context context, String packageName) {
		openStore(context, "details?id=" + packageName, "apps/details?id=" + packageName);
	}

	private static void openStore(Context context, String market, String web) {
		try {
			startView(context, "market://" + market);
		} catch (ActivityNotFoundException e) {
			startView(context, "https://play.google.com/store/" + web);
		}
	}

	private static void startView(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		Matrix matrix = new Matrix();
		matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
	}
}
