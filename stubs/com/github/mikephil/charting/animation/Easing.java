// Stand-in for MPAndroidChart 2.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// the easing options the app passes to Chart.animateY. Nothing is animated.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
