// Stand-in for MPAndroidChart 2.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// a chart View that keeps the data, description, legend and last animation given to it. No
// renderer is rebuilt: the view draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected String mDescription = "Description";
    protected final Legend mLegend = new Legend();
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected Object[] mIndicesToHighlight;
    protected int mAnimationMillis;
    protected Easing.EasingOption mEasing;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) { mData = data; }
    public T getData() { return mData; }
    public void setDescription(String description) { mDescription = description; }
    public String getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public void setDragDecelerationFrictionCoef(float coef) { mDragDecelerationFrictionCoef = coef; }
    /** Null clears all highlights. */
    public void highlightValues(Object[] highs) { mIndicesToHighlight = highs; }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimationMillis = durationMillis;
        mEasing = easing;
    }
}
