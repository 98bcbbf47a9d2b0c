/*
 * Extends ListView with pull-to-refresh and load-more gestures. init adds a zero-height header and
 * prepares a hidden footer, and setAdapter adds the footer once. onTouchEvent resizes the header
 * while the top is dragged down and counts upward drag at the end of the list. On release it
 * starts a refresh or a load through IXListViewListener. The owner must call stopRefresh or
 * stopLoadMore when its data arrives, since mPullRefreshing and mPullLoading block new gestures
 * until then.
 */
package com.cc.cclogistics.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.cclogistics.R;

/**
 * A ListView with one header (pull down past its height and release to refresh) and a footer
 * (tap it, or pull up at the end, to load more). The header takes position 0, so a row's position
 * is its data index + 1.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	/**
	 * Raw Y of the previous touch event; -1 means no event has been seen since the last gesture
	 * ended.
	 */
	private float mLastY = -1;
	/**
	 * Upward drag accumulated while the list sits at its end; it is reset at each down and each
	 * release.
	 */
	private float mPullUp;
	private LinearLayout mHeaderView;
	private View mHeaderArrow, mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	/**
	 * Full header height, read from the header content's layout params; it is the threshold for
	 * both refresh and load-more.
	 */
	private int mHeaderViewHeight;
	private View mFooterView, mFooterContent, mFooterProgress;
	private TextView mFooterHint;
	private boolean mFooterAdded;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		// A height of 0 keeps the header out of sight until a pull grows it.
		mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeaderViewHeight = mHeaderView.findViewById(R.id.xlistview_header_content)
				.getLayoutParams().height;
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after the header and the rows.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(false);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			// The flag is cleared before collapsing, so setHeaderHeight shows the arrow and the
			// normal hint again.
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(false);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private void startLoadMore() {
		// Blocks a second load while one is pending, and any load while the footer is disabled.
		if (mPullLoading || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setVisibility(View.GONE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setFooterState(boolean ready) {
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(ready ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
		// Visibility and hint follow mPullRefreshing, so callers set that flag before calling
		// this. For example, with a full height of 60, a header at 75 shows the ready hint and one
		// at 40 the normal hint.
		mHeaderArrow.setVisibility(mPullRefreshing ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(mPullRefreshing ? View.VISIBLE : View.INVISIBLE);
		mHeaderHint.setText(mPullRefreshing ? R.string.xlistview_header_hint_loading
				: lp.height > mHeaderViewHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
	}

	private boolean atEnd() {
		// getCount includes the header and footer, so with 10 rows the count is 12, and the list
		// is at its end only once position 11, the footer, is visible.
		return getLastVisiblePosition() >= getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Dividing by 1.8 damps the pull: a 90-pixel finger move grows the header by 50
				// pixels.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
				// The list stops tracking the finger, so the pull taps no row.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			} else if (mEnablePullLoad && !mPullLoading && atEnd() && deltaY < 0) {
				mPullUp -= deltaY;
				setFooterState(mPullUp > mHeaderViewHeight);
			}
			break;
		default:
			// Up, cancel and every other action end the drag. A header pulled past its full height
			// snaps back to that height and triggers onRefresh; a shorter pull collapses it.
			mLastY = -1;
			if (!mPullRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (mPullUp > mHeaderViewHeight) {
				// The else-if keeps a single release from starting both a refresh and a load.
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
