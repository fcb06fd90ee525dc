/*
 * Plays the video whose path MyWorkActivity stored in AppHelper.clickedPreviewPath, with a
 * play/pause toggle and a seek bar kept in step by a self-reposting Runnable on the main Handler.
 * Once prepared, the video starts by itself. Playing, pausing and completion start or stop that
 * Runnable and switch the toggle's tag and icon. The share, home and delete buttons hand the file
 * to other apps, close the screens, or delete it after confirmation. The ad handling matches
 * MyWorkActivity's, but closing the interstitial always finishes this screen, and back skips the
 * interstitial when HomeActivity.fromMyWork is set.
 */
package com.zenratia.videoquotes.ks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PreviewActivity extends AppCompatActivity {


    /**
     * Static handle passed to the consent process as its Activity.
     */
    public static Activity previewActivity = null;

    VideoView videoview;
    ImageView img_play_pause;
    SeekBar seek_video;
    int duration;
    TextView txt_start_duration, txt_end_duration;
    LinearLayout lnr_share, lnr_home, lnr_delete;

    int video_count = 1;

    long video_seconds;
    int casted_video_seconds,video_duration;


    //Seekbar
    Handler handler = new Handler();    //set handler
    /**
     * Reposts itself while the video plays, copying the position in ms to the seek bar and the
     * start label. It stops reposting once the position equals the duration or playback has
     * stopped.
     */
    Runnable seekrunnable = new Runnable() {                //apply runnable function
        @Override
        public void run() {         //override run() method


            if (videoview.isPlaying()) {                                 //check if video is playing
                int current = videoview.getCurrentPosition();  //get current position of video

                seek_video.setProgress(current);                 //set progress of seek position with video

                try {
                    txt_start_duration.setText(formatTimeUnit(current));        //format the time unit to min:sec
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // At the exact end, the bar resets and the toggle goes to its paused state. An
                // equal value is needed, so completion is mainly handled by the completion
                // listener.
                if (current == duration) {                               //check if the current position of video is equ.. to duration
                    seek_video.setProgress(0);                     //if yes set the seekbar position to 0

                    handler.removeCallbacks(seekrunnable);      //remove all callback to seekrunnable
                    img_play_pause.setTag("Pause");
                    img_play_pause.setImageResource(R.drawable.fic_btn_pause);
                } else {
                    // A zero delay reposts on the next pass of the main looper, so updates are as
                    // frequent as the UI thread allows.
                    handler.postDelayed(seekrunnable, 0);                    //keep updating the seekbar while playing

                }
            } else {
                // When the Runnable finds playback stopped, the bar and label are set to the full
                // length and the updates end.
                seek_video.setProgress(duration);                            //apply @duration for seekProgress

                try {
                    txt_start_duration.setText(formatTimeUnit(duration));                      //formatting unit and set to progress text of curent position
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                handler.removeCallbacks(seekrunnable);                       //remove runnable method call back
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);

        previewActivity = PreviewActivity.this;

        findID();
    }

    private void findID() {
        videoview = findViewById(R.id.videoview);
        img_play_pause = findViewById(R.id.img_play_pause);


        seek_video = findViewById(R.id.seek_video);
        txt_start_duration = findViewById(R.id.txt_start_duration);
        txt_end_duration = findViewById(R.id.txt_end_duration);


        lnr_share = findViewById(R.id.lnr_share);
        lnr_home = findViewById(R.id.lnr_home);
        lnr_delete = findViewById(R.id.lnr_delete);

        // The path set by the grid item click in MyWorkActivity. Nothing plays until onPrepared
        // starts the video.
        videoview.setVideoURI(Uri.parse(AppHelper.clickedPreviewPath));

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // Duration is in ms, and the seconds are truncated. For example, 12,345 ms gives
                // 12 seconds, which is stored in AppHelper.total_video_Seconds.
                duration = videoview.getDuration();

                video_seconds= TimeUnit.MILLISECONDS.toSeconds(duration);
                video_duration = mediaPlayer.getDuration()/1000;
                AppHelper.total_video_Seconds = video_seconds;
                casted_video_seconds = (int) video_seconds ;
                Log.e("casted_video_seconds ",String.valueOf(casted_video_seconds));





                // With the max set to the duration in ms, seek bar progress and getCurrentPosition
                // share one unit.
                seek_video.setMax(duration);           //seekbar range is the video duration
                mediaPlayer.setLooping(false);                 //play the video only once
                videoview.start();                             //start the video
                handler.postDelayed(seekrunnable, 0);       //start updating the seekbar
                txt_end_duration.setText(formatTimeUnit(duration));   //init end text of video duration

            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // Rewinds the video and the bar and sets the toggle to "Pause", so the next tap
                // starts playback from the beginning.
                videoview.seekTo(0);                       //move to first duration of video
                seek_video.setProgress(0);                     //move seek to begining
                video_count = 0;
                img_play_pause.setTag("Pause");
                img_play_pause.setImageResource(R.drawable.fic_btn_pause);

                handler.removeCallbacks(seekrunnable);     //remove call back of runnable
                txt_start_duration.setText(formatTimeUnit(0));//change the txt text
            }
        });


        img_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tag of "Play" means the video is playing, so a tap pauses it and stops the
                // seek updates. Any other tag starts playback and the updates.
                if (img_play_pause.getTag().equals("Play")) {
                    img_play_pause.setTag("Pause");
                    videoview.pause();
                    video_count = 0;
                    img_play_pause.setImageResource(R.drawable.fic_btn_pause);
                    handler.removeCallbacks(seekrunnable);
                } else {
                    img_play_pause.setTag("Play");
                    videoview.start();
                    img_play_pause.setImageResource(R.drawable.fic_btn_play);
                    handler.postDelayed(seekrunnable, 0);
                }
            }
        });


        lnr_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "IntroMaker" becomes the share subject and title, not the file name.
                shareVideo("IntroMaker", AppHelper.clickedPreviewPath);
            }
        });

        lnr_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // When the preview was reached from MyWorkActivity, that screen is finished too,
                // so both close together.
                if (HomeActivity.fromMyWork) {
                    MyWorkActivity.myWorkActivity.finish();

                }
                PreviewActivity.this.finish();

            }
        });

        lnr_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSaveDeleteQuitDialog();
            }
        });

    }

    /**
     * Shows minutes and seconds within the hour and drops whole hours. For example, 65,000 ms
     * gives 1 minute and 65 − 60 = 5 seconds, which is "01:05", while 3,725,000 ms (1 h 2 min 5 s)
     * gives "02:05".
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static String formatTimeUnit(long duration) throws ParseException {

        return String.format("%02d:%02d",

                TimeUnit.MILLISECONDS.toMinutes(duration) -

                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),

                TimeUnit.MILLISECONDS.toSeconds(duration) -

                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

    }

    public void shareVideo(final String appName, String filePath) {

        File shareFile = new File(filePath);

        if (shareFile.exists()) {
            // Scanning the file gives a content Uri for EXTRA_STREAM, and the chooser opens only
            // in the scan callback. A missing file does nothing.
            MediaScannerConnection.scanFile(this, new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("video/*");
                            sharingIntent.putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    appName
                            );
                            sharingIntent.putExtra(Intent.EXTRA_TITLE, appName);
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Opens the chooser's target as a separate document task.
                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            startActivity(Intent.createChooser(
                                    sharingIntent,
                                    "Enjoy the Video"
                            ));
                        }
                    });
        }
    }

    /**
     * Asks for confirmation before deleting. Cancel only closes the dialog.
     */
    public void openSaveDeleteQuitDialog() {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save_delete);

        RelativeLayout rltv_cancel = dialog.findViewById(R.id.rltv_cancel);
        RelativeLayout rltv_done = dialog.findViewById(R.id.rltv_done);

        rltv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rltv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the file and finishes. MyWorkActivity's onResume then calls resetdata,
                // which drops the path from the grid.
                File fdelete = new File(AppHelper.clickedPreviewPath);
                if (fdelete.exists()) {
                    fdelete.delete();
                }
                dialog.dismiss();
                PreviewActivity.this.finish();
            }
        });

        dialog.show();
    }


    /**
     * Ad state for this screen. It works as in MyWorkActivity, except that closing the
     * interstitial always finishes here.
     */
    RelativeLayout rel_ad_layout;

    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;

    @Override
    protected void onResume() {
        super.onResume();

        runOnUiThread(new Runnable() {
            public void run() {
                AdMobConsent();
            }
        });

    }

    /**
     * Follows the same flag order as in MyWorkActivity: removed ads, offline, EEA without consent,
     * then GOOGLE_PLAY_STORE_USERS_ONLY.
     */
    private void AdMobConsent() {

        Boolean val_isPurchased = FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        if (val_isPurchased) {
            Hide_Ad_Layout();
        } else {
            Boolean chk_is_Online = eu_consent_Class.isOnline(this);

            if (chk_is_Online) {
                Boolean val_is_eu_user = FastSave.getInstance().getBoolean("EEA_USER", false);


                if (val_is_eu_user) {
                    Boolean val_EEA_ConsentSet = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);

                    if (!val_EEA_ConsentSet) {
                        //Consent form never set... User eligible, show Consent form
                        eu_consent_Class.DoConsentProcess(PreviewActivity.this, previewActivity);
                    } else {
                        //already choose option in Consent... Can't show Consent Again. check if user select consent option Personalized or Non-Personalized
                        boolean isstoremarketuser = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);

                        if (isstoremarketuser) {
                            //Load AdMob Ad...
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    }
                } else {
                    boolean isstoremarketuser = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);

                    if (isstoremarketuser) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }

                }
            } else {
                Hide_Ad_Layout();
            }
        }
    }


    private void Hide_Ad_Layout() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            boolean SHOW_NON_PERSONALIZE_ADS = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);


            if (SHOW_NON_PERSONALIZE_ADS) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            } else {
                banner_adRequest = new AdRequest.Builder().build();

                interstitial_adRequest = new AdRequest.Builder().build();

            }


            AdView Admob_adView = new AdView(this);
            Admob_adView.setAdSize(getAdSize());
            Admob_adView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
            Admob_adView.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout);
            // Each resume loads a banner; it replaces the one shown before.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(Admob_adView, params);

            // Prepare the Interstitial Ad
            admob_interstitial = new InterstitialAd(this);


            // Insert the Ad Unit ID
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);


            admob_interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {


                }


                @Override
                public void onAdFailedToLoad(int errorCode) {

                }


                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdSize getAdSize() { // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;


        // Converts pixels to dp and truncates the result. For example, 720 px at density 2.0 gives
        // 360 dp.
        int adWidth = (int) (widthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The interstitial is tried only when ads are not removed and the preview was not reached from
     * MyWorkActivity. Otherwise the screen closes at once.
     */
    public void onBackPressed() {
        Boolean val_isPurchased = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (!val_isPurchased) {
            if (HomeActivity.fromMyWork) {
                BackScreen();
            } else {
                ShowInterstitialAd();
            }

        } else {
            BackScreen();
        }
    }

    /**
     * If no ad was created or none has loaded, the screen finishes immediately. After a shown ad,
     * it finishes in onAdClosed.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }


    /**
     * Always finishes this screen without an exit animation, whether called from back or after the
     * ad.
     */
    private void BackScreen() {
        PreviewActivity.this.finish();
        overridePendingTransition(0, 0);
    }
}
