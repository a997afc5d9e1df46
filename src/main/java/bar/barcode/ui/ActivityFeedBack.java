/*
 * Feedback screen where the user picks up to three photos through the EasyPhotos album and sees
 * them in a grid. Each album result replaces the whole selection and builds a new PhotoAdapter.
 * Its item clicks open ActivityBigPic with that photo's path. An empty result hides the grid and
 * brings back the add-photo image.
 */
package bar.barcode.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bar.barcode.R;
import bar.barcode.recyle.PhotoAdapter;
import bar.barcode.util.GlideImageLoader;
import bar.barcode.util.ScanLog;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 *
 * 问题反馈界面
 */
public class ActivityFeedBack extends BaseActivity implements View.OnClickListener {
    private ImageView addPhotoImage;
    private Button submitButton;
    private RecyclerView photoRecycler;
    private LinearLayout addPhotoLayout;

    /**
     * Current selection, handed to photoAdapter; click positions index into it.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    private PhotoAdapter photoAdapter;

    @Override
    protected void initViews() {
        addPhotoImage = findViewById(R.id.addPhotoImage);
        submitButton = findViewById(R.id.btn_submit);
        photoRecycler = findViewById(R.id.photoRecycler);
        addPhotoLayout = findViewById(R.id.addPhotoLayout);
        // Attaches a listener only when an adapter and photos already exist; otherwise it is set
        // when the album returns.
        if (photoAdapter != null) {
            if (selectedPhotos.size() > 0) {
                photoAdapter.setItemClickListener(new PhotoAdapter.ItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        openPhoto(position);
                    }
                });
            }
        }
    }

    /**
     * position indexes selectedPhotos; the full-size screen receives the file path under the photo
     * extra.
     */
    private void openPhoto(int position) {
        Intent intent = new Intent(this, ActivityBigPic.class);
        intent.putExtra("photo", selectedPhotos.get(position).path);
        startActivity(intent);
    }


    @Override
    protected void initData() {
        addPhotoImage.setOnClickListener(this);
        addPhotoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        setTitle("问题反馈");
        hideIcon();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPhotoImage:
            // Both the add image and the add layout open the album, so the layout can reopen it
            // after photos are picked.
            case R.id.addPhotoLayout:
                AlbumBuilder builder = EasyPhotos.createAlbum(this, true, GlideImageLoader.getInstance());
                builder.setFileProviderAuthority("com.huantansheng.easyphotos.demo.fileprovider");
                // Caps the selection at three photos.
                builder.setCount(3);
                builder.start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean selectedOriginal) {
                       ScanLog.log("photos",photos.size()+"");
                        // Replaces rather than appends: previous picks are cleared before the new
                        // ones are added.
                        if (photos.size() > 0) {
                            addPhotoLayout.setVisibility(View.VISIBLE);
                            photoRecycler.setVisibility(View.VISIBLE);
                            selectedPhotos.clear();
                            selectedPhotos.addAll(photos);
                            // One grid column per selected photo, so the picks share a single row;
                            // two photos give a two-column grid.
                            GridLayoutManager gridLayoutManager =
                                    new GridLayoutManager(ActivityFeedBack.this, selectedPhotos.size());
                            photoAdapter = new PhotoAdapter(ActivityFeedBack.this, selectedPhotos);
                            photoAdapter.setItemClickListener(position -> openPhoto(position));
                            photoRecycler.setLayoutManager(gridLayoutManager);
                            photoRecycler.setAdapter(photoAdapter);
                            photoAdapter.notifyDataSetChanged();
                            // The add image is hidden while photos are shown; the add layout stays
                            // visible so the user can pick again.
                            addPhotoImage.setVisibility(View.GONE);
                        } else {
                            // An empty pick detaches the adapter and restores the add image.
                            addPhotoLayout.setVisibility(View.GONE);
                            photoRecycler.setAdapter(null);
                            photoRecycler.setVisibility(View.GONE);
                            addPhotoImage.setVisibility(View.VISIBLE);
                        }


                    }
                });
                break;
        }
    }
}
