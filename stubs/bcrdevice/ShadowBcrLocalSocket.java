// Stand-in for the device's local socket (a device is not rebuilt here): a Robolectric shadow of
// android.net.LocalSocket, registered in robolectric.properties, that connects the reserved
// socket "bcr" to BcrDevice. Each write is one command; its answer is what the socket then reads.
package bcrdevice;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalSocket.class)
public class ShadowBcrLocalSocket {

    private boolean connected;
    private ByteArrayInputStream reply = new ByteArrayInputStream(new byte[0]);

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        if (!"bcr".equals(endpoint.getName()) || endpoint.getNamespace() != LocalSocketAddress.Namespace.RESERVED
                || BcrDevice.serviceDown()) {
            throw new IOException("no socket " + endpoint.getName());
        }
        connected = true;
    }

    @Implementation
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    protected void close() {
        connected = false;
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        if (!connected) {
            throw new IOException("not connected");
        }
        return new InputStream() {
            @Override
            public int read() {
                // At the end of the answer this gives -1, where a real socket's read blocks until
                // more data arrives.
                return reply.read();
            }

            @Override
            public int read(byte[] b, int off, int len) {
                return reply.read(b, off, len);
            }

            @Override
            public int available() {
                return reply.available();
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (!connected) {
            throw new IOException("not connected");
        }
        return new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                // Each write is one whole command whose answer replaces any unread reply; a real
                // LocalSocket is a byte stream with no such boundaries.
                String answer = BcrDevice.answer(new String(b, off, len, StandardCharsets.UTF_8));
                reply = new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
