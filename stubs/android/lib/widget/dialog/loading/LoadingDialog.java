// Stand-in for the loading dialog library's LoadingDialog (lib.widget.dialog.loading, no registry
// coordinate known): a Dialog that shows the loading picture the app hands it (a raw resource,
// R.raw.loading) beside a spinning ProgressBar.
package lib.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int loadingRes) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(BitmapFactory.decodeStream(context.getResources().openRawResource(loadingRes)));
        layout.addView(image);
        layout.addView(new ProgressBar(context));
        setContentView(layout);
    }

    public void close() {
        dismiss();
    }
}
