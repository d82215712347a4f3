/*
 * Immutable holder for a mask video path and two JSON arrays, all set once in the constructor and
 * read back through getters. The arrays are kept as the same references passed in, so later
 * changes to them show through the getters.
 */
package mana.telugu.edits.local.app.ApiServiceCalls;

import org.json.JSONArray;

public class Command_Setter {

    private final JSONArray prefix_name;
    private final JSONArray postfix_name;
    private final String mask_video_path;

    public Command_Setter(String mask_video_path, JSONArray prefix_name, JSONArray postfix_name){
        this.mask_video_path = mask_video_path;
        this.prefix_name = prefix_name;
        this.postfix_name = postfix_name;
    }

    public JSONArray getPostfix_name() {
        return postfix_name;
    }

    public JSONArray getPrefix_name() {
        return prefix_name;
    }

    public String getMask_video_path() {
        return mask_video_path;
    }
}
