// Stand-in for MPAndroidChart 2.1 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// a chart legend; its settings are kept, never drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
