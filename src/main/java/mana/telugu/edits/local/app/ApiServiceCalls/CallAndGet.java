/*
 * Declares four Retrofit POST endpoints. Each sends a Gson JsonObject as the JSON request body and
 * returns an unexecuted Call, which Gson decodes into either a category list or a template list.
 */
package mana.telugu.edits.local.app.ApiServiceCalls;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CallAndGet {

    /**
     * Every request carries these fixed headers. Each path is resolved against the base URL given
     * to connectToServer.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("sendmanacategories.php")
    Call<Response_For_Category> receivemanacategories(@Body JsonObject jsonObject);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("sendmanatemplates.php")
    Call<Responce_For_Video> receivemanatemplates(@Body JsonObject jsonObject);

    /**
     * Shares its response type with the first endpoint, so both expect a "msg" array of category
     * objects.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("sendmanacategoriesartist.php")
    Call<Response_For_Category> receivemanacategoriesartists(@Body JsonObject jsonObject);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("sendmanaalltemplates.php")
    Call<Responce_For_Video> receivemanaalltemplates(@Body JsonObject jsonObject);
}
