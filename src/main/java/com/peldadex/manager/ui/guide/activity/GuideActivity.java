package com.peldadex.manager.ui.guide.activity;

import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.guide.adapter.GuideAdapter;
import com.peldadex.manager.ui.guide.iview.IGuideView;
import com.peldadex.manager.ui.guide.presenter.GuidePresenter;

import java.util.List;

/**
 * Guide pager screen whose GuidePresenter is given the pager and this view, which supplies the
 * page images and accepts the adapter and indicator views. A page listener records whether the
 * last page is selected. On that page, a tap or a leftward fling longer than 100 pixels calls
 * presenter.goNext. The login, register and enter buttons route to the presenter, and every click
 * handled by onClick then calls updateVersionCode.
 */
public class GuideActivity extends BasePagerActivity implements IGuideView{

	private ViewPager mViewPager;
	private LinearLayout ll_indicator_guide;
	private LinearLayout ll_guide_login;
	private Button bt_login;
	private Button bt_register;
	private Button bt_enter;
	private GuidePresenter presenter;

	/**
	 * Starts false and is set only in onPageSelected, which the pager does not call for the
	 * initial page.
	 */
	private boolean isLast;
    
	public int[] mDrawableIds = new int[] {
			R.mipmap.guide_bg_1,
			R.mipmap.guide_bg_2, 
			R.mipmap.guide_bg_3
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_guide;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void initViews() {
		mViewPager = (ViewPager) mFinder.find(R.id.viewPager_guide);
		ll_indicator_guide = (LinearLayout) mFinder.find(R.id.ll_indicator_guide);
		ll_guide_login = (LinearLayout) mFinder.find(R.id.ll_guide_login);
		bt_login = (Button) mFinder.find(R.id.bt_login);
		bt_register = (Button) mFinder.find(R.id.bt_register);
		bt_enter = (Button) mFinder.find(R.id.bt_enter);

		// Fed raw pager touches by the touch listener set in setViewListener.
		mGestureDetector = new GestureDetector(this,mGestureListener);

	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		hide(toolbar);
	}
	
	@Override
	protected void setViewListener() {
		bt_login.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		bt_enter.setOnClickListener(this);

		mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the pager still receive the touch and scroll pages.
				mGestureDetector.onTouchEvent(event);
				return false;

			}
		});

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// With the three images above, position 2 sets this true and positions 0 and 1 set
				// it false.
				isLast = position == mDrawableIds.length - 1;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private GestureDetector mGestureDetector;

	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		// e1 is the down event, so e1 x greater than e2 x means a leftward fling; for example a
		// fling from 300 to 150 spans 150 pixels and qualifies.
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// 在最后一页向左滑动时进入下一步

			if (e1.getX() > e2.getX() && e1.getX() - e2.getX() > 100) {

				if (isLast) {
					presenter.goNext();
				}
			}

			// Returns false so the fling does not count as consumed.
			return false;
		}

		;

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Any single tap on the last page also advances.
			if (isLast) {
				presenter.goNext();
			}
			return false;
		}

	};
	
	@Override
	protected void process() {
		// Reuses an existing presenter if process runs again.
		if (presenter == null) {
			presenter = new GuidePresenter(this, this);
		}
		presenter.addContentView(mViewPager);
		presenter.initShortcut();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.bt_login:
			 presenter.goLogin();
			break;

		case R.id.bt_register:
			 presenter.goRegister();
			break;
		case R.id.bt_enter:
			presenter.goHome();
			break;
		default:
			break;
		}
		// Runs for every click reaching this method, including ids that fall to default.
		presenter.updateVersionCode();
	}

	@Override
	public void setAdapter(List<View> mListView) {
		mViewPager.setAdapter(new GuideAdapter(this, mListView));
	}

	@Override
	public void addIndicatorView(ImageView imageView) {
		ll_indicator_guide.addView(imageView);
	}

	@Override
	public int[] getGuiImageResources() {
		return mDrawableIds;
	}
}
