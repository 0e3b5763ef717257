import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
To read Windows binary files

reverse byte order (little-endian to big-endian)
*/

class WindowsStream extends FilterInputStream
{
   public WindowsStream (InputStream in)
   {
   super (in);
   }

   public final byte readByte() throws IOException
   {
      int i = in.read();
      return (byte)i;
   }

   public final short readShort() throws IOException
   {
      InputStream in = this.in;
      int b0 = in.read();
      int b1 = in.read();
      // The low byte comes first, so bytes 0x34, 0x12 give 0x1234.
      return (short)((b1 << 8) + b0);
   }

   public final int readInt() throws IOException
   {
      InputStream in = this.in;
      int b0 = in.read();
      int b1 = in.read();
      int b2 = in.read();
      int b3 = in.read();
      return (int)((b3 << 24) + (b2 << 16) + (b1 << 8) + b0);
   }

   public final long readLong() throws IOException
   {
      // The first int read is the low half, masked so its sign bit cannot subtract from the
      // result. The second is the high half.
      long w = (readInt() & 0xFFFFFFFFL) + ((long) readInt() << 32);
      return w;
   }

   public final float readFloat() throws IOException
   {
      float ff;
      // This reinterprets the little-endian int bits as an IEEE float. No numeric conversion is
      // done.
      ff = Float.intBitsToFloat (readInt());
      return ff;
   }

   public final double readDouble() throws IOException
   {
      double dd;
      dd = Double.longBitsToDouble (readLong());
      return dd;
   }
}
