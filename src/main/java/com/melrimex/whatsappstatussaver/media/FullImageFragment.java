/*
 * Shows one status file full screen and acts on it from the toolbar menu. onCreate reads the file
 * path and the copy target from the fragment arguments. onCreateView shows either the image view
 * or the video view for that path. onOptionsItemSelected passes path and savePath to
 * UsefulFunctions to share, save or delete the file. utils is only created in onCreateView, so the
 * menu handlers rely on the view having been built first.
 */
package com.melrimex.whatsappstatussaver.media;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melrimex.whatsappstatussaver.R;
import com.melrimex.whatsappstatussaver.classes.UsefulFunctions;

public class FullImageFragment extends Fragment {
    /**
     * path is the file shown and acted on; savePath is where the save action copies it.
     */
    private String path, savePath;
    private UsefulFunctions utils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a key is missing, its field stays null, and that null is later passed to the utils
        // calls.
        path = getArguments().getString("path");
        savePath = getArguments().getString("save_path");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items the host already added, so only the items from
        // internal_menu1 show.
        menu.clear();
        inflater.inflate(R.menu.internal_menu1, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_full_image, container, false);
        setHasOptionsMenu(true);
        // The layout's own toolbar becomes the action bar, with an up arrow and an empty title;
        // the host must be an AppCompatActivity or these casts fail.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.fullimage_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        ImageView fullImage;
        fullImage = (ImageView) rootView.findViewById(R.id.pf_full_image);
        VideoView videoView = (VideoView) rootView.findViewById(R.id.pf_full_video);
        utils = new UsefulFunctions(getActivity());

        // An image hides the video view and decodes the file straight into the image view. A video
        // hides the image view and starts playback with controls. A path that passes neither check
        // leaves both views as the layout defines them.
        if (utils.isImageFile(path)) {
            videoView.setVisibility(View.GONE);
            fullImage.setImageDrawable(Drawable.createFromPath(path));
        } else if (utils.isVideoFile(path)) {
            fullImage.setVisibility(View.GONE);
            MediaController mediaController = new MediaController(getActivity());

            videoView.setVideoURI(Uri.parse(path));
            videoView.setMediaController(mediaController);
            videoView.start();


        }


        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                utils.shareFile(path);
                break;

            case R.id.save:
                utils.copyFile(path, savePath);
                break;

            case R.id.delete:
                utils.delFile(path);
                // After deleting, the screen is closed through the back path.
                getActivity().onBackPressed();
                break;

        }


        // Returns true for every item, including ids not handled above.
        return true;
    }

}
