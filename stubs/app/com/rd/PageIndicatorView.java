package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stands in for the page indicator of the library com.romandanylyk:pageindicatorview, which no
 * registry here serves. It keeps only what the app uses: a View with one dot per page of a
 * ViewPager, the selected page's dot filled, following the pager's page changes.
 */
public class PageIndicatorView extends View {

    private static final int DOT_COLOR = Color.GRAY;

    private ViewPager mViewPager;
    private int mSelected;
    private final float mRadius;
    /**
     * Space between two dots, edge to edge.
     */
    private final float mSpacing;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 8 * density;

        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(DOT_COLOR);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(density);
        mStrokePaint.setColor(DOT_COLOR);
    }

    /**
     * Shows one dot per page of the pager's adapter, starting on its current page, and follows
     * the pages selected from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mSelected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
        requestLayout();
        invalidate();
    }

    /**
     * Fills the dot of this page.
     */
    public void setSelected(int position) {
        mSelected = position;
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // One stroke width of margin round each dot.
        float diameter = 2 * (mRadius + mStrokePaint.getStrokeWidth());
        int width = (int) Math.ceil(count * diameter + Math.max(0, count - 1) * mSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(diameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float diameter = 2 * (mRadius + mStrokePaint.getStrokeWidth());
        float rowWidth = count * diameter + (count - 1) * mSpacing;
        // The row of dots is centred in the space inside the padding.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + diameter / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, mRadius, i == mSelected ? mFillPaint : mStrokePaint);
            x += diameter + mSpacing;
        }
    }
}
