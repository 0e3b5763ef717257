/*
 * Sends the first four bytes of cbu as a request to port 8888 on host, reads the reply back into
 * the same buffer, then decodes the buffer's start as 1024 little-endian 16-bit samples into
 * wbufspeech.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class UdpData {
   public UdpData() {}

   public void read (String host, byte [] cbu, short [] wbufspeech){
      int nd=0;
      int i=0;
      // stream=false opens a datagram socket
      try (Socket saida = new Socket(host, 8888, false)) {
         InputStream is = saida.getInputStream();
         OutputStream os = saida.getOutputStream();
         os.write(cbu,0,4);
         os.flush();    // send the request
      // read from UDP service
         nd = is.read(cbu); 
      } catch (Exception e)
        {nd=0;}
      // Runs even when the exchange failed, so wbufspeech then gets whatever cbu already held,
      // including the request bytes.
      try
      {
         WindowsStream big = new WindowsStream (new ByteArrayInputStream (cbu));
         for (i = 0; i < 1024; ++i)
  	   wbufspeech[i] = (short) (big.readShort());    // little-endian
      }
      catch (Exception e) {}
   }
}
