/*
 * Byte stream that takes its backing array from a ByteArrayPool and gives arrays back to the pool
 * when it grows or closes. The write overrides reserve room through ensureCapacity first, so the
 * superclass never has to grow the array on its own.
 */
package app.auth.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 从ByteArrayPool取用缓冲区的输出流
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int initialSize) {
        this.pool = pool;
        // 使用池中的缓冲区而不是新分配
        buf = pool.getBuf(Math.max(initialSize, 256));
    }

    public final void ensureCapacity(int length) {
        int minCapacity = count + length;
        if (minCapacity <= buf.length) {
            return;
        }

        // 动态扩展缓冲区
        int newCapacity = minCapacity * 2;
        byte[] newBuf = pool.getBuf(newCapacity);
        // The bytes must be copied before the old array is returned, since once it is back in the
        // pool it may be handed out again.
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.returnBuf(buf);
        buf = newBuf;
    }

    @Override
    public void close() throws IOException {
        // 归还缓冲区
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }
}
