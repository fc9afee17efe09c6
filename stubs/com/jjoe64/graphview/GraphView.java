/*
 * Stand-in for GraphView 3 (no registry serves it): a view that draws each added series in its
 * viewport, with axis labels and a legend, and scrolls and zooms by touch when allowed. Only the
 * members that the app calls.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View in this stub, while GraphView 3 extends LinearLayout and holds separate child views
 * for the labels and the plot.
 */
public abstract class GraphView extends View {
	/** One point of a series. */
	public static class GraphViewData implements GraphViewDataInterface {
		private final double x, y;

		public GraphViewData(double x, double y) {
			this.x = x;
			this.y = y;
		}

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}
	}

	public enum LegendAlign { TOP, MIDDLE, BOTTOM }

	private final String title;
	private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private final GraphViewStyle style = new GraphViewStyle();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ScaleGestureDetector scaleDetector;
	private double viewportStart, viewportSize;
	private double manualMaxY, manualMinY;
	private boolean manualYBounds, scrollable, scalable, showLegend;
	private LegendAlign legendAlign = LegendAlign.MIDDLE;
	private float legendWidth = 120, lastTouchX;

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Zooms without bounds in this stub, whereas GraphView 3 keeps the zoomed viewport
				// within the first and last data points.
				double center = viewportStart + viewportSize / 2;
				viewportSize /= detector.getScaleFactor();
				viewportStart = center - viewportSize / 2;
				invalidate();
				return true;
			}
		});
	}

	/** Draws one series' points inside area, mapped from the given ranges. */
	protected abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values, RectF area, double minX,
			double maxX, double minY, double maxY, Paint paint);

	public void addSeries(GraphViewSeries s) {
		series.add(s);
		invalidate();
	}

	public void removeAllSeries() {
		series.clear();
		invalidate();
	}

	/** Shows x from start to start + size; a size of 0 shows all data. */
	public void setViewPort(double start, double size) {
		viewportStart = start;
		viewportSize = size;
		invalidate();
	}

	public void setManualYAxisBounds(double max, double min) {
		manualMaxY = max;
		manualMinY = min;
		manualYBounds = true;
		invalidate();
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setScalable(boolean scalable) {
		// Leaves scrolling as it was in this stub, whereas GraphView 3's setScalable(true) also
		// turns scrolling on.
		this.scalable = scalable;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
		invalidate();
	}

	public void setLegendAlign(LegendAlign legendAlign) {
		this.legendAlign = legendAlign;
		invalidate();
	}

	public void setLegendWidth(float legendWidth) {
		this.legendWidth = legendWidth;
		invalidate();
	}

	public GraphViewStyle getGraphViewStyle() {
		return style;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!scrollable && !scalable)
			return super.onTouchEvent(event);
		if (scalable && viewportSize > 0)
			scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scrollable && viewportSize > 0
				&& event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
			// Scrolls without limit in this stub, whereas GraphView 3 stops the viewport at the
			// first and last data points.
			viewportStart -= (event.getX() - lastTouchX) / Math.max(1, getWidth()) * viewportSize;
			invalidate();
		}
		lastTouchX = event.getX();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float text = 12 * getResources().getDisplayMetrics().density;
		paint.setTextSize(text);
		double minX = viewportStart, maxX = viewportStart + viewportSize;
		double minY = manualMinY, maxY = manualMaxY;
		if (viewportSize <= 0 || !manualYBounds) {
			double[] range = dataRange(viewportSize <= 0, minX, maxX);
			if (viewportSize <= 0) {
				minX = range[0];
				maxX = range[1];
			}
			if (!manualYBounds) {
				minY = range[2];
				maxY = range[3];
			}
		}
		if (maxX <= minX)
			maxX = minX + 1;
		if (maxY <= minY)
			maxY = minY + 1;
		RectF area = new RectF(text * 3, text * (title.isEmpty() ? 1 : 2.5f), getWidth() - text, getHeight() - text * 2);
		paint.setStyle(Paint.Style.FILL);
		if (!title.isEmpty()) {
			paint.setColor(style.getVerticalLabelsColor());
			canvas.drawText(title, area.centerX() - paint.measureText(title) / 2, text * 1.5f, paint);
		}
		int columns = Math.max(2, style.getNumHorizontalLabels()), rows = Math.max(2, style.getNumVerticalLabels());
		for (int i = 0; i < columns; i++) {
			String label = label(minX + (maxX - minX) * i / (columns - 1));
			float x = area.left + area.width() * i / (columns - 1);
			paint.setColor(Color.GRAY);
			canvas.drawLine(x, area.top, x, area.bottom, paint);
			paint.setColor(style.getHorizontalLabelsColor());
			canvas.drawText(label, x - paint.measureText(label) / 2, area.bottom + text * 1.5f, paint);
		}
		for (int i = 0; i < rows; i++) {
			String label = label(maxY - (maxY - minY) * i / (rows - 1));
			float y = area.top + area.height() * i / (rows - 1);
			paint.setColor(Color.GRAY);
			canvas.drawLine(area.left, y, area.right, y, paint);
			paint.setColor(style.getVerticalLabelsColor());
			canvas.drawText(label, area.left - paint.measureText(label) - text / 3, y + text / 3, paint);
		}
		canvas.save();
		canvas.clipRect(area);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		for (GraphViewSeries s : series) {
			paint.setColor(s.style.color);
			paint.setStrokeWidth(s.style.thickness);
			drawSeries(canvas, s.values, area, minX, maxX, minY, maxY, paint);
		}
		canvas.restore();
		paint.setStrokeWidth(0);
		if (showLegend && !series.isEmpty())
			drawLegend(canvas, area, text);
	}

	private void drawLegend(Canvas canvas, RectF area, float text) {
		float lineHeight = text * 1.5f, height = lineHeight * series.size() + text / 2;
		float top = legendAlign == LegendAlign.TOP ? area.top
				: legendAlign == LegendAlign.MIDDLE ? area.centerY() - height / 2 : area.bottom - height;
		float left = area.right - legendWidth;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(160, 100, 100, 100));
		canvas.drawRect(left, top, area.right, top + height, paint);
		for (int i = 0; i < series.size(); i++) {
			GraphViewSeries s = series.get(i);
			float y = top + lineHeight * (i + 1);
			paint.setColor(s.style.color);
			canvas.drawRect(left + text / 3, y - text * 0.8f, left + text, y, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(s.description, left + text * 1.4f, y, paint);
		}
	}

	/** minX, maxX, minY, maxY of all points; y only over points within minX..maxX unless allX. */
	private double[] dataRange(boolean allX, double fromX, double toX) {
		double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (GraphViewSeries s : series)
			for (GraphViewDataInterface p : s.values) {
				if (p == null || Double.isNaN(p.getY()) || Double.isInfinite(p.getY()))
					continue;
				range[0] = Math.min(range[0], p.getX());
				range[1] = Math.max(range[1], p.getX());
				if (allX || (p.getX() >= fromX && p.getX() <= toX)) {
					range[2] = Math.min(range[2], p.getY());
					range[3] = Math.max(range[3], p.getY());
				}
			}
		return range[0] > range[1] ? new double[] { 0, 1, 0, 1 } : range;
	}

	/**
	 * Always one decimal place with US digits in this stub, while GraphView 3 lets a
	 * CustomLabelFormatter replace the label text.
	 */
	private static String label(double value) {
		return String.format(java.util.Locale.US, "%.1f", value);
	}
}
