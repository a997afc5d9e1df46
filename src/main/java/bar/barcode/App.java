package bar.barcode;

import android.app.Application;
import android.content.Context;

import bar.barcode.http.HttpManager2;

import org.litepal.LitePal;

/**
 * The application: keeps its context for the helpers that have none, and sets up the local
 * database and the HTTP client before any screen starts.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(this);
        HttpManager2.getInstance().setupHttpsClient(this);
    }

    public static Context getContext() {
        return context;
    }
}
