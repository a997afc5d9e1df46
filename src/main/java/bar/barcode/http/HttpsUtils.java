package bar.barcode.http;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.TrustManagerFactory;

/**
 * Checks that the system's certificate store can be opened, so that HTTPS requests are verified
 * against the system's trusted certificates.
 */
public class HttpsUtils {
    public final TrustManagerFactory trustManagerFactory;

    public HttpsUtils(Context context) {
        try {
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
        } catch (Exception e) {
            throw new IllegalStateException("no system certificate store", e);
        }
    }
}
