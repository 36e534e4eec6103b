/*
 * A horizontal scroll view that notifies its hosting context through HorizontalScrollingEnd each
 * time a scroll change reports the left edge (x = 0) both before and after.
 */
package com.vs2.ImReady.PageSliding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.vs2.ImReady.interfaces.HorizontalScrollingEnd;

public class HorizontalScrollingHourly extends HorizontalScrollView
{
    Context mContext;
    HorizontalScrollingEnd horizontalScrollingEnd;
    @Override
    protected void onAttachedToWindow() {
    	// The cast happens at attach time, so a context that does not implement
    	// HorizontalScrollingEnd throws ClassCastException here.
    	horizontalScrollingEnd = (HorizontalScrollingEnd) mContext;
    	super.onAttachedToWindow();
    }
    public HorizontalScrollingHourly(Context context)
    {
        super(context);
        mContext = context;
    }
    public HorizontalScrollingHourly(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    public HorizontalScrollingHourly(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) 
    {       
        if (oldl==0 && l==0)
        {
            horizontalScrollingEnd.onHorizontalScrollingEnd();
        } 
        super.onScrollChanged(l, t, oldl, oldt);
    }
};
