/*
 * Turns touches on a RecyclerView's items into tap and long-press callbacks. Each event the
 * RecyclerView offers for interception goes to a GestureDetector. A tap is reported only when the
 * touched item view is clickable and the point is not on a visible clickable view inside it. A
 * long press is reported for any item under the finger. Interception is never claimed, so children
 * and scrolling still receive every event.
 */
package com.calmemex.driverapp.Extensions.DriverAppRecyclerView;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * May be null. Both callbacks check it first.
     */
    private RecyclerItemClickListener.OnItemClickListener mListener;

    private GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true for a tap's up
                // event, which is what onInterceptTouchEvent waits for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child!=null && mListener!=null)
                {
                    mListener.onItemLongClick(child, recyclerView.getChildLayoutPosition(child));
                }
            }
        });
        // With no double-tap listener, two quick taps are reported as two separate taps.
        mGestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only events that land on a child while a listener is set, because
        // the earlier conditions short-circuit.
        if(childView!=null && mListener!=null && mGestureDetector.onTouchEvent(e)){
            // We have a valid item that has been tapped, although we need to filter by Item Type.
            // A tap on a button inside the item (the summaries' "+") is the button's alone.
            if(childView.isClickable() && !onButton(childView, e.getX() - childView.getLeft(), e.getY() - childView.getTop()))
                mListener.onItemClick(childView, rv.getChildLayoutPosition(childView));
        }
        // Never intercepting means RecyclerView does not route later events to this class's
        // onTouchEvent.
        return false;
    }

    /**
     * Coordinates are relative to view. The method returns true when a visible child contains the
     * point and is clickable itself or has a clickable descendant there. For example, an item at
     * top 200 touched at y 230 gives y 30, which falls inside a child spanning 10 to 50.
     */
    private static boolean onButton(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && (child.isClickable() || onButton(child, x - child.getLeft(), y - child.getTop()))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }
}
