package com.zenratia.videoquotes.ks;

import android.graphics.Color;
import android.net.Uri;

/**
 * State shared between the screens: the text and look of the video being made, the chosen
 * picture and music, and the paths of the saved videos.
 */
public class AppHelper {

    // Text typed on the start screen, and the text the editor animates.
    public static String AnimatedText = "";
    public static String selected_text = "";

    // Set by the quote screens; the start screen puts a picked quote into its text field.
    public static String selected_quote = "";
    public static String selected_quote_category = "";

    // The editor's look: an asset path under assets/fonts, "normal", "rainbow", "glitch" or
    // "shimmer", the size in sp (the font-size bar's first position) and the colours.
    public static String selected_font = "fonts/DejaVuSans.ttf";
    public static String selected_animation_type = "normal";
    public static int text_size = 20;
    public static int text_color = Color.WHITE;
    public static boolean bg_color = false;
    public static int selected_bg_color = Color.BLACK;

    // The background picture, a file of the app's (the editor loads "file:///" + its path).
    public static Uri resultURI = Uri.EMPTY;

    // The copy of the chosen music; "" means no music (compared with != "").
    public static String selectedAudioPath = "";

    // The intermediate video, the video with music, and the video the preview plays.
    public static String saved_path = "";
    public static String final_saved_path = "";
    public static String clickedPreviewPath = "";
    public static long total_video_Seconds = 0;
}
