// Stand-in for the chart library's ViewPortHandler, written for this app: only handed to
// ValueFormatter.getFormattedValue, it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
