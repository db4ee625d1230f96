// Stand-in for Flutter's messenger. Instead of binary messages it carries method calls both ways:
// the host (the Dart side) sends calls to the handler a channel registered, and a channel's
// invokeMethod reaches the host's listener.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A class here, where Flutter has an interface, so hosts build it with a listener.
 */
public class BinaryMessenger {

    /** What the Dart side receives from the platform. */
    public interface DartListener {
        void onMethodCall(String channel, MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final DartListener dartListener;

    public BinaryMessenger(DartListener dartListener) {
        this.dartListener = dartListener;
    }

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void toDart(String channel, MethodCall call) {
        if (dartListener != null) {
            dartListener.onMethodCall(channel, call);
        }
    }

    /**
     * Sends a call from the Dart side to the channel's handler. Without a handler the call is
     * answered with notImplemented, as Flutter does.
     */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        // The handler runs at once on the caller's thread, while Flutter delivers messages through
        // the engine.
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
