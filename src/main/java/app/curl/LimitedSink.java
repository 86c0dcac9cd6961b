/*
 * Okio Sink that forwards bytes into a Buffer until a byte budget runs out and then drops the
 * rest, so CurlRequest can cap how much of a request body it keeps.
 */
package app.curl;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/**
 * A sink that writes at most a given number of bytes into a buffer.
 */
public class LimitedSink implements Sink {
    /**
     * Bytes still allowed; decreases with each write and never goes below zero.
     */
    public long remaining;
    public final Buffer sink;

    public LimitedSink(Buffer sink, long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("limit has to be grater than 0");
        }
        this.sink = sink;
        remaining = limit;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Once the budget is spent, later writes are ignored rather than failing; with a limit of
        // 10, writes of 6 then 8 bytes keep 6 then 4.
        if (remaining > 0) {
            long toWrite = Math.min(remaining, byteCount);
            sink.write(source, toWrite);
            remaining -= toWrite;
        }
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void flush() throws IOException {
        sink.flush();
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
