/*
 * Shows a full-screen splash for about three seconds while fetching a JSON settings document from
 * the address in the string resource json, then opens MenuUtama. Each fetch looks in the "TESTER"
 * array for the entry whose package_name equals this app's package and copies its ad ids into
 * public static fields that other screens read, such as ads_setting, id_inter_main and FAN_INTER
 * in Online6. If no fetch finishes before a reader runs, or no entry matches, the defaults set
 * here stay in place, including ads_setting "fb".
 */
package com.bravolin.Damares;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    /**
     * Holds the same value as ads_setting; the fetch uses it to choose which set of id keys to
     * read.
     */
    public static String ads_main = "";
    public static String id_inter_main;
    /**
     * Default mode until a fetch overwrites it with the entry's ads_setting.
     */
    public static String ads_setting = "fb";
    public static String id_banner_main1;
    public static String id_banner_main2;
    public static String id_banner_main3;
    public static String id_banner_main4;
    public static String app_id;
    public static String pop_ad = "";


    public static String package_pop = "";
    public static String title_pop_up= "";
    public static String desc_up= "";
    public static String img_pop_up= "";
    static String link_mv;
    public static String img_banner= "";
    public static String more_app;
    public static String availability;

    public static boolean online=false;

    public static boolean TESTMODE_FAN=false;
    /**
     * Placeholders until a fetch copies fb_inter and fb_banner from the matching entry.
     */
    public static String FAN_INTER="YOUR_PLACEMENT_ID";
    public static String FAN_BANNER="YOUR_PLACEMENT_ID";

    /**
     * Set in onCreate from the string resource; AsyncFetch treats it as the URL to download.
     */
    static String json="";
    /**
     * Must be set before the first timer tick, because each fetch compares entries against it.
     */
    static String PACKAGE_NAME;


    TextView splashtxt;
    Animation anim;
    ImageView imageSplash;
    private static final int SPLASH_DURATION = 5000;
    private Handler myHandler;
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkInitializeHelper.initialize(this);
        // Test mode follows TESTMODE_FAN, which is false as declared here.
        AdSettings.setTestMode(TESTMODE_FAN);
        PACKAGE_NAME = getApplicationContext().getPackageName();

        json = getResources().getString(R.string.json);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        // onTick fires about once a second, and each tick starts another fetch, so several can run
        // and overwrite the same fields. onFinish opens the menu after 3 s whether or not a fetch
        // has finished, unless the user left the splash screen first (onDestroy cancels it).
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // An AsyncTask instance can run only once, so each tick creates a new one.
                new AsyncFetch().execute();
            }

            @Override
            public void onFinish() {
                // Opens the menu from the splash screen; finish then removes the splash, so going
                // back does not return to it.
                Intent intent = new Intent(getBaseContext(), MenuUtama.class);
                startActivity(intent);
                finish();

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Works only in doInBackground and writes its results straight into the static fields; it
     * returns nothing.
     */
    private class AsyncFetch extends AsyncTask<String, String, String> {

        /**
         * Each fetch builds its own copy of the downloaded text.
         */
        String data = "";
        HttpURLConnection connection;
        URL url = null;

        String music_url[];
        String judul[];
        String lirik[];


        private AsyncFetch() {
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                url = new URL(json);
                connection = (HttpURLConnection) url.openConnection();

                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String temp = "";
                // Reads until readLine returns null and joins the lines with no separator between
                // them.
                while (temp != null) {

                    temp = reader.readLine();
                    data = data + temp;

                }

                try {

                    // Any JSONException, such as a missing key, ends the loop; fields assigned
                    // before that point keep their new values.
                    JSONObject settings = new JSONObject(data);
                    JSONArray entries = settings.getJSONArray("TESTER");

                    for (int i = 0; i < entries.length(); i++) {

                        // Every matching entry is applied in order, so if the package appears more
                        // than once, the last entry wins.
                        if (PACKAGE_NAME.equals(entries.getJSONObject(i).getString("package_name"))) {

                            ads_main = entries.getJSONObject(i).getString("ads_setting");
                            app_id = entries.getJSONObject(i).getString("app_id");

                            FAN_INTER = entries.getJSONObject(i).getString("fb_inter");
                            FAN_BANNER = entries.getJSONObject(i).getString("fb_banner");

                            ads_setting = entries.getJSONObject(i).getString("ads_setting");

                            // With "fb", only id_inter_main and id_banner_main1 change, using the
                            // fb keys, while banners 2 to 4 keep earlier values. Any other value,
                            // such as "ad", reads all five ad_ keys.
                            if (ads_main.equals("fb")) {

                                id_inter_main = entries.getJSONObject(i).getString("fb_inter");
                                id_banner_main1 = entries.getJSONObject(i).getString("fb_banner");

                            } else {
                                id_inter_main = entries.getJSONObject(i).getString("ad_inter");
                                id_banner_main1 = entries.getJSONObject(i).getString("ad_banner1");
                                id_banner_main2 = entries.getJSONObject(i).getString("ad_banner2");
                                id_banner_main3 = entries.getJSONObject(i).getString("ad_banner3");
                                id_banner_main4 = entries.getJSONObject(i).getString("ad_banner4");
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is still null if the URL could not be built, so this check is
                // what stops a null call here.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }
    }
}
