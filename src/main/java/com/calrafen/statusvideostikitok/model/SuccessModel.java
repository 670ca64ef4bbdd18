package com.calrafen.statusvideostikitok.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the views, likes and downloads calls.
 */
public class SuccessModel {
  /**
   * Kept as the text the server sends; Gson leaves it null when the field is absent.
   */
  @SerializedName("success") private String success;

  public String getSuccess() {
    return success;
  }
}
