/* Stand-in for the crash reporting library's set-up and registry, under the names the app calls. */
package b.a.a.a;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import b.a.a.a.a.b.o;
import b.a.a.a.a.c.k;

/**
 * One crash reporting instance: the kits keyed by their class, with what the builder a_2 gathered.
 * The static a(c) registers it for the process; kits look themselves up through registered().
 */
public final class c {

    private static volatile c registered;

    public final Context context;
    public final Map<Class<? extends i>, i> kits;
    public final k executor;
    public final Handler mainHandler;
    public final b_2 logger;
    public final boolean debuggable;
    public final f callback;
    public final o idManager;

    public c(Context context, Map<Class<? extends i>, i> kits, k executor, Handler mainHandler,
            b_2 logger, boolean debuggable, f callback, o idManager) {
        this.context = context;
        this.kits = kits;
        this.executor = executor;
        this.mainHandler = mainHandler;
        this.logger = logger;
        this.debuggable = debuggable;
        this.callback = callback;
        this.idManager = idManager;
    }

    /** Keys each kit by its class. */
    public static Map<Class<? extends i>, i> a(Collection<? extends i> kitList) {
        Map<Class<? extends i>, i> map = new HashMap<>();
        for (i kit : kitList) {
            map.put(kit.getClass(), kit);
        }
        return map;
    }

    /** Registers the instance for the process, replacing any earlier one, and returns it. */
    public static c a(c instance) {
        registered = instance;
        instance.logger.a("CrashReporting", "Registered " + instance.kits.size() + " kit(s)");
        instance.callback.a(instance);
        return instance;
    }

    /** The registered instance, or null before a(c) ran. */
    public static c registered() {
        return registered;
    }

    /** The registered kit of the given class, or null. */
    public <T extends i> T kit(Class<T> kitClass) {
        return kitClass.cast(kits.get(kitClass));
    }

    /**
     * Gathers the set-up's parts; the caller fills the fields it wants and leaves the others null.
     */
    public static final class a_2 {
        public final Context a;
        public i[] b;
        public k c;
        public Handler d;
        public b_2 e;
        public boolean f;
        public String g;
        public String h;
        public f i;

        public a_2(Context context) {
            a = context;
        }
    }
}
