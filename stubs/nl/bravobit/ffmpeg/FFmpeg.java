// Stand-in for the nl.bravobit ffmpeg-android library: runs this machine's `ffmpeg` program
// (found on PATH) and reports its output to the handler on the main thread.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Only checks that an ffmpeg program on this machine's PATH exits with 0 for -version; the
     * library checks its own ffmpeg binary on the device instead.
     */
    public boolean isSupported() {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-version")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public FFtask execute(String[] args, ExecuteBinaryResponseHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            main.post(handler::onStart);
            StringBuilder output = new StringBuilder();
            boolean success;
            try {
                List<String> command = new ArrayList<>();
                command.add("ffmpeg");
                command.addAll(List.of(args));
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        String message = line;
                        main.post(() -> handler.onProgress(message));
                    }
                }
                success = process.waitFor() == 0;
            } catch (Exception e) {
                output.append(e);
                success = false;
            }
            String result = output.toString();
            if (success) {
                main.post(() -> handler.onSuccess(result));
            } else {
                main.post(() -> handler.onFailure(result));
            }
            main.post(handler::onFinish);
        });
        thread.start();
        return new FFtask();
    }
}
