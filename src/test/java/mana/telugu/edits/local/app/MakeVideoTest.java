/*
 * Tests follow a template from the home feed through the preview screen, photo picking and
 * cropping on Add_Make_Save, rendering and the share screen. addPhotos opens the first feed row,
 * taps make-video and waits until the template's two photo slots are listed; pick puts a photo
 * into one slot through the chooser and then the cropper. Some tests rewrite the unpacked
 * python.json and then build a fresh Add_Make_Save from the same intent, so the render reads the
 * changed command. DeviceImages answers the gallery query from its static rows, and rendered
 * output is checked by its bytes and by a frame taken with a real ffmpeg process.
 */
package mana.telugu.edits.local.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MakeVideoTest extends AppTest {

    /** The device's image store, as the system serves it to the gallery grid. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Static so a test can set rows before the provider is created; the value outlives a test
         * and starts empty.
         */
        static String[][] rows = {};
        static String sortOrder;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Recorded so a test can check the order the gallery asked for.
            DeviceImages.sortOrder = sortOrder;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(new Object[]{row[0], row[1], "Camera", row[2], "image/jpeg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Writes a solid red JPEG of the given size at quality 90, creating the folder first; the red
     * lets rendered frames be checked for the photo.
     */
    static File photo(File folder, String name, int width, int height) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** From the first feed row through Play_Like_Create to Add photos with the template's slots. */
    private Add_Make_Save addPhotos() throws Exception {
        RecyclerView feed = home().findViewById(R.id.mana_templates_recyclerview);
        row(feed, 0).findViewById(R.id.video_image).performClick();
        Play_Like_Create preview = AppHost.follow();
        preview.findViewById(R.id.make_video_with_your_photos).performClick();
        Add_Make_Save add = AppHost.follow();
        // The preview reports 100 % once the template has been downloaded.
        assertEquals("100 %", text(preview, R.id.how_much_percent));
        // Two is the number of slots this template has.
        AppHost.idleUntil(() -> add.user_image_list.size() == 2);
        return add;
    }

    /** Picks a photo for the selected slot through the picker, then the cropper. */
    private static void pick(Add_Make_Save add, int slot, File photo) throws Exception {
        RecyclerView slots = add.findViewById(R.id.images_to_add_recyclerview);
        row(slots, slot).findViewById(R.id.add_from_gallery).performClick();
        // The gallery button has to start a chooser for a result; the file Uri of the photo is
        // sent back as that result, and followForResult then runs the cropper.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        followForResult(add);
    }

    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red and leave alpha out; each channel may
        // differ by up to 23 because JPEG and video coding shift colours, so a red byte of 0xF0
        // still passes for 0xFF.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 24);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void templateIsDownloadedAndUnpackedForAddPhotos() throws Exception {
        Add_Make_Save add = addPhotos();
        // The template is unpacked under the files directory in a folder named after the title
        // before its comma.
        File folder = new File(add.getFilesDir(), ".Telugu Video Maker/.Temp_Video/Lakshmi Hits");
        assertTrue(new File(folder, "python.json").isFile());
        assertTrue(new File(folder, "background.mp4").isFile());
        assertEquals(new File(folder, "sample1.jpg").getPath(), add.user_image_list.get(0).getPicPath());
        // The second slot is 540 × 960, the template is 6 seconds long, and no slot has a photo
        // yet, hence 0/2.
        assertEquals(540, add.user_image_list.get(1).getPicWidth());
        assertEquals(960, add.user_image_list.get(1).getPicHeight());
        assertEquals(6, add.videoDuration);
        assertEquals("0/2", text(add, R.id.count_textview));
    }

    @Test
    public void previewPlaysAndAFailedDownloadOrBadZipSaysSo() throws Exception {
        // One link fails to download, the other points at an mp4, which is not a zip, and both
        // have to end in the same message.
        String[] zips = {"files/templates/missing.zip", "files/media/preview.mp4"};
        for (String zip : zips) {
            String template = "{\"title\":\"Broken, Nobody\",\"video_link\":\"" + server.baseUrl() + "files/media/preview.mp4\",\"video_zip\":\"" + server.baseUrl() + zip + "\"}";
            Play_Like_Create preview = Robolectric.buildActivity(Play_Like_Create.class, new Intent().putExtra("mana_video_data", template)).setup().get();
            // The toolbar shows the title only up to its comma.
            assertEquals("Broken", ((androidx.appcompat.widget.Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(Player.REPEAT_MODE_ALL, preview.simpleExoPlayer.getRepeatMode());
            assertEquals(server.baseUrl() + "files/media/preview.mp4", preview.simpleExoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());

            preview.findViewById(R.id.make_video_with_your_photos).performClick();
            assertEquals(View.VISIBLE, preview.findViewById(R.id.video_downloading_layout).getVisibility());
            AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Could not get this template, please try again", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, preview.findViewById(R.id.video_downloading_layout).getVisibility());
            assertNull(nextStarted());
            // Resetting makes the next pass wait for its own toast rather than finding this one.
            ShadowToast.reset();
        }
    }

    @Test
    public void aPickedPhotoIsCroppedToTheSlotAndTheSelectionMovesOn() throws Exception {
        Add_Make_Save add = addPhotos();
        // A 400 × 300 photo keeps its height and has its width cut to the slots' 9:16 shape: 300 ×
        // 9 / 16 = 168.75, stored as 168.
        pick(add, 0, photo(add.getCacheDir(), "wide.jpg", 400, 300));
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(add.user_image_list.get(0).getSelectedPicPath()).getPath());
        assertEquals(168, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        // After a photo is placed, the selection moves on to the next slot.
        assertEquals(1, add.selected_user_Position);
        AppHost.texts(add.findViewById(R.id.images_to_add_recyclerview), 0);
        assertEquals("1/2", text(add, R.id.count_textview));

        File unreadable = new File(add.getCacheDir(), "notes.jpg");
        Files.write(unreadable.toPath(), "not an image".getBytes());
        // A file that cannot be decoded leaves slot 1 empty and the selection where it was.
        pick(add, 1, unreadable);
        assertNull(add.user_image_list.get(1).getSelectedPicPath());
        assertEquals(1, add.selected_user_Position);
    }

    @Test
    public void galleryGridListsDeviceImagesWithoutGifsAndCropsTheTappedOne() throws Exception {
        File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Rows are given newest first, and the middle one is a GIF that the grid has to leave out.
        DeviceImages.rows = new String[][]{
                {"3", photo(camera, "new.jpg", 300, 400).getPath(), "300"},
                {"2", new File(camera, "funny.gif").getPath(), "200"},
                {"1", photo(camera, "old.jpg", 900, 1600).getPath(), "100"}};
        // Registered under the media authority, so the app's image query reaches DeviceImages.
        Robolectric.buildContentProvider(DeviceImages.class).create("media");
        Add_Make_Save add = addPhotos();
        RecyclerView grid = add.findViewById(R.id.your_own_images_recyclerview);
        AppHost.idleUntil(() -> grid.getAdapter() != null);
        assertEquals("datetaken DESC", DeviceImages.sortOrder);
        // Only the two JPEGs are listed, newest first, as the recorded "datetaken DESC" order
        // asks.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(new File(camera, "new.jpg").getPath(), add.all_gallry_image_paths.get(0));

        row(grid, 1).findViewById(R.id.imageView1).performClick();
        followForResult(add);
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(add.user_image_list.get(0).getSelectedPicPath()).getPath());
        // old.jpg is already 9:16 at 900 × 1600, so cropping keeps its full size.
        assertEquals(900, cropped.getWidth());
        assertEquals(1600, cropped.getHeight());
    }

    @Test
    public void preloadedAdShowsOnAddPhotosWhenTwoWereLoaded() throws Exception {
        home();
        for (String headline : new String[]{"Preloaded one", "Preloaded two"}) {
            PreloadedUnifiedAds preloaded = new PreloadedUnifiedAds();
            preloaded.setUnifiedAd(new TestAd(headline));
            // The preloaded list is static and outlives a single screen, so adding to it here
            // affects every later Add_Make_Save.
            Mana_Videos_Ads_Loading.mana_videos_admob_native_ads_list.add(preloaded);
        }
        String template = "{\"title\":\"Any, One\"}";
        Add_Make_Save add = Robolectric.buildActivity(Add_Make_Save.class, new Intent().putExtra("mana_video_data", template)).setup().get();
        RelativeLayout adSpace = add.findViewById(R.id.unifiedLayout);
        // With two preloaded ads, the screen shows the first one in its ad space.
        assertEquals(1, adSpace.getChildCount());
        assertEquals("Preloaded one", text(add, R.id.ad_title));
        assertEquals("Body of Preloaded one", text(add, R.id.ad_description));

        // With one ad left in the list, no ad is shown.
        Mana_Videos_Ads_Loading.mana_videos_admob_native_ads_list.remove(1);
        add = Robolectric.buildActivity(Add_Make_Save.class, new Intent().putExtra("mana_video_data", template)).setup().get();
        assertEquals(0, ((RelativeLayout) add.findViewById(R.id.unifiedLayout)).getChildCount());
    }

    @Test
    public void savingWithoutAPhotoIsRefused() throws Exception {
        Add_Make_Save add = addPhotos();
        add.findViewById(R.id.save_video_to_storage).performClick();
        // Saving with no photo in any slot only shows a toast, and the save progress layout stays
        // hidden.
        assertEquals("Please add atleast 1 image...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.save_video_layout).getVisibility());
    }

    @Test
    public void renderFillsEmptySlotsShowsProgressAndOpensShare() throws Exception {
        Add_Make_Save add = addPhotos();
        pick(add, 0, photo(add.getCacheDir(), "tall.jpg", 720, 1280));
        add.findViewById(R.id.save_video_to_storage).performClick();
        // Starting the render fills the empty second slot with the first slot's photo.
        assertEquals(add.user_image_list.get(0).getSelectedPicPath(), add.user_image_list.get(1).getSelectedPicPath());
        // The watermark is 540 wide, transparent in its top-left corner and opaque red at (500,
        // 900).
        Bitmap watermark = BitmapFactory.decodeFile(add.getFilePath(add) + "Telugu Video Maker.png");
        assertEquals(540, watermark.getWidth());
        assertEquals(0, watermark.getPixel(0, 0) >>> 24);
        assertEquals(0xFFE53935, watermark.getPixel(500, 900));

        add.onBackPressed();
        // Back during a render only shows a toast and does not leave the screen.
        assertEquals("Please Wait...", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        AppHost.idleUntil(add::isFinishing);
        String percent = text(add, R.id.percentage_display_textview);
        // The percent shown when the render ends has to be above 90.
        assertTrue(percent, Integer.parseInt(percent.replace(" %", "")) > 90);
        Intent share = nextStarted();
        assertStarted(Share_With_Photo.class, share);
        File video = new File(share.getStringExtra("local_video_path"));
        // The video is saved under Pictures/Telugu Video Maker, named with the title before its
        // comma plus digits.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Telugu Video Maker"), video.getParentFile());
        assertTrue(video.getName().matches("Lakshmi Hits\\d+\\.mp4"));
        byte[] head = Files.readAllBytes(video.toPath());
        // Bytes 4 to 7 of an MP4 file hold the ftyp box type.
        assertEquals("ftyp", new String(head, 4, 4));
        // Away from the corner mark, a frame keeps the template's blue background and the red photo.
        File frame = new File(add.getCacheDir(), "frame.png");
        // Needs an ffmpeg on the host's PATH; it takes the frame at one second and must exit with
        // 0.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", "1", "-i", video.getPath(), "-frames:v", "1", frame.getPath()).inheritIO().start().waitFor());
        Bitmap still = BitmapFactory.decodeFile(frame.getPath());
        // Pixels at x = 20 and x = 270 lie outside the watermark, so they show the template
        // background and the red photo.
        assertNear(Color.rgb(58, 73, 172), still.getPixel(20, 480));
        assertNear(Color.RED, still.getPixel(270, 480));

        ActivityController<Share_With_Photo> shareController = Robolectric.buildActivity(Share_With_Photo.class, share).setup();
        Share_With_Photo shareScreen = shareController.get();
        assertEquals(Player.REPEAT_MODE_ALL, shareScreen.simpleExoPlayer.getRepeatMode());
        assertEquals(video.getPath(), shareScreen.simpleExoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // The share screen loops the saved video from its path and shows one ad.
        assertEquals(1, ((RelativeLayout) shareScreen.findViewById(R.id.ad_view_container)).getChildCount());
        shareScreen.findViewById(R.id.one_click_share).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video is shared through the app's content provider, not as a file Uri.
        assertEquals("content", stream.getScheme());
        assertEquals("mana.telugu.edits.local.app.provider", stream.getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("mana.telugu.edits.local.app"));

        // Leaving the screen releases the player, which ends its playback thread.
        Thread playback = shareScreen.simpleExoPlayer.getPlaybackLooper().getThread();
        shareController.pause().stop().destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void shareOpensOnlyOnceTheVideoIsWhole() throws Exception {
        Add_Make_Save add = addPhotos();
        // The background is read in real time, so the last tenth of the run takes seconds.
        File json = new File(add.getFilePath(add) + "Lakshmi Hits/python.json");
        // -re makes ffmpeg read input at its native rate, and the duration drops from 6 to 1, so
        // the render runs long enough that an early share would find an unfinished file.
        Files.write(json.toPath(), new String(Files.readAllBytes(json.toPath())).replace("\"prefix\": [\"-i\"]", "\"prefix\": [\"-re\", \"-i\"]").replace("\"duration\": \"6\"", "\"duration\": \"1\"").getBytes());
        // A new screen built from the same intent reads the rewritten json and lists its slots
        // again.
        Add_Make_Save slow = Robolectric.buildActivity(Add_Make_Save.class, add.getIntent()).setup().get();
        AppHost.idleUntil(() -> slow.user_image_list.size() == 2);
        slow.user_image_list.get(0).setSelectedPicPath(photo(add.getCacheDir(), "one.jpg", 90, 160).getPath());
        slow.findViewById(R.id.save_video_to_storage).performClick();
        AppHost.idleUntil(slow::isFinishing);
        byte[] video = Files.readAllBytes(new File(nextStarted().getStringExtra("local_video_path")).toPath());
        // ISO-8859-1 maps every byte to one character, so the search for the moov box, written
        // when the file is finished, works on binary data.
        assertTrue(new String(video, StandardCharsets.ISO_8859_1).contains("moov"));
    }

    @Test
    public void rewardedUserGetsTheSingleWatermarkAndAProgressRule() throws Exception {
        // plain is the screen without reward points; it is used below only to call its progress
        // and placeholder methods.
        Add_Make_Save plain = addPhotos();
        String template = "{\"title\":\"Lakshmi Hits, Lakshmi\"}";
        Add_Make_Save add = Robolectric.buildActivity(Add_Make_Save.class, new Intent().putExtra("mana_video_data", template).putExtra("isUserHaveRewardPoints", true)).setup().get();
        AppHost.idleUntil(() -> add.user_image_list.size() == 2);
        add.user_image_list.get(0).setSelectedPicPath(photo(add.getCacheDir(), "one.jpg", 90, 160).getPath());
        add.findViewById(R.id.save_video_to_storage).performClick();
        Bitmap watermark = BitmapFactory.decodeFile(add.getFilePath(add) + "Telugu Video Maker.png");
        // With reward points the watermark is blue at (500, 900) instead of red.
        assertEquals(0xFF1E88E5, watermark.getPixel(500, 900));
        AppHost.idleUntil(add::isFinishing);

        // Progress uses the last time= in a line against the 6-second duration: 3.00 / 6 = 50.
        assertEquals(50, plain.Generate_Progress("frame=1 time=00:00:01.50 bitrate=1 time=00:00:03.00 speed=1x"));
        // A line without a time gives 50 again.
        assertEquals(50, plain.Generate_Progress("[mp4 @ 0x1] starting second pass"));
        // Each placeholder is replaced by its ffmpeg word, so {pythoncomplex} becomes
        // filter_complex and {pythonmerge} becomes alphamerge.
        assertEquals("-filter_complex alphamerge,overlay,zoom,fade", plain.change_string_to("-{pythoncomplex} {pythonmerge},{pythono},{pythonz},{pythonf}"));
    }

    @Test
    public void aCommandThatFfmpegRejectsEndsTheRenderWithAMessage() throws Exception {
        Add_Make_Save add = addPhotos();
        File json = new File(add.getFilePath(add) + "Lakshmi Hits/python.json");
        // Swapping -y for an option ffmpeg does not know makes the command fail.
        Files.write(json.toPath(), new String(Files.readAllBytes(json.toPath())).replace("\"-y\"", "\"-no-such-option\"").getBytes());
        Add_Make_Save broken = Robolectric.buildActivity(Add_Make_Save.class, add.getIntent()).setup().get();
        AppHost.idleUntil(() -> broken.user_image_list.size() == 2);
        broken.user_image_list.get(0).setSelectedPicPath(photo(add.getCacheDir(), "one.jpg", 90, 160).getPath());
        broken.findViewById(R.id.save_video_to_storage).performClick();
        AppHost.idleUntil(() -> broken.findViewById(R.id.save_video_layout).getVisibility() == View.GONE);
        assertEquals("Something went wrong,try again...", ShadowToast.getTextOfLatestToast());
        assertFalse(broken.isFinishing());
        assertNull(nextStarted());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Telugu Video Maker").listFiles();
        // A failed render leaves no file in the output folder and starts no share screen.
        assertEquals(0, saved.length);
    }
}
