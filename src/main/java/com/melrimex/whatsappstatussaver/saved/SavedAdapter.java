/*
 * Feeds the saved-files grid from a list of StatusItem, using the same flow as the status grid.
 * onCreateViewHolder and onBindViewHolder forward to inflateItem and bindItem. bindItem loads a
 * Glide thumbnail and a play badge for videos. Tapping a thumbnail opens NonBottomActivity for
 * full view; the circle button opens a dialog to share, share through utils.shareFileOnWhatsapp,
 * or delete. The save option is hidden because these files are already in the save folder. The
 * list is the caller's object, so deletions here change the fragment's list too.
 */
package com.melrimex.whatsappstatussaver.saved;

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
import com.melrimex.whatsappstatussaver.media.StatusItem;

import java.util.List;

/**
 * Visible only within the package; SavedFragment creates it with its own item list.
 */
class SavedAdapter extends RecyclerView.Adapter {
    /**
     * The same list object SavedFragment fills and refills; nothing here copies it.
     */
    private List<StatusItem> items;
    private Context context;
    /**
     * Replaced on every bind; the dialog listeners read the field when clicked.
     */
    private UsefulFunctions utils;

    /**
     * Caches the three image views of one grid cell so each bind can reuse them.
     */
    public class SavedViewHolder extends RecyclerView.ViewHolder {
        ImageView statusImage;
        ImageView playButton;
        ImageView circleButton;


        public SavedViewHolder(View itemView) {
            super(itemView);

            statusImage = (ImageView) itemView.findViewById(R.id.status_image);
            playButton = (ImageView) itemView.findViewById(R.id.playButton);
            circleButton = (ImageView) itemView.findViewById(R.id.circle_button);
        }
    }

    public SavedAdapter(Context context, List<StatusItem> items) {
        this.context = context;
        this.items = items;
    }

    public SavedViewHolder inflateItem(ViewGroup parent, int type) {
        // Uses saved_recycler_layout, which must contain the status_image, playButton and
        // circle_button ids the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_recycler_layout, null, false);
        return new SavedViewHolder(view);
    }

    /**
     * The most recently built options dialog, which the option listeners dismiss at click time.
     */
    AlertDialog dialog;

    public void bindItem(SavedViewHolder holder, final int position) {

        utils = new UsefulFunctions(context);
        // Decoded synchronously to serve as the placeholder; it is null when the file can't be
        // decoded.
        Drawable Image = Drawable.createFromPath(items.get(position).getPath());
        // Unlike the status grid, images and icons here may be kept in Glide's memory cache
        // (skipMemoryCache false), and the video badge is 90x90. A path that passes neither check
        // keeps the recycled cell's previous images.
        if (utils.isImageFile(items.get(position).getPath())) {
            holder.playButton.setVisibility(View.GONE);
            Glide.with(context).load(items.get(position).getPath())
                    .asBitmap()
                    .placeholder(Image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                     .override(200, 150).centerCrop().dontAnimate()

                    .into(holder.statusImage);
         } else if (utils.isVideoFile(items.get(position).getPath())) {

            Glide.with(context).load(R.drawable.play_button)
                    .asBitmap()
                    .placeholder(R.drawable.menu_icon1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                     .override(90, 90).centerCrop().dontAnimate()

                    .into(holder.playButton);

            // Set explicitly so a cell recycled from an image row shows the badge again.
            holder.playButton.setVisibility(View.VISIBLE);


            Glide.
                    with(context).load(items.get(position).getPath())

                    .placeholder(Image)

                    .into(holder.statusImage);


        }
        Glide.with(context).load(R.drawable.menu_icon1)
                .asBitmap()
                .placeholder(R.drawable.menu_icon1)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                 .override(70, 70).centerCrop().dontAnimate()

                .into(holder.circleButton);



        holder.statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built the same way as for the status grid. For an item already in the save
                // folder, it points to the file's own location.
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Whatsapp status saver" +"/"+ items.get(position).getName();

                Intent intent = new Intent(context, NonBottomActivity.class);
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
                // The MainActivity cast requires the adapter's context to be that activity.
                View dialogView = ((MainActivity) context).getLayoutInflater().inflate(R.layout.dialog_box, null);


                builder.setView(dialogView);

                TextView save = (TextView) dialogView.findViewById(R.id.save);

                TextView share = (TextView) dialogView.findViewById(R.id.share);

                TextView share_whatsapp = (TextView) dialogView.findViewById(R.id.share_whatsapp);

                TextView delete = (TextView) dialogView.findViewById(R.id.delete);

                // Only hidden; this view gets no listener.
                save.setVisibility(View.GONE);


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
                        // Uses the position captured at bind time. The range notification rebinds
                        // later rows so their listeners capture their shifted indexes.
                        items.remove(position);
                        notifyItemRemoved(position);
                       notifyItemRangeChanged(position, items.size());
                       dialog.dismiss();
                    }
                });

                // Assigned before show so that the option listeners dismiss this dialog.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder always returns a SavedViewHolder.
        bindItem((SavedViewHolder)holder, position);




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



            return inflateItem(parent, viewType);

        }


    }
