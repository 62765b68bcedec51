/*
 * Provides app-wide static helpers: fixed web-service and page URLs, one shared progress dialog,
 * and alert dialogs that can send the user to the login screen. It also stores JSON responses as
 * text files in the cache directory, loads asset fonts, and keeps the push-notification ID in the
 * same preferences file DalnoRiaSetting uses. The progress dialog lives in a static field, so
 * showProgressWithMessage and dismissProgressDialog work as a pair: a second show is ignored until
 * a dismiss clears the field. The login prompt clears the stored session through DalnoRiaSetting
 * before starting Login on a fresh task.
 */
package com.zallalio.dalnoria.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.Toast;

import com.dalnoria.lookandcookarabicapp.R;
import com.zallalio.dalnoria.HomeActivity;
import com.zallalio.dalnoria.login.Login;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Static-only helper; the only mutable state is the dialog, the timeout value and the cached
 * preferences handle.
 */
public class MyService {
    /**
     * Name of the preferences file shared by DalnoRiaSetting and the push-ID accessors below;
     * renaming it would leave values saved earlier in the old file unread.
     */
    public static final String PREFS_NAME = "DalnoRia";
    private static final String BASE_SERVICE_URL = "https://recipes.example/arabic_web_service.php?";
    /**
     * Each endpoint is the base URL plus a term_id query value picking the operation; for example,
     * the register endpoint ends in term_id=register.
     */
    private static final String FB_LOGIN_URL = BASE_SERVICE_URL + "term_id=" + "fb_login";
    private static final String FORGET_PASSWORD_URL = BASE_SERVICE_URL + "term_id=" + "forgot";
    private static final String REGISTER_URL = BASE_SERVICE_URL + "term_id=" + "register";
    private static final String PRIVACY_POLICYURL_URL = "http://recipes.example/terms-and-conditions-of-use/";
    private static final String ABOUT_US_URL = "http://recipes.example/arabic_web_about.php?term_id=about";
    private static final String SERVE_WITH_URL = "https://recipes.example/arabic_web_service.php?" + "term_id=" + "served";
    /**
     * Holds the one dialog currently shown by showProgressWithMessage; null means none is held.
     */
    public static ProgressDialog loadingDialog = null;

    public static SharedPreferences dealsPreferences = null;

    /**
     * 30000 ms, i.e. 30 seconds; public and not final, so any code can change it for every later
     * reader.
     */
    public static int MY_SOCKET_TIMEOUT_MS = 30000;

    public static String getBaseURL() {
        return MyService.BASE_SERVICE_URL;
    }

    public static String getFORGETPSWDURL() {
        return MyService.FORGET_PASSWORD_URL;
    }

    public static String getFBLOGINURL() {
        return MyService.FB_LOGIN_URL;
    }

    public static String getREGISTERURL() {
        return MyService.REGISTER_URL;
    }

    public static String getPRIVACYPOLICYURLURL() {
        return MyService.PRIVACY_POLICYURL_URL;
    }

    public static String getABOUTUSURL() {
        return MyService.ABOUT_US_URL;
    }

    public static String getSERVEWITHURL() {
        return MyService.SERVE_WITH_URL;
    }
    public static void displayMessageToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    public static void showProgressWithMessage(Context context,
                                               String message) {
        // While a dialog is held, further calls do nothing, even with a new message, so a caller
        // needing different text must dismiss first.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(context, context.getResources()
                            .getString(R.string.app_name),
                    message,
                    false);

            // Made non-cancelable so that only dismissProgressDialog removes it.
            loadingDialog.setCancelable(false);
        }
    }

    public static void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show call always builds a
        // fresh dialog.
        loadingDialog = null;
    }

    public static void showAlertMessage(Context context, String strMessage) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(strMessage)
                .setPositiveButton(context.getResources().getString(R.string.txt_msg_ok), new DialogInterface.OnClickListener() {
                    // The OK button only needs to close the dialog, which AlertDialog does on its
                    // own after the click.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


    }

    /**
     * The context must be a HomeActivity because the confirm handler casts it; the int is
     * forwarded to Login as the LoginIntent extra.
     */
    public static void showAlertMessagetologin(final Context context, String strMessage, final int intent) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(strMessage)
                .setNegativeButton(context.getResources().getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Resets every stored identity value before calling logoutUser, so Login
                        // starts with no user ID, name, picture or cookie saved.
                        DalnoRiaSetting.setLoginUserName(context, null);
                        DalnoRiaSetting.setUserID(context, null);
                        DalnoRiaSetting.setUserLoginStatus(context, false);
                        DalnoRiaSetting.setUserProfilePic(context, null);
                        DalnoRiaSetting.setUserProfileCookie(context, null);
                        ((HomeActivity) context).logoutUser();
                        Intent IntentLogin = new Intent(context, Login.class);
                        IntentLogin.putExtra("LoginIntent", intent);
                        // CLEAR_TASK together with NEW_TASK removes the existing activities, so
                        // Back from Login cannot return to screens of the logged-out user.
                        IntentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(IntentLogin);
                    }
                })
                .setPositiveButton(context.getResources().getString(R.string.txt_msg_not_now), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


    }

    /**
     * Unlike showAlertMessagetologin, this login button keeps the stored session and the current
     * task, so Login opens on top of the current screen.
     */
    public static void showAlertMessagetologinfinish(final Context context, String strMessage, final int intent) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(strMessage)
                .setNegativeButton(context.getResources().getString(R.string.txt_msg_login), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent IntentLogin = new Intent(context, Login.class);
                        IntentLogin.putExtra("LoginIntent", intent);
                        context.startActivity(IntentLogin);
                    }
                })
                .setPositiveButton(context.getResources().getString(R.string.txt_msg_not_now), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


    }


    /**
     * Writes the json string to a file in the cache directory.
     */

    public static void writeJsonResponseToLocalFile(String strText, Context mContext, String filename) {
        try {


            // Files live in the app cache directory, which the system may clear, so a reader has
            // to cope with the file being gone.
            File myFile = new File(mContext.getCacheDir(), filename);
            if (!myFile.exists()) {
                // An IOException here or from writing lands in the outer catch, which drops it, so
                // the caller is never told the write failed.
                myFile.createNewFile();
            }

            // Encoded with the platform default charset, the same one the FileReader in
            // getJsonResponseFromLocalFile decodes with.
            byte[] data = strText.getBytes();

            FileOutputStream fos;
            try {
                // Opening the stream truncates the file, so each call replaces the earlier content
                // instead of appending to it.
                fos = new FileOutputStream(myFile);
                fos.write(data);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
        }


    }

    /**
     * Returns null when the file does not exist or reading fails, otherwise the whole file
     * content.
     */
    public static String getJsonResponseFromLocalFile(Context mContext, String filename) {

        String s = null;
        File tempFile;

        tempFile = new File(mContext.getCacheDir(), filename);

        if (tempFile.exists()) {
            StringBuilder text = new StringBuilder();

            try {
                BufferedReader br = new BufferedReader(new FileReader(tempFile));
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                    // A newline follows every line, the last included, so a file holding {"a":1}
                    // with no trailing newline comes back as {"a":1} followed by one newline.
                    text.append('\n');
                }
                br.close();
                s = text.toString();
            } catch (IOException e) {
                // s is still null at this point, since it is only assigned after the whole file
                // has been read.
                return s;


            }


        }

        return s;
    }



    public static Typeface getTyfaceBoldFont(Context context) {
        // Each call loads a new Typeface from assets; the path must match the asset name exactly,
        // including the space in the author font file name.
        return Typeface.createFromAsset(context.getAssets(), "CustomFont/ptsans-bold.ttf");
    }

    public static Typeface getTyfaceRegularFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "CustomFont/ptsans-regular.ttf");
    }

    public static Typeface getTyfaceAuthorNameFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "CustomFont/Reenie Beanie.ttf");
    }

    public static String getUserLoginID(Context context) {
        String userID;
        // Callers get "0" rather than null when no user ID is stored, e.g. after the logout prompt
        // has cleared it.
        if (null == DalnoRiaSetting.getUserID(context)) {
            userID = "0";
        } else {
            userID = DalnoRiaSetting.getUserID(context);
        }
        return userID;
    }


    public static void setPushNotificationID(Context mContext, String pushID) {
        // Uses its own cached handle but the same PREFS_NAME file as DalnoRiaSetting, so the push
        // ID is stored alongside the session values.
        if (MyService.dealsPreferences == null) {
            MyService.dealsPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = dealsPreferences.edit();
        editor.putString("PUSH_NOTIFICATION_ID", pushID);
        editor.commit();
    }
    public static String getPushNotificationID(Context mContext) {
        if (MyService.dealsPreferences == null) {
            MyService.dealsPreferences = mContext.getSharedPreferences(
                    MyService.PREFS_NAME, Context.MODE_PRIVATE);
        }

        // Returns null until setPushNotificationID has stored an ID.
        return MyService.dealsPreferences.getString("PUSH_NOTIFICATION_ID",
                null);
    }

}
