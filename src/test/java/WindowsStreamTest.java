/*
 * Writes a 27-byte buffer with a little-endian ByteBuffer, holding one value of each type
 * (1+2+4+8+4+8 bytes), and checks that WindowsStream reads the same values back in the same order.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class WindowsStreamTest {
    @Test
    public void readsEveryTypeLittleEndian() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(27).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0xFF).putShort((short) 0x1234).putInt(0x12345678).putLong(0x0102030405060708L)
            .putFloat(1.5f).putDouble(0.1);
        WindowsStream in = new WindowsStream(new ByteArrayInputStream(b.array()));
        // 0xFF read as a signed byte gives -1.
        assertEquals(-1, in.readByte());
        assertEquals(0x1234, in.readShort());
        assertEquals(0x12345678, in.readInt());
        assertEquals(0x0102030405060708L, in.readLong());
        assertEquals(1.5f, in.readFloat(), 0);
        assertEquals(0.1, in.readDouble(), 0);   // its low half has the sign bit set
    }
}
