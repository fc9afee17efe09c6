/*
 * Stand-in for GraphView 3 (see GraphView): joins a series' points with straight lines, leaving
 * gaps where a value is missing or not finite.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class LineGraphView extends GraphView {
	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values, RectF area, double minX,
			double maxX, double minY, double maxY, Paint paint) {
		for (int i = 1; i < values.length; i++) {
			GraphViewDataInterface a = values[i - 1], b = values[i];
			if (a == null || b == null || !finite(a.getY()) || !finite(b.getY()))
				continue;
			canvas.drawLine(x(a, area, minX, maxX), y(a, area, minY, maxY), x(b, area, minX, maxX),
					y(b, area, minY, maxY), paint);
		}
	}

	private static boolean finite(double v) {
		return !Double.isNaN(v) && !Double.isInfinite(v);
	}

	private static float x(GraphViewDataInterface p, RectF area, double minX, double maxX) {
		return (float) (area.left + (p.getX() - minX) / (maxX - minX) * area.width());
	}

	private static float y(GraphViewDataInterface p, RectF area, double minY, double maxY) {
		return (float) (area.bottom - (p.getY() - minY) / (maxY - minY) * area.height());
	}
}
