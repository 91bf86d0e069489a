/*
 * ListView whose header grows as the user drags down at the top of the list. Released past the
 * threshold, the header is held open and onRefresh is called, until stopRefresh. The footer calls
 * onLoadMore when tapped or when scrolling stops with the last item shown, until stopLoadMore.
 * Both views start at height zero and are resized through their layout params. The listener must
 * call the stop methods, or the header stays open and no further load starts.
 */
package com.dl.orientfund.thirdparty.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. The header is always item 0, so
 * adapter rows start at position 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private TextView mHeaderView;
	private TextView mFooterView;
	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private String mRefreshTime;
	/**
	 * -1 means no stored Y, so a MOVE without a preceding DOWN takes its first Y from the event
	 * itself.
	 */
	private float mLastY = -1;
	/** Header height past which releasing the pull starts a refresh (60dp). */
	private int mRefreshHeight;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		// Height 0 hides the header until a pull sets it.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, so tapping it is not reported as an item click.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setText("查看更多");
		mFooterView.setOnClickListener(this);
		// The footer is likewise hidden at height 0 until setPullLoadEnable(true).
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addFooterView(mFooterView, null, false);

		// Calls super because the view must stay its own scroll listener; another listener set
		// through setOnScrollListener would replace it and stop the load-more trigger.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Collapses an open header; a refresh already running keeps mPullRefreshing set until
			// stopRefresh.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Ends any load in progress and restores the footer's idle text.
		mPullLoading = false;
		mFooterView.setText("查看更多");
		// WRAP_CONTENT shows the footer at the height of its text.
		setFooterHeight(enable ? AbsListView.LayoutParams.WRAP_CONTENT : 0);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		updateHeaderText();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			// Movement since the last event, positive when dragging down.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderView.getLayoutParams().height;
			// Grows the header only at the top of the list, and also lets an already open header
			// shrink as the finger moves back up.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				// The drag is damped: 90 pixels of finger travel add 50 pixels of height, and the
				// height never drops below 0.
				setHeaderHeight(Math.max(0, height + (int) (deltaY / 1.8f)));
			}
			break;
		// UP, CANCEL and every other action end the drag; only UP past the threshold refreshes,
		// and anything else collapses the header.
		default:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getLayoutParams().height > 0) {
				// For example, on a density-2 screen the threshold is 120 pixels, so a release at
				// 130 starts a refresh.
				if (ev.getAction() == MotionEvent.ACTION_UP && mHeaderView.getLayoutParams().height > mRefreshHeight) {
					mPullRefreshing = true;
					// While refreshing, the header is held at exactly the threshold height.
					setHeaderHeight(mRefreshHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// ListView still handles the event, so the list scrolls as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires when the footer row is the last
		// one visible.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	private void startLoadMore() {
		// Blocks repeat calls while a load is running.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterView.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		mHeaderView.getLayoutParams().height = height;
		// The text is recomputed on every height change, so it follows the drag.
		updateHeaderText();
		mHeaderView.requestLayout();
	}

	private void setFooterHeight(int height) {
		mFooterView.getLayoutParams().height = height;
		mFooterView.requestLayout();
	}

	private void updateHeaderText() {
		// mPullRefreshing selects the first text; otherwise the height compared with
		// mRefreshHeight chooses between the other two.
		String state = mPullRefreshing ? "正在刷新..."
				: mHeaderView.getLayoutParams().height > mRefreshHeight ? "松开刷新数据" : "下拉刷新";
		// Once a refresh time is set, it is shown as a second line.
		mHeaderView.setText(mRefreshTime == null ? state : state + "\n最后更新：" + mRefreshTime);
	}
}
