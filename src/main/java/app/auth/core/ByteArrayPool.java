/*
 * Pools byte buffers for reuse: getBuf hands out the first kept buffer at least as long as asked
 * for, or else a new one, and returnBuf keeps a buffer only while the kept total stays within
 * 65536 bytes.
 */
package app.auth.core;

import java.util.ArrayList;
import java.util.List;

/** Buffers handed out and taken back, so a stream reuses them; at most 64 KB are kept. */
public class ByteArrayPool {
    private final List<byte[]> buffers = new ArrayList<>();
    private int size;

    public synchronized byte[] getBuf(int length) {
        for (int i = 0; i < buffers.size(); i++) {
            // A reused buffer may be longer than length, so a caller must track how many bytes it
            // actually filled.
            if (buffers.get(i).length >= length) {
                size -= buffers.get(i).length;
                return buffers.remove(i);
            }
        }
        return new byte[length];
    }

    public synchronized void returnBuf(byte[] buffer) {
        if (buffer == null || size + buffer.length > 65536) return;
        buffers.add(buffer);
        size += buffer.length;
    }
}
