/*
 * Holds the key strings under which user, category and status-video values are stored in
 * preferences, so that writers and readers name the same entry. The string values, not the field
 * names, are what gets saved; changing one leaves data stored under the old key unreachable. The
 * fields are static but not final, so reassigning one changes the key for every later use.
 */
package com.calrafen.statusvideostikitok.util;

public class Sharedpreferences_ValueNames {

    public static String isUser_loggedIn="isLogin";
    public static String user_Name = "userName";
    public static String user_Email = "userEmail";
    public static String user_profilePic = "filePath_profile_pic";
    public static String isHomeScreen_Jointheleague = "isHomeScreen_Jointheleague";
    public static String user_hasJoined ="hasJoined";
    public static String saved_dpFilePath="dp_filePath";
    public static String firstTime="firstTime";

    public static String creationsPosition="creations_position";
    public static String wishesCategory_name="wishes_categories_name";
    public static String wishesCategory_id="wishes_categories_id";
    public static String videoCategory="videoCategory";

    public static String framesCategory_name="frame_categories_name";
    public static String framesCategory_id="frame_categories_id";
    public static String wishesCard_url="wishes_item_url";



    public static String videoName_Status="videoName_Status";
    public static String videoUrl_Status="videoUrl_Status";
    public static String videoLastId_Status="videoLastId_Status";
    public static String videoSize_Status="videoSize_Status";
    public static String videoPosition_Status="videoPosition_Status";


}
