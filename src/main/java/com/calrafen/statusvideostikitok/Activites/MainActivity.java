/*
 * Shows a vertically paged feed of videos fetched through Retrofit for a category id kept in
 * shared preferences, and lets the user like, download and share each one. Each fetch stores its
 * items in videoslistBeanList, which the inner adapter and the pager listener both read by
 * position. ViewPagerLayoutManager's callbacks start and stop the players of the attached pages
 * and post a view count for each selected page. The download and share buttons save the video's
 * URL, name and size in shared preferences; downloadDialogBox reads them back and passes them to
 * DownloadVideoFile. DownloadVideoFile streams the file into the TimePass_Videos folder on
 * external storage while a shared progress dialog shows the percentage.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.potyvideo.library.AndExoPlayerView;
import com.calrafen.statusvideostikitok.R;
import com.calrafen.statusvideostikitok.interfaces.ApiClient;
import com.calrafen.statusvideostikitok.model.SuccessModel;
import com.calrafen.statusvideostikitok.model.VideosListModel;
import com.calrafen.statusvideostikitok.model.VideoslistBean;
import com.calrafen.statusvideostikitok.util.AppStatus;
import com.calrafen.statusvideostikitok.util.LoadDialog;
import com.calrafen.statusvideostikitok.util.MyUtilClass;
import com.calrafen.statusvideostikitok.util.Permission;
import com.calrafen.statusvideostikitok.util.Sharedpreferences_ValueNames;
import com.calrafen.statusvideostikitok.viewpager.OnViewPagerListener;
import com.calrafen.statusvideostikitok.viewpager.ViewPagerLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Lottie spinner. onResume and onPageSelected show it, and every playVideo call hides it
     * again.
     */
    LottieAnimationView progressBar;
    /**
     * Static, and set in every ViewHolder constructor, so it holds the player of the most recently
     * created holder rather than that of the visible page. onBackPressed pauses this player.
     */
    public static AndExoPlayerView andExoPlayerView;
    private SwipeRefreshLayout swipeRefreshLayout_for_video_fragment;
    private RecyclerView recyclerView_for_video_fragment;
    private Adapter_VideoSection adapter_videoSection;
    /**
     * Shown when each fetch starts. Both Retrofit callbacks dismiss it.
     */
    private LoadDialog loadDialog = new LoadDialog();
    /**
     * Backing list for the adapter and the pager listener, both of which index it by adapter
     * position. Each response replaces the reference instead of changing the old list, so the
     * adapter reads the outer field and sees the newest list on its next bind.
     */
    private List<VideoslistBean> videoslistBeanList = new ArrayList<>();
    private ViewPagerLayoutManager mLayoutManager;
    Permission permission = new Permission();
    /**
     * Progress dialog of the download task whose onPreExecute ran last. Both task classes create
     * it and dismiss it through this one field.
     */
    Dialog downloadDialog;
    /**
     * Starts true and flips on every selected position that is a multiple of ten: 0 makes it
     * false, 10 makes it true, 20 makes it false again.
     */
    boolean isappnext=true;
    /**
     * Adapter position of the page selected last. Its item id is posted as a view, and the
     * view-count callback logs it.
     */
    int currentpos=0;
    /**
     * initializeViewElement must run before setPagerListener, because it creates mLayoutManager
     * and setPagerListener uses it. The feed loads at once only when storage permission is already
     * granted and the device is online. Otherwise the permission request leads to
     * onRequestPermissionsResult, which starts the fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeViewElement();
        if (permission.checkPermission(this)) {
            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                // Category id comes from shared preferences. A lastId of 0 marks a first load, so
                // the response replaces the list instead of being merged with it.
                getTheGeneralVideoFromServer(MyUtilClass.getInstance().sharedPreferenceReturningInteger(MainActivity.this, Sharedpreferences_ValueNames.videoCategory), 0);
            } else {
                Toast.makeText(this, "Network Issue, Please connect to the Internet", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The request does not block. Its answer arrives in onRequestPermissionsResult, which
            // fetches the feed once permission is granted.
            permission.requestPermission(MainActivity.this);
        }
        // Runs on every path, before any response can arrive, since Retrofit delivers enqueue
        // callbacks later on the main thread. The listener is therefore in place before the
        // adapter is first attached.
        setPagerListener();
    }

    /** Once the storage permission asked for in onCreate is granted, the videos are fetched. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the request code and a fresh permission check must match. If the user denies,
        // nothing is fetched and the pager stays empty.
        if (requestCode == MyUtilClass.permissions_value && permission.checkPermission(this)) {
            if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                getTheGeneralVideoFromServer(MyUtilClass.getInstance().sharedPreferenceReturningInteger(MainActivity.this, Sharedpreferences_ValueNames.videoCategory), 0);
            } else {
                Toast.makeText(this, "Network Issue, Please connect to the Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Connects the pager's page events to the players: initialisation plays the first attached
     * child, a release stops the page that is leaving, and a selection plays the current page and
     * posts a view count.
     */
    private void setPagerListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(MyUtilClass.TAG, "onInitComplete");
                //调用播放第一个视频

                playVideo(0);
            }

            // The position argument is not read. Moving forward releases child index 0 of the
            // RecyclerView, and moving back releases child index 1.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            // Shows the spinner, which playVideo hides again at once, records the position and
            // posts one view for that item's id. Returning to the same page later posts another
            // view.
            @Override
            public void onPageSelected(int position, boolean bottom) {
                progressBar.setVisibility(View.VISIBLE);
                playVideo(0);
                currentpos=position;
                // The id is parsed with Integer.parseInt, so an id that is not numeric throws
                // NumberFormatException here.
                PostViewCountofThisVideoorImagetoServer(Integer.parseInt(videoslistBeanList.get(currentpos).getId()));
                // isappnext flips on every tenth page
                if (position % 10 != 0) {
                    return;
                }
                if (isappnext != true) {
                    isappnext = true;
                } else {
                    isappnext = false;
                }
            }
        });
    }

    /**
     * Works on the RecyclerView's first attached child whatever position is passed; the argument
     * is not read. The player's source was set in onBindViewHolder, so this only asks it to start
     * and rewires the play and pause icons of that child.
     */
    public void playVideo(int position) {
       View itemView = recyclerView_for_video_fragment.getChildAt(0);

        AndExoPlayerView exoPlayerView = itemView.findViewById(R.id.ExoPlayerView);
        final ImageView img_play = itemView.findViewById(R.id.img_play);
        final ImageView img_pause = itemView.findViewById(R.id.img_pause);
        // Starts playback once the player is ready with the source it was given at bind time.
        exoPlayerView.setPlayWhenReady(true);
        progressBar.setVisibility(View.GONE);
        // The click listeners are replaced on every call, so only the latest binding of this
        // child's play and pause icons is active.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exoPlayerView.pausePlayer();
                img_play.setVisibility(View.INVISIBLE);
                img_pause.setVisibility(View.VISIBLE);
                img_pause.animate().alpha(1f).setDuration(200).start();
            }
        });

        // Tapping the pause icon resumes playback and shows the play icon again with a short fade
        // to full alpha.
        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_pause.setVisibility(View.INVISIBLE);
                img_play.setVisibility(View.VISIBLE);
                img_play.animate().alpha(1f).setDuration(200).start();
                exoPlayerView.setPlayWhenReady(true);
            }
        });
    }


    /**
     * Stops the player of the attached child at index and fades its thumbnail in and its play icon
     * out, so the page shows its thumbnail if it comes back. index must be below the number of
     * attached children, because getChildAt returns null beyond that.
     */
    public void releaseVideo(int index) {
        View itemView = recyclerView_for_video_fragment.getChildAt(index);

        AndExoPlayerView exoPlayerView = itemView.findViewById(R.id.ExoPlayerView);
        ImageView img_thumb = itemView.findViewById(R.id.img_thumb);
        exoPlayerView.stopPlayer();
        img_thumb.animate().alpha(1f).start();
        ImageView imageView = itemView.findViewById(R.id.img_play);
        imageView.animate().alpha(0f).start();

    }

    /**
     * Must run before setPagerListener and before any fetch response, since both use the views and
     * layout manager created here.
     */
    private void initializeViewElement() {
        progressBar = findViewById(R.id.progress);
        recyclerView_for_video_fragment = findViewById(R.id.fv_recyclerview);
        // A vertical pager-style layout manager. Its listener, installed in setPagerListener,
        // drives play, release and view counting.
        mLayoutManager =
                new ViewPagerLayoutManager(getApplicationContext(), OrientationHelper.VERTICAL);
       // Created here but attached only in the fetch callback, once the list holds data.
       adapter_videoSection = new Adapter_VideoSection();
        recyclerView_for_video_fragment.setLayoutManager(mLayoutManager);


        swipeRefreshLayout_for_video_fragment = findViewById(R.id.fv_swipe_refresh_layout);
        // A pull-to-refresh asks for items newer than the largest id stored so far. If no id was
        // ever stored, the empty string becomes "0" and the refresh acts as a first load that
        // replaces the list.
        swipeRefreshLayout_for_video_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int categoryId = MyUtilClass.getInstance()
                        .sharedPreferenceReturningInteger(MainActivity.this, Sharedpreferences_ValueNames.videoCategory);
                String videoStatusLastId = MyUtilClass.getInstance()
                        .sharedPreferenceReturningString(MainActivity.this, Sharedpreferences_ValueNames.videoLastId_Status);
                if (videoStatusLastId.length() <= 0) {
                    videoStatusLastId = "0";
                }

                // Example: a stored "57" asks the server for items after id 57, and the response
                // merges them behind the items already shown.
                getTheGeneralVideoFromServer(categoryId, Integer.parseInt(videoStatusLastId));

            }
        });

        // The spinner cycles through these four colours while refreshing.
        swipeRefreshLayout_for_video_fragment.setColorSchemeResources( android.R.color.holo_blue_bright,android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);


    }

    /**
     * Shows the loading dialog and fetches a page of videos for categoryId, starting after lastId.
     * A first load (lastId 0) replaces the list; a refresh adds the newer videos after the ones
     * already shown.
     */
    private void getTheGeneralVideoFromServer(int categoryId, int lastId) {
        // Shown before the call is queued. Both onResponse and onFailure dismiss it.
        loadDialog.ShowDialog(MainActivity.this);
        ApiClient.getAPIInterface().getGeneralVideos(categoryId, lastId)
                .enqueue(new Callback<VideosListModel>() {
                    @Override
                    public void onResponse(Call<VideosListModel> call, Response<VideosListModel> response) {
                        if (response.body() != null) {
                            // The adapter is attached only after the first non-null body, so the
                            // pager has no items until then. Setting it again on refresh rebinds
                            // from the merged list.
                            if (lastId > 0 && response.body().getItemDetails() != null) {
                                // The old items are inserted at index 0 of the new list. Example:
                                // shown [a, b] and response [c] give [a, b, c]. A null item list
                                // skips this step and leaves the field null, so getItemCount gives
                                // 0.
                                response.body().getItemDetails().addAll(0, videoslistBeanList);
                            }
                            videoslistBeanList = response.body().getItemDetails();
                            recyclerView_for_video_fragment.setAdapter(adapter_videoSection);
                        }
                        // The spinner stops on every response, an error without a body included.
                        if (swipeRefreshLayout_for_video_fragment.isRefreshing()) {
                            swipeRefreshLayout_for_video_fragment.setRefreshing(false);
                        }
                        try {
                            // Reads the same list again. With a null body, response.body() throws
                            // NullPointerException here and control jumps to the catch below. A
                            // null item list fails on size() in the same way.
                            videoslistBeanList = response.body().getItemDetails();
                            if (videoslistBeanList.size()>0) {

                                // Keeps the largest item id in preferences. Each item whose
                                // numeric id is above the stored one overwrites it, and the stored
                                // value is re-read on every pass. Example: stored "10" and ids 12,
                                // 15, 11 store 12, then 15, and 11 leaves 15 in place.
                                for (int j = 0; j < videoslistBeanList.size(); j++) {
                                    String videoStatusLastId = MyUtilClass.getInstance()
                                            .sharedPreferenceReturningString(MainActivity.this, Sharedpreferences_ValueNames.videoLastId_Status);
                                    if (videoStatusLastId.length() <= 0) {
                                        videoStatusLastId = "0";
                                    }
                                    if (Integer.parseInt(videoslistBeanList.get(j).getId()) > Integer.parseInt(videoStatusLastId)) {
                                        MyUtilClass.getInstance()
                                                .sharedPreferenceAcceptingString(MainActivity.this,
                                                        Sharedpreferences_ValueNames.videoLastId_Status, videoslistBeanList.get(j).getId());
                                    }
                                }

                            }
                            else {
                                // An empty list schedules a connectivity toast and a second
                                // dismiss 15 seconds later. The dismiss at the end of onResponse
                                // has already run by then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, "Check Your Internet Connectivity...!!!", Toast.LENGTH_SHORT).show();
                                        loadDialog.DismissDialog();
                                    }
                                }, 15000);
                            }

                        } catch (NullPointerException e) {
                            // Same delayed toast and dismiss as for an empty list, here for a
                            // missing body or list.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.this, "Check Your Internet Connectivity...!!!", Toast.LENGTH_SHORT).show();
                                    loadDialog.DismissDialog();
                                }
                            }, 15000);
                        }
                        // Runs right away on every path through onResponse, whatever the delayed
                        // runnables do later.
                        loadDialog.DismissDialog();
                    }

                    @Override
                    public void onFailure(Call<VideosListModel> call, Throwable t) {
                        // Clears the refresh spinner on network failure as well, as onResponse
                        // does for every response.
                        if (swipeRefreshLayout_for_video_fragment.isRefreshing()) {
                            swipeRefreshLayout_for_video_fragment.setRefreshing(false);
                        }
                        loadDialog.DismissDialog();
                        // Only the failure message is logged. The list and the adapter stay as
                        // they were.
                        MyUtilClass.getInstance().logEShowingLogCat("VideoFragment", "Retrofit OnFailure ", "" + t.getMessage());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner stays visible until the next playVideo call hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        MyUtilClass.getInstance().logEShowingLogCat("VideoFragment", "  : onResume");
    }
    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Posts one like for videoId. Every HTTP response, error codes included, stores its status
     * code under the "videoLiked" integer preference. A network failure only logs.
     */
    private void PostLikeCountofThisVideoorImagetoServer(int videoId) {
        ApiClient.getAPIInterface().postVideoLikesCountToServer(videoId)
                .enqueue(new Callback<SuccessModel>() {
                    @Override
                    public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                        int statusCode = response.code();
                        MyUtilClass.getInstance().sharedPreferenceAcceptingInteger(MainActivity.this, "videoLiked", statusCode);
                        MyUtilClass.getInstance()
                                .logEShowingLogCat("DEVELOPER:Adapter_VideoSection_GeneralVideo", " PostViewCountofThisVideoorImagetoServer StatusCode", String.valueOf(statusCode));
                        if (response.body() != null) {
                            String successMessage = response.body().getSuccess();
                            MyUtilClass.getInstance()
                                    .logEShowingLogCat("Adapter_VideoSection_GeneralVideo", " Line 240 : PostViewCountofThisVideoorImagetoServer Result ", successMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessModel> call, Throwable t) {
                        MyUtilClass.getInstance()
                                .logEShowingLogCat("Adapter_VideoSection_GeneralVideo", "Line - 240 : Retrofit OnFailure ", "" + t.getMessage());
                    }
                });
    }

    /**
     * Posts one view for videoId. The callback logs currentpos as it is when the response arrives,
     * which can differ from the page that was posted if the user has scrolled on since.
     */
    private void PostViewCountofThisVideoorImagetoServer(int videoId) {
        ApiClient.getAPIInterface().postVideosViewsCountToServer(videoId)
                .enqueue(new Callback<SuccessModel>() {
                    @Override
                    public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                        int statusCode = response.code();
                        MyUtilClass.getInstance()
                                .logEShowingLogCat("Adapter_GeneralVideo", " PostViewCountofThisVideoorImagetoServer StatusCode", String.valueOf(statusCode));
                        if (response.body() != null) {
                            String successMessage = response.body().getSuccess();
                            MyUtilClass.getInstance()
                                    .logEShowingLogCat("Adapter_GeneralVideo", " Line 240 : PostViewCountofThisVideoorImagetoServer Result ", successMessage);
                            MyUtilClass.getInstance()
                                    .logEShowingLogCat("Adapter_GeneralVideo", "Video Position : ", String.valueOf(currentpos));
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessModel> call, Throwable t) {
                        MyUtilClass.getInstance()
                                .logEShowingLogCat("Adapter_HomeSection_ReviewVideo", "Line - 240 : Retrofit OnFailure ", "" + t.getMessage());
                    }
                });
    }

    /**
     * Posts one download for videoId. The like, view and download posters all use the same
     * pattern: the status code and success text are logged and the result changes no UI.
     */
    private void PostDownloadCountofThisVideotoServer(int videoId) {
        ApiClient.getAPIInterface().postVideosDownloadsCountToServer(videoId)
                .enqueue(new Callback<SuccessModel>() {
                    @Override
                    public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                        int statusCode = response.code();
                        MyUtilClass.getInstance()
                                .logEShowingLogCat("Adapter_VideoSection_GeneralVideo", " PostViewCountofThisVideoorImagetoServer StatusCode", String.valueOf(statusCode));
                        if (response.body() != null) {
                            String successMessage = response.body().getSuccess();
                            MyUtilClass.getInstance()
                                    .logEShowingLogCat("Adapter_VideoSection_GeneralVideo", " Line 240 : PostViewCountofThisVideoorImagetoServer Result ", successMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessModel> call, Throwable t) {
                        MyUtilClass.getInstance()
                                .logEShowingLogCat("Adapter_VideoSection_GeneralVideo", "Line - 240 : Retrofit OnFailure ", "" + t.getMessage());
                    }
                });
    }

    /**
     * Binds each page from the outer videoslistBeanList by position and wires the like, download
     * and share buttons. The URL, name and size of the clicked video go into shared preferences,
     * where downloadDialogBox reads them back.
     */
    class Adapter_VideoSection extends RecyclerView.Adapter<Adapter_VideoSection.ViewHolder> {
        public Adapter_VideoSection() {}

        @Override
        public Adapter_VideoSection.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return new Adapter_VideoSection.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_pager, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // A null name falls back to the app name, and a null profile picture falls back to the
            // bundled profile drawable.
            if (videoslistBeanList.get(position).getVideoname() != null) {
                holder.item_title.setText(videoslistBeanList.get(position).getVideoname());
            } else {
                holder.item_title.setText(getResources().getString(R.string.app_name));
            }
            if (videoslistBeanList.get(position).getProfilepic() != null) {
                String profileUrl = "http://media.example/allinone/profileimages/"
                        .concat(videoslistBeanList.get(position).getProfilepic());
                // The picture's path is appended to a fixed base URL. The placeholder shows while
                // loading and the error image shows if loading fails.
                Glide.with(MainActivity.this).load(profileUrl).placeholder(R.drawable.profile).error(R.drawable.profile).into(holder.circleImageView);
            } else {
                Glide.with(MainActivity.this).load(R.drawable.profile).placeholder(R.drawable.profile).into(holder.circleImageView);
            }
            if (videoslistBeanList.get(position).getDate() != null) {
                holder.date.setText(videoslistBeanList.get(position).getDate());
            } else {
                holder.date.setText("");
            }
            String videoUrl = "http://media.example/allinone/videos/"
                    .concat(videoslistBeanList.get(position).getVideo_url());
            // Uses the same folder and file name that DownloadVideoFile writes to. A video already
            // downloaded therefore plays from local storage instead of streaming. Example:
            // video_url "clip.mp4" maps to TimePass_Videos/clip.mp4 under the external storage
            // root.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TimePass_Videos");
            String storagePath = file + "/" + videoslistBeanList.get(position).getVideo_url();
            Log.e("DEVELOPER", "video_url--: " + videoslistBeanList.get(position).getVideo_url());
            Log.e("DEVELOPER", "storagePath--: " + storagePath);
            File video = new File(storagePath);
            // The source goes to this holder's own player, whichever page was created last.
            AndExoPlayerView player = holder.itemView.findViewById(R.id.ExoPlayerView);
            if (video.exists()) {
                player.setSource(storagePath);
            } else {
                player.setSource(videoUrl);
            }
            // The like icon reflects the like state that MyUtilClass.islike reports for this item.
            if (MyUtilClass.getInstance().islike(videoslistBeanList.get(position), MainActivity.this)){
                holder.like.setImageResource(R.drawable.ic_like);
            }else{
                holder.like.setImageResource(R.drawable.ic_unlike);
            }
            holder.view_count.setText(videoslistBeanList.get(position).getViews());
            holder.like_count.setText(videoslistBeanList.get(position).getLikes());
            holder.download_count.setText(videoslistBeanList.get(position).getDownloads());

            // The listener keeps the position captured when this page was bound. The count is
            // shown before and after addlikevideo, so any change that call makes to the item's
            // like count shows up. Only a true result posts a like to the server, so a false
            // result switches the icon to unliked without a server call.
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,R.anim.viewpush));
                   holder.like_count.setText(videoslistBeanList.get(position).getLikes());

                   if (MyUtilClass.getInstance().addlikevideo(videoslistBeanList.get(position),MainActivity.this)){
                       holder.like_count.setText(videoslistBeanList.get(position).getLikes());
                       PostLikeCountofThisVideoorImagetoServer(Integer.parseInt(videoslistBeanList.get(position).getId()));
                       holder.like.setImageResource(R.drawable.ic_like);
                   }else{
                       holder.like_count.setText(videoslistBeanList.get(position).getLikes());
                       holder.like.setImageResource(R.drawable.ic_unlike);
                   }

                }
            });
            holder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,R.anim.viewpush));

                    String videoUrl = "http://media.example/allinone/videos/"
                            .concat(videoslistBeanList.get(position).getVideo_url());
                    String videoName = videoslistBeanList.get(position).getVideo_url();
                    String videoSize = videoslistBeanList.get(position).getVideo_size();
                    // These three preferences hand the clicked video to downloadDialogBox, whose
                    // click handler takes no arguments. A later click on another page overwrites
                    // them.
                    MyUtilClass.getInstance()
                            .sharedPreferenceAcceptingString(MainActivity.this, Sharedpreferences_ValueNames.videoUrl_Status, videoUrl);
                    MyUtilClass.getInstance()
                            .sharedPreferenceAcceptingString(MainActivity.this, Sharedpreferences_ValueNames.videoName_Status, videoName);
                    MyUtilClass.getInstance()
                            .sharedPreferenceAcceptingString(MainActivity.this, Sharedpreferences_ValueNames.videoSize_Status, videoSize);
                    holder.download_count.setText(videoslistBeanList.get(position).getDownloads());
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TimePass_Videos");
                    String storagePath = file + "/" + videoslistBeanList.get(position).getVideo_url();
                    File video = new File(storagePath);
                    // A file already on disk only shows a toast. Otherwise the download count is
                    // posted as soon as the dialog opens, before the user confirms, and a
                    // dismissed dialog still counts.
                    if (video.exists()) {
                        Toast.makeText(MainActivity.this, "Video Already Downloaded", Toast.LENGTH_SHORT).show();

                    } else {
                        PostDownloadCountofThisVideotoServer(Integer.parseInt(videoslistBeanList.get(position).getId()));
                        downloadDialogBox();
                    }
                }
            });

            // Shares the local file when it exists. Otherwise it stores the same three
            // preferences, posts a download and opens the download dialog, and the user must tap
            // share again once the file is saved.
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtilClass.getInstance()
                            .logEShowingLogCat("Adapter_VideoSection_GeneralVideo", "Clicked Share Button", "");

                    String videoUrl = "http://media.example/allinone/videos/"
                            .concat(videoslistBeanList.get(position).getVideo_url());
                    String videoName = videoslistBeanList.get(position).getVideo_url();
                    String videoSize = videoslistBeanList.get(position).getVideo_size();
                    MyUtilClass.getInstance()
                            .sharedPreferenceAcceptingString(MainActivity.this, Sharedpreferences_ValueNames.videoUrl_Status, videoUrl);
                    MyUtilClass.getInstance()
                            .sharedPreferenceAcceptingString(MainActivity.this, Sharedpreferences_ValueNames.videoName_Status, videoName);
                    MyUtilClass.getInstance()
                            .sharedPreferenceAcceptingString(MainActivity.this, Sharedpreferences_ValueNames.videoSize_Status, videoSize);
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TimePass_Videos");
                    String storagePath = file + "/" + videoslistBeanList.get(position).getVideo_url();
                    Log.e("DEVELOPER", "video_url--: " + videoslistBeanList.get(position).getVideo_url());
                    Log.e("DEVELOPER", "storagePath--: " + storagePath);
                    File video = new File(storagePath);
                    if (video.exists()) {
                        shareVideo(storagePath);
                    } else {
                        PostDownloadCountofThisVideotoServer(Integer.parseInt(videoslistBeanList.get(position).getId()));
                        downloadDialogBox();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list reports zero items, which happens when a response carried a null item
            // list.
            return videoslistBeanList == null ? 0 : videoslistBeanList.size();
        }

        /**
         * Holds the views of one pager page. img_thumb, img_play and img_pause are read again with
         * findViewById in playVideo and releaseVideo rather than taken from here.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb, img_play, img_pause;
            RelativeLayout rootView;
            CircleImageView circleImageView;
           TextView item_title;
            TextView date;
            TextView like_count;
            TextView view_count;
            TextView  download_count;
            ImageView like;
            ImageView share;
            ImageView download;

            public ViewHolder(View itemView) {
                super(itemView);
          img_thumb = itemView.findViewById(R.id.img_thumb);
                // Overwrites the activity's static player field, so the field tracks the most
                // recently inflated page.
                andExoPlayerView =  itemView.findViewById(R.id.ExoPlayerView);
                img_play = itemView.findViewById(R.id.img_play);
                img_pause = itemView.findViewById(R.id.img_pause);
                rootView = itemView.findViewById(R.id.root_view);
           circleImageView = itemView.findViewById(R.id.avs_circular_imageview);
                item_title = itemView.findViewById(R.id.avs_user_name);
                date = itemView.findViewById(R.id.avs_date);
                like_count = itemView.findViewById(R.id.avs_like_count);
                view_count = itemView.findViewById(R.id.avs_view_count);
                download_count = itemView.findViewById(R.id.avs_download_count);
                like = itemView.findViewById(R.id.avs_like);
                share = itemView.findViewById(R.id.avs_share);
                download = itemView.findViewById(R.id.avs_download);

            }
        }
    }

    /**
     * Shares the file through a MediaStore content URI. The text names the app and adds a store
     * link built from this package name. A null URI from getVideoContentUri would leave
     * EXTRA_STREAM empty, which callers avoid by checking first that the file exists.
     */
    void shareVideo(String filePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri contentUri = getVideoContentUri(getApplicationContext(), new File(filePath));
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This video is shared from : " +
                "\n" + "*" + getResources().getString(R.string.app_name)  + "*"
                + "\n" + " https://play.google.com/store/apps/details?id=" +
                getApplication().getPackageName());

        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    /**
     * Looks up the video's MediaStore row whose DATA column equals the absolute path. A match
     * gives the external video base URI with the row id appended, so id 42 gives a URI ending in
     * "/42". With no match, an existing file gets a new row and the insert URI is returned, and a
     * missing file gives null. The cursor is closed on every path.
     */
    public static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = null;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }


    /**
     * Builds a full-width dialog on a transparent background that shows the stored size.
     * Confirming starts DownloadVideoFile with the stored URL as params[0] and the stored name as
     * params[1].
     */
    void downloadDialogBox() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.video_download);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String videoSize = MyUtilClass.getInstance()
                .sharedPreferenceReturningString(this, Sharedpreferences_ValueNames.videoSize_Status);
        TextView  size = dialog.findViewById(R.id.size);
        Button download = dialog.findViewById(R.id.download);
        Button close = dialog.findViewById(R.id.close);
         // The size preference is shown as stored, with " mb" appended.
         size.setText("Video File Size - " + videoSize + " mb");
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this, "Downloading", Toast.LENGTH_SHORT).show();

                String videoName = MyUtilClass.getInstance()
                        .sharedPreferenceReturningString(MainActivity.this, Sharedpreferences_ValueNames.videoName_Status);
                String videoUrl = MyUtilClass.getInstance()
                        .sharedPreferenceReturningString(MainActivity.this, Sharedpreferences_ValueNames.videoUrl_Status);
                if (AppStatus.getInstance(MainActivity.this).isOnline()) {
                    // DownloadVideoFile stores the file under this name in TimePass_Videos. That
                    // is the same path the adapter checks, so the page plays it locally after the
                    // next bind.
                    new DownloadVideoFile().execute(videoUrl, videoName);
                } else {
                    Toast.makeText(MainActivity.this, "Network Issue, Please connect to the Internet", Toast.LENGTH_SHORT).show();
                }
                // Closes the confirmation dialog whether or not a download started. The download
                // shows its own progress dialog.
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * Streams one URL into TimePass_Videos under the given name and returns a status string for
     * onPostExecute. The fields let the finally block close the streams and the connection
     * whichever path doInBackground leaves by.
     */
    public class DownloadVideoFile extends AsyncTask<String, String, String> {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        TextView textView;

        /**
         * Builds the shared progress dialog at full screen width and 65% of screen height. Since
         * it cannot be cancelled or closed by touch, the cancel button is the only way to close it
         * during a download.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            LayoutInflater li = LayoutInflater.from(MainActivity.this);
            View promptsView = li.inflate(R.layout.progressdialog, null);
            downloadDialog= new Dialog(MainActivity.this, R.style.CustomDialog);
            downloadDialog.setContentView(promptsView);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(downloadDialog.getWindow().getAttributes());
            layoutParams.width = MainActivity.this.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (MainActivity.this.getResources().getDisplayMetrics().heightPixels * 0.65);
            downloadDialog.getWindow().setAttributes(layoutParams);
            textView = promptsView.findViewById(R.id.download);
            Button cancel = promptsView.findViewById(R.id.cancel_btn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cancel(true) interrupts the worker, and the read loop checks isCancelled
                    // once per chunk. A cancelled AsyncTask skips onPostExecute, so the dialog is
                    // dismissed here instead.
                    cancel(true);
                    downloadDialog.dismiss();
                }
            });

            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);

            downloadDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String result;
            // mkdirs creates the folder and any missing parent folders on the first download.
            File rootFile = new File(Environment.getExternalStorageDirectory() + File.separator + "TimePass_Videos");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            try {
                Log.d(MyUtilClass.TAG, "doInBackground: " + params[0]);
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                // This connection is used only to read the content length. url.openStream below
                // opens a second connection for the data.
                connection.connect();
                // total length, used for the 0-100% progress
                int lenghtOfFile = connection.getContentLength();

                input = new BufferedInputStream(url.openStream(),
                        8192);
                File   videoFile = new File(rootFile, params[1]);
                // The canonical path must lie inside the folder. A name such as "../x.mp4"
                // resolves outside it, is rejected and ends as "Something went wrong". output is
                // still null here, so the catch deletes nothing.
                if (!videoFile.getCanonicalPath().startsWith(rootFile.getCanonicalPath() + File.separator)) {
                    input.close();
                    throw new IllegalArgumentException("Invalid video file name: " + params[1]);
                }
                // An existing file is left untouched and the task returns "File Already Exits"
                // without reading the stream.
                if (videoFile.exists()) {
                    Log.e("DEVELOPER", "video_local_storage_path--: " + videoFile);
                    Log.e(MyUtilClass.TAG, " Video Return says :" + "File Already Exits");
                    Toast.makeText(MainActivity.this, "File Already Exits", Toast.LENGTH_SHORT).show();

                    result = "File Already Exits";
                } else {
                    output = new FileOutputStream(videoFile);
                    byte data[] = new byte[1024];
                    long total = 0;

                    int count;
                    while ((count = input.read(data)) != -1) {
                        // A cancelled download stops here; the catch below removes the partial file.
                        if (isCancelled()) {
                            throw new InterruptedIOException("Download cancelled");
                        }
                        total += count;
                        // publishing the progress, when the server gave the length....
                        // After this onProgressUpdate will be called
                        if (lenghtOfFile > 0) {
                            // total is a long, so total * 100 cannot overflow before the division.
                            // Example: a length of 2,000,000 bytes with 500,000 read publishes
                            // "25".
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        }

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    output.close();
                    input.close();
                    Log.d(MyUtilClass.TAG, "doInBackground: " + output.toString());

                    result = " Download SuccessFull";
                }
            } catch (Exception e) {
                Log.d(MyUtilClass.TAG, "doInBackground:  ERROR" + e.getMessage());
                // Any failure, including a rejected name or a cancellation, becomes this message
                // for onPostExecute.
                result = "Something went wrong";
                // A file opened for writing is incomplete: it goes, so it is not taken as downloaded.
                if (output != null) {
                    new File(rootFile, params[1]).delete();
                }
            } finally {
                // The streams and the length request's connection are released on every path.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    Log.d(MyUtilClass.TAG, "doInBackground:  close " + e.getMessage());
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // The value is the percentage string that publishProgress built in doInBackground.
            int progress = Integer.parseInt(values[0]);
            textView.setText(String.valueOf(progress) + " %");
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismisses the dialog held in the shared field, which the most recently started task
            // created.
            downloadDialog.dismiss();
            // Only a finished download is reported as downloaded; otherwise the result says why.
            Toast.makeText(MainActivity.this, result.equals(" Download SuccessFull") ? "Video Downloaded...!" : result, Toast.LENGTH_SHORT).show();
            Log.e(MyUtilClass.TAG, "Video onPostExecute: " + result);

        }
    }
    /**
     * A second downloader that saves the URL in strings[0] under a timestamp name. strings[1] to
     * strings[3] are only kept in fields. doInBackground returns null on every path and any
     * exception is dropped in its empty catch.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        String packagename, action, appname;

        TextView textView;

        /**
         * Builds the same full-width, 65%-height progress dialog as DownloadVideoFile and stores
         * it in the shared downloadDialog field.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            LayoutInflater li = LayoutInflater.from(MainActivity.this);
            View promptsView = li.inflate(R.layout.progressdialog, null);
            downloadDialog= new Dialog(MainActivity.this, R.style.CustomDialog);
            downloadDialog.setContentView(promptsView);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(downloadDialog.getWindow().getAttributes());
            layoutParams.width = MainActivity.this.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (MainActivity.this.getResources().getDisplayMetrics().heightPixels * 0.65);
            downloadDialog.getWindow().setAttributes(layoutParams);
            textView = promptsView.findViewById(R.id.download);
            Button cancel = promptsView.findViewById(R.id.cancel_btn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel(true);
                    downloadDialog.dismiss();
                }
            });

            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);

            downloadDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {


            try {
                URL url = new URL(strings[0]);
                action = strings[1];
                packagename = strings[2];
                appname = strings[3];
                //create the new connection
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                // With the pattern yyyyMMdd_HHmmss, the name is eight date digits, an underscore
                // and six time digits. Files saved here therefore never match the video_url-based
                // paths that the adapter checks.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String timestamp = simpleDateFormat.format(new Date());

                // input stream to read file
                InputStream input = new BufferedInputStream(url.openStream());
                // file is named after the current timestamp
                File root = new File(Environment.getExternalStorageDirectory() + File.separator + "TimePass_Videos");
                root.mkdirs();
                File file = new File(root, timestamp + ".mp4");
                FileOutputStream output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    //writing data to file
                    output.write(data, 0, count);
                }
                //flushing output
                output.flush();
                //closing streams
                output.close();
                input.close();
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // The percentage string from publishProgress is parsed back to an int for display.
            textView.setText(Integer.parseInt(progress[0]) + " %");
            // setting progress percentage
        }

        @Override
        public void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Shows the same success toast on every run, since doInBackground returns null
            // whatever happened.
            downloadDialog.dismiss();
            Toast.makeText(MainActivity.this, "Video Downloaded...!", Toast.LENGTH_SHORT).show();
            Log.e(MyUtilClass.TAG, "Video onPostExecute: " + unused);

        }
    }
    /**
     * Pauses the last-created player, if any, then returns to HomeActivity. CLEAR_TOP with
     * SINGLE_TOP reuses an existing HomeActivity instance instead of stacking a new one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No page holder has been created yet when the feed never loaded.
        if (andExoPlayerView != null) {
            andExoPlayerView.pausePlayer();
        }
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
