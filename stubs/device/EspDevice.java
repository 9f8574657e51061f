package device;

import com.espressif.iot.esptouch.EsptouchTask;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ESP device (a device, not rebuilt). It listens on the device's UDP port on this
 * machine and answers, with its own address, a pairing whose SSID and password are those of the
 * network it can join. Run: java device.EspDevice SSID PASSWORD
 */
public class EspDevice implements Runnable, Closeable {
    private final String ssid;
    private final String password;
    private final DatagramSocket socket;

    public EspDevice(String ssid, String password) throws IOException {
        this.ssid = ssid;
        this.password = password;
        socket = new DatagramSocket(EsptouchTask.DEVICE_PORT, InetAddress.getLoopbackAddress());
    }

    @Override
    public void run() {
        byte[] buffer = new byte[512];
        byte[] address = socket.getLocalAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
        try {
            while (true) {
                DatagramPacket pairing = new DatagramPacket(buffer, buffer.length);
                socket.receive(pairing);
                String[] fields = new String(pairing.getData(), 0, pairing.getLength(),
                        StandardCharsets.UTF_8).split("\n", 3);
                if (fields.length == 3 && fields[0].equals(ssid) && fields[2].equals(password)) {
                    socket.send(new DatagramPacket(address, address.length,
                            pairing.getSocketAddress()));
                }
            }
        } catch (IOException e) {
            // Closed.
        }
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws IOException {
        new EspDevice(args[0], args[1]).run();
    }
}
