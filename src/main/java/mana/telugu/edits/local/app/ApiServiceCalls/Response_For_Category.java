/*
 * Gson decodes a category response's top-level "msg" array into this list. The list stays null
 * when the key is absent.
 */
package mana.telugu.edits.local.app.ApiServiceCalls;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Response_For_Category {

    @SerializedName("msg")
    public ArrayList<Category_Structure_Methods> data;

    public ArrayList<Category_Structure_Methods> get_data() {
        return data;
    }
}
