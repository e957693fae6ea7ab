/*
 * Shows the saved favourite wallpapers from Drawables already held in memory, so no network load
 * takes place. Each card's toggle is forced to checked. Tapping a card stores its index in
 * FootballUniSingleton.clickedImagePosition and then opens FavouriteWallpaperActivity.
 */
package taldetro.football.wallpaper.all.AdapterClasses;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import solution.piece.codelibrary.ModalClass.ModalFavourite;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.OpenFavouriteWallpaper.FavouriteWallpaperActivity;
import taldetro.football.wallpaper.all.R;

public class AdapterFavourite extends RecyclerView.Adapter<AdapterFavourite.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, not a copy. Card order and count follow it.
     */
    List<ModalFavourite> listImages;

    public AdapterFavourite(Context mContext, List<ModalFavourite> listImages) {
        this.mContext = mContext;
        this.listImages = listImages;
    }


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_favourite,parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        try {

            // The image comes straight from the model object, so binding does no loading.
            Drawable drawable = listImages.get(position).getDrawable();

            Log.d("asssddff" , "" + drawable);

            holder.imageview_player.setImageDrawable(drawable);

            // Every entry in this list is a favourite, so the toggle is always shown as checked.
            holder.button_favourite_favourite.setChecked(true);

            holder.imageview_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index travels through a static field because the intent carries no
                    // extras. It is written before startActivity, so it is in place when the new
                    // screen starts.
                    FootballUniSingleton.clickedImagePosition = position;
                    Intent intent = new Intent(mContext, FavouriteWallpaperActivity.class);
                    mContext.startActivity(intent);

                }
            });


        }catch (Exception e){
            // Any failure while binding is only printed, and the card stays with whatever parts
            // were already set.
            e.printStackTrace();
        }

    }



    @Override
    public int getItemCount() {
        return listImages.size();
    }


    /**
     * Looks up the image and the toggle once per card view. setIsRecyclable(true) leaves normal
     * recycling on.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_player;
        ToggleButton button_favourite_favourite;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageview_player = itemView.findViewById(R.id.imageview_player);
            button_favourite_favourite = itemView.findViewById(R.id.button_favourite_favourite);
            setIsRecyclable(true);
        }
    }
}
