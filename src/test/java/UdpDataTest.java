/*
 * Tests UdpData against a one-shot UDP responder bound to loopback port 8888 on a background
 * thread. The first test records the datagram UdpData sends and checks the decoded 2048-byte
 * reply. The second has no responder and expects wbufspeech to be decoded from cbu's own earlier
 * contents.
 */
import static org.junit.Assert.assertArrayEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import org.junit.Test;

public class UdpDataTest {
    /**
     * Two bytes per sample, low byte first, so 1024 samples make a 2048-byte frame; for example
     * -9000 (0xDCD8) becomes 0xD8, 0xDC.
     */
    static byte[] littleEndian(short[] samples) {
        ByteBuffer b = ByteBuffer.allocate(2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : samples)
            b.putShort(s);
        return b.array();
    }

    @Test
    public void sendsRequestAndDecodesReply() throws Exception {
        short[] expected = new short[1024];
        for (int i = 0; i < expected.length; ++i)
            expected[i] = (short) (i * 37 - 9000);
        byte[] reply = littleEndian(expected);
        // The lambda cannot assign a local, so the received request is stored in this one-slot
        // holder.
        byte[][] request = new byte[1][];
        try (DatagramSocket service = new DatagramSocket(8888, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try {
                    // Eight bytes leave room to notice a request longer than the expected four.
                    DatagramPacket in = new DatagramPacket(new byte[8], 8);
                    service.receive(in);
                    request[0] = Arrays.copyOf(in.getData(), in.getLength());
                    service.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
                } catch (Exception e) {}
            });
            answer.start();
            byte[] cbu = new byte[2048];
            // A nonzero fifth byte shows that only four bytes are sent, and 0xFF checks that the
            // bytes are passed through unchanged.
            cbu[0] = 7; cbu[1] = 1; cbu[2] = (byte) 0xFF; cbu[3] = 2; cbu[4] = 99;
            short[] wbufspeech = new short[1024];
            new UdpData().read("localhost", cbu, wbufspeech);
            // The timeout keeps the test from hanging if no request ever arrives.
            answer.join(5000);
            assertArrayEquals(new byte[] {7, 1, (byte) 0xFF, 2}, request[0]);
            assertArrayEquals(expected, wbufspeech);
        }
    }

    @Test
    public void decodesEarlierContentsWhenNothingAnswers() {
        short[] earlier = new short[1024];
        Arrays.fill(earlier, (short) -1234);
        short[] wbufspeech = new short[1024];
        new UdpData().read("localhost", littleEndian(earlier), wbufspeech);
        assertArrayEquals(earlier, wbufspeech);
    }
}
