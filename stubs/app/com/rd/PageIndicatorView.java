package com.rd;
// SCAFFOLD: compile-only placeholder, to be replaced
public class PageIndicatorView extends android.view.View {
    public PageIndicatorView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public void setViewPager(androidx.viewpager.widget.ViewPager p) { }
    public void setSelected(int i) { }
}
