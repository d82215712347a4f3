/*
 * Working replacement for mobile-ffmpeg (not the library itself): just the members the app calls.
 * It hands each command on to the ffmpeg program on the PATH (Debian package ffmpeg).
 */
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
