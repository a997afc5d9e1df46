/*
 * Holds a mutable width and height compared by value, so equal dimensions match as set or map
 * keys; toString gives, for example, 640x480.
 */
package bar.barcode.camera;

public class Size {

    public int width;

    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        // For example, 640x480 hashes to 31*640+480 = 20320.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    public Size(Size size) {
        this.width = size.width;
        this.height = size.height;
    }

}
