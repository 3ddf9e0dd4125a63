/* Stand-in for the download helper's listener registry (see c.f.a.c_2): one entry per URL. */
package c.f.a.a;

import c.f.a.c_2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class b_2 {

    /** One URL's entry: a holds its listeners. */
    public static class a_2 {
        public final Set<c_2.a_2> a = new CopyOnWriteArraySet<>();
    }

    private final Map<String, a_2> entries = new ConcurrentHashMap<>();

    public a_2 a(String url) {
        return entries.computeIfAbsent(url, key -> new a_2());
    }
}
