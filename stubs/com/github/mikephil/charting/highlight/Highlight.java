// Stand-in for the chart library's Highlight, written for this app: the element type of
// PieChart.highlightValues, which the app only calls with null.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
