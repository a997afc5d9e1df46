/*
 * main starts the local server and sets barcode.server from its baseUrl before JUnitCore runs this
 * class, so the address is in place when the activity is built; afterwards it reports failures,
 * stops the server and turns the result into the exit status. The start test finds the launcher
 * activity through the package manager, builds it with Robolectric, lists its view tree through
 * print and draws the same tree into a PNG.
 */
package bar.barcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bar.barcode.server.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: runs the server stand-in on 127.0.0.1, points the app at it, starts the manifest's
 * launcher activity under Robolectric the way the launcher does, prints the screen it shows (each
 * visible view's id and text) and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    public static void main(String[] args) {
        StubServer server = StubServer.start(0);
        System.setProperty("barcode.server", server.baseUrl());
        Result result = JUnitCore.runClasses(Launch.class);
        // JUnitCore.runClasses attaches no text listener, so without this a failing run would show
        // nothing but the exit status.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Stopped here because nothing after System.exit on the next line runs.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // An app with no launcher activity gives an empty list and get(0) throws
        // IndexOutOfBoundsException; with several, the first the package manager returns is used.
        String name = launchers.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are laid out and have a size when they are printed and drawn.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main)
                .setup().get();
        System.out.println("Screen: " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size; a width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, parent before children; a view that is not VISIBLE is skipped
     * together with everything under it.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = null;
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = Integer.toHexString(view.getId());
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if ((text == null || text.length() == 0) && view instanceof TextView) {
            text = ((TextView) view).getHint();
        }
        // A view with neither id nor text prints no line, yet its children are still visited; an
        // EditText with id edt_account and only a hint prints as "  EditText #edt_account: "
        // followed by that hint.
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println("  " + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null && text.length() > 0 ? ": " + text : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
