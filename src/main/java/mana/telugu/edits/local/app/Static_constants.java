/*
 * Holds shared values that several screens read: the server base address, the privacy page address
 * built from it, two tables of background drawables, and a connectivity check. Every field is a
 * mutable public static, so a change made by one caller is seen by all.
 */
package mana.telugu.edits.local.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Static_constants {
    public static String main_api = "https://www.video-app.example/";
    /**
     * Built once when the class initializes, after main_api because it is declared first;
     * assigning a new main_api later does not update this string.
     */
    public static String privacy_policy = main_api + "privacypolicy.html";

    /**
     * Holds 36 entries, the six circle drawables repeated six times in order, so entry i is circle
     * (i % 6) + 1; index 13 gives color_bg_circle2. Any index above 35 throws.
     */
    public static int[] color_bgs_circle = new int[]{R.drawable.color_bg_circle1, R.drawable.color_bg_circle2, R.drawable.color_bg_circle3, R.drawable.color_bg_circle4, R.drawable.color_bg_circle5, R.drawable.color_bg_circle6,
            R.drawable.color_bg_circle1, R.drawable.color_bg_circle2, R.drawable.color_bg_circle3, R.drawable.color_bg_circle4, R.drawable.color_bg_circle5, R.drawable.color_bg_circle6,
            R.drawable.color_bg_circle1, R.drawable.color_bg_circle2, R.drawable.color_bg_circle3, R.drawable.color_bg_circle4, R.drawable.color_bg_circle5, R.drawable.color_bg_circle6,
            R.drawable.color_bg_circle1, R.drawable.color_bg_circle2, R.drawable.color_bg_circle3, R.drawable.color_bg_circle4, R.drawable.color_bg_circle5, R.drawable.color_bg_circle6,
            R.drawable.color_bg_circle1, R.drawable.color_bg_circle2, R.drawable.color_bg_circle3, R.drawable.color_bg_circle4, R.drawable.color_bg_circle5, R.drawable.color_bg_circle6,
            R.drawable.color_bg_circle1, R.drawable.color_bg_circle2, R.drawable.color_bg_circle3, R.drawable.color_bg_circle4, R.drawable.color_bg_circle5, R.drawable.color_bg_circle6};

    /**
     * Uses the same layout with the six square drawables: 36 entries, where entry i is square (i %
     * 6) + 1.
     */
    public static int[] color_bgs_square = new int[]{R.drawable.color_bg_square1, R.drawable.color_bg_square2, R.drawable.color_bg_square3, R.drawable.color_bg_square4, R.drawable.color_bg_square5, R.drawable.color_bg_square6,
            R.drawable.color_bg_square1, R.drawable.color_bg_square2, R.drawable.color_bg_square3, R.drawable.color_bg_square4, R.drawable.color_bg_square5, R.drawable.color_bg_square6,
            R.drawable.color_bg_square1, R.drawable.color_bg_square2, R.drawable.color_bg_square3, R.drawable.color_bg_square4, R.drawable.color_bg_square5, R.drawable.color_bg_square6,
            R.drawable.color_bg_square1, R.drawable.color_bg_square2, R.drawable.color_bg_square3, R.drawable.color_bg_square4, R.drawable.color_bg_square5, R.drawable.color_bg_square6,
            R.drawable.color_bg_square1, R.drawable.color_bg_square2, R.drawable.color_bg_square3, R.drawable.color_bg_square4, R.drawable.color_bg_square5, R.drawable.color_bg_square6,
            R.drawable.color_bg_square1, R.drawable.color_bg_square2, R.drawable.color_bg_square3, R.drawable.color_bg_square4, R.drawable.color_bg_square5, R.drawable.color_bg_square6};


    /**
     * Returns true only when there is an active network that reports itself connected. It returns
     * false when there is no active network, when that network is disconnected, or when any
     * exception is thrown, such as with a null context. It only checks the link and does not test
     * whether a server can be reached.
     */
    public static boolean is_getting_internet(Context context) {

        boolean status = false;
        try {

            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                status = true;
            } else {
                status = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }


}
