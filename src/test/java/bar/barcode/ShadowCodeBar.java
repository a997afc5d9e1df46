// Stand-in for libCodeBar's native frame check (not to be had): a frame is "decodable" (0)
// while the ear tag decoder has a tag in view.
package bar.barcode;

import bar.barcode.decode.CodeBar;

import com.synqe.Barcode.EarTagDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CodeBar.class)
public class ShadowCodeBar {

    @Implementation
    protected static void __staticInitializer__() {
        // skips System.loadLibrary("CodeBar")
    }

    @Implementation
    public static int getByte(byte[] data) {
        return EarTagDecoder.hasTag() ? 0 : 1;
    }
}
