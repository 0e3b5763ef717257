/*
 * Tests WavFile on in-memory WAV files built by wav, which writes a 44-byte header at 8000 Hz
 * followed by the given samples and serves them through a custom URL handler. The helper read
 * reuses the fields left, right and size across calls. The tests check the four values put into
 * size, splitting 16-bit stereo into channels, centring 8-bit samples, the maxLen cap and zeros
 * for a file that cannot be opened.
 */
import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class WavFileTest {
    short[] left = new short[10];
    short[] right = new short[10];
    int[] size = new int[4];

    URL wav(int channels, int bits, byte[] samples) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length).order(ByteOrder.LITTLE_ENDIAN);
        // Derived fields for 2 channels at 16 bits: the byte rate is 8000 * 2 * 16 / 8 = 32000 and
        // the block size is 4. The RIFF size is 36 plus the sample bytes.
        b.put("RIFF".getBytes()).putInt(36 + samples.length).put("WAVEfmt ".getBytes()).putInt(16)
            .putShort((short) 1).putShort((short) channels).putInt(8000)
            .putInt(8000 * channels * bits / 8).putShort((short) (channels * bits / 8)).putShort((short) bits)
            .put("data".getBytes()).putInt(samples.length).put(samples);
        // Header and samples come in separate reads, as from a network.
        byte[] f = b.array();
        // A null context plus an explicit handler lets the made-up "wav:" scheme work without
        // registering a protocol.
        return new URL(null, "wav:", new URLStreamHandler() {
            protected URLConnection openConnection(URL u) {
                return new URLConnection(u) {
                    public void connect() {}
                    public InputStream getInputStream() {
                        return new SequenceInputStream(new ByteArrayInputStream(f, 0, 44), new ByteArrayInputStream(f, 44, f.length - 44));
                    }
                };
            }
        });
    }

    void read(URL url, int maxLen) {
        // A 4096-byte data buffer is larger than any file these tests build.
        new WavFile().read(url, new byte[4096], left, right, maxLen, size);
    }

    byte[] stereo16() {
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        // Interleaves 10, -10, 20, -20 up to 50, -50: 20 bytes, which at 4 bytes per frame is the
        // 5 frames expected in size.
        for (short s = 10; s <= 50; s += 10)
            b.putShort(s).putShort((short) -s);
        return b.array();
    }

    @Test
    public void readsSixteenBitStereo() throws Exception {
        read(wav(2, 16, stereo16()), 10);
        assertArrayEquals(new int[] {2, 8000, 5, 16}, size);
        assertArrayEquals(new short[] {10, 20, 30, 40, 50, 0, 0, 0, 0, 0}, left);
        assertArrayEquals(new short[] {-10, -20, -30, -40, -50, 0, 0, 0, 0, 0}, right);
    }

    @Test
    public void centresEightBitSamplesOnZero() throws Exception {
        // 8-bit samples are unsigned around 128, so 128, 129, 0 and 255 become 0, 1, -128 and 127.
        read(wav(1, 8, new byte[] {(byte) 128, (byte) 129, 0, (byte) 255}), 10);
        assertArrayEquals(new int[] {1, 8000, 4, 8}, size);
        assertArrayEquals(new short[] {0, 1, -128, 127, 0, 0, 0, 0, 0, 0}, left);
    }

    @Test
    public void capsFramesAtMaxLen() throws Exception {
        // With maxLen 2, only two of the five frames are stored, and size reports 2 frames.
        read(wav(2, 16, stereo16()), 2);
        assertArrayEquals(new int[] {2, 8000, 2, 16}, size);
        assertArrayEquals(new short[] {10, 20, 0, 0, 0, 0, 0, 0, 0, 0}, left);
    }

    @Test
    public void reportsZerosForMissingFile() throws Exception {
        read(new File("target/missing.wav").toURI().toURL(), 10);
        assertArrayEquals(new int[] {0, 0, 0, 0}, size);
    }
}
