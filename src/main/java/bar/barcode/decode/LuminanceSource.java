package bar.barcode.decode;

/**
 * Greyscale image of fixed width and height, read one row of luminance bytes at a time.
 */
public abstract class LuminanceSource {
    private final int width;
    private final int height;

    /**
     * Create root of this class with specific size
     *
     * @param width  width of this object
     * @param height height of this object
     */
    protected LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns row y. Implementations may fill and return the passed buffer or allocate a new one,
     * so callers must use the return value.
     */
    public abstract byte[] getRow(int y, byte[] row);

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * @return String representing image of data
     */
    @Override
    public final String toString() {
        // One buffer is reused across all rows. It is replaced only if getRow returns a different
        // array.
        byte[] row = new byte[width];
        // Each row takes width characters plus one newline.
        StringBuilder result = new StringBuilder(height * (width + 1));
        for (int y = 0; y < height; y++) {
            row = getRow(y, row);
            for (int x = 0; x < width; x++) {
                int luminance = row[x] & 0xFF;
                char c;
                // Luminance is split into four bands of 64, darkest first. For example, 200 falls
                // in the last band and prints as a space.
                if (luminance < 0x40) {
                    c = '#';
                } else if (luminance < 0x80) {
                    c = '+';
                } else if (luminance < 0xC0) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }
}
