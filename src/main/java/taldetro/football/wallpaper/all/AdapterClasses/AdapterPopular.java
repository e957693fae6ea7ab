/*
 * Shows the popular wallpapers as cards, with each image loaded by Glide from its URL. Tapping a
 * card stores the card's index in FootballUniSingleton.clickedImagePosition and then opens
 * PopularWallpaperActivity. The list is shared with the caller, and its size sets the number of
 * cards.
 */
package taldetro.football.wallpaper.all.AdapterClasses;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import solution.piece.codelibrary.ModalClass.ModalPopular;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.OpenPopularWallpaper.PopularWallpaperActivity;
import taldetro.football.wallpaper.all.R;

public class AdapterPopular extends RecyclerView.Adapter<AdapterPopular.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, so binding reads
     * the caller's current contents.
     */
    List<ModalPopular> itemList = new ArrayList<>();

    public AdapterPopular(Context mContext, List<ModalPopular> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_popular,parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

       // A null or bad URL still reaches Glide, which then shows no image for this card.
       String image_url = itemList.get(position).getImage_url();

        Log.d("AppLoggg2","image_url : " + image_url);

        // Loads asynchronously, and a new load replaces any earlier request made for this recycled
        // ImageView.
        Glide.with(mContext).load(image_url).into(holder.imageview_player);



        holder.imageview_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is set again on every bind, so the stored index is the card's
                // latest bound position. It is written before startActivity because the intent
                // carries no extras.
                FootballUniSingleton.clickedImagePosition = position;
                Intent intent = new Intent(mContext, PopularWallpaperActivity.class);
                mContext.startActivity(intent);

            }
        });

    }



    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Finds the card's image view and toggle once, when the card view is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_player;
        ToggleButton button_adapter_favourite;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageview_player = itemView.findViewById(R.id.imageview_player);
            button_adapter_favourite = itemView.findViewById(R.id.button_adapter_favourite);
        }
    }

}
