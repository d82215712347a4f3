/*
 * Calls MyApplication.onMoveToForeground on each ON_START event and ignores every other lifecycle
 * event.
 */
package mana.telugu.edits.local.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {

    final MyApplication mReceiver;

    MyApplication_LifecycleAdapter(MyApplication receiver) {
        this.mReceiver=receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger=logger!=null;
        if (onAny) {
            return;
        }
        if (event== Lifecycle.Event.ON_START) {
            // With a logger present, the call runs only if the logger approves this method name,
            // which keeps one dispatch from calling it twice.
            if (!hasLogger|| logger.approveCall("onMoveToForeground",1)) {
                mReceiver.onMoveToForeground();
            }
        }
    }
}
