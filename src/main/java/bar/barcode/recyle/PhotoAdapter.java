/*
 * Shows picked photos in a RecyclerView and loads each photo's path through a Glide request
 * manager tied to the constructor's context. A tap on a row reports the holder's current adapter
 * position to an optional ItemClickListener.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder>
{
    private ArrayList<Photo> photos;
    private LayoutInflater inflater;
    private RequestManager requestManager;

    public PhotoAdapter(Context context, ArrayList<Photo> photos) {
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        // Glide.with ties the requests to the lifecycle of this context where it can.
        this.requestManager = Glide.with(context);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(inflater.inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        Photo photo = photos.get(position);
        // Loading into the same ImageView replaces any pending request for it, so a recycled
        // holder does not end up showing an earlier photo.
        requestManager.load(photo.path).into(holder.photo);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    private ItemClickListener listener;

    /**
     * Called with the position of a tapped photo.
     */
    public interface ItemClickListener {
        void onClick(int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class PhotoHolder extends RecyclerView.ViewHolder
    {
        ImageView photo;
        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            // The listener is set once per holder. getAdapterPosition reads the position at tap
            // time, so it stays right after items move, but it can be RecyclerView.NO_POSITION
            // during layout changes and is passed on as is.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(getAdapterPosition());
                }
            });
        }
    }
}
