/*
 * Shows one card per club, with the club's name and an image that Glide loads from the club's
 * image URL. Tapping the image reads that club's wallpapers once from the Firebase Realtime
 * Database node named after the club. Each child of that node becomes a ModalClub. The finished
 * list goes into the static FootballUniSingleton.club_image_list, and then ClubWallpaperActivity
 * starts and reads it. If the node has no children, a toast appears instead of the new screen.
 */
package taldetro.football.wallpaper.all.AdapterClasses;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.ModalClass.ModalClub;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.OpenClubWallpaper.ClubWallpaperActivity;
import taldetro.football.wallpaper.all.R;

public class AdapterClub extends RecyclerView.Adapter<AdapterClub.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference. Binding and
     * getItemCount then read the caller's list itself, not a copy.
     */
    List<ModalClub> itemList = new ArrayList<>();

    /**
     * Reassigned on every tap, so it points at the node of the club tapped last.
     */
    private DatabaseReference mDatabase;

    public AdapterClub(Context mContext, List<ModalClub> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_club,parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // The name and the image URL come from the same element, so a card never mixes two clubs.
        String image_url = itemList.get(position).getClub_image();

        holder.text_club_name.setText(itemList.get(position).getClub_name());

        Log.d("AppLoggg2","image_url : " + image_url);

        // Glide loads asynchronously, and a new load into the same ImageView replaces the request
        // from the card's earlier binding.
        Glide.with(mContext).load(image_url).into(holder.imageview_player);


        holder.imageview_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query key is the name shown on the card. It must match the child name under
                // football_club exactly, including case and spaces.
                DisplayDataFunction(holder.text_club_name.getText().toString());
            }
        });

    }

    /**
     * Returns as soon as the listener is registered. The toast or the screen change happens later,
     * in the listener's callbacks, once the data arrives.
     */
    public void DisplayDataFunction(String club_name) {

        try {

            // club_name is used as a path segment, so a name containing "/" addresses a nested
            // node.
            mDatabase = FirebaseDatabase.getInstance().getReference().child("FootballWallpaper/football_club/" + club_name);
            // Keeps this club's node cached and synced on the device, so later reads of it can be
            // answered from the local copy.
            mDatabase.keepSynced(true);

            Log.d("AppLoggg32" , "post 3 Wallpaper_db/football_club/" + club_name);

            // Created once per tap and captured by the listener.
            final List<ModalClub> list = new ArrayList<>();

            // A single-value listener fires once with the current data and is then removed, so a
            // later change does not open the viewer again.
            mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Each direct child of the club node is one wallpaper. A club node with three
                    // children gives a list of three ModalClub objects.
                    for (DataSnapshot appData : dataSnapshot.getChildren()) {
                        final ModalClub modalClub = appData.getValue(ModalClub.class);

                        // The id is not part of the stored values; it is taken from the child's
                        // key.
                        modalClub.setId(appData.getKey());
                        Log.d("AppLoggg32", "post 3 " +modalClub.getImage_url() );
                        Log.d("AppLoggg32", "post 3 " +modalClub.getPlayer_name() );

                        list.add(modalClub);
                    }

                    // The list is empty when the club node does not exist or has no children.
                    if (list.size()==0) {
                        FunctionCollection.DisplayCustomizeToast(mContext, "Sorry this category images will add soon", Toast.LENGTH_LONG, 6, true);
                    } else {

                        // The list travels through a static field because the intent carries no
                        // extras. It is set before startActivity, so the new screen finds it in
                        // onCreate.
                        FootballUniSingleton.club_image_list = list;
                        Intent intent = new Intent(mContext, ClubWallpaperActivity.class);
                        mContext.startActivity(intent);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Called when the database refuses or fails the read. No screen is opened in
                    // that case.
                    FunctionCollection.DisplayCustomizeToast(mContext, "Sorry this category images could not be loaded", Toast.LENGTH_LONG, 6, true);
                }

            });

        }catch (Exception e){
            // Catches only errors raised while the query is being set up, such as a club name with
            // characters Firebase forbids in paths. Errors inside the callbacks are not caught
            // here.
            FunctionCollection.DisplayCustomizeToast(mContext, "Error 1 : " + e.toString(), Toast.LENGTH_LONG, 6, true);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Keeps the card's two views after one lookup, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_player;
        TextView text_club_name;


        public MyViewHolder(View itemView) {
            super(itemView);
            imageview_player = itemView.findViewById(R.id.imageview_player);
            text_club_name = itemView.findViewById(R.id.text_club_name);
            setIsRecyclable(true);
        }
    }
}
