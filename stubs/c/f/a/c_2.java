/*
 * Stand-in for the download helper that caches the chant, under the obfuscated names that the app
 * uses. a(Context) gives the one helper and d holds each URL's listeners. b(url) starts caching the
 * URL into the app's cache folder on a background thread and returns what to play: the cached file
 * once it is complete, else the URL itself. Progress and failure go to that URL's listeners. a()
 * stops the helper; the next a(Context) makes a new one.
 */
package c.f.a;

import android.content.Context;

import c.f.a.a.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {

    /** Told of a URL's download progress and of its failure. */
    public interface a_2 {
        void a(String url, File downloadedPart, int percent);

        void a(Throwable throwable);
    }

    private static c_2 helper;

    public final b_2 d = new b_2();
    private final File cacheDir;
    private final Set<String> started = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });

    private c_2(Context context) {
        cacheDir = context.getApplicationContext().getCacheDir();
    }

    public static synchronized c_2 a(Context context) {
        if (helper == null)
            helper = new c_2(context);
        return helper;
    }

    public String b(String url) {
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
        if (file.exists())
            return file.getAbsolutePath();
        if (!executor.isShutdown() && started.add(url))
            executor.execute(() -> download(url, file));
        return url;
    }

    private void download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            long length = connection.getContentLengthLong(), done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read, percent = -1;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.interrupted())
                        throw new InterruptedIOException("download stopped");
                    out.write(buffer, 0, read);
                    done += read;
                    int now = length > 0 ? (int) (100 * done / length) : 0;
                    if (now != percent) {
                        percent = now;
                        for (a_2 listener : d.a(url).a)
                            listener.a(url, part, percent);
                    }
                }
            }
            if (!part.renameTo(file))
                throw new IOException("cannot keep " + file);
        } catch (IOException e) {
            started.remove(url);
            for (a_2 listener : d.a(url).a)
                listener.a(e);
        }
    }

    public void a() {
        executor.shutdownNow();
        synchronized (c_2.class) {
            if (helper == this)
                helper = null;
        }
    }
}
