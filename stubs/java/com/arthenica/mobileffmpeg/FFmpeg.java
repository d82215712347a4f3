/*
 * Working replacement for mobile-ffmpeg (not the library itself): just the members the app calls.
 * It hands each command on to the ffmpeg program on the PATH (Debian package ffmpeg).
 */
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    /**
     * Runs ffmpeg with these arguments and blocks until it ends. Each line it logs (progress lines
     * end in a carriage return) goes to the callback given to Config.enableLogCallback.
     *
     * @return ffmpeg's exit code, 0 on success
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        for (String argument : arguments) {
            // ffmpeg's file protocol does not decode URIs, so a file:// URI becomes its path.
            command.add(argument.startsWith("file://") ? new File(URI.create(argument)).getPath() : argument);
        }
        try {
            // Runs ffmpeg as a separate program from the PATH, where the library runs it inside
            // the app; a missing program gives exit code 1 with the IOException as the only log
            // line.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            InputStream log = process.getInputStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = log.read()) != -1) {
                if (c == '\n' || c == '\r') {
                    emit(line);
                } else {
                    line.append((char) c);
                }
            }
            emit(line);
            return process.waitFor();
        } catch (IOException e) {
            emit(new StringBuilder(e.toString()));
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 255;
        }
    }

    private static void emit(StringBuilder line) {
        LogCallback callback = Config.logCallback;
        if (line.length() > 0 && callback != null) {
            callback.apply(new LogMessage(line.toString()));
        }
        line.setLength(0);
    }
}
