/*
 * Keeps the app's settings in one private SharedPreferences file named "references", reached only
 * through static getters and setters. Each setter writes with apply, so the write is asynchronous
 * and its failure is never reported. Each getter supplies a default when its key is absent: false
 * for the flags, an empty string for pass, video and image, 8 for style, and "mask/like.png" for
 * style_num. The photo list is stored as a Gson JSON string.
 */
package com.sytenia.note20.lockscreens20.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyShare {
    private static SharedPreferences getShare(Context context){
        return context.getSharedPreferences("references",Context.MODE_PRIVATE);
    }

    public static void putEna(Context context,boolean b){
        getShare(context).edit().putBoolean("ena",b).apply();
    }
    public static boolean isEna(Context context){
        return getShare(context).getBoolean("ena",false);
    }

    public static void putSound(Context context,boolean b){
        getShare(context).edit().putBoolean("sound",b).apply();
    }
    public static boolean isSound(Context context){
        return getShare(context).getBoolean("sound",false);
    }

    public static void putVibration(Context context,boolean b){
        getShare(context).edit().putBoolean("vibration",b).apply();
    }
    public static boolean isVibration(Context context){
        return getShare(context).getBoolean("vibration",false);
    }


    public static void putPass(Context context,String edt){
        getShare(context).edit().putString("pass",edt).apply();
    }

    public static String getPass(Context context){
        return getShare(context).getString("pass","");
    }

    public static void putVideo(Context context,String video){
        getShare(context).edit().putString("video",video).apply();
    }

    public static String getVideo(Context context){
        return getShare(context).getString("video","");
    }

    public static void putImage(Context context,String image){
        getShare(context).edit().putString("image",image).apply();
    }

    public static String getImage(Context context){
        return getShare(context).getString("image","");
    }

    public static void putStyle(Context context,int pos){
        getShare(context).edit().putInt("style",pos).apply();
    }

    public static int getStyle(Context context){
        // The default 8 is the style that MyService.initView maps to S20View.
        return getShare(context).getInt("style",8);
    }
    public static void putShowNum(Context context,boolean showNum){
        getShare(context).edit().putBoolean("show_num",showNum).apply();
    }

    public static boolean getShowNum(Context context){
        return getShare(context).getBoolean("show_num",false);
    }

    public static void putStyleNum(Context context,String style){
        getShare(context).edit().putString("style_num",style).apply();
    }

    public static String getStyleNum(Context context){
        return getShare(context).getString("style_num","mask/like.png");
    }

    /**
     * Stores the list as a JSON array of strings; getArrPhoto reads it back through a TypeToken so
     * that the element type is kept.
     */
    public static void putArrPhoto(Context context, ArrayList<String> arr) {
        String json = new Gson().toJson(arr);
        getShare(context).edit().putString("arr_photo",json).apply();
    }

    public static ArrayList<String> getArrPhoto(Context context) {
        String json = getShare(context).getString("arr_photo", "");
        ArrayList<String> arr = null;
        // An absent key yields an empty json string, so parsing is skipped. A stored "null", which
        // is what toJson writes for a null list, makes Gson return null and also falls through to
        // the default below.
        if(!json.isEmpty()){
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            arr = new Gson().fromJson(json, type);
        }
        // The fallback is a fresh list of ten "icon.jpg" entries that is never saved back, so each
        // call on an empty store builds a new list.
        if(arr == null){
            arr = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                arr.add("icon.jpg");
            }
        }
        return arr;
    }
}
