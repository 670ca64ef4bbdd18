/*
 * Gson fills itemDetails from the JSON array under "itemDetails", and leaves it null when a
 * response lacks that key.
 */
package com.calrafen.statusvideostikitok.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideosListModel {
  @SerializedName("itemDetails") private List<VideoslistBean> itemDetails;

  public List<VideoslistBean> getItemDetails() {
    return itemDetails;
  }

  public void setItemDetails(List<VideoslistBean> itemDetails) {
    this.itemDetails = itemDetails;
  }


}
