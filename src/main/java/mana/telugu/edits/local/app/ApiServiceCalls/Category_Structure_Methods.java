/*
 * Gson target for one entry of a category response's "msg" array. Its fields are filled by
 * reflection from the category and image_url keys, not by any constructor or setter.
 */
package mana.telugu.edits.local.app.ApiServiceCalls;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category_Structure_Methods implements Serializable {

    @SerializedName("category")
    String category_name;

    @SerializedName("image_url")
    String category_image_url;

    public String get_category_name() {
        return category_name;
    }

    public String get_category_image_url() {
        return category_image_url;
    }
}
