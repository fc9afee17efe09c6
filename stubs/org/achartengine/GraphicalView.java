/*
 * Stand-in for AChartEngine's GraphicalView (the library is not served): draws each series of the
 * dataset as a line through its points, x spanning the data and y the renderer's range, with the
 * margins, axes, grid, labels and legend the renderer asks for. Touch does not pan or zoom.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private static final int MARGIN = 24;
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Takes the dataset and renderer directly, unlike AChartEngine, whose GraphicalView is built
	 * from a chart object that already holds them.
	 */
	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		if (!Double.isNaN(renderer.getYAxisMin()))
			minY = renderer.getYAxisMin();
		if (!Double.isNaN(renderer.getYAxisMax()))
			maxY = renderer.getYAxisMax();
		boolean framed = renderer.isShowLabels() || renderer.isShowLegend();
		float left = framed ? MARGIN * 2 : 0, top = framed ? MARGIN : 0;
		float right = getWidth() - (framed ? MARGIN : 0), bottom = getHeight() - (framed ? MARGIN * 2 : 0);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(renderer.getMarginsColor());
		canvas.drawRect(0, 0, getWidth(), top, paint);
		canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, getWidth(), bottom, paint);
		if (maxX < minX || right <= left || bottom <= top)
			return;
		double spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;

		paint.setStrokeWidth(1);
		paint.setColor(Color.LTGRAY);
		if (renderer.isShowGrid())
			for (int g = 1; g < 4; g++) {
				canvas.drawLine(left, top + (bottom - top) * g / 4, right, top + (bottom - top) * g / 4, paint);
				canvas.drawLine(left + (right - left) * g / 4, top, left + (right - left) * g / 4, bottom, paint);
			}
		if (renderer.isShowAxes()) {
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);
		}
		paint.setTextSize(MARGIN / 2);
		// Only the lowest and highest value of each axis is labelled, unlike AChartEngine, which
		// labels a number of evenly spaced steps along each axis.
		if (renderer.isShowLabels()) {
			canvas.drawText(String.valueOf((float) maxY), 2, top + MARGIN / 2, paint);
			canvas.drawText(String.valueOf((float) minY), 2, bottom, paint);
			canvas.drawText(String.valueOf((float) minX), left, bottom + MARGIN / 2 + 2, paint);
			canvas.drawText(String.valueOf((float) maxX), right - MARGIN, bottom + MARGIN / 2 + 2, paint);
		}

		paint.setStyle(Paint.Style.STROKE);
		float legendX = left;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(seriesRenderer.getLineWidth());
			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - minX) / spanX * (right - left));
				float y = (float) (bottom - (series.getY(i) - minY) / spanY * (bottom - top));
				if (i == 0)
					path.moveTo(x, y);
				else
					path.lineTo(x, y);
			}
			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			canvas.drawPath(path, paint);
			canvas.restore();
			if (renderer.isShowLegend()) {
				canvas.drawLine(legendX, getHeight() - MARGIN / 2, legendX + MARGIN, getHeight() - MARGIN / 2, paint);
				canvas.drawText(series.getTitle(), legendX + MARGIN + 4, getHeight() - MARGIN / 3, paint);
				legendX += MARGIN * 2 + paint.measureText(series.getTitle());
			}
		}
	}
}
