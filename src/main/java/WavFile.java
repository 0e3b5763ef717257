/*
 * Loads a WAV file from a URL into a caller buffer, reads its header at fixed offsets with the
 * little-endian reader, and copies samples into left and right. Every exception is swallowed, so
 * size reports the values set before any failure, with zero for the rest.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.URL;

class WavFile {
    public WavFile() {}

    public void read (URL url, byte[] data, short[] left, short[] right, int maxLen, int [] size) {
        int i;
        int ns = 0;
        int bitsPerSample = 0;
        int channels = 0;
        int freq = 0;
        int etiqueta;

        try (DataInputStream dis = new DataInputStream(url.openConnection().getInputStream())) {
            // Fills data, or as much of it as the stream holds (the EOFException is swallowed).
            dis.readFully(data);
        } catch (Exception e) {}
        try {
            WindowsStream big = new WindowsStream (new ByteArrayInputStream (data));
            // The two 8-byte reads skip the RIFF id, RIFF size, WAVE tag and fmt id, and readInt
            // skips the fmt size, so these offsets fit only a fmt chunk followed directly by data.
            etiqueta = (int)big.readLong();
            etiqueta = (int)big.readLong();
            etiqueta = big.readInt();
            int format = big.readShort();
            channels = big.readShort();
            freq = big.readInt();
            int  byteRate = big.readInt();
            int blockAlign = big.readShort();
            bitsPerSample = big.readShort();
            // Skips the data chunk id.
            etiqueta = big.readInt();
            int dataChunkSize = big.readInt();
            // For example, 4000
            // data bytes in 16-bit stereo give 8*4000/2/16 = 1000 frames. Zero channels throws,
            // and the exception is swallowed.
            ns = (8 * dataChunkSize) / channels / bitsPerSample;
            // Caps the frame count at maxLen, the room the caller gives in left and right.
            if (ns > maxLen)
               ns = maxLen;
            if (bitsPerSample == 16)
               for (i = 0; i < ns; ++i) {
                  left[i] = big.readShort();
                  // Stereo frames interleave left then right, and mono leaves right untouched.
                  if (channels == 2) right[i] = big.readShort();
               }
            if (bitsPerSample == 8)
               for (i = 0; i < ns; ++i) {
                  // 8-bit samples are unsigned, so subtracting 128 centres them: byte 0 becomes
                  // -128 and 128 becomes 0.
                  left[i] = (short) ((big.readByte() & 0xFF) - 128);
                  if (channels == 2) right[i] = (short) ((big.readByte() & 0xFF) - 128);
               }

        } catch (Exception e) {}
        size[0] = channels;
        size[1] = freq;
        size[2] = ns;
        size[3] = bitsPerSample;
    }
}
