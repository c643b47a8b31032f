/*
 * Lists the files in the app's save folder in a two-column grid backed by SavedAdapter. Two
 * floating buttons narrow the list to images or videos. onCreateView creates items, fills it
 * through loadAllFiles, and passes that same list to the adapter. loadImages and loadVideos clear
 * and refill the list in place, then the button listeners call notifyDataSetChanged. Either the
 * info text or the grid is visible, never both: info shows for a missing or empty folder or an
 * empty filter result. Scrolling hides both buttons, and they reappear once scrolling stops.
 */
package com.melrimex.whatsappstatussaver.saved;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.melrimex.whatsappstatussaver.R;
import com.melrimex.whatsappstatussaver.classes.UsefulFunctions;
import com.melrimex.whatsappstatussaver.media.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SavedFragment extends Fragment {

    private View rootView;
    /**
     * Shared with SavedAdapter. The load methods mutate this list rather than replacing it, so a
     * notify call is enough to refresh the grid.
     */
    private List<StatusItem> items;
    private RecyclerView recyclerView;
    private SavedAdapter adapter;
    private LinearLayoutManager layoutManager;
    private UsefulFunctions utils;
    /**
     * Shown in place of the grid; the filters change its text.
     */
    TextView info;

    /**
     * Appends every folder entry to items, newest first, without clearing the list; onCreateView
     * calls it once, right after items is created.
     */
    private void loadAllFiles() {
        info.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

       String path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/" +"Whatsapp status saver"+"/" ;


          // listFiles returns null when the folder is missing or can't be read; that case and an
          // empty folder both show info.
          File file[] = (new File(path)).listFiles();
        if(file != null) {
            int number_items = file.length;
            if (number_items == 0) {
                info.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {

                info.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);


                File []files = file;

                // newest files first
                Arrays.sort(files, new Comparator() {
                    // Orders entries by lastModified, newest first. For example, times 300, 100
                    // and 200 sort to 300, 200, 100. Equal times return 0, and because Arrays.sort
                    // on objects is stable, those entries keep their listFiles order.
                    public int compare(Object o1, Object o2) {

                        if (((File)o1).lastModified() > ((File)o2).lastModified()) {
                            return -1;
                        } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
                            return +1;
                        } else {
                            return 0;
                        }
                    }

                });
                StatusItem statusItem;

                for(int i=0;i<files.length;i++){

                    Log.d("files", "getData: Path "+ files[i].getAbsolutePath().toString()+ " MIME "+ getMimeType(files[i].getAbsolutePath().toString())+" Name "+ files[i].getName());
                    // No type check is made here, so every entry becomes an item: its absolute
                    // path, a MIME type guessed from the extension, and its name.
                    statusItem = new StatusItem(files[i].getAbsolutePath().toString(),getMimeType(files[i].getAbsolutePath().toString()),files[i].getName());

                    items.add(statusItem);
                }

        }

    }
        else{
            info.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


    }


    /**
     * Looks up the type from the extension through MimeTypeMap; for example, a path ending in
     * a.jpg gives jpg, then image/jpeg. The result is null when there is no extension or the
     * extension is unknown.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /////////////////////////////////////LOAD IMAGES /////////////////////////////////////


    private void loadImages() {
        // Keeps only entries that utils.isImageFile accepts, newest first.
        StatusItem statusItem;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Whatsapp status saver"+"/";


        File[] file = (new File(path)).listFiles();
        // A null listing counts as zero entries, so a missing folder takes the else branch.
        int number_items = file == null ? 0 : file.length;
        if (number_items > 0) {
            // The folder is listed a second time, and this second listing is the one sorted and
            // filtered; the count check used the first one.
            File files[] = new File(path).listFiles();

            // newest files first
            Arrays.sort(files, new Comparator() {
                public int compare(Object o1, Object o2) {

                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });

            info.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Cleared first so that each tap replaces the list instead of appending to it.
            items.clear();
            for (int i = 0; i < files.length; i++) {


                Log.d("files", "getData: Path " + files[i].getAbsolutePath().toString() + " MIME " + getMimeType(files[i].getAbsolutePath().toString()) + " Name " + files[i].getName());
                if (utils.isImageFile(files[i].getAbsolutePath())) {
                    statusItem = new StatusItem(files[i].getAbsolutePath().toString(), getMimeType(files[i].getAbsolutePath().toString()), files[i].getName());

                    items.add(statusItem);

                }
            }
            // When the folder has files but none is an image, info says so. When the folder is
            // empty, info keeps its current text.
            if (items.size() > 0) {
                info.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);

                info.setText("No images found.");
                info.setVisibility(View.VISIBLE);

            }

        } else {
            recyclerView.setVisibility(View.GONE);
            info.setVisibility(View.VISIBLE);
        }


    }

    /////////////////////////////////////LOAD VIDEOS /////////////////////////////////////




    private void loadVideos() {
        // Works like loadImages, but keeps entries that utils.isVideoFile accepts and sets
        // visibility only after the loop.
        StatusItem statusItem;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Whatsapp status saver" + "/";


        File[] file = (new File(path)).listFiles();
        int number_items = file == null ? 0 : file.length;
        if (number_items > 0) {
            File files[] = new File(path).listFiles();

            // newest files first
            Arrays.sort(files, new Comparator() {
                public int compare(Object o1, Object o2) {

                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });



            items.clear();
            for (int i = 0; i < files.length; i++) {


                if (utils.isVideoFile(files[i].getAbsolutePath())) {
                    statusItem = new StatusItem(files[i].getAbsolutePath().toString(), getMimeType(files[i].getAbsolutePath().toString()), files[i].getName());

                    items.add(statusItem);

                }
            }
            Log.d("total", "getVideoData: " + items.size());
            // For example, a folder holding only photos reaches the else branch and shows "No
            // videos found."
            if (items.size() > 0) {
                info.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);

                info.setText("No videos found.");
                info.setVisibility(View.VISIBLE);

            }

        } else {
            recyclerView.setVisibility(View.GONE);
            info.setVisibility(View.VISIBLE);
        }

    }

    private FloatingActionButton imagesFab, videoFab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_saved, container, false);
        info = (TextView) rootView.findViewById(R.id.info);
        videoFab = (FloatingActionButton) rootView.findViewById(R.id.video_fab);

        imagesFab = (FloatingActionButton) rootView.findViewById(R.id.images_fab);

        utils = new UsefulFunctions(getActivity());

        items = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.home_recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        // Needs info, recyclerView and items set first. It runs before the adapter exists, so the
        // adapter starts with the filled list.
        loadAllFiles();
        Log.d("data", "onCreateView: " + items.size());
        layoutManager = new LinearLayoutManager(getActivity());
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapter = new SavedAdapter(getActivity(), items);

        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    imagesFab.show();
                    videoFab.show();

                }
                super.onScrollStateChanged(recyclerView, newState);
            }



            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so any downward scroll hides both buttons, while an
                // upward scroll hides them only if imagesFab is shown. A dy of 0 leaves them as
                // they are.
                if (dy > 0 ||dy<0 && imagesFab.isShown()) {
                    imagesFab.hide();
                    videoFab.hide();
                }


            }
        });
        imagesFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImages();
                // A full refresh, since the list's contents were replaced in place.
                adapter.notifyDataSetChanged();
            }
        });

        videoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos();

                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }

}
