package Jni;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.geo.PlaybackListener;

/**
 * Stand-in for EpMedia's Jni.FFmpegCmd (FFmpeg built into the app as native Android libraries,
 * served only from JitPack and unable to run on a JVM): runs this machine's ffmpeg program
 * (Debian package ffmpeg) with the same arguments, synchronously as the original does.
 * cmds[0] is the program ("ffmpeg"), the last element the output file.
 */
public final class FFmpegCmd {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private FFmpegCmd() {
    }

    /**
     * Tells the listener onStart, then onProgress while ffmpeg reports its time against duration
     * (microseconds, 0 when unknown), and, when ffmpeg succeeds and the output file has content,
     * onProgress(1) and onStop. On failure onStop is not called.
     */
    public static void exec(String[] cmds, long duration, PlaybackListener listener) {
        listener.onStart();
        File output = new File(cmds[cmds.length - 1]);
        int exitCode;
        try {
            Process process = new ProcessBuilder(cmds).redirectErrorStream(true).start();
            process.getOutputStream().close();
            readProgress(process.getInputStream(), duration, listener);
            exitCode = process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        if (exitCode == 0 && output.length() > 0) {
            listener.onProgress(1f);
            listener.onStop();
        }
    }

    /** ffmpeg ends its progress lines with \r: each line with time= is a progress report. */
    private static void readProgress(InputStream in, long duration, PlaybackListener listener) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            Matcher m = TIME.matcher(line);
            if (duration > 0 && m.find()) {
                double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                        + Double.parseDouble(m.group(3));
                listener.onProgress((float) Math.min(1.0, seconds * 1_000_000 / duration));
            }
            line.setLength(0);
        }
    }
}
