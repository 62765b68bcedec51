/*
 * Persists user session and browsing state as key-value entries in the private preferences file
 * named by MyService.PREFS_NAME. This state covers the selected category, login status and profile
 * fields, cached IDs, serving size and a colour-tag flag. Every accessor first lazily opens that
 * file into one shared static field, using the Context it was given. It then either reads a value
 * with a fixed default, or writes it through an editor and commit(). A getter and setter pair up
 * only by using the same literal key string, so a key must be changed in both together; the cached
 * recipe ID list is the one value stored as a JSON array string via Gson.
 */
package com.zallalio.dalnoria.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static-only holder; all state lives in the preferences file, and the field below only caches the
 * handle to it.
 */
public class DalnoRiaSetting {

    /**
     * Opened by whichever accessor runs first and reused afterwards, so the Context passed to
     * later calls is not used to open the file again.
     */
    private static SharedPreferences mDalnoRiaPreferences = null;

    public static String GET_USER_CATEGORY_SELECTED_ID(Context mContext) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        // Returns null until SET_USER_CATEGORY_SELECTED_ID has stored a value.
        return mDalnoRiaPreferences.getString("USER_CATEGORY_SELECTED_ID", null);
    }

    public static void SET_USER_CATEGORY_SELECTED_ID(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("USER_CATEGORY_SELECTED_ID", value);
        // commit() writes synchronously before returning, so a later getter call reads the new
        // value; its boolean success result is ignored here and in every other setter.
        editor.commit();
    }


    public static String GET_USER_CATEGORY_SELECTED(Context mContext) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        return mDalnoRiaPreferences.getString("USER_CATEGORY_SELECTED", null);
    }

    public static void SET_USER_CATEGORY_SELECTED(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("USER_CATEGORY_SELECTED", value);
        editor.commit();
    }

    public static String GET_USER_CATEGORY_SELECTED_NAME(Context mContext) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        return mDalnoRiaPreferences.getString("USER_CATEGORY_SELECTED_NAME", null);
    }

    public static void SET_USER_CATEGORY_SELECTED_NAME(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("USER_CATEGORY_SELECTED_NAME", value);
        editor.commit();
    }

    public static int GET_USER_CATEGORY_SELECTED_POSITION(Context mContext) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        // The key ends in a space and the setter uses the same spaced key, so both must keep it
        // exactly for the saved position to be found; 0 is returned when nothing is stored.
        return mDalnoRiaPreferences.getInt("USER_CATEGORY_SELECTED_POSITION ", 0);
    }

    public static void SET_USER_CATEGORY_SELECTED_POSITION(Context mContext, int value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putInt("USER_CATEGORY_SELECTED_POSITION ", value);
        editor.commit();
    }

    public static Boolean getUserLoginStatus(Context mContext) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        // Defaults to false, so a fresh install with nothing stored counts as logged out.
        return mDalnoRiaPreferences.getBoolean("LOG_IN_STATUS", false);
    }

    public static void setUserLoginStatus(Context mContext, Boolean status) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putBoolean("LOG_IN_STATUS", status);
        editor.commit();
    }

    /**
     * Set back to null, together with the user ID, picture and cookie, when the logout prompt in
     * MyService.showAlertMessagetologin is confirmed.
     */
    public static String getLoginUserName(Context mContext) {

        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        return mDalnoRiaPreferences.getString("LOGIN_USER_NAME", null);
    }

    public static void setLoginUserName(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("LOGIN_USER_NAME", value);
        editor.commit();
    }

    public static String getUserID(Context mContext) {

        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Null means no user is stored; MyService.getUserLoginID turns that case into "0".
        return mDalnoRiaPreferences.getString("USER_ID", null);
    }

    public static void setUserID(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("USER_ID", value);
        editor.commit();
    }

    public static String getUserProfilePic(Context mContext) {

        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        return mDalnoRiaPreferences.getString("USER_PROFILE_PIC", null);
    }

    public static void setUserProfilePic(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("USER_PROFILE_PIC", value);
        editor.commit();
    }

    public static String getUserProfileCookie(Context mContext) {

        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        return mDalnoRiaPreferences.getString("USER_PROFILE_COOKIE", null);
    }

    public static void setUserProfileCookie(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("USER_PROFILE_COOKIE", value);
        editor.commit();
    }

    public static String getUserFacebookLoginStatus(Context mContext) {

        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        // The status is kept as a free-form string, and null comes back when it was never set.
        return mDalnoRiaPreferences.getString("USER_FACEBOOK_LOGIN_STATUS", null);
    }

    public static void setUserFacebookLoginStatus(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("USER_FACEBOOK_LOGIN_STATUS", value);
        editor.commit();
    }

    public static String getUserCategoryCachingID(Context mContext) {

        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        return mDalnoRiaPreferences.getString("UserCategoryCachingID", null);
    }

    public static void setUserCategoryCachingID(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            // Unlike most setters here, opening the file is wrapped so that an exception is only
            // printed before editing continues with the field's current handle.
            try {
                mDalnoRiaPreferences = mContext.getSharedPreferences(
                        MyService.PREFS_NAME, Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("UserCategoryCachingID", value);
        editor.commit();
    }

    public static String getUserCachingRecipeID(Context mContext) {

        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        return mDalnoRiaPreferences.getString("UserCachingRecipeID", null);
    }

    public static void setUserCachingRecipeID(Context mContext, String value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putString("UserCachingRecipeID", value);
        editor.commit();
    }


    public static int getServingSize(Context mContext) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Stored under READER__SIZE with a double underscore, which the setter matches; 0 is
        // returned when unset.
        return mDalnoRiaPreferences.getInt("READER__SIZE", 0);
    }

    public static void setServingSize(Context mContext, int fSize) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putInt("READER__SIZE", fSize);
        editor.commit();
    }

    public static Boolean getColorTagStatus(Context mContext) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        // Defaults to false until setColorTagStatus stores a value.
        return mDalnoRiaPreferences.getBoolean("ColorTagStatus", false);
    }

    public static void setColorTagStatus(Context mContext, Boolean value) {
        if (mDalnoRiaPreferences == null) {
            try {
                mDalnoRiaPreferences = mContext.getSharedPreferences(
                        MyService.PREFS_NAME, Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        editor.putBoolean("ColorTagStatus", value);
        editor.commit();
    }

    /**
     * Returns a new ArrayList on each call: an empty one when the key was never written, otherwise
     * the stored JSON array decoded by Gson and copied.
     */
    public static ArrayList<String> getUserCachingRecipeIDs(Context mContext) {

        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }
        List<String> UserCachingRecipeIDsLIST = new ArrayList<>();
        ArrayList<String> list;
        if (mDalnoRiaPreferences.contains("UserCachingRecipeIDs")) {
            String jsonFavorites = mDalnoRiaPreferences.getString("UserCachingRecipeIDs", null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(jsonFavorites,
                    String[].class);
            // Arrays.asList gives a fixed-size list backed by the array, not an ArrayList; copying
            // it into a new ArrayList is what lets the cast below succeed and lets callers add or
            // remove items.
            UserCachingRecipeIDsLIST = Arrays.asList(favoriteItems);
            List<String> UserCachingRecipeIDsLIST1 = new ArrayList<String>(UserCachingRecipeIDsLIST);
            list = (ArrayList<String>) UserCachingRecipeIDsLIST1;
        } else {
            // The empty list created at the top is already an ArrayList, so this cast holds.
            list = (ArrayList<String>) UserCachingRecipeIDsLIST;
        }
        return list;


    }

    public static void setUserCachingRecipeIDs(Context mContext, ArrayList<String> value) {
        if (mDalnoRiaPreferences == null) {
            mDalnoRiaPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mDalnoRiaPreferences.edit();
        Gson gson = new Gson();
        // Gson writes the list as a JSON array, e.g. two IDs "12" and "40" become ["12","40"],
        // which getUserCachingRecipeIDs decodes back into the same two strings in the same order.
        String jsonFavorites = gson.toJson(value);
        editor.putString("UserCachingRecipeIDs", jsonFavorites);
        editor.commit();
    }
}
