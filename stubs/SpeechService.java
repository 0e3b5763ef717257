// Stands in for the UDP speech service that UdpData asks. It listens on the loopback address,
// port 8888, and answers each request (a little-endian frame number n) with frame n of the WAV
// file it is given: 2048 bytes starting 44 + 2048 * n bytes into the file, zero-filled past its end.
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

class SpeechService {
    public static void main(String[] args) throws Exception {
        byte[] wav = Files.readAllBytes(Paths.get(args[0]));
        DatagramSocket socket = new DatagramSocket(8888, InetAddress.getLoopbackAddress());
        while (true) {
            DatagramPacket request = new DatagramPacket(new byte[4], 4);
            socket.receive(request);
            long start = 44 + 2048L * ByteBuffer.wrap(request.getData()).order(ByteOrder.LITTLE_ENDIAN).getInt();
            byte[] frame = new byte[2048];
            for (int i = 0; i < frame.length; ++i)
                if (start + i >= 0 && start + i < wav.length)
                    frame[i] = wav[(int) (start + i)];
            socket.send(new DatagramPacket(frame, frame.length, request.getSocketAddress()));
        }
    }
}
