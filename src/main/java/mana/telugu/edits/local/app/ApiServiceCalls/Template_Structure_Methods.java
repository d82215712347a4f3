/*
 * Gson target for one entry of a template response's "msg" array. It maps the keys video_thumb,
 * video_zip, video_link and title onto four strings. Any key missing from the JSON leaves its
 * string null.
 */
package mana.telugu.edits.local.app.ApiServiceCalls;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Template_Structure_Methods implements Serializable {

    @SerializedName("video_thumb")
    String video_image_url;

    @SerializedName("video_zip")
    String video_zip_url;

    @SerializedName("video_link")
    String video_url;

    @SerializedName("title")
    String video_title;

    public String get_Video_title() {
        return video_title;
    }

    public String get_video_image_url() {
        return video_image_url;
    }

    public String get_video_url() {
        return video_url;
    }

    public String get_video_zip_url() {
        return video_zip_url;
    }
}
