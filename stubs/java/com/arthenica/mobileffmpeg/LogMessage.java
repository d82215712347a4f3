/*
 * Working replacement for mobile-ffmpeg (not the library itself): just the members the app calls.
 * It hands each command on to the ffmpeg program on the PATH (Debian package ffmpeg).
 */
package com.arthenica.mobileffmpeg;

/**
 * Carries only the text, while the library's LogMessage also carries an execution id and a level.
 */
public class LogMessage {
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
