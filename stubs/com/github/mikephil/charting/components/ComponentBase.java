// Stand-in for MPAndroidChart 2.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// the settings shared by chart components (legend, axes). They are kept, never drawn.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = 5f;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public boolean isEnabled() { return mEnabled; }
    public void setXOffset(float xOffset) { mXOffset = xOffset; }
    public float getXOffset() { return mXOffset; }
}
