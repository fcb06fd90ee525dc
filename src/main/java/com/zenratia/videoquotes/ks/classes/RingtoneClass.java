/*
 * Holds metadata for one audio track in public fields: ids start null, strings empty, duration 0
 * and the thumbnail bitmap null until a caller fills them.
 */
package com.zenratia.videoquotes.ks.classes;

import android.graphics.Bitmap;

public class RingtoneClass {

    public Long audio_id = null;
    public String audio_artist = "";
    public String audio_title = "";
    public String audio_path = "";
    public String audio_display_name = "";
    public int audio_duration = 0;
    public Long audio_album_id = null;
    public String audio_album = "";
    public String audio_composer = "";
    public Bitmap audio_thumbneil_bitmap = null;
}
