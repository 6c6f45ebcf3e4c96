/*
 * Adds pull-to-refresh to an ExpandableListView through a header row hidden by a negative top
 * padding. Dragging down while the list is at its top reveals the header by half the finger's
 * travel. Passing the header's height and then lifting shows the header fully and calls the
 * listener, and the header stays shown until onRefreshComplete hides it.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;

/**
 * ExpandableListView with pull-down refresh: pulling the top past the header's height and
 * releasing shows the header as refreshing and calls onRefresh; onRefreshComplete hides it again.
 */
public class PullDownLoadExpandableListView extends ExpandableListView {
    /**
     * DONE means the header is hidden, PULL means it is shown but not pulled far enough, RELEASE
     * means lifting will refresh, and REFRESHING waits for onRefreshComplete.
     */
    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private View headerView;
    private TextView tipText;
    private ProgressBar progressBar;
    private int headerHeight;
    /**
     * The Y of the touch where the pull began, or -1 when no pull is being tracked.
     */
    private float startY = -1;
    private int state = DONE;
    private OnTopRefreshListener onTopRefreshListener;

    public interface OnTopRefreshListener {
        void onRefresh();
    }

    public PullDownLoadExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_down_header, this, false);
        tipText = (TextView) headerView.findViewById(R.id.pullDownTipText);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pullDownProgress);
        // Measuring with unspecified specs gives the header's natural height. That height is used
        // both to hide the header and as the pull distance needed to arm a refresh.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        addHeaderView(headerView, null, false);
        setState(DONE);
    }

    public void setonTopRefreshListener(OnTopRefreshListener listener) {
        this.onTopRefreshListener = listener;
    }

    public void onRefreshComplete() {
        setState(DONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only when the list is scrolled to its top; a drag that began
                // lower down is picked up on a later move.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == REFRESHING) {
                    break;
                }
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    // The offset is half the finger's travel. With a 100 px header, a 240 px drag
                    // gives offset 120, padding 20 and RELEASE, while a 150 px drag gives 75,
                    // padding -25 and PULL.
                    int offset = (int) ((ev.getY() - startY) / 2);
                    if (offset > 0) {
                        headerView.setPadding(0, offset - headerHeight, 0, 0);
                        setState(offset >= headerHeight ? RELEASE : PULL);
                    } else if (state != DONE) {
                        setState(DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting short of the header height hides the header again, and in REFRESHING the
                // header is left shown.
                if (state == RELEASE) {
                    setState(REFRESHING);
                    if (onTopRefreshListener != null) {
                        onTopRefreshListener.onRefresh();
                    }
                } else if (state == PULL) {
                    setState(DONE);
                }
                startY = -1;
                break;
        }
        // Every event is still passed on, so the list's own scrolling keeps handling it.
        return super.onTouchEvent(ev);
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case DONE:
                headerView.setPadding(0, -headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                tipText.setText(R.string.pull_down_refresh);
                break;
            case PULL:
                tipText.setText(R.string.pull_down_refresh);
                break;
            case RELEASE:
                tipText.setText(R.string.pull_down_release);
                break;
            case REFRESHING:
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                tipText.setText(R.string.pull_down_refreshing);
                break;
        }
    }
}
