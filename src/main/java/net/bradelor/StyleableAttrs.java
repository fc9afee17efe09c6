/*
 * Attribute tables for custom views: each int array lists attributes in a fixed order, and the
 * constants named after it give each attribute's position in that array. A constant is meaningful
 * only with its own array, and its value must equal the attribute's index there.
 */
package net.bradelor;

/**
 * Only static arrays and index constants; nothing here is computed at run time.
 */
public final class StyleableAttrs {

	/**
	 * Three entries, so the valid indexes are 0 to 2.
	 */
	public static final int[] AdsAttrs = {
		net.bradelor.R.attr.adSize, net.bradelor.R.attr.adSizes, net.bradelor.R.attr.adUnitId
	};
	/**
	 * If an array like this is passed to Android's obtainStyledAttributes, the returned TypedArray
	 * follows the same order, so these positions read each value back.
	 */
	public static final int AdsAttrs_adSize = 0;
	public static final int AdsAttrs_adSizes = 1;
	public static final int AdsAttrs_adUnitId = 2;
	/**
	 * Twenty-one entries, indexed 0 to 20 by the constants below.
	 */
	public static final int[] CircularSeekBar = {
		net.bradelor.R.attr.progress, net.bradelor.R.attr.max, net.bradelor.R.attr.move_outside_circle, 
		net.bradelor.R.attr.maintain_equal_circle, net.bradelor.R.attr.use_custom_radii, net.bradelor.R.attr.lock_enabled, net.bradelor.R.attr.circle_x_radius, 
		net.bradelor.R.attr.circle_y_radius, net.bradelor.R.attr.circle_stroke_width, net.bradelor.R.attr.pointer_radius, net.bradelor.R.attr.pointer_halo_width, 
		net.bradelor.R.attr.pointer_halo_border_width, net.bradelor.R.attr.circle_color, net.bradelor.R.attr.circle_progress_color, 
		net.bradelor.R.attr.pointer_color, net.bradelor.R.attr.pointer_halo_color, net.bradelor.R.attr.pointer_halo_color_ontouch, net.bradelor.R.attr.pointer_alpha_ontouch, 
		net.bradelor.R.attr.start_angle, net.bradelor.R.attr.end_angle, net.bradelor.R.attr.circle_fill
	};
	/**
	 * Each constant counts entries from zero: progress is first, so it is 0.
	 */
	public static final int CircularSeekBar_progress = 0;
	public static final int CircularSeekBar_max = 1;
	public static final int CircularSeekBar_move_outside_circle = 2;
	public static final int CircularSeekBar_maintain_equal_circle = 3;
	public static final int CircularSeekBar_use_custom_radii = 4;
	public static final int CircularSeekBar_lock_enabled = 5;
	public static final int CircularSeekBar_circle_x_radius = 6;
	public static final int CircularSeekBar_circle_y_radius = 7;
	public static final int CircularSeekBar_circle_stroke_width = 8;
	public static final int CircularSeekBar_pointer_radius = 9;
	public static final int CircularSeekBar_pointer_halo_width = 10;
	public static final int CircularSeekBar_pointer_halo_border_width = 11;
	public static final int CircularSeekBar_circle_color = 12;
	public static final int CircularSeekBar_circle_progress_color = 13;
	public static final int CircularSeekBar_pointer_color = 14;
	public static final int CircularSeekBar_pointer_halo_color = 15;
	public static final int CircularSeekBar_pointer_halo_color_ontouch = 16;
	public static final int CircularSeekBar_pointer_alpha_ontouch = 17;
	/**
	 * Example: start_angle is the nineteenth entry of CircularSeekBar, so its index is 18;
	 * end_angle and circle_fill follow at 19 and 20.
	 */
	public static final int CircularSeekBar_start_angle = 18;
	public static final int CircularSeekBar_end_angle = 19;
	public static final int CircularSeekBar_circle_fill = 20;
	/**
	 * Five entries, indexed 0 to 4.
	 */
	public static final int[] DecoView = {
		net.bradelor.R.attr.dv_lineWidth, net.bradelor.R.attr.dv_rotateAngle, net.bradelor.R.attr.dv_totalAngle, net.bradelor.R.attr.dv_arc_gravity_horizontal, 
		net.bradelor.R.attr.dv_arc_gravity_vertical
	};
	/**
	 * Reordering the array without renumbering these constants would make each read return a
	 * neighbouring attribute's value.
	 */
	public static final int DecoView_dv_lineWidth = 0;
	public static final int DecoView_dv_rotateAngle = 1;
	public static final int DecoView_dv_totalAngle = 2;
	public static final int DecoView_dv_arc_gravity_horizontal = 3;
	public static final int DecoView_dv_arc_gravity_vertical = 4;
	/**
	 * Fifteen entries, indexed 0 to 14; inner shadow settings take 0 to 3 and outer shadow
	 * settings 4 to 7.
	 */
	public static final int[] MagicTextView = {
		net.bradelor.R.attr.innerShadowColor, net.bradelor.R.attr.innerShadowRadius, net.bradelor.R.attr.innerShadowDx, net.bradelor.R.attr.innerShadowDy, 
		net.bradelor.R.attr.outerShadowColor, net.bradelor.R.attr.outerShadowRadius, net.bradelor.R.attr.outerShadowDx, net.bradelor.R.attr.outerShadowDy, net.bradelor.R.attr.typeface, 
		net.bradelor.R.attr.foreground, net.bradelor.R.attr.backgroundK, net.bradelor.R.attr.strokeWidth, net.bradelor.R.attr.strokeMiter, net.bradelor.R.attr.strokeColor, 
		net.bradelor.R.attr.strokeJoinStyle
	};
	/**
	 * Inner shadow values are the first four entries in the order color, radius, Dx, Dy.
	 */
	public static final int MagicTextView_innerShadowColor = 0;
	public static final int MagicTextView_innerShadowRadius = 1;
	public static final int MagicTextView_innerShadowDx = 2;
	public static final int MagicTextView_innerShadowDy = 3;
	public static final int MagicTextView_outerShadowColor = 4;
	public static final int MagicTextView_outerShadowRadius = 5;
	public static final int MagicTextView_outerShadowDx = 6;
	public static final int MagicTextView_outerShadowDy = 7;
	/**
	 * typeface follows the eight shadow entries, so its index is 8.
	 */
	public static final int MagicTextView_typeface = 8;
	public static final int MagicTextView_foreground = 9;
	public static final int MagicTextView_backgroundK = 10;
	public static final int MagicTextView_strokeWidth = 11;
	public static final int MagicTextView_strokeMiter = 12;
	public static final int MagicTextView_strokeColor = 13;
	public static final int MagicTextView_strokeJoinStyle = 14;
	/**
	 * Fourteen entries, indexed 0 to 13.
	 */
	public static final int[] MapAttrs = {
		net.bradelor.R.attr.mapType, net.bradelor.R.attr.cameraBearing, net.bradelor.R.attr.cameraTargetLat, net.bradelor.R.attr.cameraTargetLng, net.bradelor.R.attr.cameraTilt, 
		net.bradelor.R.attr.cameraZoom, net.bradelor.R.attr.uiCompass, net.bradelor.R.attr.uiRotateGestures, net.bradelor.R.attr.uiScrollGestures, net.bradelor.R.attr.uiTiltGestures, 
		net.bradelor.R.attr.uiZoomControls, net.bradelor.R.attr.uiZoomGestures, net.bradelor.R.attr.useViewLifecycle, net.bradelor.R.attr.zOrderOnTop
	};
	/**
	 * Camera values take 1 to 5 and the ui flags 6 to 11, as laid out in MapAttrs.
	 */
	public static final int MapAttrs_mapType = 0;
	public static final int MapAttrs_cameraBearing = 1;
	public static final int MapAttrs_cameraTargetLat = 2;
	public static final int MapAttrs_cameraTargetLng = 3;
	public static final int MapAttrs_cameraTilt = 4;
	public static final int MapAttrs_cameraZoom = 5;
	public static final int MapAttrs_uiCompass = 6;
	public static final int MapAttrs_uiRotateGestures = 7;
	public static final int MapAttrs_uiScrollGestures = 8;
	public static final int MapAttrs_uiTiltGestures = 9;
	public static final int MapAttrs_uiZoomControls = 10;
	public static final int MapAttrs_uiZoomGestures = 11;
	public static final int MapAttrs_useViewLifecycle = 12;
	public static final int MapAttrs_zOrderOnTop = 13;
	/**
	 * Fourteen entries, indexed 0 to 13, all with the Ram suffix.
	 */
	public static final int[] ProgressWheelRam = {
		net.bradelor.R.attr.textRam, net.bradelor.R.attr.textColorRam, net.bradelor.R.attr.textSizeRam, net.bradelor.R.attr.barColorRam, net.bradelor.R.attr.rimColorRam, 
		net.bradelor.R.attr.rimWidthRam, net.bradelor.R.attr.spinSpeedRam, net.bradelor.R.attr.delayMillisRam, net.bradelor.R.attr.circleColorRam, net.bradelor.R.attr.radiusRam, 
		net.bradelor.R.attr.barWidthRam, net.bradelor.R.attr.barLengthRam, net.bradelor.R.attr.contourColorRam, net.bradelor.R.attr.contourSizeRam
	};
	/**
	 * Same rule as the other tables: textRam is the first entry, so its index is 0.
	 */
	public static final int ProgressWheelRam_textRam = 0;
	public static final int ProgressWheelRam_textColorRam = 1;
	public static final int ProgressWheelRam_textSizeRam = 2;
	public static final int ProgressWheelRam_barColorRam = 3;
	public static final int ProgressWheelRam_rimColorRam = 4;
	public static final int ProgressWheelRam_rimWidthRam = 5;
	public static final int ProgressWheelRam_spinSpeedRam = 6;
	public static final int ProgressWheelRam_delayMillisRam = 7;
	public static final int ProgressWheelRam_circleColorRam = 8;
	public static final int ProgressWheelRam_radiusRam = 9;
	public static final int ProgressWheelRam_barWidthRam = 10;
	public static final int ProgressWheelRam_barLengthRam = 11;
	public static final int ProgressWheelRam_contourColorRam = 12;
	/**
	 * The last entry, contourSizeRam, is the fourteenth, so its index is 13.
	 */
	public static final int ProgressWheelRam_contourSizeRam = 13;
}
