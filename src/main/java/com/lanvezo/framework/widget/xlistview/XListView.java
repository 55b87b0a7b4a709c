/*
 * Pull-to-refresh and load-more list built on ListView. The header's inner content height grows
 * with the drag, and the full height of its first child is both the threshold for ready and the
 * height held while refreshing. Header and footer each keep a small state that sets their progress
 * bar and hint text. Touch handling drives the header; a footer click, or scrolling that stops at
 * the last row, drives the footer.
 */
package com.lanvezo.framework.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.R;

/**
 * A ListView with a pull-down refresh header and a load-more footer. Pulling the header down past
 * its height and releasing calls onRefresh; clicking the footer or scrolling to the end calls
 * onLoadMore. The owner ends these states with stopRefresh and stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	/**
	 * The header never uses NO_MORE and the footer never uses READY.
	 */
	private static final int STATE_NO_MORE = 3;
	/** The header opens by the finger's move divided by this. */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewRefreshListener mRefreshListener;
	private IXListViewLoadMore mLoadMoreListener;

	private View mHeaderContent;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight;
	private int mHeaderState = STATE_NORMAL;

	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterHint;
	private boolean mFooterAdded;
	private int mFooterState = STATE_NORMAL;

	/**
	 * -1 means no previous touch position is known.
	 */
	private float mLastY = -1;
	/**
	 * Set once a move has changed the header, so the release knows it must settle the header.
	 */
	private boolean mPulling;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Read once from the first child's layout params, so that child needs a fixed height in
		// its layout; wrap_content and match_parent are negative values.
		mHeaderHeight = ((ViewGroup) mHeaderContent).getChildAt(0).getLayoutParams().height;
		addHeaderView(header, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.findViewById(R.id.xlistview_footer_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});

		// The list listens to its own scrolling to detect when it reaches the end.
		setOnScrollListener(this);
	}

	/** Shows the load-more footer; l is called when more should be loaded. */
	public void setPullLoadEnable(IXListViewLoadMore l) {
		mLoadMoreListener = l;
		// The footer is added only once; later calls only swap the listener and reset the state.
		if (!mFooterAdded) {
			addFooterView(mFooterView, null, false);
			mFooterAdded = true;
		}
		setFooterState(STATE_NORMAL);
	}

	/** Enables pulling the header down; l is called on release. */
	public void setPullRefreshEnable(IXListViewRefreshListener l) {
		mRefreshListener = l;
	}

	/** Makes loading more possible again, e.g. after noMoreForShow. */
	public void startPullLoad() {
		setFooterState(STATE_NORMAL);
	}

	/** Ends the refresh and shows time as the last update. */
	public void stopRefresh(String time) {
		// Only a running refresh collapses the header; the time text is updated either way.
		if (mHeaderState == STATE_LOADING) {
			setHeaderState(STATE_NORMAL);
			setHeaderHeight(0);
		}
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	public void stopLoadMore() {
		if (mFooterState == STATE_LOADING) {
			setFooterState(STATE_NORMAL);
		}
	}

	/** Everything is shown: the footer says so and loads no more until startPullLoad. */
	public void noMoreForShow() {
		setFooterState(STATE_NO_MORE);
	}

	private void startLoadMore() {
		// Starts only from NORMAL, so scrolls or clicks while loading, or after noMoreForShow,
		// start nothing.
		if (mLoadMoreListener == null || mFooterState != STATE_NORMAL) {
			return;
		}
		// The state is set before the call, so a listener that calls stopLoadMore at once returns
		// it to NORMAL.
		setFooterState(STATE_LOADING);
		mLoadMoreListener.onLoadMore();
	}

	private void setFooterState(int state) {
		mFooterState = state;
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		// NORMAL shows the normal hint and NO_MORE the no-more hint; while loading, the hint is
		// hidden and the progress bar shown.
		mFooterHint.setText(state == STATE_NO_MORE ? R.string.xlistview_footer_hint_no_more
				: R.string.xlistview_footer_hint_normal);
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_READY) {
			mHeaderHint.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_LOADING) {
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Clamped at 0: a header open 20 px and dragged up 36 px would lose 20 px (36/1.8), so it
		// stops at 0.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded start only sets the start, which gives a delta of 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only at the top of the list. Downward moves open the header, and once it is
			// open, upward moves shrink it.
			if (mRefreshListener != null && mHeaderState != STATE_LOADING && getFirstVisiblePosition() == 0
					&& (deltaY > 0 || getHeaderHeight() > 0)) {
				mPulling = true;
				// A 90 px drag down opens the header by 50 px; at or past mHeaderHeight the state
				// turns READY.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
				setHeaderState(getHeaderHeight() >= mHeaderHeight ? STATE_READY : STATE_NORMAL);
				// Keeps the list at the top and consumes the move, so the list does not scroll
				// while the header is being dragged.
				setSelection(0);
				return true;
			}
			break;
		default:
			mLastY = -1;
			if (mPulling) {
				mPulling = false;
				if (mHeaderState == STATE_READY) {
					// The state is set first: the listener may call stopRefresh at once.
					setHeaderState(STATE_LOADING);
					setHeaderHeight(mHeaderHeight);
					mRefreshListener.onRefresh();
				} else if (mHeaderState != STATE_LOADING) {
					// A pull released before reaching READY collapses the header.
					setHeaderHeight(0);
				}
				// The list saw no move, so it must not take the release for a click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so with 20 rows the count is 22, and load-more
		// starts when position 21 is visible.
		if (scrollState == SCROLL_STATE_IDLE && mFooterAdded && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	/**
	 * Required by OnScrollListener; nothing is done for each scroll frame.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
