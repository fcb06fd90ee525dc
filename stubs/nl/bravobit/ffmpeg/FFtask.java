// Stand-in for the nl.bravobit ffmpeg-android library: the handle FFmpeg.execute returns;
// the app only stores it.
package nl.bravobit.ffmpeg;

public class FFtask {
}
