// Stand-in for the j$.util.concurrent.ConcurrentHashMap of Android's library desugaring runtime (not served
// here): the java.util.concurrent map under the desugared name.
package j$.util.concurrent;

import java.util.Map;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
    public ConcurrentHashMap() {
    }

    public ConcurrentHashMap(Map<? extends K, ? extends V> map) {
        super(map);
    }
}
