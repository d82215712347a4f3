/*
 * One shared, stateless comparator that any sort over a list or array of files can use.
 */
package mana.telugu.edits.local.app;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the saved videos newest first, by their last-modified time.
 */
public class CompareVideo {

    public static final Comparator<File> compareVideo = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            // Swapped arguments give descending order: a file stamped 2000 sorts before one
            // stamped 1000.
            return Long.compare(second.lastModified(), first.lastModified());
        }
    };
}
