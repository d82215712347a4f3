package mana.telugu.edits.local.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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
        Static_constants.main_api = server.baseUrl();
        return server;
    }

    /** Creates the startup provider, as the system does, then starts the launcher activity. */
    public static Mana_Videos_Ads_Loading launch() {
        Robolectric.setupContentProvider(InitializationProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
        return Robolectric.buildActivity(Mana_Videos_Ads_Loading.class).setup().get();
    }

    /** Waits until the app asks for an activity, then starts that activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() throws Exception {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs an activity that the caller started for a result and hands that result back. */
    public static void followForResult(Activity caller) throws ClassNotFoundException {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity started = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent).setup().get();
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Runs the main looper, waiting for other threads, until the condition holds (at most 60 s). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lays a list out at the screen's size and gives the texts of the rows it shows. */
    public static List<String> texts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = ((ViewGroup) list.getChildAt(i)).findViewById(textId);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
