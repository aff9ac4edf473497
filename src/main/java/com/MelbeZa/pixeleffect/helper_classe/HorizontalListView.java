/*
 * Lays out every adapter item as a child, side by side at full height, and scrolls them by
 * dragging. setAdapter and the data-set observer both raise dataChanged and request a layout.
 * onLayout then rebuilds all children from the adapter, measures them, clamps the scroll offset
 * and places them. Touches go through dispatchTouchEvent to a gesture detector, whose listener
 * moves the offset on drags and turns single taps into item clicks.
 */
package com.MelbeZa.pixeleffect.helper_classe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A simple horizontal list: every adapter view is a child, laid out left to right
 * at full height, scrolled by dragging. A tap on a child performs an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set by setAdapter and by the observer, and cleared in onLayout once the children are
     * rebuilt; without it every layout pass would recreate every item view.
     */
    private boolean dataChanged;
    /**
     * Pixels by which the content is shifted left; onLayout keeps it between 0 and contentWidth
     * minus the view width.
     */
    private int scrollOffset;
    private int contentWidth;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation is handled like a change, so the list rebuilds from whatever the
            // adapter reports now.
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled to its first item.
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked, so there is never a selected view and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
            // A null adapter counts as zero items, which leaves the list empty.
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                // No recycled view is offered, so each rebuild asks the adapter for fresh item
                // views.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int lpWidth = child.getLayoutParams().width;
            // A positive layout width is used exactly; wrap-content and match-parent are measured
            // unconstrained, so such a child takes its natural width.
            int widthSpec = lpWidth > 0 ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
        // Example: content 900 px wide in a 400 px view allows offsets 0 to 500, so a drag to 620
        // is clamped to 500; content narrower than the view makes the upper bound negative, and
        // max pins the offset at 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentWidth - getWidth()));
        x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The super call runs first so children still receive the event, and the detector sees
        // every event as well.
        return gestureDetector.onTouchEvent(ev) || handled;
    }

    // Drags scroll the list; single taps click the child under the finger.
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector follow the rest of the gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which raises the offset and shifts
            // the content left; onLayout applies the clamp.
            scrollOffset += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Child bounds already include the scroll shift, because onLayout places each
                // child at its shifted position.
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                        && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                    performItemClick(child, i, adapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    }
}
