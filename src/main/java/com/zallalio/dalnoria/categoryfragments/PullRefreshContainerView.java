/*
 * Implements pull-to-refresh as a vertical LinearLayout with a header container above a two-column
 * GridView. dispatchTouchEvent watches drags: when the grid is scrolled to its top and the finger
 * moves down, it takes the gesture from the grid and grows the header through applyHeaderHeight,
 * updateRefreshView and setRefreshViewHeight, moving the state from IDLE to PULL to RELEASE. When
 * the finger lifts in RELEASE, refresh switches to LOADING with the header at full height;
 * otherwise the header collapses back to IDLE. While LOADING, touches go straight to the children
 * until completeRefresh is called, and every state change is reported to the listener.
 */
package com.zallalio.dalnoria.categoryfragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Container for expanding and contracting an element.
 */
public class PullRefreshContainerView extends LinearLayout {
    /**
     * State for idle.
     */
    public static final int STATE_IDLE = 0;
    /**
     * State for pull.
     */
    public static final int STATE_PULL = 1;
    /**
     * State for release.
     */
    public static final int STATE_RELEASE = 2;
    /**
     * State for loading.
     */
    public static final int STATE_LOADING = 3;
    private LinearLayout mHeaderContainer;
    private View mHeaderView;
    /**
     * Full header height in pixels; init scales this raw 60 by screen density.
     */
    private int REFRESH_VIEW_HEIGHT = 60;
    private GridView mList;
    /**
     * Y of the ACTION_DOWN event, the baseline from which the pull distance is measured.
     */
    private int mLastMotionY;
    /**
     * Y of the latest event; dispatchTouchEvent compares it with the previous one to get the
     * per-event movement.
     */
    private float mInterceptY;
    private int mState;
    /**
     * True while the grid owns the gesture; it becomes false once a pull takes over, which also
     * keeps the closing ACTION_UP from reaching the grid.
     */
    private boolean mScrollingList = true;

    /**
     * Field initializers run before init, so this starts at the unscaled 60; init's
     * setRefreshViewHeight(1) then records the collapsed size.
     */
    private int mCurRefreshViewHeight = REFRESH_VIEW_HEIGHT;
    private OnChangeStateListener mOnChangeStateListener;

    /**
     * Constructor for PullRefreshContainerView.
     * @param context Context.
     */
    public PullRefreshContainerView(final Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor for PullRefreshContainerView.
     * @param context Context.
     * @param attrs AttributeSet.
     */
    public PullRefreshContainerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor for PullRefreshContainerView.
     * @param context Context.
     * @param attrs AttributeSet.
     * @param defStyle int.
     */
    public PullRefreshContainerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs);

        init(context);
    }

    private void init(final Context context) {
        mState = STATE_IDLE;

        float densityFactor = context.getResources().getDisplayMetrics().density;

        // The compound assignment truncates the product to int, e.g. 60 × 1.5 = 90 pixels, or 60 ×
        // 2.75 = 165.
        REFRESH_VIEW_HEIGHT *= densityFactor;

        //setup myself
        setVerticalFadingEdgeEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOrientation(LinearLayout.VERTICAL);

        mHeaderContainer = new LinearLayout(context);
        // The header container is added before the grid, so it always sits above it.
        addView(mHeaderContainer);
        // A height of 1 stands for collapsed; setRefreshViewHeight gives the container 1×1 params
        // for it.
        setRefreshViewHeight(1);

        TextView headerView = new TextView(context);
        headerView.setText("Default refresh header.");
        // Placeholder header; callers can replace it through setRefreshHeader.
        setRefreshHeader(headerView);

        GridView grid = new GridView(context);
        setList(grid);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean handled = true;
        // The previous Y is kept before it is overwritten so ACTION_MOVE can measure how far this
        // event moved.
        float oldLastY = mInterceptY;
        mInterceptY = ev.getY();

        // During loading no pull is tracked, and every event goes to the children unchanged.
        if (mState == STATE_LOADING) {
            handled = super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts with the grid owning it and records the baseline for any
                    // later pull.
                    mLastMotionY = (int) ev.getY();
                    mScrollingList = true;
                    handled = super.dispatchTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a drag that reached RELEASE starts a refresh; a shorter pull collapses
                    // the header back to IDLE.
                    if (mState == STATE_RELEASE) {
                        refresh();
                    } else {
                        changeState(STATE_IDLE);
                    }

                    // After a pull, the up or cancel event is swallowed so the grid does not react
                    // to the end of the drag.
                    if (mScrollingList) {
                        handled = super.dispatchTouchEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The grid counts as at its top when position 0 is first and either it has no
                    // children or the first child's top is 0.
                    if (mList.getFirstVisiblePosition() == 0 && (mList.getChildCount() == 0
                            || mList.getChildAt(0).getTop() == 0)) {

                        // A pull starts when Y grew by more than 5 pixels since the previous
                        // event, e.g. 200 to 207, and continues for any move while already in PULL
                        // or RELEASE.
                        if (mInterceptY - oldLastY > 5 || mState == STATE_PULL || mState == STATE_RELEASE) {
                            // pull down
                            mScrollingList = false;
                            // Moving back above the down point gives a length of 0 or less, which
                            // updateRefreshView ignores, so the header keeps its last height.
                            applyHeaderHeight(ev);
                        } else {
                            mScrollingList = true;
                            handled = super.dispatchTouchEvent(ev);
                        }
                    } else {
                        if (mScrollingList) {
                            handled = super.dispatchTouchEvent(ev);
                        } else {
                            handled = super.dispatchTouchEvent(ev);
                        }
                    }
                    break;
                default:
                    handled = super.dispatchTouchEvent(ev);
                    break;
            }
        }

        return handled;
    }

    /**
     * Batched move events carry earlier samples, and each one is applied in order so the header
     * follows the whole path of the finger.
     */
    private void applyHeaderHeight(final MotionEvent ev) {
        final int historySize = ev.getHistorySize();
        // With batched samples, every historical Y is applied in order, then the current Y.
        if (historySize > 0) {
            for (int h = 0; h < historySize; h++) {
                int historicalY = (int) ev.getHistoricalY(h);
                updateRefreshView(historicalY - mLastMotionY);
            }
        }

        int historicalY = (int) ev.getY();
        updateRefreshView(historicalY - mLastMotionY);
    }
    /**
     * 
     * @param len length
     */
    private void updateRefreshView(final int len) {
        // The branch is chosen by the height before this call: with a full height of 90, a current
        // height of 1 and a length of 30 only resize; then 35 resizes and enters PULL, since 30
        // lies between 90/4 = 22 and 89; once the height reaches 90 or more the next call enters
        // RELEASE.
        if (len > 0) {
            if (REFRESH_VIEW_HEIGHT / 4 <= mCurRefreshViewHeight && mCurRefreshViewHeight < REFRESH_VIEW_HEIGHT) {
                setRefreshViewHeight(len);
                changeState(STATE_PULL);
            } else if (mCurRefreshViewHeight >= REFRESH_VIEW_HEIGHT) {
                // Beyond the full height the extra length is damped to (len − H)·H/len, e.g. H =
                // 90 and len = 180 gives 90 + 90·90/180 = 135.
                setRefreshViewHeight(len > REFRESH_VIEW_HEIGHT
                        ? (int) (REFRESH_VIEW_HEIGHT
                        + (len - REFRESH_VIEW_HEIGHT) * REFRESH_VIEW_HEIGHT * 1.0f / len) : len);
                changeState(STATE_RELEASE);
            } else {
                setRefreshViewHeight(len);
            }
        }
    }
    /**
     * 
     * @param height int
     */
    private void setRefreshViewHeight(final int height) {
        // Skips the layout change when the height has not changed, which happens often during
        // repeated move events.
        if (mCurRefreshViewHeight == height) {
            return;
        }

        // Collapsed uses 1×1 params; any other height spans the full width.
        if (height == 1) {
            mHeaderContainer.setLayoutParams(new LayoutParams(1, 1));
        } else {
            mHeaderContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, height));
        }
        mCurRefreshViewHeight = height;
    }
    /**
     * Method to change state of Grid view refreshing on pull down.
     * @param state int
     */
    private void changeState(final int state) {
        // Only IDLE and LOADING force a height; PULL and RELEASE keep whatever the drag set.
        switch (state) {
            case STATE_IDLE:
                setRefreshViewHeight(1);
                break;

            case STATE_LOADING:
                setRefreshViewHeight(REFRESH_VIEW_HEIGHT);
                break;
            default:
        }

        mState = state;
        // The listener is called on every change, including repeated ones with the same state
        // during a drag, so it must handle duplicates.
        notifyStateChanged();
    }

    /**
     * Method to set Grid view.
     * @param list GridView
     */
    public void setList(final GridView list) {
        // The previous grid is removed so only one list sits in the layout.
        if (mList != null) {
            removeView(mList);
        }

        mList = list;
        // A view can only have one parent, so the new grid is detached from any earlier parent
        // before it is added here.
        if (mList.getParent() != null) {
            ViewGroup vg = (ViewGroup) mList.getParent();
            vg.removeView(mList);
        }

        mList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // Whatever grid is supplied is forced to fill the layout and show two columns; it is
        // appended after the header container.
        mList.setNumColumns(2);
        addView(mList);
    }

    public GridView getList() {
        return mList;
    }
    /**
     * This method is used to set the header on Pullrefresh View for Grid View.
     * @param header View
     */
    public void setRefreshHeader(final View header) {
        // The old header is removed before the null check, so a null argument leaves the container
        // without a header and then throws.
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }

        if (header == null) {
            throw new RuntimeException("Please supply a non-null header container.");
        }

        // Index 0 puts the header first in its container.
        mHeaderContainer.addView(header, 0);
        mHeaderView = header;
    }
    /**
     * Method to set Loading state while header is shown.
     */
    public void refresh() {
        // Can be called directly to show the loading header without a pull.
        changeState(STATE_LOADING);
    }
    /**
     * Method to set idle state while header is hidden.
     */
    public void completeRefresh() {
        // Nothing else in this class leaves LOADING, so callers must call this when their loading
        // finishes or touches will never start a new pull.
        changeState(STATE_IDLE);
    }

    private void notifyStateChanged() {
        if (mOnChangeStateListener != null) {
            mOnChangeStateListener.onChangeState(this, mState);
        }
    }

    public void setOnChangeStateListener(final OnChangeStateListener li) {
        mOnChangeStateListener = li;
    }
    /**
     * Interface class for OnChangeStateListener.
     */
    public interface OnChangeStateListener {
        /**
         * Method to change state of GridView.
         * @param se PullRefreshContainerView
         * @param state int
         */
        void onChangeState(PullRefreshContainerView se, final int state);
    }
}
