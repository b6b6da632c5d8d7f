/*
 * Static helpers shared by screens: a connectivity check, string storage in a private preferences
 * file, red failure dialogs, form checks, date reformatting, and a location list saved as JSON.
 * Two separate preference stores are in use. The string helpers use the file named by AppName,
 * while the location list helpers use the default shared preferences, so a key written through one
 * pair cannot be read through the other. The dialog helpers inflate the same failure layout and
 * differ only in what their button does.
 */
package com.oblaria.busbooking.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaria.busbooking.R;
import com.oblaria.busbooking.response.LocationResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Myfunctions {
    /**
     * Name of the preferences file that getSharedpreference and setSharedpreference both open.
     */
    public static final String AppName = "VerifiedProvider";

    public static boolean isNetworkpresent(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does the same check as isNetworkpresent but shows no toast, for callers that handle the
     * offline case themselves.
     */
    public static boolean isNetworkpresentSpls(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            return false;
        } else
            return true;
    }


    public static String getSharedpreference(Context context, String paramName, String defalt) {
        // Without a context there is no preferences file to open, so the caller's default comes
        // back instead of a crash.
        if (context == null)
            return defalt;
        SharedPreferences prefs;
        prefs = context.getSharedPreferences(AppName,
                Context.MODE_PRIVATE);

        return prefs.getString(paramName, defalt);
    }

    public static void setSharedpreference(Context context, String paramName,
                                           String value) {

        // The same file getSharedpreference reads.
        SharedPreferences.Editor localEditor = context
                .getSharedPreferences(AppName, Context.MODE_PRIVATE).edit();
        localEditor.putString(paramName, value);
        // commit writes to disk before it returns, so a later getSharedpreference on any thread
        // sees the value.
        localEditor.commit();
    }


    public static void alert(Context context, String s,
                             String response_txt) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.progress_failed_alert_dialog,
                null);
        // The dialog shows the view inflated above, so the findViewById lookups below search that
        // layout and work even after show().
        final Dialog progress_dialog = new Dialog(context, R.style.bottomSheet);
        progress_dialog.setContentView(layout);
        progress_dialog.setCancelable(true);
        // The back key still cancels the dialog, but a touch outside it does not.
        progress_dialog.setCanceledOnTouchOutside(false);
        progress_dialog.show();

        TextView header_title_txt = layout.findViewById(R.id.title_txt);
        TextView response_msg = layout.findViewById(R.id.response_msg);
        Button main_menu = layout.findViewById(R.id.button_ok);
        ImageView gif_img = layout.findViewById(R.id.gif_img);

        header_title_txt.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        header_title_txt.setText(s);
        response_msg.setText(response_txt);

        gif_img.setImageResource(R.drawable.cancel);
        main_menu.setVisibility(View.VISIBLE);

        // The button only closes the dialog and leaves the calling screen open.
        main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress_dialog.dismiss();
            }
        });
    }

    /**
     * Shows the same failure dialog as alert, but its button also ends the given Activity, so it
     * suits errors that leave the screen useless.
     */
    public static void alert_fin(final Activity context, String s,
                                 String response_txt) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.progress_failed_alert_dialog,
                null);
        final Dialog progress_dialog = new Dialog(context, R.style.bottomSheet);
        progress_dialog.setContentView(layout);
        progress_dialog.setCancelable(true);
        progress_dialog.setCanceledOnTouchOutside(false);
        progress_dialog.show();

        TextView header_title_txt = layout.findViewById(R.id.title_txt);
        TextView response_msg = layout.findViewById(R.id.response_msg);
        Button main_menu = layout.findViewById(R.id.button_ok);
        ImageView gif_img = layout.findViewById(R.id.gif_img);

        header_title_txt.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        header_title_txt.setText(s);
        response_msg.setText(response_txt);

        gif_img.setImageResource(R.drawable.cancel);
        main_menu.setVisibility(View.VISIBLE);

        main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called before dismiss. Ending the Activity does not close the dialog
                // by itself, so dismiss still runs.
                context.finish();
                progress_dialog.dismiss();
            }
        });
    }

    /**
     * Returns true when the text is blank after trimming, so input of only spaces counts as empty.
     * It then marks the field with an error and moves focus to it. Otherwise it clears any earlier
     * error and returns false.
     */
    public static boolean isEditTextEmpty(EditText v, String message) {
        boolean value = false;
        if (v.getText().toString().trim().equals("")) {
            value = true;
            v.setError(message + " cannot be Empty");
            v.requestFocus();
        } else {
            value = false;
            v.setError(null);
        }
        return value;
    }

    public static boolean emailValidator(Context mContext, String email, EditText v) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Parses a date given as day-month-year with dashes and returns it in the form weekday, day,
     * month name, year, using the default locale's short names. SimpleDateFormat is lenient by
     * default, so an out-of-range day rolls into the next month rather than failing. Returns null
     * only when the text cannot be parsed.
     */
    public static String DayFromDate(String dStart) {
        SimpleDateFormat formatFrom = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat formatTo = new SimpleDateFormat("EE, dd MMM yyyy");
        formatTo.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = formatFrom.parse(dStart);
            return formatTo.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like DayFromDate but leaves the year out of the result, for labels where the year is
     * clear from context.
     */
    public static String DayFromDateWithoutYear(String dStart) {
        SimpleDateFormat formatFrom = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat formatTo = new SimpleDateFormat("EE, dd MMM");
        formatTo.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = formatFrom.parse(dStart);
            return formatTo.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Serialises the whole list to one JSON string under the key DATA and replaces any earlier
     * value. getUserObject reads it back from the same default preferences.
     */
    public static void setUserObject(Context context, ArrayList<LocationResponse.LocationListBean> object, String DATA) {
        SharedPreferences sp;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor SP_edit = sp.edit();
        Gson gson = new Gson();
        String hashMapString = gson.toJson(object);
        SP_edit.putString(DATA, hashMapString);
        SP_edit.commit();

    }

    public static ArrayList<LocationResponse.LocationListBean> getUserObject(Context context, String DATA) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // A missing key yields "", and Gson then returns null rather than an empty list, so
        // callers must check for null.
        String storedHashMapString = sp.getString(DATA, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<LocationResponse.LocationListBean>>() {
        }.getType();
        return gson.fromJson(storedHashMapString, type);
    }

}
