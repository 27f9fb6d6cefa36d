/*
 * Every public method is synchronized on the cache, so dispatcher threads touch the files one at a
 * time. put writes the fields in exactly the order get reads them back, and any read failure
 * deletes the file and reports a miss. Each successful put ends with a size check that prunes by
 * file modification time.
 */
package com.peldadex.cpxlibrary.toolbox;

import com.peldadex.cpxlibrary.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cache with one file per key in a directory. Each file holds the key, the entry's fields, its
 * headers and its body. When the directory grows past the maximum size, the oldest files are
 * deleted down to 90% of it.
 */
public class DiskBasedCache implements Cache {
    private static final float HYSTERESIS_FACTOR = 0.9f;

    private final File mRootDirectory;
    private final long mMaxCacheSizeInBytes;

    public DiskBasedCache(File rootDirectory, long maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    @Override
    public synchronized Entry get(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // Two keys may share a file name; the stored key tells them apart.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Entry entry = new Entry();
            String etag = in.readUTF();
            // put stores a null etag as an empty string, so an empty one read back becomes null
            // again.
            entry.etag = etag.length() == 0 ? null : etag;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int headerCount = in.readInt();
            // Rebuilt case-insensitive like the network's header map, so lookups by standard name
            // also work on cached responses.
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < headerCount; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            // The length prefix written by put sizes the array. On a truncated file readFully
            // throws EOFException, an IOException, which reaches the catch below.
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // A file that is unreadable, cut short or badly formatted is deleted, so the next get
            // for it misses at once instead of failing again.
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        File file = getFileForKey(key);
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates any existing file of this name, including one holding a
            // different key with the same hash code.
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeUTF(key);
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            // The count is written before the pairs so that get knows how many to read.
            out.writeInt(entry.responseHeaders.size());
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                out.writeUTF(header.getKey());
                // A null header value is written as an empty string, since writeUTF cannot take
                // null.
                out.writeUTF(header.getValue() == null ? "" : header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
            // Closing inside the try flushes the buffer, so a failed write or flush counts as an
            // I/O error and deletes the partial file.
            out.close();
            out = null;
        } catch (IOException e) {
            close(out);
            file.delete();
            return;
        }
        // Pruning runs only after a complete write; a failed put returns before reaching it.
        pruneIfNeeded();
    }

    @Override
    public synchronized void initialize() {
        if (!mRootDirectory.exists()) {
            mRootDirectory.mkdirs();
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // get and put are synchronized on the same object, and Java locks are reentrant, so
        // calling them here does not block.
        Entry entry = get(key);
        if (entry != null) {
            // softTtl is always zeroed, while ttl is zeroed only when fullExpire is true. The
            // entry is then written back with its body and headers unchanged.
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        getFileForKey(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File getFileForKey(String key) {
        // Names are the key's hash code in hex; for example, a hash of 255 gives the file name ff.
        return new File(mRootDirectory, Integer.toHexString(key.hashCode()));
    }

    private void pruneIfNeeded() {
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // The sum covers every file in the directory, whatever wrote it.
        if (total <= mMaxCacheSizeInBytes) {
            return;
        }
        // Sorted by oldest modification time first, so files written longest ago are deleted
        // first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            // Deletion stops once the total is under 90% of the maximum. With a 1,000,000-byte
            // maximum it stops below 900,000 bytes, leaving room before the next prune.
            if (total < mMaxCacheSizeInBytes * HYSTERESIS_FACTOR) {
                break;
            }
            long length = file.length();
            // The length is read before delete and subtracted only when delete succeeds, so a file
            // that cannot be removed still counts toward the total.
            if (file.delete()) {
                total -= length;
            }
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Errors on close are swallowed; the caller's result is already decided by then.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
