/*
 * Loads a class from a package name plus a simple name and checks it against an expected type. It
 * then builds or reuses one instance per class name through the no-argument constructor.
 */
package com.alvolor.androidsharedlibs.solrino;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ClassLoaderUtil<T> {
    /**
     * Keyed by simple class name only, so the same name in two packages returns whichever instance
     * was created first.
     */
    public final HashMap instanceCache = new HashMap();
    public static String KA_DATA_NETWORK_PROVIDERS_PACKAGE_NAME = "com.alvolor.sharedlibs.kaDataNetworks.providers";
    public static String KA_INTERSTITIAL_AD_ADAPTERS_PACKAGE_NAME = "com.alvolor.sharedlibs.interstitialad.KaInterstitialAdAdapters";
    public static String SOLRINO_VIDEOAD_PROVIDERS_PACKAGENAME = "com.solrino.providers";
    public static String KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME = "com.alvolor.sharedlibs.socialnetwork.Providers";

    /**
     * Returns null when the class is not found; a class that is not a subtype of type makes
     * asSubclass throw ClassCastException, which is not caught here.
     */
    public Class<? extends T> loadClass(String packageName, String className, Class<T> type) {
        Class<? extends T> loadedClass = null;
        String fullClassName = packageName + "." + className;

        try {
            loadedClass = Class.forName(fullClassName).asSubclass(type);
        } catch (ClassNotFoundException e) {

        }

        return loadedClass;
    }

    /**
     * Any exception, such as a cast failure or no no-argument constructor, yields null; the
     * constructor lookup runs even on a cache hit.
     */
    public T loadInstance(String packageName, String className, Class<T> type) {
        T loadedInstance = null;

        try {
            Class<? extends T> loadedClass = this.loadClass(packageName, className, type);
            if (loadedClass != null) {
                Constructor<? extends T> loadedConstructor = loadedClass.getDeclaredConstructor();
                loadedConstructor.setAccessible(true);
                if (this.instanceCache.containsKey(className)) {
                    loadedInstance = (T) this.instanceCache.get(className);
                } else {
                    loadedInstance = loadedConstructor.newInstance();
                    this.instanceCache.put(className, loadedInstance);
                }
            }

            return loadedInstance;
        } catch (Exception e) {

            return loadedInstance;
        }
    }
}
