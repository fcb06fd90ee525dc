// Stand-in for the nl.bravobit ffmpeg-android library: callbacks for one ffmpeg run; all no-ops
// here, the app overrides the ones it needs.
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
