/*
 * Drives the app under Robolectric in the order a device would. First startServer, then launch,
 * then follow once for each screen the app opens. idleUntil bridges the paused main looper and
 * real background threads by alternating looper passes with short sleeps. texts forces a measure
 * and layout, so RecyclerView rows exist before they are read.
 */
package mana.telugu.edits.local.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import videoapi.VideoApiServer;

/**
 * Does the system's part for the app under Robolectric: starts the video API replacement and points
 * Static_constants.main_api at it, creates the startup provider, launches the launcher activity and
 * starts each activity that the app asks for.
 */
public class AppHost {

    public static VideoApiServer startServer() throws Exception {
        VideoApiServer server = VideoApiServer.start();
        // Overwrites the shared static, so every later reader of main_api in this process gets
        // this server's address.
        Static_constants.main_api = server.baseUrl();
        return server;
    }

    /** Creates the manifest's providers, as the system does, then starts the launcher activity. */
    public static Mana_Videos_Ads_Loading launch() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // On a device the public folders (Pictures, DCIM) lie in the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The authority follows the <package>.androidx-startup pattern that the startup provider
        // is declared under.
        Robolectric.setupContentProvider(InitializationProvider.class, packageName + ".androidx-startup");
        // FileProvider is registered by hand. It gets the <package>.provider authority and its
        // paths resource under the meta-data key FileProvider reads. grantUriPermissions must be
        // true, or FileProvider refuses to attach.
        ProviderInfo files = new ProviderInfo();
        files.name = FileProvider.class.getName();
        files.packageName = packageName;
        files.authority = packageName + ".provider";
        files.grantUriPermissions = true;
        files.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        files.metaData = new Bundle();
        files.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.providerpath);
        // Registering with the package manager lets lookups by authority find the provider; create
        // then attaches the info to the instance.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(files);
        Robolectric.buildContentProvider(FileProvider.class).create(files);
        // setup runs create, start, resume and visible, so the launcher is fully on screen when it
        // is returned.
        return Robolectric.buildActivity(Mana_Videos_Ads_Loading.class).setup().get();
    }

    /** Waits until the app asks for an activity, then starts that activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() throws Exception {
        // Waits for a real screen start, with permission requests already passed over.
        idleUntil(() -> peekNextStarted() != null);
        // Takes the intent off the queue, so the next follow sees the one after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class comes from the component name. The unchecked cast trusts the caller's T, so a
        // wrong T fails with ClassCastException where the result is used.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Passing the recorded intent gives the new activity the same extras the app sent.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The next activity that the app asked for, passing over its permission requests: the system's
     * dialog for those is not shown here, and the app goes on without waiting for an answer.
     */
    public static Intent peekNextStarted() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = application.peekNextStartedActivity();
        // Permission requests are taken off the queue with getNext, but the real target is only
        // peeked, leaving it for the caller.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            application.getNextStartedActivity();
            next = application.peekNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper, waiting for other threads, until the condition holds (at most 60 s). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because the condition usually waits on background
        // threads, which the looper's simulated clock does not measure.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // Advances the looper clock by 50 ms, running posted tasks and any delayed callbacks
            // that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked after each looper pass, so even a condition that is already true gets one
            // pass first.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            // The real sleep gives worker threads time to post their results to the looper.
            Thread.sleep(20);
        }
    }

    /** Lays a list out at the screen's size and gives the texts of the rows it shows. */
    public static List<String> texts(RecyclerView list, int textId) {
        // Exact 1080×1920 specs. Without a measure and layout pass, RecyclerView creates no child
        // views and the list reads as empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // Only children attached after layout are read, so rows below the 1920 px height are not
        // included.
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = ((ViewGroup) list.getChildAt(i)).findViewById(textId);
            // Rows without a view of that id are skipped rather than failing.
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
