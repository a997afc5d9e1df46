/*
 * Singleton client built on the bot library client that, after the library's own initialization,
 * loads a profile image from the file path the library reports and keeps it as a drawable for the
 * chat UI.
 */
package bar.barcode.botkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sytatia.botlib.BotLibClient;

public class BotAvatarClient extends BotLibClient {
    private Drawable avatar;
    private Drawable defaultAvatar;
    private static volatile BotAvatarClient instance;

    /**
     * Double-checked locking on the volatile field means concurrent first calls still create only
     * one instance.
     */
    public static BotAvatarClient getInstance() {
        if (instance == null) {
            synchronized (BotAvatarClient.class) {
                if (instance == null) {
                    instance = new BotAvatarClient();
                }
            }
        }
        return instance;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public Drawable getDefaultAvatar() {
        return defaultAvatar;
    }

    @Override
    public void init(Context context, String url) {
        super.init(context, url);
        String portraitPath = getAvatarPath();
        // With no path, avatar keeps its previous value, which is null before any successful init.
        if (portraitPath != null) {
            Bitmap bm = BitmapFactory.decodeFile(portraitPath);
            avatar = new BitmapDrawable(context.getResources(), bm);
        }
    }

}
