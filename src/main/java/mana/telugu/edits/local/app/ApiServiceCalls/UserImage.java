/*
 * Holds one image's width, height, path and two JSON arrays, all fixed at construction. It also
 * keeps a selected path, the only field that can change, which starts null and is set through
 * setSelectedPicPath.
 */
package mana.telugu.edits.local.app.ApiServiceCalls;

import org.json.JSONArray;

public class UserImage {

    private final String picPath;
    private String selectedPicPath;
    private final JSONArray picPrefix;
    private final JSONArray picPostfix;
    private final int picWidth;
    private final int picHeight;

    /**
     * Width comes before height in the parameter list. Swapping them at a call site compiles
     * silently because both are ints.
     */
    public UserImage(int picWidth, int picHeight, String picPath, JSONArray picPrefix, JSONArray picPostfix){
        // Stays null until a caller sets it, so every reader of getSelectedPicPath must handle the
        // unselected case.
        this.selectedPicPath = null;
        this.picHeight = picHeight;
        this.picWidth = picWidth;
        this.picPath = picPath;
        this.picPrefix = picPrefix;
        this.picPostfix = picPostfix;

    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setSelectedPicPath(String selectedPicPath) {
        this.selectedPicPath = selectedPicPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getSelectedPicPath() {
        return selectedPicPath;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public JSONArray getPicPostfix() {
        return picPostfix;
    }

    public JSONArray getPicPrefix() {
        return picPrefix;
    }
}
