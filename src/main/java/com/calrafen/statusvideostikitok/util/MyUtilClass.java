/*
 * Shared helpers reached through one lazily created instance plus static state. They log under one
 * tag and read and write typed values in the private "MyPref" preferences. They also save and
 * share bitmaps, pick a decode sample size, and share or rate the app. Liked videos live in the
 * static Likevideolist: addlikevideo toggles an entry there and writes the whole list as JSON into
 * the default preferences, while islike reads only the in-memory list.
 */
package com.calrafen.statusvideostikitok.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.calrafen.statusvideostikitok.R;
import com.calrafen.statusvideostikitok.model.VideoslistBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;


public class MyUtilClass {
    public static String savedVideoPath;
    /**
     * Serves as the saved image's file name and as the share title and subject; it is mutable, so
     * changing it changes where myImage writes.
     */
    public static String folder_name="TimePass_Videos";
    public static final String FOLDER_NAME = "TimePass_Videos";
    private static MyUtilClass myUtilClass = null;
    public static int imagefrom;
    public static final int permissions_value = 200;


    public static ArrayList<VideoslistBean> Likevideolist = new ArrayList<>();
    /**
     * Every logEShowingLogCat call logs under this tag, so reassigning it changes the tag for all
     * later calls.
     */
    public static String TAG = "Developer";

    private MyUtilClass() {

    }


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MyUtilClass getInstance() {

        if (myUtilClass == null) {
            myUtilClass = new MyUtilClass();
        }
        return myUtilClass;
    }


    public void logEShowingLogCat(String classname, String msgtoadd, String msgtolog) {
        Log.e(TAG, classname + " : " + msgtoadd + " : " + msgtolog);
    }

    public void logEShowingLogCat(String msgtoadd, String msgtolog) {
        Log.e(TAG, msgtoadd + " : " + msgtolog);
    }


    /**
     * All the preference helpers use the same private "MyPref" file and commit synchronously, so a
     * value is written before the setter returns.
     */
    public void sharedPreferenceAcceptingString(Activity activity, String key, String value) {
        SharedPreferences pref_custom = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref_custom.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String sharedPreferenceReturningString(Activity activity, String key) {
        SharedPreferences  pref_custom = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A missing key reads as the empty string.
        return pref_custom.getString(key, "");
    }
    public Boolean sharedPreferenceReturningBoolean(Activity activity, String name) {
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A missing key reads as true, so a flag that was never written counts as set.
        return pref.getBoolean(name, true);
    }


    /**
     * Passing null throws NullPointerException when the Boolean is unboxed for putBoolean.
     */
    public void sharedPreferenceAcceptingBoolean(Activity activity, String name, Boolean boolean_toadd) {
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(name, boolean_toadd);
        editor.commit();

    }

    public void sharedPreferenceAcceptingInteger(Activity activity, String key, int value) {
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int sharedPreferenceReturningInteger(Activity activity, String key) {
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return pref.getInt(key, 0);
    }

    /**
     * Writes the bitmap as a full-quality JPEG to one fixed file, replacing any earlier copy, then
     * registers that path with MediaStore so media queries can list it. On any exception it logs
     * the error and passes the same path to shareImage.
     */
    public void myImage(Bitmap image, Activity activity) {
        File f = getFilePathOfTemp_ImageforShare(activity);
        MyUtilClass.getInstance().logEShowingLogCat("Adapter_EditorSection", "File path for URL Bitmap is ", f.getAbsolutePath());

        try {
            FileOutputStream fos;
            if (f.exists()) {
                f.delete();
            }
            fos = new FileOutputStream(f);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            MyUtilClass.getInstance().logEShowingLogCat("Adapter_EditorSection", "URL Bitmap is getting Save");

            // Flushed and closed before the MediaStore insert, so the recorded file is complete
            // and lastModified reflects the write.
            fos.flush();
            fos.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, f.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, f.lastModified());

            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            activity.getContentResolver().notifyChange(Uri.parse("file://" + f.getPath()), null);

        } catch (Exception error) {
            MyUtilClass.getInstance().logEShowingLogCat("Adapter_EditorSection", " Error came while saving the Share image ", error.toString());
            shareImage(getFilePathOfTemp_ImageforShare(activity).getAbsolutePath(), activity);
        }


    }

    /**
     * The name is always folder_name plus ".jpg" in the app's external files directory, so each
     * call returns the same path and each save overwrites the last.
     */
    private File getFilePathOfTemp_ImageforShare(Activity activity) {

        String root = activity.getExternalFilesDir(null).getAbsolutePath();
        File myDir = new File(root + "/");

        String fname = "" + folder_name + ".jpg";
        return new File(myDir, fname);
    }


    /**
     * Offers the file through the system chooser with the store link in the text. If no activity
     * can take it, the ActivityNotFoundException becomes a toast.
     */
    public void shareImage(String file, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
        share.putExtra(Intent.EXTRA_TITLE, folder_name);
        share.putExtra(Intent.EXTRA_SUBJECT, folder_name);
        share.putExtra(Intent.EXTRA_TEXT, folder_name + "\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        try {
            activity.startActivity(Intent.createChooser(share, "Share via"));
        } catch (ActivityNotFoundException exception) {

            Toast.makeText(activity, "Please Connect To Internet", Toast.LENGTH_LONG).show();
        }

    }
    public AlertDialog alertDialog;
    public TextView text;

    /**
     * Scales the bitmap to exactly 200 by 200, ignoring its aspect ratio. It writes the result
     * under a random name such as Image-12345.jpeg (nextInt may be negative) and returns that
     * file's Uri, or null if any step throws.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {


        Bitmap bm = null;
        try {


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(options, 100, 100);
            options.inJustDecodeBounds = false;
            bm = Bitmap.createScaledBitmap(inImage, 200, 200, true);

            // openFileOutput writes into getFilesDir under the bare name, so the Uri built from
            // this File points at the same bytes.
            File file = new File(inContext.getFilesDir(), "Image" + new Random().nextInt() + ".jpeg");
            FileOutputStream fOut;

            // MODE_WORLD_READABLE throws on newer platform versions, so the file is private.
            fOut = inContext.openFileOutput(file.getName(), Context.MODE_PRIVATE);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();


            return Uri.fromFile(file);

        } catch (Exception e) {
            Log.e("Your Error Message", e.getMessage());
        }

return null;

    }


    /**
     * Returns the largest power-of-two divisor that keeps both halved sides at or above the
     * requested size. Example: 800 by 600 against 100 by 100 gives halves 400 and 300. Sizes 1 and
     * 2 pass (400/2=200, 300/2=150), so the size rises to 4. Then 300/4=75 falls below 100, and
     * the method returns 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within both bounds keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Toggles a like. A video whose video_url matches a stored entry is removed and false is
     * returned; otherwise the video is appended and true is returned. After either change the
     * whole list is serialized with Gson under "MyObject" in the default preferences, not in the
     * "MyPref" file the other helpers use.
     */
    public boolean addlikevideo(VideoslistBean video, Activity activity) {

        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson;
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        gson = new Gson();




        if (Likevideolist.size()>0){
            // Returns at the first match, so only one entry per URL is removed even if duplicates
            // exist.
            for (int i = 0; i <Likevideolist.size() ; i++) {
                if (Likevideolist.get(i).getVideo_url().equals(video.video_url)){
                    Likevideolist.remove(i);
                    String json = gson.toJson(Likevideolist);
                    prefsEditor.putString("MyObject", json);
                    prefsEditor.commit();
                    return false;
                }
            }

            Likevideolist.add(video);
            String json = gson.toJson(Likevideolist);
            prefsEditor.putString("MyObject", json);
            prefsEditor.commit();
            return true;
        }else {
        Likevideolist.add(video);
        String json = gson.toJson(Likevideolist);
        prefsEditor.putString("MyObject", json);
        prefsEditor.commit();
        return true;

        }

    }

    /**
     * Checks only the in-memory list, matching by video_url the same way addlikevideo does.
     */
    public boolean islike(VideoslistBean video, Activity activity) {

        if (Likevideolist.size()>0){
            for (int i = 0; i <Likevideolist.size() ; i++) {
                if (Likevideolist.get(i).getVideo_url().equals(video.video_url)){

                    return true;
                }
            }


        }


        return false;
    }

    /**
     * Opens the store page for this app's package through an ACTION_VIEW intent.
     */
    public void rateMe(Activity activity) {

        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));

    }


        /**
         * Shares plain text made of the app name and its store link through the chooser; a missing
         * handler becomes a toast.
         */
        public void share (Activity activity){


            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBody = activity.getString(R.string.app_name);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            try {
                activity.startActivity(Intent.createChooser(intent, "Share via"));
            } catch (ActivityNotFoundException exception) {

                Toast.makeText(activity, "Please Connect To Internet", Toast.LENGTH_LONG).show();
            }


        }

    }
