/*
 * The byte buffer is as long as the file, and each channel buffer gets one sample slot per file
 * byte, so they cannot be shorter than the samples WavFile stores. The four ints in size are
 * printed as channels, rate, frames and bits. Only the first eight values of each result are
 * printed.
 */
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

// Reads a WAV file with WavFile, then asks the speech service for one frame with UdpData.
// Usage: Example FILE.wav HOST FRAME
class Example {
    public static void main(String[] args) throws Exception {
        File file = new File(args[0]);
        byte[] data = new byte[(int) file.length()];
        short[] left = new short[data.length];
        short[] right = new short[data.length];
        int[] size = new int[4];
        new WavFile().read(file.toURI().toURL(), data, left, right, left.length, size);
        System.out.println("channels " + size[0] + ", rate " + size[1] + ", frames " + size[2] + ", bits " + size[3]);
        System.out.println("left  " + Arrays.toString(Arrays.copyOf(left, 8)));
        System.out.println("right " + Arrays.toString(Arrays.copyOf(right, 8)));

        byte[] cbu = new byte[2048];
        // The frame number goes little-endian into the first four bytes of cbu, which is where the
        // speech stub reads it from.
        ByteBuffer.wrap(cbu).order(ByteOrder.LITTLE_ENDIAN).putInt(Integer.parseInt(args[2]));
        short[] wbufspeech = new short[1024];
        new UdpData().read(args[1], cbu, wbufspeech);
        System.out.println("frame " + args[2] + " " + Arrays.toString(Arrays.copyOf(wbufspeech, 8)));
    }
}
