/*
 * Lists the .mp4 files found directly in a TimePass_Videos folder at the root of external storage
 * as a two-column grid, where each video can be played, shared or deleted. onCreate loads a native
 * banner ad, asks for storage permission if needed, creates the folder when it is missing and
 * collects matching paths into my_video_arrayList. The inner adapter shares that same list object,
 * so its deletions change it directly. Playing a video stores its path in
 * MyUtilClass.savedVideoPath and opens SavedVideoActivity, while sharing turns the file into a
 * media-store content URI through getVideoContentUri. Pressing back always leads to HomeActivity.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calrafen.statusvideostikitok.MyVideoDataList;
import com.calrafen.statusvideostikitok.NativeBannerAd;
import com.calrafen.statusvideostikitok.R;
import com.calrafen.statusvideostikitok.util.MyUtilClass;
import com.calrafen.statusvideostikitok.util.Permission;

import java.io.File;
import java.util.ArrayList;

public class Select_Video extends AppCompatActivity {

    private RecyclerView rlv_videos;
    int imageCount;
    /**
     * Filled once in onCreate and then handed to the adapter by reference, so removing a row in
     * the adapter shrinks this list too.
     */
    private ArrayList<MyVideoDataList> my_video_arrayList = new ArrayList<>();
    private MyVideoAdapter myVideoAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds only the entry most recently built by the scan loop; each row binds its own final
     * local entry instead.
     */
    private MyVideoDataList myVideoDataList;
    Permission permission = new Permission();
    public static String path;
    ImageView ivBack;
    TextView appname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__video);

            // The callback is empty, and the banner below is requested right away rather than from
            // it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            NativeBannerAd nativeBannerAd = new NativeBannerAd();
            // Loads a small native ad into the small_banner view using the native_small_banner row
            // layout.
            nativeBannerAd.nativeAdMobCalled(this, "ca-app-pub-0000000000000000/0000000000"
                    ,R.id.small_banner, R.layout.native_small_banner, false);


        // Default VM policy, so file URIs can be passed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        ivBack = findViewById(R.id.back);

        rlv_videos = findViewById(R.id.rlv_videos);
        // This linear manager is replaced by the two-column grid below before any adapter is
        // attached, so it never lays out rows.
        layoutManager = new LinearLayoutManager(this);
        rlv_videos.setLayoutManager(layoutManager);
        rlv_videos.setHasFixedSize(true);

        // The permission request is asynchronous, so the folder is still scanned in this same
        // call. A first run without the grant shows an empty list until the grant recreates it.
        if(!permission.checkPermission(this)){
            permission.requestPermission(this);
        }

        File getExternalFile = new File(Environment.getExternalStorageDirectory() +
                File.separator + "TimePass_Videos");

        if(!getExternalFile.exists()) {
            // mkdirs returns false on failure; only a toast follows, and the scan below then finds
            // nothing.
            if(!getExternalFile.mkdirs()) {
                Toast.makeText(this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
            }
        }

        // Only the folder's direct entries are read; nothing inside a subfolder is scanned.
        File[] getAllFile = getExternalFile.listFiles();

        // listFiles returns null when the path is not a readable directory, such as a folder that
        // could not be made, leaving the list empty.
        if (getAllFile != null) {
            for (File f : getAllFile) {
                String getPathWithName = f.getAbsolutePath();

                // Splitting on dots and keeping the last piece takes the extension. A file with no
                // dot yields its whole path, which never passes the check below.
                String[] splitName = getPathWithName.split("\\.");
                int size = splitName.length;
                // Example: "/storage/emulated/0/TimePass_Videos/clip.final.mp4" splits into three
                // pieces, and the last one, "mp4", is the extension.
                String extension = splitName[size-1];

                // The whole extension must be mp4, in any case, so "MP4" matches and "mp4v" does not.
                if(extension.equalsIgnoreCase("mp4")) {
                    myVideoDataList = new MyVideoDataList();
                    myVideoDataList.setPath(getPathWithName);
                    my_video_arrayList.add(myVideoDataList);
                }
            }
        }

        myVideoAdapter = new MyVideoAdapter(my_video_arrayList , Select_Video.this);
        // Two columns per row; the adapter sees the list exactly as the scan left it.
        rlv_videos.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rlv_videos.setAdapter(myVideoAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Finds the media-store row whose DATA column equals the file's absolute path and builds the
     * video URI from its _ID, using only the first match. If no row matches but the file exists,
     * it inserts a row holding just that path and returns the URI the insert gives. It returns
     * null when neither case applies.
     */
    public static Uri getVideoContentUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(
                    Uri.parse("content://media/external/video/media"),
                    String.valueOf(id));
        } else if (videoFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed whichever branch ran, including when the file had to be inserted.
        if (cursor!=null)
        cursor.close();
        return uri;
    }

    /** Once the storage permission is granted, the screen is built again, so the folder is read. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes and refused grants fall through, leaving the screen as it was built.
        if (requestCode == MyUtilClass.permissions_value && permission.checkPermission(this)) {
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws the rows; the folder is not scanned again, so files added elsewhere appear
        // only after onCreate runs anew.
        myVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each MyVideoDataList to a row with a thumbnail, the file name and play, share and
     * delete buttons. Each button acts on the entry captured at bind time, not on a position.
     */
    public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.MyViewHolder> {

        private ArrayList<MyVideoDataList> my_video_arrayList = new ArrayList<>();
        private Context context;
        public String videoSelectedPath = null;

        public MyVideoAdapter(ArrayList<MyVideoDataList> my_video_arrayList , Context context) {
            this.my_video_arrayList = my_video_arrayList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myvideo_row, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            videoSelectedPath = Environment.getExternalStorageDirectory().getAbsolutePath()+
                    "TimePass_Videos"+holder.tvVideoname.getText();

            final MyVideoDataList myVideoDataList = my_video_arrayList.get(position);

            // Glide decodes a frame of the video file as a bitmap for the thumbnail.
            Glide.with(context).asBitmap()
                    .load(myVideoDataList.getPath())
                    .into(holder.ivVideo);

            // The title is the bare file name, with the folder part stripped.
            holder.tvVideoname.setText(new File(myVideoDataList.getPath()).getName());

            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The chosen path is handed over through a static field, so SavedVideoActivity
                    // must read MyUtilClass.savedVideoPath rather than an intent extra.
                    MyUtilClass.savedVideoPath = myVideoDataList.getPath();

                    Intent intent = new Intent(context , SavedVideoActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings forward any SavedVideoActivity already in
                    // the task instead of stacking a new copy, and this screen then finishes.
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            });

            holder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The share action stores the path in the same static field as play.
                    MyUtilClass.savedVideoPath = myVideoDataList.getPath();

                    Intent i = new Intent(android.content.Intent.ACTION_SEND);

                    // A content URI from the media store is attached instead of a file path; it is
                    // null when both the lookup and the insert fail.
                    Uri videoURI = getVideoContentUri(getApplicationContext(), new File(MyUtilClass.savedVideoPath));

                    i.setType("video/mp4");

                    i.putExtra(android.content.Intent.EXTRA_STREAM, videoURI);
                    startActivity(Intent.createChooser(i, "Share Video"));
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File file = new File(myVideoDataList.getPath());
                    boolean deleted;

                    // A file already gone from disk does nothing here: no toast is shown and its
                    // row stays in the list.
                    if(file.exists()) {
                        deleted = file.delete();
                        if(deleted) {
                            Toast.makeText(getApplicationContext(),"Deleted!!!",Toast.LENGTH_SHORT).show();
                            // The entry leaves the list first, so the refresh drops its row.
                            my_video_arrayList.remove(myVideoDataList);
                            myVideoAdapter.notifyDataSetChanged();
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"Not Deleted!!!",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return my_video_arrayList.size();
        }

        /**
         * Looks up each row's views once, when the row is inflated, so binding only fills them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvVideoname;
            private ImageView ivVideo;
            private ImageView ivPlay, ivShare, ivDelete;
            private RelativeLayout rlMain;

            public MyViewHolder(View itemView) {
                super(itemView);

                tvVideoname = itemView.findViewById(R.id.list_item_video_title);
                ivVideo = itemView.findViewById(R.id.list_item_video_thumb);
                ivPlay = itemView.findViewById(R.id.timeline_play);
                ivShare = itemView.findViewById(R.id.ivShare);
                ivDelete = itemView.findViewById(R.id.ivDelete);
                rlMain = itemView.findViewById(R.id.mainl);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back goes through the normal back handling, then opens HomeActivity, reusing an existing
        // copy of it, and finishes this screen.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        this.finish();
    }
}
