/*
 * Declares the Retrofit endpoints, each a form-encoded POST resolved against the client's base
 * URL. The two list calls send a row_no and return VideosListModel. The three counter calls each
 * send one video id and return SuccessModel.
 */
package com.calrafen.statusvideostikitok.interfaces;

import com.calrafen.statusvideostikitok.model.SuccessModel;
import com.calrafen.statusvideostikitok.model.VideosListModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {


    @FormUrlEncoded
    @POST("category")
    Call<VideosListModel> getVideoCategories(@Field("row_no") int row_no);


    @FormUrlEncoded
    @POST("items")
    Call<VideosListModel> getGeneralVideos(@Field("category_id" ) int category_id,@Field("row_no" ) int row_no );

    @FormUrlEncoded
    @POST("views")
    Call<SuccessModel> postVideosViewsCountToServer(@Field("id" ) int id);

    @FormUrlEncoded
    @POST("downloads")
    Call<SuccessModel> postVideosDownloadsCountToServer(@Field("id" ) int id);

    @FormUrlEncoded
    @POST("likes")
    Call<SuccessModel> postVideoLikesCountToServer(@Field("id" ) int id);

}
