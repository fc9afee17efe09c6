package net.bradelor.pulse;

/*
This is the class which is used to get the image brightness from camera.

 */

public abstract class FrameBrightness {

    /**
     * Given a byte array representing a yuv420sp image, determine the average
     * red value of all the pixels of the image
     *
     * @param yuv The byte array of yuv420sp image data
     * @param width The width of the image
     * @param height The height of the image
     * @return The average red value of the image
     */
    public static double averageBrightness(byte[] yuv, int width, int height) {
       // A null buffer gives 0; a zero width or height throws ArithmeticException from the integer
       // division.
       if (yuv == null)
            return 0;

        // Find the number of pixels in the image
        int pixelCount = width * height;
        // Sum the red levels of all the pixels in the image
       int totalBrightness = sumLuminance(yuv, width, height);

        // Integer division, so the average is truncated before it becomes a double.
        return totalBrightness / pixelCount; // Take the average for the final value
    }
    /**
     * Get the sum of the red values of all pixels of an image
     *
     * @param data The byte array of yuv420sp image data
     * @param width The width of the image
     * @param height The height of the image
     * @return The total red value of the image, ranging from 0 to (255 *
     * width * height)
     */
    private static int sumLuminance(byte[] data, int width, int height) {
        if (data == null)
            return 0;
        int sum = 0;
        final int frameSize = width * height;

        // Reads a YUV420sp buffer: width*height luma bytes, then interleaved chroma, one chroma
        // row for every two image rows.
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & ((int) data[yp])) - 16;
                // Luma below 16 is clamped to 0.
                if (y < 0)
                    y = 0;
                // Each chroma pair, V first then U, covers two neighbouring pixels, so it is read
                // only on even columns.
                if ((i & 1) == 0) {
                    v = (0xff & data[uvp++]) - 128;
                    u = (0xff & data[uvp++]) - 128;
                }

                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                // Clamped to 18 bits, 0 to 262143, so each channel keeps 8 bits after the shifts
                // below.
                r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
                g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
                b = (b < 0) ? 0 : ((b > 262143) ? 262143 : b);

                int fg = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                // Bits 16 to 23 of fg hold r >> 10, so only the red channel, 0 to 255, is added
                // per pixel.
                sum = (sum + ((fg >> 16) & 0xff));

            }
        }
        return sum;
    }

}
