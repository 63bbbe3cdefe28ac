/*
 * Loads classes by package and simple name through reflection, and creates one cached instance per
 * class name through its no-argument constructor.
 */
package com.alvolor.sharedlibs.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ClassLoaderUtil<T> {

    public static String KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME = "com.alvolor.sharedlibs.socialnetwork.Providers";

    public static String SOLRINO_VIDEOAD_PROVIDERS_PACKAGENAME = "com.solrino.providers";

    public static String KA_DATA_NETWORK_PROVIDERS_PACKAGE_NAME = "com.alvolor.sharedlibs.kaDataNetworks.providers";

    public static String KA_INTERSTITIAL_AD_ADAPTERS_PACKAGE_NAME = "com.alvolor.sharedlibs.interstitialad.KaInterstitialAdAdapters";

    public final HashMap<String, T> cache = new HashMap<>();

    public Class<? extends T> loadClass(String packageName, String className, Class<T> interfaceClass) {
        // packageName must not end with a dot. For example, "com.solrino.providers" plus "X" gives
        // "com.solrino.providers.X".
        String classPath = packageName + "." + className;
        try {
            // A class that exists but does not implement interfaceClass makes asSubclass throw
            // ClassCastException, which is not caught here.
            return Class.forName(classPath).asSubclass(interfaceClass);
        } catch (ClassNotFoundException e) {
            Log.e("ClassLoaderUtil","CLASS NOT FOUND: " + className);
        }
        return null;
    }

    public T loadInstance(String packageName, String className, Class<T> interfaceClass) {
        T instance = null;
        try {
            Class<? extends T> aClass = loadClass(packageName, className, interfaceClass);
            if (aClass != null) {
                Constructor<? extends T> constructor = aClass.getDeclaredConstructor();
                // setAccessible lets a private no-argument constructor be used.
                constructor.setAccessible(true);

                // The cache key is the simple class name alone, so the same name under a second
                // packageName returns the instance built first.
                if (cache.containsKey(className)) {
                    instance = cache.get(className);

                } else {
                    instance = constructor.newInstance();
                    cache.put(className, instance);
                }
            }
        } catch (Exception e) {}
        // Any failure, including a missing class, a wrong type, a missing no-argument constructor
        // or a throwing constructor, ends in null.
        return instance;
    }

}
