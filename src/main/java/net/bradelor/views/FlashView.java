/*
 * setColor and setBrightness store their value and redraw. onDraw scales each channel of the
 * chosen colour by the brightness.
 */
package net.bradelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/*
    FlashView fills itself with one of nine light colours, dimmed to the chosen brightness.
 */
public class FlashView extends View {
    private static final int[] COLORS = { Color.WHITE, Color.YELLOW, 0xffff9900, Color.RED,
            Color.MAGENTA, 0xff9933ff, Color.BLUE, Color.CYAN, Color.GREEN };

    private int color = COLORS[0];
    private int brightness = 255;

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index 0 to 8 into the nine colours.
     */
    public void setColor(int index) {
        // An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        color = COLORS[index];
        invalidate();
    }

    /**
     * 0 is black, 255 the full colour.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each channel is multiplied by the brightness and divided by 255 in integers, so yellow
        // at 128 gives (128, 128, 0).
        canvas.drawRGB(Color.red(color) * brightness / 255, Color.green(color) * brightness / 255,
                Color.blue(color) * brightness / 255);
    }
}
