/*
 * Full-screen photo viewer: it decodes the image file named by the "photo" extra and shows it in a
 * single ImageView.
 */
package bar.barcode.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import bar.barcode.R;

public class ActivityBigPic extends BaseActivity {
    private ImageView imageView;

    @Override
    protected void bindViews() {
        hideIcon();
        setTitle("照片查看");

        Intent intent = getIntent();
        String photoPath = intent.getStringExtra("photo");

        imageView = findViewById(R.id.image_view);

        // 展示原图
        imageView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bigpic_ex;
    }
}
