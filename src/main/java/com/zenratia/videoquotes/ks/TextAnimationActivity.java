/*
 * Lets the user style a text over a chosen picture and save the result as an MP4 video. Picker
 * panels for animation, background overlay and color, font, size, text color and music write their
 * choice into AppHelper's static fields and then call setData, which re-renders the text view that
 * matches selected_animation_type and restarts the chosen effect. Saving runs in a fixed order:
 * makess captures numbered JPEG screenshots of rl_ss on a main-thread Handler loop, GetStatusTask
 * builds and launches an FFmpeg encode of those frames, and on success the video is either muxed
 * with the selected audio or copied to the output folder. PreviewScreen then opens PreviewActivity
 * and finishes this screen, while saveFailed resets the capture counters after an FFmpeg failure.
 * animnumber, the capture counters and the rope animation handle are the state these steps share.
 */
package com.zenratia.videoquotes.ks;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.irshulx.glitchtext.GlitchTextEffect;
import com.hanks.htextview.HTextView;
import com.hanks.htextview.HTextViewType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.zenratia.videoquotes.ks.adapter.ColorAdapter;
import com.zenratia.videoquotes.ks.adapter.FontAdapter;
import com.zenratia.videoquotes.ks.adapter.OverlayAdapter;
import com.zenratia.videoquotes.ks.classes.FontManager;
import com.zenratia.videoquotes.ks.classes.Model;
import com.zenratia.videoquotes.ks.classes.ProportionalImageView;
import com.zenratia.videoquotes.ks.classes.RecyclerItemClickListener;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

public class TextAnimationActivity extends Activity {
    /**
     * Points at the most recently created instance; it is assigned in onCreate and nowhere reset
     * in this class.
     */
    public static TextAnimationActivity textAnimationActivity;
    LinearLayout rl_music, rl_animation, rl_bgcolor, rl_fonts, rl_textcolor;
    ImageView img_done;
    ProportionalImageView img_bg_pic;
    RelativeLayout img_overlay;
    /**
     * Measured size in pixels of img_bg_pic, read in onResume once the background picture has
     * loaded. It sizes rl_ss and img_overlay and becomes the FFmpeg -s value after being rounded
     * up to even numbers; both stay 0 until a picture loads.
     */
    int finalHeight;
    int finalWidth;

    /**
     * The container that takeScreenShot captures for every video frame, so the video shows exactly
     * what this view draws.
     */
    RelativeLayout rl_ss;
    TextView tv_text;
    HTextView tv_htext_rainbow;
    ShimmerTextView tv_shimmertext;
    FrameLayout tv_glitchtext;
    /**
     * Static, so it is shared across instances; makess replaces it on each save, and
     * PreviewScreen, the audio-mux success path and saveFailed dismiss it.
     */
    static Dialog loading_dialog;
    Animation slide_down, slide_up;
    /**
     * Eighteen color resource ids. Both color_models and the text color list are built from this
     * array, so an adapter position n stands for array_text_color[n].
     */
    int[] array_text_color = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4,
            R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8, R.color.color_9, R.color.color_10,
            R.color.color_11, R.color.color_12, R.color.color_13, R.color.color_14, R.color.color_15, R.color.color_16,
            R.color.color_17, R.color.color_18};
    ArrayList<Model> color_models;
    RecyclerView rv_text_color, rv_bg_color, rv_font;
    ColorAdapter color_adapter;
    RelativeLayout rl_text_color_picker;
    SeekBar seekbar_font_size;
    RelativeLayout rl_rv_text_color, rl_rv_font, rl_rv_bg_color;
    OverlayAdapter overlayAdapter;
    FontAdapter fontAdapter;
    ArrayList<String> fontPath;
    HorizontalScrollView hsv_animation;

    TextView tv_anim_1, tv_anim_2, tv_anim_3, tv_anim_4, tv_anim_5, tv_anim_6, tv_anim_7, tv_anim_8, tv_anim_9, tv_anim_10,
            tv_anim_11, tv_anim_12, tv_anim_13, tv_anim_14, tv_anim_15;
    GlitchTextEffect tv_anim_17;
    ShimmerTextView tv_anim_18;

    /**
     * rl_anim_1 to rl_anim_15 set animnumber 1 to 15; rl_anim_17 sets 16 (glitch) and rl_anim_18
     * sets 17 (shimmer).
     */
    RelativeLayout rl_anim_1, rl_anim_2, rl_anim_3, rl_anim_4, rl_anim_5, rl_anim_6, rl_anim_7, rl_anim_8, rl_anim_9, rl_anim_10,
            rl_anim_11, rl_anim_12, rl_anim_13, rl_anim_14, rl_anim_15, rl_anim_17, rl_anim_18;

    /**
     * Picker thumbnails, loaded in onCreate from array_overlay_var in the same order, so adapter
     * position equals array index. Entry 0 is the cancel icon that means no overlay.
     */
    ArrayList<Drawable> array_overlay = new ArrayList<Drawable>();
    int[] array_overlay_var = {R.drawable.fic_cancel, R.drawable.fic_circle_gradiend1, R.drawable.fic_circle_gradiend2, R.drawable.fic_circle_gradiend3,
            R.drawable.fic_circle_gradiend4, R.drawable.fic_circle_gradiend5, R.drawable.fic_circle_gradiend6, R.drawable.fic_circle_gradiend7,
            R.drawable.fic_circle_gradiend8, R.drawable.fic_circle_gradiend9, R.drawable.fic_circle_gradiend10};

    /**
     * Full overlays applied to img_overlay, loaded from array_overlay_gradient in the same order
     * as the thumbnails. A tap at position n applies entry n, so both arrays must keep the same
     * length and order; entry 0 is not applied because position 0 hides the overlay.
     */
    ArrayList<Drawable> array_overlay_opacity = new ArrayList<Drawable>();
    int[] array_overlay_gradient = {R.drawable.fic_delete, R.drawable.fic_rect_gradiend1, R.drawable.fic_rect_gradiend2, R.drawable.fic_rect_gradiend3,
            R.drawable.fic_rect_gradiend4, R.drawable.fic_rect_gradiend5, R.drawable.fic_rect_gradiend6, R.drawable.fic_rect_gradiend7,
            R.drawable.fic_rect_gradiend8, R.drawable.fic_rect_gradiend9, R.drawable.fic_rect_gradiend10};

    /**
     * Folder the frames are written to, reassigned by storeDrawingCache for each frame.
     */
    static File frame_folder;
    String fileNameGIF, fileNameVideo;
    /**
     * Absolute paths of the captured frame files, filled once per save by GetStatusTask and
     * cleared by saveFailed so a retry does not keep the earlier list.
     */
    ArrayList<String> frame_paths = new ArrayList<String>();
    /**
     * Parent folder of the frame folder; GetStatusTask writes the intermediate video here and
     * later steps delete the plain files left in it.
     */
    String dirPathGIF;
    String final_dirPathGIF;
    FFtask ffmpeg_task;
    String[] command;

    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;

    int arsize = 21;
    int dust = 10;
    /**
     * Delay in milliseconds between capture ticks. It starts at 0 and the capture loop sets it to
     * 10 on its first tick.
     */
    int ss_delay;

    GetStatusTask get_status_task;

    /**
     * Bitmaps decoded from frame_paths by GetStatusTask, one per frame file, cleared by
     * saveFailed.
     */
    ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();
    /**
     * Capture counters shared by makess, GetStatusTask and saveFailed. imagecount is the number of
     * frames written so far; makgif counts GetStatusTask runs so only the first run encodes;
     * loopfinish counts capture ticks after the last frame and stops the loop once it is above 0.
     */
    int imagecount = 0;
    int makgif = 0;
    int loopfinish = 0;
    /**
     * Created with the no-argument constructor while the activity object is constructed, so it
     * posts to the main thread's looper; makess runs its capture loop on it and GetStatusTask
     * clears it.
     */
    final Handler handler = new Handler();
    /**
     * Chosen effect: 0 before any pick, 1 to 15 the YoYo effects on tv_text, 16 glitch and 17
     * shimmer. RepeatAnim, getAnimImageSize and the FFmpeg input frame rate all switch on it.
     */
    int animnumber = 0;

    /**
     * Frame folder path, set by storeDrawingCache on every capture and later used by
     * ExecuteFFMPEGTask to delete the frames.
     */
    String dirPath;
    File destination, final_destination;
    boolean isPresent;

    public final int REQUEST_SELECT_AUDIO = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_animationn);

        textAnimationActivity = this;

        // ImageLoader is a process-wide singleton, given the default configuration built from this
        // context. The options show the loader drawable while loading, for an empty URI and on
        // failure, skip memory and disk caching, and decode in RGB_565, which uses two bytes per
        // pixel instead of four.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.loader).showImageOnFail(R.drawable.loader)
                .resetViewBeforeLoading(true).cacheInMemory(false).cacheOnDisc(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(config);

        // The text to show is copied from AnimatedText; it is copied again just before tv_text is
        // first filled, and setData reads selected_text for every view type.
        AppHelper.selected_text = AppHelper.AnimatedText;

        // Drawables are loaded in index order so a picker position maps directly to the same index
        // in both overlay lists.
        for (int i = 0; i < array_overlay_var.length; i++){
            Drawable image = getResources().getDrawable(array_overlay_var[i]);
            array_overlay.add(image);
        }

        for (int i = 0; i < array_overlay_gradient.length; i++){
            Drawable image = getResources().getDrawable(array_overlay_gradient[i]);
            array_overlay_opacity.add(image);
        }

        // Only checks that FFmpeg runs on this device and logs its version; the encoding itself
        // starts later from GetStatusTask.
        loadFFMpegBinary();

        // Played when a picker panel slides in (slide_up) or out (slide_down).
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        rl_ss = findViewById(R.id.rl_ss);
        rl_music = findViewById(R.id.rl_music);
        rl_animation = findViewById(R.id.rl_animation);
        rl_bgcolor = findViewById(R.id.rl_bgcolor);
        rl_fonts = findViewById(R.id.rl_fonts);
        rl_textcolor = findViewById(R.id.rl_textcolor);
        img_done = findViewById(R.id.img_done);
        img_bg_pic = findViewById(R.id.img_bg_pic);
        img_overlay = findViewById(R.id.img_overlay);
        tv_text = findViewById(R.id.tv_text);
        tv_htext_rainbow = findViewById(R.id.tv_htext_rainbow);
        tv_glitchtext = findViewById(R.id.tv_glitchtext);
        tv_shimmertext = findViewById(R.id.tv_shimmertext);
        AppHelper.selected_text = AppHelper.AnimatedText;
        tv_text.setText(AppHelper.selected_text);
        // The first render runs before the pickers exist, so AppHelper.selected_font must already
        // name a font asset and selected_animation_type must be non-null. With animnumber still 0
        // it starts the rubber band effect on tv_text.
        setData();

        hsv_animation = findViewById(R.id.hsv_animation);
        tv_anim_1 = findViewById(R.id.tv_anim_1);
        rl_anim_1 = findViewById(R.id.rl_anim_1);
        tv_anim_2 = findViewById(R.id.tv_anim_2);
        rl_anim_2 = findViewById(R.id.rl_anim_2);
        tv_anim_3 = findViewById(R.id.tv_anim_3);
        rl_anim_3 = findViewById(R.id.rl_anim_3);
        tv_anim_4 = findViewById(R.id.tv_anim_4);
        rl_anim_4 = findViewById(R.id.rl_anim_4);
        tv_anim_5 = findViewById(R.id.tv_anim_5);
        rl_anim_5 = findViewById(R.id.rl_anim_5);

        tv_anim_6 = findViewById(R.id.tv_anim_6);
        rl_anim_6 = findViewById(R.id.rl_anim_6);
        tv_anim_7 = findViewById(R.id.tv_anim_7);
        rl_anim_7 = findViewById(R.id.rl_anim_7);
        tv_anim_8 = findViewById(R.id.tv_anim_8);
        rl_anim_8 = findViewById(R.id.rl_anim_8);
        tv_anim_9 = findViewById(R.id.tv_anim_9);
        rl_anim_9 = findViewById(R.id.rl_anim_9);

        tv_anim_10 = findViewById(R.id.tv_anim_10);
        rl_anim_10 = findViewById(R.id.rl_anim_10);
        tv_anim_11 = findViewById(R.id.tv_anim_11);
        rl_anim_11 = findViewById(R.id.rl_anim_11);
        tv_anim_12 = findViewById(R.id.tv_anim_12);
        rl_anim_12 = findViewById(R.id.rl_anim_12);
        tv_anim_13 = findViewById(R.id.tv_anim_13);
        rl_anim_13 = findViewById(R.id.rl_anim_13);

        tv_anim_14 = findViewById(R.id.tv_anim_14);
        rl_anim_14 = findViewById(R.id.rl_anim_14);
        tv_anim_15 = findViewById(R.id.tv_anim_15);
        rl_anim_15 = findViewById(R.id.rl_anim_15);
        tv_anim_17 = findViewById(R.id.tv_anim_17);
        rl_anim_17 = findViewById(R.id.rl_anim_17);
        tv_anim_18 = findViewById(R.id.tv_anim_18);
        rl_anim_18 = findViewById(R.id.rl_anim_18);
        rl_rv_bg_color = findViewById(R.id.rl_rv_bg_color);
        rv_bg_color = findViewById(R.id.rv_bg_color);
        rl_rv_font = findViewById(R.id.rl_rv_font);
        rv_font = findViewById(R.id.rv_font);
        seekbar_font_size = findViewById(R.id.seekbar_font_size);
        rl_rv_text_color = findViewById(R.id.rl_rv_text_color);
        rl_text_color_picker = findViewById(R.id.rl_text_color_picker);
        rv_text_color = findViewById(R.id.rv_text_color);

        // The set-up order matters: setBackgroundFunction fills color_models before its list is
        // used, and setTextColorFunction then replaces color_models with a list of the same
        // colors, which both color tap handlers index.
        setAnimationFunction();
        AnimationItemClickListener();
        setBackgroundFunction();
        setFont();
        setFontSize();
        setTextColorFunction();

        // Closes every picker panel, then stops and releases the music player before MusicActivity
        // opens; onResume creates a new player from selectedAudioPath when the user comes back.
        rl_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_rv_bg_color.setVisibility(View.GONE);
                hsv_animation.setVisibility(View.GONE);
                rl_rv_font.setVisibility(View.GONE);
                rl_rv_text_color.setVisibility(View.GONE);
                stopAudio();
                Intent i = new Intent(TextAnimationActivity.this, MusicActivity.class);
                startActivity(i);
            }
        });

        // Each panel toggle first hides the other three panels, so at most one is open, then
        // slides its own panel in when it is GONE or out when it is VISIBLE. The background, font
        // and text color panels use the same pattern.
        rl_animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_rv_bg_color.setVisibility(View.GONE);
                rl_rv_font.setVisibility(View.GONE);
                rl_rv_text_color.setVisibility(View.GONE);
                if (hsv_animation.getVisibility() == View.GONE) {
                    hsv_animation.startAnimation(slide_up);
                    hsv_animation.setVisibility(View.VISIBLE);
                } else if (hsv_animation.getVisibility() == View.VISIBLE) {
                    hsv_animation.startAnimation(slide_down);
                    hsv_animation.setVisibility(View.GONE);
                }
            }
        });

        rl_bgcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hsv_animation.setVisibility(View.GONE);
                rl_rv_font.setVisibility(View.GONE);
                rl_rv_text_color.setVisibility(View.GONE);
                if (rl_rv_bg_color.getVisibility() == View.GONE) {
                    rl_rv_bg_color.startAnimation(slide_up);
                    rl_rv_bg_color.setVisibility(View.VISIBLE);
                } else if (rl_rv_bg_color.getVisibility() == View.VISIBLE) {
                    rl_rv_bg_color.startAnimation(slide_down);
                    rl_rv_bg_color.setVisibility(View.GONE);
                }
            }
        });

        // rv_bg_color has two touch listeners, this one and the overlay one in
        // setBackgroundFunction, so one tap sets the background color and the overlay together.
        // The adapter holds 11 overlays, so position stays within color_models' 18 colors.
        rv_bg_color.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_bg_color, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The flag and the color are kept in AppHelper; setData then re-renders the text
                // and restarts the chosen effect.
                AppHelper.bg_color = true;
                AppHelper.selected_bg_color = getResources().getColor(color_models.get(position).getName());
                setData();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        rl_fonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hsv_animation.setVisibility(View.GONE);
                rl_rv_bg_color.setVisibility(View.GONE);
                rl_rv_text_color.setVisibility(View.GONE);
                if (rl_rv_font.getVisibility() == View.GONE) {
                    rl_rv_font.startAnimation(slide_up);
                    rl_rv_font.setVisibility(View.VISIBLE);
                } else if (rl_rv_font.getVisibility() == View.VISIBLE) {
                    rl_rv_font.startAnimation(slide_down);
                    rl_rv_font.setVisibility(View.GONE);
                }
            }
        });

        rv_font.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_font, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes fontPath, the same list FontAdapter shows, so a tap at
                // position 2 selects fontPath.get(2); setData then builds a Typeface from that
                // asset path.
                AppHelper.selected_font = fontPath.get(position);
                setData();
                Log.e("font", AppHelper.selected_font);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        rl_textcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_rv_bg_color.setVisibility(View.GONE);
                hsv_animation.setVisibility(View.GONE);
                rl_rv_font.setVisibility(View.GONE);
                if (rl_rv_text_color.getVisibility() == View.GONE) {
                    rl_rv_text_color.startAnimation(slide_up);
                    rl_rv_text_color.setVisibility(View.VISIBLE);
                } else if (rl_rv_text_color.getVisibility() == View.VISIBLE) {
                    rl_rv_text_color.startAnimation(slide_down);
                    rl_rv_text_color.setVisibility(View.GONE);
                }
            }
        });

        rv_text_color.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_text_color, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the text color list, which is built from the same 18
                // entries as color_models.
                AppHelper.text_color = getResources().getColor(color_models.get(position).getName());
                Log.e("font color", "" + AppHelper.text_color);
                setData();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        rl_text_color_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Closes any open panel before asking; the animation strip is hidden without the slide
        // animation while the others slide down.
        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rl_rv_bg_color.getVisibility() == View.VISIBLE) {
                    rl_rv_bg_color.startAnimation(slide_down);
                    rl_rv_bg_color.setVisibility(View.GONE);
                }
                if (hsv_animation.getVisibility() == View.VISIBLE) {
                    hsv_animation.setVisibility(View.GONE);
                }
                if (rl_rv_font.getVisibility() == View.VISIBLE) {
                    rl_rv_font.startAnimation(slide_down);
                    rl_rv_font.setVisibility(View.GONE);
                }
                if (rl_rv_text_color.getVisibility() == View.VISIBLE) {
                    rl_rv_text_color.startAnimation(slide_down);
                    rl_rv_text_color.setVisibility(View.GONE);
                }

                // The confirm dialog cannot be cancelled with back or an outside touch, so only
                // the yes or no button closes it.
                final Dialog dialog = new Dialog(TextAnimationActivity.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_confirm);

                TextView txt_msg = dialog.findViewById(R.id.txtmsg);
                RelativeLayout rl_yes = dialog.findViewById(R.id.rl_yes);
                RelativeLayout rl_no = dialog.findViewById(R.id.rl_no);

                txt_msg.setText("Are You Sure\nwant to save this Video ?");

                rl_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restarts the chosen effect so capture starts at the beginning of its
                        // cycle; with animnumber 0 no case matches and the effect already running
                        // continues. makess then shows the loading dialog, and the confirm dialog
                        // closes last.
                        RepeatAnim(animnumber);
                        makess();
                        dialog.dismiss();
                    }
                });

                rl_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Starts the same effect that the picker for this animnumber starts: 1 to 15 run a YoYo effect
     * on tv_text, 16 rebuilds the glitch effect and 17 restarts the shimmer with the current text.
     * Any other value, including 0, does nothing.
     */
    private void RepeatAnim(int id){
        switch (id){
            case 1: BounceAnimation(tv_text); break;
            case 2: FadeInAnimation(tv_text); break;
            case 3: RubberBandAnimation(tv_text); break;
            case 4: WaveAnimation(tv_text); break;
            case 5: BounceInDownAnimation(tv_text); break;
            case 6: ZoomInDownAnimation(tv_text); break;
            case 7: BounceInLeftAnimation(tv_text); break;
            case 8: WobbleAnimation(tv_text); break;
            case 9: DropOutAnimation(tv_text); break;
            case 10: RollInAnimation(tv_text); break;
            case 11: FlashAnimation(tv_text); break;
            case 12: FlipInXAnimation(tv_text); break;
            case 13: FlipOutYAnimation(tv_text); break;
            case 14: RotateInAnimation(tv_text); break;
            case 15: StandUpAnimation(tv_text); break;
            case 16: GlitchAnimation(); break;
            case 17: ShimmerTextAnimation(tv_shimmertext, AppHelper.selected_text); break;
        }
    }

    /**
     * Builds a new color_models from all 18 ids, replacing the list made by setBackgroundFunction,
     * and shows it in a horizontal ColorAdapter list; tap handling is attached in onCreate.
     */
    private void setTextColorFunction() {
        color_models = new ArrayList<>();
        for (int i = 0; i < array_text_color.length; i++) {
            color_models.add(new Model(array_text_color[i]));
        }
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout for them.
        rv_text_color.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_text_color.setLayoutManager(llm);
        color_adapter = new ColorAdapter(this, color_models);
        rv_text_color.setAdapter(color_adapter);
    }

    /**
     * Progress is set before the listener is attached, so the initial value 20 does not write
     * text_size or call setData. Each later change stores the new progress, 0 to 100, in
     * AppHelper.text_size and re-renders.
     */
    private void setFontSize() {
        seekbar_font_size.setProgress(20);
        seekbar_font_size.setMax(100);
        seekbar_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // TextView.setTextSize(float) reads the value as scaled pixels, so progress 40
                // gives 40sp text on the plain and shimmer views, and progress 0 gives zero-size
                // text. Every move also restarts the chosen effect through setData.
                AppHelper.text_size = i;
                setData();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * AssetManager.list returns bare file names under the "fonts" asset folder, so each gets the
     * folder prefix to form a path Typeface.createFromAsset accepts; for example "a.ttf" becomes
     * "fonts/a.ttf".
     */
    private void setFont() {
        fontPath = new ArrayList<>();
        String path = "fonts";
        String fontFiles[] = new String[19];
        AssetManager assetManager = this.getAssets();
        try {
            fontFiles = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fontFiles.length; i++) {
            fontPath.add("fonts/" + fontFiles[i]);
        }
        setFontAdapter();
    }

    /**
     * Shows fontPath in a horizontal list; tap handling on rv_font is attached in onCreate.
     */
    private void setFontAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_font.setLayoutManager(llm);
        rv_font.setHasFixedSize(true);
        fontAdapter = new FontAdapter(this, fontPath);
        rv_font.setAdapter(fontAdapter);
    }

    private void setBackgroundFunction() {
        // color_models is filled from array_text_color both here and in setTextColorFunction,
        // which replaces it later. The background and text color handlers both index
        // color_models, so the two lists must keep the same contents.
        color_models = new ArrayList<>();
        for (int i = 0; i < array_text_color.length; i++) {
            color_models.add(new Model(array_text_color[i]));
        }
        rv_bg_color.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_bg_color.setLayoutManager(llm);
        // The overlay list shows the thumbnails from array_overlay, and the touch listener below
        // applies the matching full overlay.
        overlayAdapter = new OverlayAdapter(this, array_overlay);
        rv_bg_color.setAdapter(overlayAdapter);
        rv_bg_color.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_bg_color, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Position 0 is the cancel thumbnail and hides the overlay; any other position n
                // shows img_overlay with array_overlay_opacity entry n as its background, so
                // position 3 gives fic_rect_gradiend3.
                if (position == 0) {
                    img_overlay.setVisibility(View.GONE);
                } else {
                    img_overlay.setVisibility(View.VISIBLE);
                    img_overlay.setBackground(array_overlay_opacity.get(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void setData() {
        // rope keeps only the newest YoYo handle, so the running animation must be stopped before
        // another starts. Otherwise the earlier one would keep playing with nothing left to stop
        // it. The chosen effect restarts; before any pick the rubber band plays. The glitch
        // branch below builds the glitch effect itself, so RepeatAnim skips it here.
        stopRopeAnimation();
        if (animnumber == 0) RubberBandAnimation(tv_text); else if (animnumber != 16) RepeatAnim(animnumber);

        // Built from the asset path on every call and used by the plain and shimmer views; the
        // rainbow view gets its typeface from FontManager and the glitch effect takes the path
        // itself.
        Typeface custom_Font = Typeface.createFromAsset(getAssets(), AppHelper.selected_font);

        // Each branch hides the other three text views and shows its own, so exactly one is
        // visible after a match. selected_animation_type must be non-null; a value matching no
        // branch leaves visibility unchanged.
        if (AppHelper.selected_animation_type.equals("normal")) {
            tv_glitchtext.setVisibility(View.GONE);
            tv_htext_rainbow.setVisibility(View.GONE);
            tv_shimmertext.setVisibility(View.GONE);
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setText(AppHelper.selected_text);
            tv_text.setTypeface(custom_Font);
            tv_text.setTextSize(AppHelper.text_size);
            tv_text.setTextColor(AppHelper.text_color);
        }
        if (AppHelper.selected_animation_type.equals("rainbow")) {
            tv_glitchtext.setVisibility(View.GONE);
            tv_text.setVisibility(View.GONE);
            tv_shimmertext.setVisibility(View.GONE);
            // The rainbow view gets text, typeface and size but no text color.
            tv_htext_rainbow.setVisibility(View.VISIBLE);
            tv_htext_rainbow.setText(AppHelper.selected_text);
            tv_htext_rainbow.setTypeface(FontManager.getInstance(getAssets()).getFont(AppHelper.selected_font));
            tv_htext_rainbow.setTextSize(AppHelper.text_size);
        }

        // removeAllViews before adding keeps a single effect inside tv_glitchtext. The effect is
        // rebuilt on every call with the current text, font and size, using the same four colors,
        // speed 500 and noise 4 as GlitchAnimation.
        if (AppHelper.selected_animation_type.equals("glitch")) {
            tv_text.setVisibility(View.GONE);
            tv_htext_rainbow.setVisibility(View.GONE);
            tv_shimmertext.setVisibility(View.GONE);
            tv_glitchtext.setVisibility(View.VISIBLE);
            List<Integer> colors = new ArrayList<>();
            colors.add(getResources().getColor(R.color.color_glitch_1));
            colors.add(getResources().getColor(R.color.color_glitch_2));
            colors.add(getResources().getColor(R.color.color_glitch_3));
            colors.add(getResources().getColor(R.color.color_glitch_4));
            tv_glitchtext.removeAllViews();
            effect = new GlitchTextEffect(this, colors, AppHelper.selected_text);
            effect.setFontFile(AppHelper.selected_font);
            effect.setTextSize(AppHelper.text_size);
            effect.setSpeed(500);
            effect.setNoise(4);
            effect.start();
            tv_glitchtext.addView(effect);
        }

        // Only restyles the shimmer view; the shimmer itself was restarted at the top through
        // RepeatAnim(17).
        if (AppHelper.selected_animation_type.equals("shimmer")) {
            tv_text.setVisibility(View.GONE);
            tv_htext_rainbow.setVisibility(View.GONE);
            tv_glitchtext.setVisibility(View.GONE);
            tv_shimmertext.setVisibility(View.VISIBLE);
            tv_shimmertext.setText(AppHelper.selected_text);
            tv_shimmertext.setTypeface(custom_Font);
            tv_shimmertext.setTextSize(AppHelper.text_size);
            tv_shimmertext.setTextColor(AppHelper.text_color);
        }
    }

    /**
     * Starts each preview label's effect once when the screen opens; they loop without end because
     * every effect repeats infinitely. The shimmer preview uses the fixed text "Hello", and each
     * YoYo call here overwrites rope.
     */
    private void setAnimationFunction() {
        BounceAnimation(tv_anim_1);
        FadeInAnimation(tv_anim_2);
        RubberBandAnimation(tv_anim_3);
        WaveAnimation(tv_anim_4);
        BounceInDownAnimation(tv_anim_5);
        ZoomInDownAnimation(tv_anim_6);
        BounceInLeftAnimation(tv_anim_7);
        WobbleAnimation(tv_anim_8);
        DropOutAnimation(tv_anim_9);
        RollInAnimation(tv_anim_10);
        FlashAnimation(tv_anim_11);
        FlipInXAnimation(tv_anim_12);
        FlipOutYAnimation(tv_anim_13);
        RotateInAnimation(tv_anim_14);
        StandUpAnimation(tv_anim_15);
        ShimmerTextAnimation(tv_anim_18, "Hello");
    }

    /**
     * Each tile stores its animnumber and view type, shows only the view that type uses, stops the
     * previous YoYo effect and starts its own. The number stored here later picks the frame count
     * in getAnimImageSize and the input frame rate in GetStatusTask.
     */
    private void AnimationItemClickListener() {
        rl_anim_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 1;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                BounceAnimation(tv_text);
            }
        });
        rl_anim_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 2;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                FadeInAnimation(tv_text);
            }
        });
        rl_anim_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 3;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                RubberBandAnimation(tv_text);
            }
        });
        rl_anim_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 4;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                WaveAnimation(tv_text);
            }
        });
        rl_anim_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 5;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                BounceInDownAnimation(tv_text);
            }
        });

        rl_anim_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 6;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                ZoomInDownAnimation(tv_text);
            }
        });
        rl_anim_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 7;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                BounceInLeftAnimation(tv_text);
            }
        });
        rl_anim_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 8;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                WobbleAnimation(tv_text);
            }
        });
        rl_anim_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 9;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                DropOutAnimation(tv_text);
            }
        });
        rl_anim_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 10;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                RollInAnimation(tv_text);
            }
        });
        rl_anim_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 11;
                AppHelper.selected_animation_type = "normal";
                stopRopeAnimation();
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                FlashAnimation(tv_text);
            }
        });
        rl_anim_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 12;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                FlipInXAnimation(tv_text);
            }
        });
        rl_anim_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 13;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                FlipOutYAnimation(tv_text);
            }
        });
        rl_anim_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 14;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                RotateInAnimation(tv_text);
            }
        });
        rl_anim_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 15;
                AppHelper.selected_animation_type = "normal";
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                StandUpAnimation(tv_text);
            }
        });

        // This tile stores 16, not 17; the glitch effect does not use rope, so stopRopeAnimation
        // only stops the YoYo effect that was running.
        rl_anim_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 16;
                AppHelper.selected_animation_type = "glitch";
                tv_text.setVisibility(View.GONE);
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                GlitchAnimation();
            }
        });

        // Stores 17, which RepeatAnim maps back to the shimmer and getAnimImageSize maps to its
        // default of 80 frames.
        rl_anim_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animnumber = 17;
                AppHelper.selected_animation_type = "shimmer";
                tv_text.setVisibility(View.GONE);
                tv_htext_rainbow.setVisibility(View.GONE);
                tv_glitchtext.setVisibility(View.GONE);
                tv_shimmertext.setVisibility(View.VISIBLE);
                stopRopeAnimation();
                ShimmerTextAnimation(tv_shimmertext, AppHelper.selected_text);
            }
        });
    }

    /**
     * Handle of the latest YoYo effect, replaced by every effect method; stopRopeAnimation uses it
     * to stop that effect.
     */
    YoYo.YoYoString rope;

    /**
     * Does nothing before any effect has started. stop(true) stops the animator and asks YoYo to
     * reset the view it animated.
     */
    private void stopRopeAnimation() {
        if (rope != null) {
            rope.stop(true);
        }
    }

    /**
     * Plays the Bounce technique in an endless loop at 8000 ms per cycle, pivoting at the view
     * centre, and stores the handle in rope. All fifteen effect methods share this shape and
     * differ only in technique and duration; their listener callbacks are empty. Used for
     * animnumber 1, which records 100 frames, or 10 seconds of video at the 10 fps input rate.
     */
    private void BounceAnimation(TextView view) {
        rope = YoYo.with(Techniques.Bounce).duration(8000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * FadeIn technique looping at 5000 ms per cycle; animnumber 2 records 80 frames, which make 8
     * seconds at 10 fps.
     */
    private void FadeInAnimation(TextView view) {
        rope = YoYo.with(Techniques.FadeIn).duration(5000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * RubberBand technique at 5000 ms per cycle; animnumber 3 with 100 frames, and also the effect
     * setData starts while animnumber is still 0.
     */
    private void RubberBandAnimation(TextView view) {
        rope = YoYo.with(Techniques.RubberBand).duration(5000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * Wave technique at 5000 ms per cycle; animnumber 4 records 80 frames.
     */
    private void WaveAnimation(TextView view) {
        rope = YoYo.with(Techniques.Wave).duration(5000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * BounceInDown technique at 7000 ms per cycle; animnumber 5 records 120 frames, or 12 seconds
     * at 10 fps.
     */
    private void BounceInDownAnimation(TextView view) {
        rope = YoYo.with(Techniques.BounceInDown).duration(7000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * ZoomInDown technique at 5000 ms per cycle; animnumber 6 records 100 frames.
     */
    private void ZoomInDownAnimation(TextView view) {
        rope = YoYo.with(Techniques.ZoomInDown).duration(5000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * BounceInLeft technique at 7000 ms per cycle; animnumber 7 records 100 frames.
     */
    private void BounceInLeftAnimation(TextView view) {
        rope = YoYo.with(Techniques.BounceInLeft).duration(7000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * Wobble technique at 5000 ms per cycle; animnumber 8 records 100 frames.
     */
    private void WobbleAnimation(TextView view) {
        rope = YoYo.with(Techniques.Wobble).duration(5000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * DropOut technique at 5000 ms per cycle; animnumber 9 is one of the two effects encoded at an
     * 8 fps input rate, so its 80 frames make 10 seconds.
     */
    private void DropOutAnimation(TextView view) {
        rope = YoYo.with(Techniques.DropOut).duration(5000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * RollIn technique at 6000 ms per cycle; animnumber 10 is also encoded at 8 fps, so its 120
     * frames make 15 seconds.
     */
    private void RollInAnimation(TextView view) {
        rope = YoYo.with(Techniques.RollIn).duration(6000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * Flash technique at 8000 ms per cycle; animnumber 11 records 140 frames, or 14 seconds.
     */
    private void FlashAnimation(TextView view) {
        rope = YoYo.with(Techniques.Flash).duration(8000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * FlipInX technique at 8000 ms per cycle; animnumber 12 records 140 frames.
     */
    private void FlipInXAnimation(TextView view) {
        rope = YoYo.with(Techniques.FlipInX).duration(8000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * FlipOutY technique at 9000 ms per cycle; animnumber 13 records 140 frames.
     */
    private void FlipOutYAnimation(TextView view) {
        rope = YoYo.with(Techniques.FlipOutY).duration(9000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * RotateIn technique at 8000 ms per cycle; animnumber 14 records 110 frames, or 11 seconds.
     */
    private void RotateInAnimation(TextView view) {
        rope = YoYo.with(Techniques.RotateIn).duration(8000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * StandUp technique at 8000 ms per cycle; animnumber 15 records 120 frames.
     */
    private void StandUpAnimation(TextView view) {
        rope = YoYo.with(Techniques.StandUp).duration(8000).repeat(YoYo.INFINITE).pivot(YoYo.CENTER_PIVOT, YoYo.CENTER_PIVOT).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(view);
    }

    /**
     * The glitch effect currently inside tv_glitchtext; GlitchAnimation and setData's glitch
     * branch replace it with a new one each time.
     */
    GlitchTextEffect effect;

    /**
     * Switches the HTextView to its rainbow type and animates the given text into it.
     */
    private void RainbowAnimation(HTextView view, String text) {
        view.setAnimateType(HTextViewType.RAINBOW);
        view.animateText(text);
    }

    /**
     * Rebuilds the glitch effect from the current text, font and size with four fixed colors,
     * speed 500 and noise 4; removing the old child first keeps only one effect in tv_glitchtext.
     * Used by the glitch tile and RepeatAnim(16); animnumber 16 records 120 frames.
     */
    private void GlitchAnimation() {
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_glitch_1));
        colors.add(getResources().getColor(R.color.color_glitch_2));
        colors.add(getResources().getColor(R.color.color_glitch_3));
        colors.add(getResources().getColor(R.color.color_glitch_4));
        tv_glitchtext.removeAllViews();
        effect = new GlitchTextEffect(this, colors, AppHelper.selected_text);
        effect.setFontFile(AppHelper.selected_font);
        effect.setTextSize(AppHelper.text_size);
        effect.setSpeed(500);
        effect.setNoise(4);
        effect.start();
        tv_glitchtext.addView(effect);
    }

    /**
     * A new Shimmer is created and started on every call. The view keeps it in its tag, and the
     * next call cancels it, so repeated picks don't stack animators.
     */
    private void ShimmerTextAnimation(ShimmerTextView view, String text) {
        view.setText(text);
        if (view.getTag() instanceof Shimmer) ((Shimmer) view.getTag()).cancel();
        Shimmer shimmer = new Shimmer();
        view.setTag(shimmer);
        shimmer.start(view);
    }

    /**
     * Save entry point, run from the confirm dialog. The capture loop below writes gif_1.jpeg up
     * to gif_N.jpeg, where N comes from getAnimImageSize, then hands off to GetStatusTask;
     * animnumber 9, for example, gives 80 frames over 81 ticks, the last tick only starting the
     * task.
     */
    public void makess() {
        // The loading dialog cannot be cancelled by the user. It stays up until PreviewScreen or
        // the audio-mux success dismisses it, or a failed encode or mux (saveFailed).
        loading_dialog = new Dialog(this);
        loading_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setCancelable(false);
        loading_dialog.setContentView(R.layout.custom_loading_dialog_land);
        TextView tv_loading = loading_dialog.findViewById(R.id.tv_loading);
        tv_loading.setText("Generating Video\nPlease wait...");
        loading_dialog.show();

        // When external storage is mounted, both the temporary frame folder and the final output
        // folder are created before capturing starts. Otherwise the app's private folders named
        // after temp_folder and app_name stand in; MyWorkActivity lists the same app_name folder.
        isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isPresent) {
            // Frames go to account_name/folder_name/temp_folder and finished videos to
            // account_name/app_name on external storage.
            destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name) + "/" + getString(R.string.temp_folder));
            final_destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.app_name));

            if (!destination.exists()) {
                destination.mkdirs();
            }
            if (!final_destination.exists()) {
                final_destination.mkdirs();
            }
        } else {
            // getDir creates the folder when missing; the name gets the app_ prefix inside the
            // app's private data area.
            destination = getDir(getString(R.string.temp_folder), Context.MODE_PRIVATE);
            final_destination = getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
        }

        // Captures one frame every ss_delay ms until the animation's frame count is reached, then builds the video
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read on every tick, so the target frame count follows animnumber.
                int size = getAnimImageSize(animnumber);
                // The first post uses ss_delay before this assignment, so on a fresh activity the
                // first tick runs after 0 ms. Every later tick waits 10 ms plus the time the
                // screenshot itself takes.
                ss_delay = 10;
                if (imagecount < size) {
                    // The file name uses imagecount + 1 before the increment, so the first frame
                    // is gif_1.jpeg, matching FFmpeg's -start_number 1.
                    takeScreenShot(rl_ss);
                    imagecount++;

                } else {
                    // loopfinish is 0 only on the first tick after the last frame. That starts
                    // GetStatusTask once, and the loop ends there.
                    if (loopfinish == 0) {
                        get_status_task = new GetStatusTask();
                        get_status_task.execute();
                    }
                    loopfinish++;

                }
                if (loopfinish == 0) handler.postDelayed(this, ss_delay);
            }
        }, ss_delay);
    }

    /**
     * No-music path: copies the intermediate video into final_destination as "Final<millis>.mp4",
     * records that path in AppHelper.clickedPreviewPath, clears the plain files in dirPathGIF and
     * opens the preview. An IOException is logged and the preview step is skipped.
     */
    private void copyFinalVideoToSDCard(String sourcePath) {
        try {
            InputStream is = new FileInputStream(sourcePath);
            Calendar cal = Calendar.getInstance();
            // The current time in milliseconds gives a new name for each save; an existing file of
            // that name is deleted first.
            File outFile = new File(final_destination, "Final" + cal.getTimeInMillis() + ".mp4");
            if (outFile.exists()) {
                outFile.delete();
            }
            OutputStream os = new FileOutputStream(outFile);
            AppHelper.clickedPreviewPath = String.valueOf(outFile);
            copyFile(is, os);
            os.close();
            is.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // dirPathGIF holds the intermediate video at AppHelper.saved_path, which is
                    // why this sweep runs only after the copy has finished. listFiles returns null
                    // when the folder is missing, hence the check.
                    File directory = new File(dirPathGIF);
                    File[] files = directory.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            files[i].delete();
                        }
                    }
                }
            });
            PreviewScreen();
        } catch (final IOException e) {
            Log.e("tag", "Failed to copy file: " + sourcePath, e);
        }
    }

    /**
     * Final step of a save: stops the music, deletes the selected audio file and the emptied frame
     * folder, opens PreviewActivity without a transition, closes the loading dialog if it is still
     * showing and finishes this screen.
     */
    private void PreviewScreen() {
        stopAudio();
        // selectedAudioPath must be non-null here; on the music path the file was already deleted,
        // so the exists check skips it.
        if (new File(AppHelper.selectedAudioPath).exists()) {
            new File(AppHelper.selectedAudioPath).delete();
        }
        // File.delete removes a directory only when it is empty; the frame files were deleted
        // after the encode succeeded.
        destination.delete();
        Intent i = new Intent(TextAnimationActivity.this, PreviewActivity.class);
        startActivity(i);
        overridePendingTransition(0, 0);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading_dialog.isShowing()) {
                    loading_dialog.dismiss();
                }
            }
        });
        // finish follows startActivity, so going back from the preview does not return to this
        // editor.
        finish();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes three reads of
     * 1024, 1024 and 452 bytes. The streams are left open for the caller to close.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * isSupported checks that the FFmpeg binary can run on this device; when it can, the version
     * is logged, and otherwise only an error line is written.
     */
    private void loadFFMpegBinary() {
        if (FFmpeg.getInstance(this).isSupported()) {
            versionFFmpeg();
        } else {
            Log.e("FFMPEG :", "ffmpeg not supported!");
        }
    }

    /**
     * Runs "-version" only to log its output and progress lines.
     */
    private void versionFFmpeg() {
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        ffmpeg.execute(new String[]{"-version"},
                new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onSuccess(String output) {
                        Log.d("VideoActivity", output);
                    }

                    @Override
                    public void onProgress(String message) {
                        Log.d("VideoActivity", message);
                    }
                });
    }

    /**
     * First FFmpeg stage: encodes the frames into AppHelper.saved_path. On success it deletes the
     * frame JPEGs, builds the final path and either muxes the selected audio in through
     * ExecuteFFMPEGTaskMusic or, with no audio, copies the video through copyFinalVideoToSDCard.
     * On failure saveFailed resets the capture state, and the returned task handle is kept in
     * ffmpeg_task.
     */
    private void ExecuteFFMPEGTask(String[] command) {
        ffmpeg_task = FFmpeg.getInstance(this).execute(command, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
                Log.e("FFMPEG :", "on start");
            }

            @Override
            public void onFinish() {
                Log.e("FFMPEG :", "on finish");
            }

            @Override
            public void onSuccess(String message) {
                Log.e("FFMPEG :", "Success");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The frames are no longer needed once encoded; dirPath still holds the
                        // frame folder from the last storeDrawingCache call.
                        File directory = new File(dirPath);
                        File[] files = directory.listFiles();
                        if (files != null){
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                        }
                    }
                });

                // The final file lands in account_name/app_name on external storage as
                // "Final_<millis>.mp4", the same folder final_destination names when storage is
                // mounted.
                final_dirPathGIF = Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.app_name);
                fileNameVideo = "Final_" + Calendar.getInstance().getTimeInMillis() + ".mp4";
                AppHelper.final_saved_path = final_dirPathGIF + "/" + fileNameVideo;



                // Mux command: the first input is the encoded video, the second the selected
                // audio. "-c copy" copies both streams without re-encoding, and "-fflags
                // +shortest" with "-max_interleave_delta 50000" ends the output at the shorter
                // stream, so a 3-minute song over a 10-second video gives about 10 seconds.
                String[] command_final = new String[]{"-i", AppHelper.saved_path , "-i", AppHelper.selectedAudioPath , "-fflags", "+shortest", "-max_interleave_delta", "50000", "-c", "copy", AppHelper.final_saved_path};

                // Set to the muxed path here; on the no-audio path copyFinalVideoToSDCard
                // overwrites it with the copied file's path.
                AppHelper.clickedPreviewPath = AppHelper.final_saved_path;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        File directory = new File(dirPath);
                        File[] files = directory.listFiles();
                        if (files != null){
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                        }
                    }
                });

                // An empty selectedAudioPath means no music was chosen; the path must be non-null
                // here.
                if (!AppHelper.selectedAudioPath.equalsIgnoreCase("")) {
                    ExecuteFFMPEGTaskMusic(command_final);
                }else {
                    copyFinalVideoToSDCard(AppHelper.saved_path);
                }
            }

            @Override
            public void onProgress(String message) {
                Log.e("FFMPEG :", message);
            }

            @Override
            public void onFailure(String message) {
                Log.e("FFMPEG :", "Failure : " + message);
                saveFailed();
            }
        });
    }

    /**
     * Second FFmpeg stage, called only when music was chosen. On success it deletes the plain
     * files in dirPathGIF, including the intermediate video, and the selected audio file, then
     * closes the loading dialog and opens the preview; on failure saveFailed resets the capture
     * state.
     */
    private void ExecuteFFMPEGTaskMusic(String[] command) {
        ffmpeg_task = FFmpeg.getInstance(this).execute(command, new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
                Log.e("FFMPEG :", "on start");
            }

            @Override
            public void onFinish() {
                Log.e("FFMPEG :", "on finish");
            }

            @Override
            public void onSuccess(String message) {
                Log.e("FFMPEG :", "Success");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File directory = new File(dirPathGIF);
                        File[] files = directory.listFiles();
                        if (files != null){
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                        }
                        new File(AppHelper.selectedAudioPath).delete();
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed here, so PreviewScreen's isShowing check then
                        // finds it closed.
                        loading_dialog.dismiss();
                        PreviewScreen();
                    }
                });
            }

            @Override
            public void onProgress(String message) {
                Log.e("FFMPEG :", message);
            }

            @Override
            public void onFailure(String message) {
                Log.e("FFMPEG :", "Failure : " + message);
                saveFailed();
            }
        });
    }

    /**
     * A failed encode or mux: the loading dialog goes, the user is told, and the capture starts
     * from its first frame on the next save.
     */
    private void saveFailed() {
        loading_dialog.dismiss();
        imagecount = 0;
        loopfinish = 0;
        makgif = 0;
        // The frame files on disk are kept; the next capture overwrites gif_1.jpeg onward by name.
        // Clearing the lists stops the next GetStatusTask from appending to the old paths.
        frame_paths.clear();
        bitmapArray.clear();
        Toast.makeText(this, "The video could not be made", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turning the drawing cache off and on discards the previous cached bitmap, so getDrawingCache
     * renders the view as it looks at this tick.
     */
    public void takeScreenShot(View v) {
        v.setDrawingCacheEnabled(false);
        v.setDrawingCacheEnabled(true);
        storeDrawingCache(v.getDrawingCache(), "gif_" + (imagecount + 1) + ".jpeg");
    }

    /**
     * Rebuilds the frame folder path on each call, creates the folder when missing and writes the
     * bitmap as JPEG; a failed write only prints a stack trace, and that frame's file may be
     * missing or partial.
     */
    public void storeDrawingCache(Bitmap bm, String name) {
        dirPath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.account_name) + "/" + getString(R.string.folder_name) + "/" + getResources().getString(R.string.temp_folder);
        frame_folder = new File(dirPath);
        if (!frame_folder.exists()) frame_folder.mkdirs();
        File imgFile = new File(dirPath, name);
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            // Quality 50 on the 0 to 100 scale keeps each frame file small.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the encode set-up off the main thread: lists and decodes the frames, chooses the
     * intermediate video path, builds the FFmpeg command for animnumber and starts
     * ExecuteFFMPEGTask. makgif lets only the first execution per save do this work; saveFailed
     * resets it to 0.
     */
    public class GetStatusTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // makgif goes from 0 to 1 on the first run of a save; a second run in the same save
            // sees 2 and skips to the return.
            makgif++;
            if (makgif == 1) {
                try {
                    File directory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name) + "/" + getString(R.string.temp_folder));
                    if (directory.isDirectory()) {

                        // listFiles gives no sorted order; FFmpeg reads frames by number through
                        // the gif_%d pattern instead, so this order does not affect the video.
                        File[] files = directory.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            frame_paths.add(files[i].getAbsolutePath());
                        }
                    }

                    // Each frame file is decoded into a full Bitmap kept in bitmapArray;
                    // decodeFile returns null for a file it cannot decode, and that null is stored
                    // too.
                    for (int i = 0; i < frame_paths.size(); i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(frame_paths.get(i));
                        bitmapArray.add(bitmap);

                    }


                    // The intermediate video goes in account_name/folder_name, one level above the
                    // frame folder; saved_path is what ExecuteFFMPEGTask encodes into and the
                    // later stages read.
                    dirPathGIF = Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name);
                    // Named by the current time in milliseconds, so each save gets its own
                    // intermediate file.
                    fileNameGIF = Calendar.getInstance().getTimeInMillis() + ".mp4";
                    AppHelper.saved_path = dirPathGIF + "/" + fileNameGIF;

                    final File dir = new File(dirPathGIF);
                    if (!dir.exists()){
                        dir.mkdirs();
                    }


                    // Together with "%d.jpeg" this prefix forms FFmpeg's numbered-file pattern,
                    // which reads gif_1.jpeg, gif_2.jpeg and so on from -start_number 1 up to the
                    // first missing number.
                    String fileName = Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name) + "/" + getString(R.string.temp_folder) +  "/gif_";
                    File file = new File(dirPathGIF, fileNameGIF);

                    // Video encoders need even dimensions
                    if (finalWidth % 2 != 0) finalWidth = finalWidth + 1;
                    // For example a 721 x 1080 picture becomes 722 x 1080; the rounded values stay
                    // in the fields for later saves.
                    if (finalHeight % 2 != 0) finalHeight = finalHeight + 1;

                    // "-r 10" reads the frames at 10 per second, so 100 frames make 10 seconds;
                    // the fps=25 filter repeats frames to reach 25 fps, format=yuv420p sets the
                    // pixel format and "-s" scales to the measured picture size. DropOut and
                    // RollIn (9 and 10) read at 8 fps and keep the captured frame size, so 80
                    // frames make 10 seconds and 120 make 15.
                    if (animnumber != 9 && animnumber != 10) {
                        command = new String[]{"-y", "-r", "10", "-start_number", "1", "-i", fileName + "%d.jpeg"
                                , "-vf", "fps=25,format=yuv420p", "-vcodec", "mpeg4", "-preset"
                                , "ultrafast", "-c:v", "libx264", "-q:v", "15", "-c:a", "copy", "-c:s", "copy"
                                , "-s", finalWidth + "x" + finalHeight, AppHelper.saved_path};
                    } else if (animnumber == 9 || animnumber == 10) {
                        command = new String[]{"-y", "-r", "8", "-start_number", "1", "-i", fileName + "%d.jpeg"
                                , "-vf", "fps=25,format=yuv420p", "-vcodec", "mpeg4", "-preset"
                                , "ultrafast", "-c:v", "libx264", "-q:v", "15", "-c:a", "copy", "-c:s", "copy"
                                , AppHelper.saved_path};
                    }

                    // Launched from the background thread; an exception thrown while setting up is
                    // printed and the encode is not launched.
                    ExecuteFFMPEGTask(command);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The frame-capture loop started in makess has already stopped reposting itself;
                // this clears anything still queued on the handler.
                handler.removeCallbacksAndMessages(null);

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Back-press dialog. Confirming clears the chosen music path, stops the music and closes this
     * screen without saving; cancelling only closes the dialog, which keeps the default cancelable
     * setting.
     */
    public void openSaveDeleteQuitDialog() {
        final Dialog dialog = new Dialog(TextAnimationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save_delete);

        RelativeLayout closeDailog = dialog.findViewById(R.id.rltv_cancel);
        RelativeLayout doneDailog = dialog.findViewById(R.id.rltv_done);
        TextView txt_header = dialog.findViewById(R.id.dialog_clear_txt_header);
        TextView txt_msg = dialog.findViewById(R.id.txt_writedtext);
        txt_header.setText("Exit Screen");
        txt_msg.setText("Are you sure want to exit edited video?");

        closeDailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        doneDailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AppHelper.selectedAudioPath="";
                stopAudio();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Plays the chosen music while editing; created in onResume and released by stopAudio.
     */
    MediaPlayer AudioMediaplayer;

    @Override
    protected void onResume() {
        super.onResume();

        // A new looping player is created on every resume with a chosen path; onPause released the
        // previous one, so the music restarts from the beginning.
        if (AppHelper.selectedAudioPath != ""){
            AudioMediaplayer = MediaPlayer.create(this, Uri.parse(AppHelper.selectedAudioPath));
            Log.e("audio path :", AppHelper.selectedAudioPath);
            AudioMediaplayer.setLooping(true);
            AudioMediaplayer.start();
        }

        // Loads the chosen picture only when resultURI is set. After it loads, the pre-draw
        // listener waits for layout so the measured size is real, removes itself so it runs once,
        // and sizes rl_ss and img_overlay to the picture.
        if(!AppHelper.resultURI.equals(Uri.EMPTY)) {
            imageLoader.displayImage("file:///" + AppHelper.resultURI.getPath(), img_bg_pic, image_loader_options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    img_bg_pic.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            img_bg_pic.getViewTreeObserver().removeOnPreDrawListener(this);
                            // For example a picture measured at 720 x 1280 makes rl_ss and
                            // img_overlay 720 x 1280, and the same values become the FFmpeg -s
                            // size.
                            finalHeight = img_bg_pic.getMeasuredHeight();
                            finalWidth = img_bg_pic.getMeasuredWidth();
                            ViewGroup.LayoutParams params = rl_ss.getLayoutParams();
                            params.height = finalHeight;
                            params.width = finalWidth;

                            ViewGroup.LayoutParams params1 = img_overlay.getLayoutParams();
                            params1.height = finalHeight;
                            params1.width = finalWidth;
                            // Hidden after each load, so any overlay picked earlier is cleared
                            // until another overlay tap.
                            img_overlay.setVisibility(View.GONE);
                            return true;
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String s, View view, int i, int i1) {

                }
            });
        }
    }

    /**
     * Null-checked and set back to null, so a second call, or a call before any music started,
     * does nothing.
     */
    private void stopAudio() {
        if (AudioMediaplayer != null) {
            AudioMediaplayer.stop();
            AudioMediaplayer.release();
            AudioMediaplayer = null;
        }
    }

    /**
     * Asks before leaving instead of closing straight away.
     */
    @Override
    public void onBackPressed() {
        openSaveDeleteQuitDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops whenever the screen leaves the foreground; onResume creates a fresh player.
        stopAudio();
    }

    /**
     * Number of frames to capture for each animnumber. Values 1 to 16 have their own counts; 0, 17
     * and any other value fall to the default of 80. With the 10 fps input rate, animnumber 11
     * gives 140 frames, or 14 seconds.
     */
    private int getAnimImageSize(int animnumber) {
        // Every branch of the switch assigns, so the starting 10 is never returned.
        int frameCount = 10;
        switch (animnumber) {
            case 1:
                frameCount = 100;
                break;
            case 2:
                frameCount = 80;
                break;
            case 3:
                frameCount = 100;
                break;
            case 4:
                frameCount = 80;
                break;
            case 5:
                frameCount = 120;
                break;
            case 6:
                frameCount = 100;
                break;
            case 7:
                frameCount = 100;
                break;
            case 8:
                frameCount = 100;
                break;
            case 9:
                frameCount = 80;
                break;
            case 10:
                frameCount = 120;
                break;
            case 11:
                frameCount = 140;
                break;
            case 12:
                frameCount = 140;
                break;
            case 13:
                frameCount = 140;
                break;
            case 14:
                frameCount = 110;
                break;
            case 15:
                frameCount = 120;
                break;
            case 16:
                frameCount = 120;
                break;
            default:
                frameCount = 80;
                break;
        }
        return frameCount;
    }
}
