/*
 * Builds a cancelable dialog that fills the screen, shows a paged carousel with one page per entry
 * of a built-in JSON list of app names and package names, and offers yes, no and rate buttons. The
 * constructor measures the screen and derives the pager size from the orientation. It stores that
 * size in WIDTH_VIEWPAGER and HIEGHT_VIEWPAGER, which the inner adapter reads to size every page
 * image. autoNext then starts a self-reposting timer that steps the pager back and forth. Button
 * presses go through a touch listener that dims the button and, on release inside it, calls the
 * optional IButtonMoreDialogClick listener or falls back to built-in actions.
 */
package com.jallalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jallalia.brickgame2016.R;

import java.io.IOException;
import java.io.InputStream;

import mylibsutil.myinterface.IButtonMoreDialogClick;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilDialog;
import mylibsutil.util.UtilLib;

import org.json.JSONArray;
import org.json.JSONException;

public class DialogMoreAppViewPage extends Dialog {
	ViewPager mViewPager;
	int hview = 0;
	int SCREENWIDTH = 0;
	int LAYOUT_WIDTH = 0;
	int LAYOUT_HIEGHT = 0;
	int WIDTH_VIEWPAGER = 0;
	int HIEGHT_VIEWPAGER = 0;
	Context context;
	IButtonMoreDialogClick moreDialogClick;

	public DialogMoreAppViewPage(Context context) {
		super(context);
		this.context = context;
		UtilDialog.setBackGroundTras(this);
		setCancelable(true);
		setContentView(R.layout.dialog_moreapp);


		Button btn_yes = findViewById(R.id.btn_yes);
		Button btn_no = findViewById(R.id.btn_no);
		Button btn_rate = findViewById(R.id.btn_rate);

		handlerButton(btn_yes);
		handlerButton(btn_no);
		handlerButton(btn_rate);

		// The context passed to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		Activity mActivity = (Activity) context;
		SCREENWIDTH = UtilActivity.getWidthScreen(mActivity);
		LAYOUT_WIDTH = SCREENWIDTH;
		LAYOUT_HIEGHT = UtilActivity.getHeightScreen(mActivity);
		RelativeLayout layoutRoot = findViewById(R.id.layoutRoot);
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutRoot.getLayoutParams().width = LAYOUT_WIDTH;
			layoutRoot.getLayoutParams().height = LAYOUT_HIEGHT;

			// Integer division truncates before scaling: a 1080 px high screen gives 108 * 7 = 756
			// px of pager height, then 756 * 750 / 417 = 1359 px of width.
			HIEGHT_VIEWPAGER = (LAYOUT_HIEGHT / 10) * 7;
			WIDTH_VIEWPAGER = (HIEGHT_VIEWPAGER * 750) / 417;
		} else {
			layoutRoot.getLayoutParams().width = LAYOUT_WIDTH;
			layoutRoot.getLayoutParams().height = LAYOUT_HIEGHT;

			// For example, a 720 px wide portrait screen gives 72 * 8 = 576 px of width and 576 *
			// 750 / 500 = 864 px of height.
			WIDTH_VIEWPAGER = (LAYOUT_WIDTH / 10) * 8;
			HIEGHT_VIEWPAGER = (WIDTH_VIEWPAGER * 750) / 500;
		}


		LinearLayout layoutBottom = findViewById(R.id.layoutBottom);
		// The button bar takes the pager width so the buttons line up under the pages.
		layoutBottom.getLayoutParams().width =WIDTH_VIEWPAGER;

		mViewPager = findViewById(R.id.view_pager);
		mViewPager.getLayoutParams().width = WIDTH_VIEWPAGER;
		mViewPager.getLayoutParams().height =HIEGHT_VIEWPAGER;

		ItemAdapter mItemAdapter = new ItemAdapter();
		mViewPager.setAdapter(mItemAdapter);

		// The first page change comes 3000 ms after construction.
		autoNext(3000);
	}

	/**
	 * false means the pager is stepping forward and true means backward; the flag persists across
	 * ticks of autoNext.
	 */
	boolean swap = false;
	// Slides the pager forward to the last page, then back to the first, and repeats.
	public void autoNext(final int delay) {
		Handler mHandlerAuto = new Handler();
		mHandlerAuto.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The loop ends once the host Activity finishes.
				if (((Activity) context).isFinishing())
					return;
				if (mViewPager != null) {
					if (swap == false) {
						// With five pages, ticks move 0 to 4, one more tick at page 4 only flips
						// swap, then ticks move back to 0, so each end holds for an extra delay.
						if (mViewPager.getCurrentItem() + 1 < mViewPager.getAdapter().getCount()) {
							mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
						} else {
							swap = true;
						}
					} else {
						if (mViewPager.getCurrentItem() - 1 >= 0) {
							mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
						} else {
							swap = false;
						}
					}
				}
				// Reposts itself with the same delay on every tick while the Activity lives.
				autoNext(delay);
			}
		}, delay);
	}

	/**
	 * Serves one page per JSON entry; mArray is built once in the constructor and read by getCount
	 * and instantiateItem.
	 */
	class ItemAdapter extends PagerAdapter {

		JSONArray mArray;

		public ItemAdapter() {
			String data = "[";
			data += "{\"name\":\"Candy Block Puzzle\",\"packagename\":\"com.jallalia.candy.blockpuzzle.puzzle1010\"},";
			data += "{\"name\":\"Candy Star Classic\",\"packagename\":\"com.candy.star.mainia\"},";
			data += "{\"name\":\"Jewel Pop Puzzle\",\"packagename\":\"com.jallalia.jewel.pop.puzzle.jewel2016\"},";
			data += "{\"name\":\"Gold Miner 2016\",\"packagename\":\"com.jallalia.goldminer2016\"},";
			data += "{\"name\":\"Egg Shoot 2016\",\"packagename\":\"com.jallalia.eggshoot2016\"}";
			data += "]";
			try {
				// If parsing fails, mArray stays null.
				mArray = new JSONArray(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return mArray.length();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = View.inflate(context, R.layout.dialog_viewpagemoreapp, null);
			ImageView icon = view.findViewById(dg.admob.R.id.icon);
			
			// Every page image gets the same pixel size as the pager itself.
			icon.getLayoutParams().width = WIDTH_VIEWPAGER;
			icon.getLayoutParams().height = HIEGHT_VIEWPAGER;
			try {
				
				final String packagename = mArray.getJSONObject(position).getString("packagename");
				// Images are looked up by position in the assets folder, so page 2 reads
				// DialogMoreAppViewPage/app2.jpg.
				final String path = "DialogMoreAppViewPage/app" + position + ".jpg";
				try {
					InputStream ims = context.getAssets().open(path);
					Bitmap mBitmap = BitmapFactory.decodeStream(ims);
					ims.close();
					// The resize call takes the height first, then the width.
					mBitmap = UtilLib.getResizedBitmap(mBitmap, HIEGHT_VIEWPAGER, WIDTH_VIEWPAGER);
					icon.setImageBitmap(mBitmap);
				} catch (IOException ex) {
					// load fail

					ex.printStackTrace();
				}

				// The click handler is still attached if the image failed to load, and it passes
				// that entry's package name to UtilLib.showDetailApp.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UtilLib.showDetailApp(context, packagename);						
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

			((ViewPager) container).addView(view);
			// The page view is its own key, which is why isViewFromObject compares by identity.
			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

	}

	/**
	 * Gives a view press feedback and, for the three dialog buttons, runs their action only when
	 * the finger is lifted inside the bounds recorded at the press.
	 */
	public void handlerButton(final View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			private Rect rect;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.setAlpha(0.7f);
					// The bounds are in parent coordinates, so later events add the view's left
					// and top to the local touch point before testing containment.
					rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
				} else if (rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {

				} else {
					// UP OUTSITE
					view.setAlpha(1f);
					// Leaving the bounds restores full opacity and returns false, so a release
					// outside the button runs no action.
					return false;
				}
				// UP
				if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setAlpha(1f);
					switch (v.getId()) {
					case R.id.btn_yes:
						if (moreDialogClick != null) {
							moreDialogClick.onclickYes(v);
						} else{
							// Without a listener, yes finishes the host Activity and dismisses the
							// dialog.
							Activity mActivity =(Activity)context;
							mActivity.finish();
							dismiss();
						}
						break;
					case R.id.btn_rate:
						UtilLib.showDetailApp(context, context.getPackageName());
						if (moreDialogClick != null) {
							moreDialogClick.onclickRate(v);
						}
						break;
					case R.id.btn_no:
						// The dialog is dismissed before the listener's onclickNo runs.
						dismiss();
						if (moreDialogClick != null) {
							moreDialogClick.onclickNo(v);
						}
						break;
					default:
						break;
					}
				}

				return true;
			}
		});

	}

	public IButtonMoreDialogClick getMoreDialogClick() {
		return moreDialogClick;
	}

	/**
	 * Passing null restores the built-in fallback for the yes button.
	 */
	public void setMoreDialogClick(IButtonMoreDialogClick mMoreDialogClick) {
		this.moreDialogClick = mMoreDialogClick;
	}
	
	@Override
	public void show() {
		super.show();
	}

}
