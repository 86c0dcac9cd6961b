/*
 * Receives UDP datagrams, joining a multicast group when the host address is multicast, and hands
 * their bytes to the player one packet at a time. open binds the socket with an eight-second
 * receive timeout and reports an unknown length. read receives a new packet only once the previous
 * one is fully consumed, decrypts it when a decrypter is present, and copies out as much as the
 * caller asks for. close leaves the group, closes the socket and resets the shared state. The
 * nested factory gives each new source its own decrypter, initialised from an HLS key line built
 * from the content id.
 */
package eu.obvano.tv.player;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.media.MediaSegmentDecrypter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

import app.player.MarlinRuntime;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Read media segment into buffer and decrypted it with marlin SDK.
 */
public class MarlinUdpDataSource extends BaseDataSource {

    /**
     * Wraps packetBuffer, so each receive overwrites the previous datagram; datagrams longer than
     * 2000 bytes are truncated to that size.
     */
    public final DatagramPacket packet;
    public final int socketTimeout;
    public final byte[] packetBuffer;

    /**
     * Holds the plaintext of the latest packet, and decryptedCount holds its length, which may
     * differ from the received length.
     */
    public byte[] decryptedBuffer;
    public int decryptedCount;
    public final MediaSegmentDecrypter decrypter;
    public Uri dataUri;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public InetAddress address;
    public InetSocketAddress socketAddress;
    public boolean opened;

    /**
     * Bytes of the current packet not yet returned by read; zero makes the next read receive a
     * fresh datagram.
     */
    public int bytesRemaining;

    public MarlinUdpDataSource(MediaSegmentDecrypter decrypter) {
        // Passing true tells BaseDataSource that this source reads over the network.
        super(true);

        this.decrypter = decrypter;
        this.socketTimeout = 8 * 1000;
        this.packetBuffer = new byte[2000];
        this.packet = new DatagramPacket(this.packetBuffer, 0, 2000);
        this.decryptedBuffer = new byte[2000];
    }

    @Override
    public long open(DataSpec dataSpec) throws UdpDataSource.UdpDataSourceException {
        dataUri = dataSpec.uri;
        String host = dataUri.getHost();
        int port = dataUri.getPort();

        try {
            address = InetAddress.getByName(host);
            socketAddress = new InetSocketAddress(address, port);
            // A multicast group is bound at its own address and port and then joined; any other
            // address is bound directly.
            if (address.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(socketAddress);
                multicastSocket.joinGroup(address);
                socket = multicastSocket;
            } else {
                socket = new DatagramSocket(socketAddress);
            }
        } catch (IOException e) {
            throw new UdpDataSource.UdpDataSourceException(e);
        }

        try {
            // Without a timeout receive could block forever; with 8000 ms it throws instead, and
            // read turns that into a UdpDataSourceException.
            socket.setSoTimeout(this.socketTimeout);
        } catch (SocketException e) {
            throw new UdpDataSource.UdpDataSourceException(e);
        }

        opened = true;
        transferStarted(dataSpec);
        // -1 means the length of the stream is unknown.
        return -1;
    }

    @Override
    public void close() {
        dataUri = null;
        // A failed leaveGroup is ignored so the socket is still closed and the fields cleared.
        if (multicastSocket != null) {
            try {
                multicastSocket.leaveGroup(address);
            } catch (IOException e) {
                // Do nothing.
            }
            multicastSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        address = null;
        socketAddress = null;
        bytesRemaining = 0;

        // transferEnded is reported only after a successful open, keeping it paired with
        // transferStarted.
        if (opened) {
            opened = false;
            transferEnded();
        }
    }

    @Override
    public Uri getUri() {
        return dataUri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws UdpDataSource.UdpDataSourceException {
        // A zero-length request returns 0 without touching the socket.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            try {
                socket.receive(packet);
            } catch (IOException e) {
                throw new UdpDataSource.UdpDataSourceException(e);
            }
            this.bytesRemaining = packet.getLength();

            if (decrypter != null) {
                try {
                    // If decryption fails, bytesRemaining stays 0, so this read returns 0 and the
                    // next read receives another packet.
                    decryptedCount = decrypter.decrypt(packetBuffer, 0, packet.getLength(), decryptedBuffer, 0, packet.getLength());
                    bytesRemaining = decryptedCount;
                } catch (ErrorCodeException e) {
                    e.printStackTrace();
                    decryptedCount = 0;
                    bytesRemaining = 0;
                }
            }

            // Listeners are told about each packet once, when it arrives, not on every partial
            // read.
            bytesTransferred(bytesRemaining);
        }

        // Example: a 1316-byte packet read with readLength 1000 copies from offset 0 and leaves
        // 316; the next read starts at offset 1000.
        int packetOffset = packet.getLength() - bytesRemaining;
        int bytesToRead = Math.min(bytesRemaining, readLength);
        if (decrypter != null) {
            // The offset is measured against decryptedCount, not the packet length, because the
            // two lengths can differ.
            System.arraycopy(decryptedBuffer, decryptedCount - bytesRemaining, buffer, offset, bytesToRead);
        } else {
            System.arraycopy(packetBuffer, packetOffset, buffer, offset, bytesToRead);
        }

        bytesRemaining -= bytesToRead;
        return bytesToRead;
    }

    public static final class UdpDataSourceException extends IOException {

    }

    public static class MarlinSourceFactory implements DataSource.Factory {
        public final String contentId;

        public MarlinSourceFactory(String marlinToken, String contentId) {
            this.contentId = contentId;
        }

        @Override
        public DataSource createDataSource() {

            MediaSegmentDecrypter decrypter = null;
            try {
                // If construction or init throws, creation fails with an unchecked exception, so
                // no source is built with a null or uninitialised decrypter.
                decrypter = new MediaSegmentDecrypter(null, MediaSegmentDecrypter.Type.HLS);
                MediaSegmentDecrypter.HlsInitData initData = new MediaSegmentDecrypter.HlsInitData();
                // Reading this field makes sure MarlinRuntime is initialized.
                int classInit = MarlinRuntime.classInit;
                // The key line names the MARLIN-BBTS method and the content id, and decryption
                // starts at segment 0.
                initData.ext_x_key_line = "#EXT-X-KEY:METHOD=MARLIN-BBTS,CID=\"" + contentId + "\"";
                initData.segment_number = 0;
                decrypter.init(initData);
            } catch (ErrorCodeException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }

            // Each created source owns a separate decrypter; none is shared between sources.
            return new MarlinUdpDataSource(decrypter);
        }
    }

}
