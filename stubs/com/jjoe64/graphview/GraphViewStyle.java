/*
 * Stand-in for GraphView 3 (see GraphView): label colours and counts.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {
	/**
	 * Light grey labels and five per axis by default in this stub; GraphView 3 starts with white
	 * labels and picks the counts from the view's size.
	 */
	private int horizontalLabelsColor = Color.LTGRAY, verticalLabelsColor = Color.LTGRAY;
	private int numHorizontalLabels = 5, numVerticalLabels = 5;

	public void setHorizontalLabelsColor(int color) {
		horizontalLabelsColor = color;
	}

	public void setVerticalLabelsColor(int color) {
		verticalLabelsColor = color;
	}

	public void setNumHorizontalLabels(int count) {
		numHorizontalLabels = count;
	}

	public void setNumVerticalLabels(int count) {
		numVerticalLabels = count;
	}

	int getHorizontalLabelsColor() {
		return horizontalLabelsColor;
	}

	int getVerticalLabelsColor() {
		return verticalLabelsColor;
	}

	int getNumHorizontalLabels() {
		return numHorizontalLabels;
	}

	int getNumVerticalLabels() {
		return numVerticalLabels;
	}
}
