/*
 * Holds the absolute path of one saved video, set once in the constructor and read by the
 * saved-videos grid.
 */
package mana.telugu.edits.local.app;

public class Mana_Saved_Videos_Metadata {

    private final String mana_saved_video_path;

    public Mana_Saved_Videos_Metadata(String mana_saved_video_path) {
        this.mana_saved_video_path = mana_saved_video_path;
    }

    public String getMana_saved_video_path() {
        return mana_saved_video_path;
    }
}
