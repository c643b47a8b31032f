/*
 * Feeds a RecyclerView grid of status files from a list of StatusItem. onCreateViewHolder and
 * onBindViewHolder forward to inflateItem and bindItem. bindItem loads the thumbnails with Glide,
 * shows a play badge for videos, and sets two click handlers. Tapping the thumbnail opens
 * NonBottomActivity for full view; the circle button opens a dialog to save, share, share through
 * utils.shareFileOnWhatsapp, or delete. The list is the caller's own object, so deletions here
 * change it too.
 */
package com.melrimex.whatsappstatussaver.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrimex.whatsappstatussaver.MainActivity;
import com.melrimex.whatsappstatussaver.NonBottomActivity;
import com.melrimex.whatsappstatussaver.R;
import com.melrimex.whatsappstatussaver.classes.UsefulFunctions;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends  RecyclerView.Adapter{
    /**
     * After the constructor runs, this is the list object passed in, and delete removes entries
     * from it in place.
     */
    private List<StatusItem> items;
    private Context context;
    /**
     * Rebuilt on every bind; the dialog listeners read the field when clicked, so they use the
     * instance made by the latest bind.
     */
    private UsefulFunctions utils;

    /**
     * Holds the three image views of one grid cell; they are looked up once when the cell is
     * created, not on each bind.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        ImageView statusImage;
        ImageView playButton;
        ImageView circleButton;



        public HomeViewHolder(View itemView) {
            super(itemView);

            statusImage = (ImageView) itemView.findViewById(R.id.status_image);
            playButton = (ImageView) itemView.findViewById(R.id.playButton);
            circleButton = (ImageView) itemView.findViewById(R.id.circle_button);
        }
    }

    public StatusAdapter(Context context, List<StatusItem> items){
        this.items = new ArrayList<>();
        this.context = context;
        this.items = items;
    }

    public HomeViewHolder inflateItem(ViewGroup parent, int type){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_ayout,null,false);
        HomeViewHolder viewHolder = new HomeViewHolder(view);
        return viewHolder;
    }

    /**
     * The dialog most recently built by a circle button; each option dismisses whatever this field
     * holds at click time.
     */
    AlertDialog dialog;


    public void bindItem(HomeViewHolder holder, final int position) {
        utils = new UsefulFunctions(context);
        // Decoded synchronously and used as Glide's placeholder while the thumbnail loads;
        // Drawable.createFromPath returns null when the file can't be decoded.
        Drawable Image = Drawable.createFromPath(items.get(position).getPath());


        // Images hide the play badge and load a 200x150 center-cropped bitmap, cached on disk but
        // skipped in memory. Videos load play_button into a 64x64 badge and let Glide load the
        // path itself for the thumbnail. A path that passes neither check keeps whatever the
        // recycled cell showed before.
        if (utils.isImageFile(items.get(position).getPath())) {
              holder.playButton.setVisibility(View.GONE);
            Glide.with(context).load(items.get(position).getPath())
                    .asBitmap()
                    .placeholder(Image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                     .override(200, 150).centerCrop().dontAnimate()

                    .into(holder.statusImage);
        } else  if (utils.isVideoFile(items.get(position).getPath())) {

            Glide.with(context).load(R.drawable.play_button)
                    .asBitmap()
                    .placeholder(R.drawable.menu_icon1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                     .override(64, 64).centerCrop().dontAnimate()

                    .into(holder.playButton);
            // Set explicitly because the cell may be recycled from an image row where the badge
            // was hidden.
            holder.playButton.setVisibility(View.VISIBLE);

            Glide.
                    with(context).load(items.get(position).getPath())

                    .placeholder(Image)

                    .into(holder.statusImage);
       }
        // The options button shows the same menu_icon1 image on every row.
        Glide.with(context).load(R.drawable.menu_icon1)
                .asBitmap()
                .placeholder(R.drawable.menu_icon1)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                 .override(70, 70).centerCrop().dontAnimate()

                .into(holder.circleButton);





        holder.statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the item's file name inside the app's save folder at the external
                // storage root. For example, a status named a.jpg is copied to that folder plus
                // /a.jpg.
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Whatsapp status saver" +"/"+ items.get(position).getName();

                Intent intent = new Intent(context, NonBottomActivity.class);
                // These are the keys FullImageFragment reads from its arguments: path and
                // save_path.
                intent.putExtra("name", "FullImage");
                intent.putExtra("path", items.get(position).getPath());
                intent.putExtra("save_path", savePath);


                context.startActivity(intent);


            }
        });


        holder.circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String save_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Whatsapp status saver" +"/"+ items.get(position).getName();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The context is cast to MainActivity to reach its inflater, so this click only
                // works when the adapter was built with a MainActivity.
                View dialogView = ((MainActivity) context).getLayoutInflater().inflate(R.layout.dialog_box, null);


                builder.setView(dialogView);

                TextView save = (TextView) dialogView.findViewById(R.id.save);

                TextView share = (TextView) dialogView.findViewById(R.id.share);

                TextView share_whatsapp = (TextView) dialogView.findViewById(R.id.share_whatsapp);

                TextView delete = (TextView) dialogView.findViewById(R.id.delete);


               save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        utils.copyFile(items.get(position).getPath(), save_path);
                        dialog.dismiss();
                    }
                });


                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        utils.shareFile(items.get(position).getPath());
                        dialog.dismiss();
                    }



                });

                share_whatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        utils.shareFileOnWhatsapp(items.get(position).getPath());
                        dialog.dismiss();
                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        utils.delFile(items.get(position).getPath());
                        // position is the index captured when the row was bound. notifyItemRemoved
                        // animates the removal. notifyItemRangeChanged rebinds the rows from
                        // position onward so their listeners capture their new indexes. For
                        // example, deleting index 2 of 5 leaves 4 items, and indexes 2 and 3 now
                        // hold what were 3 and 4.
                        items.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, items.size());
                        dialog.dismiss();
                    }
                });

                // The field is assigned before show, and the listeners read it only on click, so
                // they dismiss this dialog.
                dialog = builder.create();
                dialog.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){

        // The cast holds because onCreateViewHolder always returns a HomeViewHolder from
        // inflateItem; viewType is not used to pick a layout.
        bindItem((StatusAdapter.HomeViewHolder)holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateItem(parent, viewType);
    }
}
