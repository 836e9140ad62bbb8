package com.jalbemex.frm.c;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the map SDK's progress to the registered Handlers as messages with what 100, arg1 the
 * code and obj a detail: 1 loading starts, 2 map loaded, 905 map data missing.
 */
public class MapMessageCenter {

    public static final int WHAT_PROGRESS = 100;

    private static final MapMessageCenter INSTANCE = new MapMessageCenter();

    private final List<Handler> handlers = new ArrayList<>();

    /** The single instance. */
    public static MapMessageCenter a() {
        return INSTANCE;
    }

    /** Registers handler. */
    public synchronized void a(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** Unregisters handler. */
    public synchronized void b(Handler handler) {
        handlers.remove(handler);
    }

    public synchronized void post(int code, Object detail) {
        for (Handler handler : handlers) {
            Message msg = handler.obtainMessage(WHAT_PROGRESS, code, 0, detail);
            handler.sendMessage(msg);
        }
    }
}
