// Stand-in for the Marlin DRM device library's segment decrypter
// (com.intertrust.wasabi.media.MediaSegmentDecrypter). Only the members the app calls. Without the
// vendor's keys it cannot decrypt: it passes the bytes through unchanged once initialised.
package com.intertrust.wasabi.media;

import com.intertrust.wasabi.ErrorCodeException;

public final class MediaSegmentDecrypter {
    public enum Type { HLS }

    /** Initialisation data of an HLS segment: its EXT-X-KEY line and sequence number. */
    public static final class HlsInitData {
        public String ext_x_key_line;
        public long segment_number;
    }

    private boolean initialised;

    public MediaSegmentDecrypter(Object keyProvider, Type type) throws ErrorCodeException {
    }

    public void init(HlsInitData data) throws ErrorCodeException {
        if (data.ext_x_key_line == null || !data.ext_x_key_line.contains("MARLIN")) throw new ErrorCodeException(-3);
        initialised = true;
    }

    public int decrypt(byte[] in, int inOffset, int inLength, byte[] out, int outOffset, int outLength) throws ErrorCodeException {
        if (!initialised) throw new ErrorCodeException(-4);
        int n = Math.min(inLength, outLength);
        System.arraycopy(in, inOffset, out, outOffset, n);
        return n;
    }
}
