/*
 * Stand-in for GraphView 3 (see GraphView): a titled series of points with its line style.
 */
package com.jjoe64.graphview;

public class GraphViewSeries {
	/** Line colour and thickness in pixels. */
	public static class GraphViewSeriesStyle {
		final int color, thickness;

		public GraphViewSeriesStyle(int color, int thickness) {
			this.color = color;
			this.thickness = thickness;
		}
	}

	final String description;
	final GraphViewSeriesStyle style;
	final GraphViewDataInterface[] values;

	public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphViewDataInterface[] values) {
		this.description = description;
		// A null style is kept as given, so onDraw fails on it in this stub, whereas GraphView 3
		// replaces a null style with a default one.
		this.style = style;
		this.values = values;
	}
}
