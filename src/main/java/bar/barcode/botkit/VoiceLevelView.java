/*
 * Drives the voice-recording indicator through an icon and a label found in the given view. Active
 * mode shows the release-to-send label on an orange background with a fixed voice icon. Inactive
 * mode shows the slide-to-cancel label and an icon picked from eight level images. setLevel always
 * stores the level but redraws only when inactive, so the latest level appears as soon as the view
 * turns inactive.
 */
package bar.barcode.botkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VoiceLevelView {
    private static final int[] levelDrawables = {R.drawable.level1, R.drawable.level2,
            R.drawable.level3, R.drawable.level4,
            R.drawable.level5, R.drawable.level6,
            R.drawable.level7, R.drawable.level8};
    private ImageView icon;
    private TextView label;
    private Context context;
    private float level;
    private boolean active;

    public VoiceLevelView(View view) {
        context = view.getContext();
        icon = view.findViewById(R.id.voice_icon);
        label = view.findViewById(R.id.voice_label);
    }

    private void updateIcon() {
        // Maps a level in 0 to 1 onto the eight images. For example, 0.3 gives floor(2.4) = 2,
        // which is level3. A level of 1.0 gives 8, which is clamped to 7.
        int index = (int) Math.floor(level * levelDrawables.length);
        if (index >= levelDrawables.length) {
            index = levelDrawables.length - 1;
        }
        int resource = levelDrawables[index];
        Drawable picture = context.getResources().getDrawable(resource);
        icon.setImageDrawable(picture);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            label.setText(R.string.release_to_send);
            label.setBackgroundResource(R.color.bg_voice_orange_btn);
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.voice));
        } else {
            label.setText(R.string.slide_to_cancel);
            label.setBackgroundResource(R.color.bg_voice_btn);
            updateIcon();
        }
    }

    public void setLevel(float level) {
        this.level = level;
        if (!active) {
            updateIcon();
        }
    }
}
