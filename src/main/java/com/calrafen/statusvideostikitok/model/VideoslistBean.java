package com.calrafen.statusvideostikitok.model;

import com.google.gson.annotations.SerializedName;

/**
 * One video of the feed, as the server sends it inside "itemDetails". Every value is kept as a
 * String: ids are parsed where they are sent back, counts go straight to the screen.
 */
public class VideoslistBean {
  @SerializedName("id") private String id;
  @SerializedName("videoname") private String videoname;
  @SerializedName("profilepic") private String profilepic;
  @SerializedName("date") private String date;
  /**
   * This is the only public field, so it can be set directly. The player's source is the media
   * folder address followed by this value, not this value alone.
   */
  @SerializedName("video_url") public String video_url;
  @SerializedName("video_size") private String video_size;
  /**
   * Counts are read back with Integer.parseInt, so the server must send plain digits.
   */
  @SerializedName("views") private String views;
  @SerializedName("likes") private String likes;
  @SerializedName("downloads") private String downloads;

  public String getId() {
    return id;
  }

  public String getVideoname() {
    return videoname;
  }

  public String getProfilepic() {
    return profilepic;
  }

  public String getDate() {
    return date;
  }

  public String getVideo_url() {
    return video_url;
  }

  public String getVideo_size() {
    return video_size;
  }

  public String getViews() {
    return views;
  }

  public String getLikes() {
    return likes;
  }

  public String getDownloads() {
    return downloads;
  }
}
