/*
 * Lists status files from two .Statuses folders under external storage, the main one and the
 * Business one, in a two-column grid. onCreateView builds statusItems, fills it with every file
 * through loadAllStatuses and hands that same list to a StatusAdapter. The image and video buttons
 * refill the list in place through loadImages or loadVideos and then notify the adapter. Each
 * loader sorts each folder newest first, appends the main folder's files before the Business ones
 * and switches between the grid and infoText. Swipe to refresh swaps in a new fragment, and the
 * buttons hide while scrolling down.
 */
package com.melrimex.whatsappstatussaver.media;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrimex.whatsappstatussaver.R;
import com.melrimex.whatsappstatussaver.classes.UsefulFunctions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class HomeFragment
  extends Fragment
{
  private StatusAdapter adapter;
  private UsefulFunctions usefulFunctions;
  private RecyclerView recyclerView;
  private View rootView;
  TextView infoText;
  /**
   * One list shared with the adapter; the loaders change it in place and never replace it.
   */
  private List<StatusItem> statusItems;
  private LinearLayoutManager linearLayoutManager;
  private FloatingActionButton videoFab;
  private FloatingActionButton imagesFab;
  private SwipeRefreshLayout swipeRefreshLayout;
  
  /**
   * Maps a path's extension to a MIME type through the platform table: "/x/a.mp4" gives "mp4" and
   * then "video/mp4". An extension the table lacks gives null, which is passed on to StatusItem as
   * it is.
   */
  public static String getMimeType(String url)
  {
    String type = null;
    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
    if (extension != null) {
      type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
    return type;
  }
  
  private void loadAllStatuses()
  {
    String exdirectryStr = Environment.getExternalStorageDirectory().toString();
    
    String path = exdirectryStr + "/WhatsApp/Media/.Statuses/";
    File dbf = new File(path);
    // number is 0 when the folder is missing, which leads to the empty branch. listFiles is called
    // again for the array that is sorted.
    int number = dbf.exists() ? dbf.listFiles().length : 0;
    File[] statuses = dbf.listFiles();
    if (number > 0)
    {
      // newest first
      Arrays.sort(statuses, new Comparator()
      {
        @Override
        public int compare(Object o1, Object o2)
        {
          // Larger lastModified sorts first: files stamped 2000 and 1000 compare as -1, so the
          // 2000 one leads. Equal stamps give 0 and keep their listed order, since Arrays.sort on
          // objects is stable.
          if (((File)o1).lastModified() > ((File)o2).lastModified()) {
            return -1;
          }
          if (((File)o1).lastModified() < ((File)o2).lastModified()) {
            return 1;
          }
          return 0;
        }
      });
      infoText.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      for (int i = 0; i < statuses.length; i++)
      {
        statusItems.add(new StatusItem(statuses[i].getAbsolutePath().toString(), getMimeType(statuses[i].getAbsolutePath().toString()), statuses[i].getName()));
      }
    }
    else
    {
      // This method sets no text, so infoText shows whatever text it already holds. Business files
      // below can still bring the grid back.
      recyclerView.setVisibility(View.GONE);
      infoText.setVisibility(View.VISIBLE);
    }
    // Business files are sorted on their own and appended after all main-folder files, so the list
    // is newest first only within each folder: a Business file newer than every main file still
    // appears after them.
    String newpath = exdirectryStr + "/WhatsApp Business/Media/.Statuses/";
    File dbf2 = new File(newpath);
    if (dbf2.exists())
    {
      int newnumber = dbf2.listFiles().length;
      File[] newstatuses = dbf2.listFiles();
      if (newnumber > 0)
      {
        infoText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        Arrays.sort(newstatuses, new Comparator()
        {
          @Override
          public int compare(Object o1, Object o2)
          {
            if (((File)o1).lastModified() > ((File)o2).lastModified()) {
              return -1;
            }
            if (((File)o1).lastModified() < ((File)o2).lastModified()) {
              return 1;
            }
            return 0;
          }
        });
        for (int i = 0; i < newstatuses.length; i++)
        {
          statusItems.add(new StatusItem(newstatuses[i].getAbsolutePath().toString(), getMimeType(newstatuses[i].getAbsolutePath().toString()), newstatuses[i].getName()));
        }
      }
    }
  }
  
  private void loadImages()
  {
    String exdirectryStr = Environment.getExternalStorageDirectory().toString();
    
    String path = exdirectryStr + "/WhatsApp/Media/.Statuses/";
    File dbf = new File(path);
    int number = dbf.exists() ? dbf.listFiles().length : 0;
    File[] statuses = dbf.listFiles();
    // The list is emptied before either folder is filtered. The shared adapter must be notified
    // afterwards, which the FAB handlers do.
    statusItems.clear();
    if (number > 0)
    {
      Arrays.sort(statuses, new Comparator()
      {
        @Override
        public int compare(Object o1, Object o2)
        {
          if (((File)o1).lastModified() > ((File)o2).lastModified()) {
            return -1;
          }
          if (((File)o1).lastModified() < ((File)o2).lastModified()) {
            return 1;
          }
          return 0;
        }
      });
      // The grid is shown before filtering and hidden again below if no file matched.
      infoText.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      for (int i = 0; i < statuses.length; i++) {
        if (usefulFunctions.isImageFile(statuses[i].getAbsolutePath()))
        {
          statusItems.add(new StatusItem(statuses[i].getAbsolutePath().toString(), getMimeType(statuses[i].getAbsolutePath().toString()), statuses[i].getName()));
        }
      }
      // "No images found." appears when the main folder holds no file that passes isImageFile,
      // or none at all. Business images below can still reveal the list.
      if (statusItems.size() > 0)
      {
        infoText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
      }
      else
      {
        recyclerView.setVisibility(View.GONE);
        infoText.setText("No images found.");
        infoText.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      recyclerView.setVisibility(View.GONE);
      infoText.setText("No images found.");
      infoText.setVisibility(View.VISIBLE);
    }
    // Business images are appended to the main folder's matches with no clearing in between.
    String newpath = exdirectryStr + "/WhatsApp Business/Media/.Statuses/";
    File dbf2 = new File(newpath);
    if (dbf2.exists())
    {
      int newnumber = dbf2.listFiles().length;
      File[] newstatuses = dbf2.listFiles();
      if (newnumber > 0)
      {
        Arrays.sort(newstatuses, new Comparator()
        {
          @Override
          public int compare(Object o1, Object o2)
          {
            if (((File)o1).lastModified() > ((File)o2).lastModified()) {
              return -1;
            }
            if (((File)o1).lastModified() < ((File)o2).lastModified()) {
              return 1;
            }
            return 0;
          }
        });
        for (int i = 0; i < newstatuses.length; i++) {
          if (usefulFunctions.isImageFile(newstatuses[i].getAbsolutePath()))
          {
            statusItems.add(new StatusItem(newstatuses[i].getAbsolutePath().toString(), getMimeType(newstatuses[i].getAbsolutePath().toString()), newstatuses[i].getName()));
          }
        }
        // The list shows only when something matched; else the info text stays.
        if (statusItems.size() > 0)
        {
          // size() includes main-folder matches, so a match in either folder reaches here.
          infoText.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
        }
      }
    }
  }
  
  /**
   * Mirrors loadImages with isVideoFile.
   */
  private void loadVideos()
  {
    String exdirectryStr = Environment.getExternalStorageDirectory().toString();
    
    String path = exdirectryStr + "/WhatsApp/Media/.Statuses/";
    File dbf = new File(path);
    int number = dbf.exists() ? dbf.listFiles().length : 0;
    File[] statuses = dbf.listFiles();
    // The list is emptied before either folder is filtered. The shared adapter must be notified
    // afterwards, which the FAB handlers do.
    statusItems.clear();
    if (number > 0)
    {
      Arrays.sort(statuses, new Comparator()
      {
        @Override
        public int compare(Object o1, Object o2)
        {
          if (((File)o1).lastModified() > ((File)o2).lastModified()) {
            return -1;
          }
          if (((File)o1).lastModified() < ((File)o2).lastModified()) {
            return 1;
          }
          return 0;
        }
      });
      infoText.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      for (int i = 0; i < statuses.length; i++) {
        if (usefulFunctions.isVideoFile(statuses[i].getAbsolutePath()))
        {
          statusItems.add(new StatusItem(statuses[i].getAbsolutePath().toString(), getMimeType(statuses[i].getAbsolutePath().toString()), statuses[i].getName()));
        }
      }
      if (statusItems.size() > 0)
      {
        infoText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
      }
      else
      {
        recyclerView.setVisibility(View.GONE);
        infoText.setText("No videos found.");
        infoText.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      recyclerView.setVisibility(View.GONE);
      infoText.setText("No videos found.");
      infoText.setVisibility(View.VISIBLE);
    }
    // As in loadImages, Business videos are appended after the main folder's matches without
    // clearing.
    String newpath = exdirectryStr + "/WhatsApp Business/Media/.Statuses/";
    File dbf2 = new File(newpath);
    if (dbf2.exists())
    {
      int newnumber = dbf2.listFiles().length;
      File[] newstatuses = dbf2.listFiles();
      if (newnumber > 0)
      {
        Arrays.sort(newstatuses, new Comparator()
        {
          @Override
          public int compare(Object o1, Object o2)
          {
            if (((File)o1).lastModified() > ((File)o2).lastModified()) {
              return -1;
            }
            if (((File)o1).lastModified() < ((File)o2).lastModified()) {
              return 1;
            }
            return 0;
          }
        });
        for (int i = 0; i < newstatuses.length; i++) {
          if (usefulFunctions.isVideoFile(newstatuses[i].getAbsolutePath()))
          {
            statusItems.add(new StatusItem(newstatuses[i].getAbsolutePath().toString(), getMimeType(newstatuses[i].getAbsolutePath().toString()), newstatuses[i].getName()));
          }
        }
        // The list shows only when something matched; else the info text stays.
        if (statusItems.size() > 0)
        {
          infoText.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
        }
      }
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.fragment_home, container, false);
    infoText = ((TextView)rootView.findViewById(R.id.info));
    videoFab = ((FloatingActionButton)rootView.findViewById(R.id.video_fab));
    imagesFab = ((FloatingActionButton)rootView.findViewById(R.id.images_fab));
    swipeRefreshLayout = ((SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefresh));
    // Each button icon is loaded as a 90 by 90 px bitmap, centre-cropped, kept in the disk cache
    // but not the memory cache, and shown without a fade.
    Glide.with(getActivity()).load(R.drawable.image).asBitmap().placeholder(R.drawable.image).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(90, 90).centerCrop().dontAnimate().into(imagesFab);
    Glide.with(getActivity()).load(R.drawable.video).asBitmap().placeholder(R.drawable.video).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(90, 90).centerCrop().dontAnimate().into(videoFab);
    
    usefulFunctions = new UsefulFunctions(getActivity());
    // The list must exist before loadAllStatuses fills it and before the adapter takes it. Since
    // filling comes first, the adapter starts with every file and needs no notify.
    statusItems = new ArrayList<>();
    recyclerView = ((RecyclerView)rootView.findViewById(R.id.home_recyclerview));
    
    loadAllStatuses();
    recyclerView.setNestedScrollingEnabled(false);
    Log.d("data", "onCreateView: " + statusItems.size());
    linearLayoutManager = new LinearLayoutManager(getActivity());
    // Two columns per row.
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    adapter = new StatusAdapter(getActivity(), statusItems);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState)
      {
        // When scrolling stops, show() is called on both FABs.
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
          imagesFab.show();
          videoFab.show();
        }
        super.onScrollStateChanged(recyclerView, newState);
      }
      
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy)
      {
        // Proceeds only when dy > 0, or when dy < 0 and imagesFab is shown. dy = 5 reaches
        // hide(). dy = -5 with the FAB hidden returns, and dy = 0 always returns.
        if ((dy <= 0) && ((dy >= 0) || (!imagesFab.isShown()))) {
          return;
        }
        // Both buttons hide together, just as they show together when scrolling stops.
        imagesFab.hide();
        videoFab.hide();
      }
    });
    imagesFab.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // loadImages clears and refills the shared list, so the whole grid is redrawn through
        // notifyDataSetChanged rather than row-level change events.
        loadImages();
        adapter.notifyDataSetChanged();
      }
    });
    videoFab.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Same pattern as the images button, using loadVideos.
        loadVideos();
        adapter.notifyDataSetChanged();
      }
    });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
    {
      @Override
      public void onRefresh()
      {
        // The spinner stops at once. The rescan happens in the new fragment's onCreateView, so the
        // grid shows all files again and any image or video filter is dropped.
        swipeRefreshLayout.setRefreshing(false);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, new HomeFragment());
        fragmentTransaction.commit();
      }
    });
    
    return rootView;
  }
}
