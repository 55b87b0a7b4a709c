/*
 * Turns vertical drags at an edge of the wrapped view into a pull. onInterceptTouchEvent takes the
 * gesture from the child once startDragIfPulled sees the finger pass the touch slop towards an
 * allowed, ready edge. onTouchEvent then grows the matching indicator and, on a release past the
 * threshold, starts a refresh. mPullingDown is set when the drag starts and picks the header or
 * footer and the listener method for the whole gesture. While mRefreshing is set no new drag
 * starts, until the owner calls onRefreshComplete.
 */
package com.melvozo.approval.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LinearLayout holding a scrolling view. Pulled down at its top or up at its end (as the mode allows) past a
 * threshold and released, it shows a refreshing indicator and calls the listener until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** the indicator grows by half the finger's travel */
	private static final float FRICTION = 2f;
	/**
	 * Scaled by screen density: at density 1.5 it is 90 px, which needs 180 px of finger travel.
	 */
	private static final int THRESHOLD_DP = 60;

	private final T mRefreshableView;
	private final TextView mHeaderIndicator;
	private final TextView mFooterIndicator;
	private final int mTouchSlop;
	private final int mThreshold;

	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener2<T> mListener;
	private float mInitialY;
	private boolean mBeingDragged;
	private boolean mPullingDown;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);
		// createRefreshableView and addIndicators run inside this constructor, before any subclass
		// fields are set, so implementations must not use their own fields.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mHeaderIndicator = createIndicator(context);
		mFooterIndicator = createIndicator(context);
		addIndicators(wrap(context, mHeaderIndicator), wrap(context, mFooterIndicator));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Places the header and footer indicators (each a layout that collapses while idle) in the refreshable view.
	 */
	protected abstract void addIndicators(View header, View footer);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	/**
	 * Shows the end of the refreshable view, where the footer indicator is.
	 */
	protected abstract void showEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/**
	 * Ends a refresh and hides the indicators; does nothing when no refresh is running.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderIndicator.setVisibility(GONE);
		mFooterIndicator.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfPulled(ev.getY());
			break;
		}
		// Returning true takes the rest of the gesture from the child, which gets a cancel, and
		// sends the events that follow to onTouchEvent.
		return mBeingDragged;
	}

	/**
	 * Also gets the touches that no child took, such as those on an empty list.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Claims the gesture when no child did, so the moves that follow reach this method.
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE) {
			startDragIfPulled(ev.getY());
		}
		if (!mBeingDragged) {
			return false;
		}
		// Measured from the ACTION_DOWN point, so the slop travelled before the drag began counts
		// too; 400 px of travel gives 200.
		int distance = (int) (Math.abs(ev.getY() - mInitialY) / FRICTION);
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			showPull(distance);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			// A cancel never refreshes, and neither does a release short of the threshold; both
			// hide the indicators.
			if (action == MotionEvent.ACTION_UP && distance >= mThreshold) {
				startRefreshing();
			} else {
				onRefreshComplete();
			}
			break;
		}
		return true;
	}

	/**
	 * Starts a drag once the finger has moved past the touch slop towards a pull the mode allows and the view is at
	 * that edge.
	 */
	private void startDragIfPulled(float y) {
		// Once a drag has started its direction stays fixed for the gesture, and during a refresh
		// no new drag starts.
		if (mRefreshing || mBeingDragged) {
			return;
		}
		float dy = y - mInitialY;
		// PULL_DOWN_TO_REFRESH and BOTH allow this branch; PULL_UP_TO_REFRESH and BOTH allow the
		// next.
		if (dy > mTouchSlop && mMode != Mode.PULL_UP_TO_REFRESH && isReadyForPullDown()) {
			mBeingDragged = true;
			mPullingDown = true;
		} else if (dy < -mTouchSlop && mMode != Mode.PULL_DOWN_TO_REFRESH && isReadyForPullUp()) {
			mBeingDragged = true;
			mPullingDown = false;
		}
	}

	private void showPull(int distance) {
		// The text switches to the release prompt at the same threshold onTouchEvent uses to
		// decide on release.
		boolean release = distance >= mThreshold;
		if (mPullingDown) {
			setIndicator(mHeaderIndicator, release ? "松开刷新" : "下拉刷新", distance);
		} else {
			setIndicator(mFooterIndicator, release ? "松开加载更多" : "上拉加载更多", distance);
			// Scrolls to the end on each move so the growing footer stays in view.
			showEnd();
		}
	}

	private void startRefreshing() {
		// Set before the listener runs, so a listener that completes at once leaves the state
		// cleared.
		mRefreshing = true;
		if (mPullingDown) {
			// Held at the threshold height while refreshing, whatever the pull distance was.
			setIndicator(mHeaderIndicator, "正在刷新...", mThreshold);
			if (mListener != null) {
				mListener.onPullDownToRefresh(this);
			}
		} else {
			setIndicator(mFooterIndicator, "正在加载...", mThreshold);
			showEnd();
			if (mListener != null) {
				mListener.onPullUpToRefresh(this);
			}
		}
	}

	private static void setIndicator(TextView indicator, String text, int height) {
		indicator.setText(text);
		// These are the LinearLayout params from wrap(), whose height starts at 0; requestLayout
		// applies the new value.
		indicator.getLayoutParams().height = height;
		indicator.setVisibility(VISIBLE);
		indicator.requestLayout();
	}

	private static TextView createIndicator(Context context) {
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setTextColor(0xff777777);
		indicator.setVisibility(GONE);
		return indicator;
	}

	/**
	 * A list row keeps its height when its view is gone, so the indicator sits in a layout that collapses with it.
	 */
	private static View wrap(Context context, TextView indicator) {
		LinearLayout layout = new LinearLayout(context);
		layout.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return layout;
	}
}
