/*
 * Builds the list of registered classes once, reading every copy of the service resource, and
 * answers lookups by scanning that list. newInstance calls find, which takes the first class that
 * is of the wanted kind, lists the key in its @SPI and carries a matching @Advertiser value.
 * newInstance then creates that class with its no-argument constructor. Failures in reading,
 * loading or constructing are logged and become a shorter list or null, never an exception.
 */
package com.yd.spi;

import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.utils.LogcatUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Finds the @SPI classes. They are listed, one class name a line, in every resource
 * META-INF/services/com.yd.spi.SPI on the class path (each network appends its own). A name
 * whose class is not in the build, or whose @Advertiser keyClass (the network's SDK) is missing,
 * is skipped, so a placement may name networks that this build lacks.
 */
public final class SpiLoader {

    public static final String RESOURCE = "META-INF/services/com.yd.spi.SPI";
    private static final String TAG = "YdSDK-SPI";

    /**
     * Null until the first lookup. After that the same list is returned, so resources are never
     * read again.
     */
    private static List<Class<?>> sClasses;

    private SpiLoader() {
    }

    /**
     * A new instance of the class registered under the key (e.g. AdapterAPI) that is of the given
     * kind (e.g. AdViewInterstitialAdapter) and serves the advertiser; null when none is.
     */
    public static <T> T newInstance(Class<?> key, Class<T> kind, int advertiser) {
        Class<? extends T> cls = find(key, kind, advertiser);
        if (cls == null) {
            return null;
        }
        try {
            // Needs a no-argument constructor it can call. Any throwable, including one raised by
            // the constructor itself, is logged and gives null.
            return cls.getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            LogcatUtil.e(TAG, "can't create " + cls.getName() + ": " + e);
            return null;
        }
    }

    public static <T> Class<? extends T> find(Class<?> key, Class<T> kind, int advertiser) {
        // Scans in resource order and returns the first match. If two registered classes share
        // key, kind and advertiser, the one listed first wins.
        for (Class<?> cls : classes()) {
            if (!kind.isAssignableFrom(cls) || !hasKey(cls, key)) {
                continue;
            }
            Advertiser adv = cls.getAnnotation(Advertiser.class);
            // A class without @Advertiser never matches, whatever advertiser is asked for.
            if (adv != null && adv.value() == advertiser) {
                return cls.asSubclass(kind);
            }
        }
        return null;
    }

    private static boolean hasKey(Class<?> cls, Class<?> key) {
        SPI spi = cls.getAnnotation(SPI.class);
        if (spi != null) {
            for (Class<?> k : spi.value()) {
                // Compared by identity, so a key matches only a class listed exactly, not a
                // subtype of one.
                if (k == key) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The registered classes that load and whose key classes are present, read once. */
    private static synchronized List<Class<?>> classes() {
        // The method is synchronized, so concurrent first lookups read the resources only once and
        // all see one list.
        if (sClasses != null) {
            return sClasses;
        }
        List<Class<?>> list = new ArrayList<>();
        try {
            ClassLoader loader = SpiLoader.class.getClassLoader();
            Enumeration<URL> resources = loader.getResources(RESOURCE);
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String name = line.trim();
                        // Names are trimmed, and blank lines or lines starting with # are skipped.
                        // A # later in a line is not treated specially.
                        if (name.isEmpty() || name.startsWith("#")) {
                            continue;
                        }
                        Class<?> cls = load(loader, name);
                        // The same class may appear in several resources. It is kept once, at the
                        // position where it first appeared.
                        if (cls != null && !list.contains(cls)) {
                            list.add(cls);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Whatever was collected before the failure is still cached below and used for every
            // later lookup.
            LogcatUtil.e(TAG, "can't read " + RESOURCE + ": " + e);
        }
        sClasses = list;
        return list;
    }

    private static Class<?> load(ClassLoader loader, String name) {
        try {
            // Passing false loads the class without running its static initializers, so being
            // listed has no side effects until the class is instantiated.
            Class<?> cls = Class.forName(name, false, loader);
            if (cls.getAnnotation(SPI.class) == null) {
                return null;
            }
            Advertiser adv = cls.getAnnotation(Advertiser.class);
            if (adv != null) {
                // Reading keyClass resolves each SDK class; a missing one throws here.
                adv.keyClass();
            }
            return cls;
        } catch (Throwable e) {
            // Missing network classes end up here, for example ClassNotFoundException,
            // NoClassDefFoundError, or TypeNotPresentException from keyClass. They are logged only
            // at debug level.
            LogcatUtil.d(TAG, "skipped " + name + ": " + e);
            return null;
        }
    }
}
