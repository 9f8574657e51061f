package com.espressif.iot.esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Espressif's ESP-Touch library, whose registry serves none of it. It sends the
 * network's SSID, BSSID and password, one per line, by UDP to the device's address (the setting
 * esptouch.device.host, 127.0.0.1 unless set) and port, again and again until enough devices have
 * answered, the wait is over or the task is interrupted. Each answering device is a successful result.
 */
public class EsptouchTask implements IEsptouchTask {
    public static final int DEVICE_PORT = 7001;
    private static final int TIMEOUT_MS = 3000;
    private static final int RESEND_MS = 200;

    private final byte[] message;
    private IEsptouchListener listener;
    private volatile boolean interrupted;
    private volatile DatagramSocket socket;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        message = (apSsid + "\n" + apBssid + "\n" + apPassword).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        Set<SocketAddress> devices = new HashSet<>();
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            InetAddress device = InetAddress.getByName(
                    System.getProperty("esptouch.device.host", "127.0.0.1"));
            s.setSoTimeout(RESEND_MS);
            byte[] buffer = new byte[256];
            while (!interrupted && devices.size() < expectCount
                    && System.currentTimeMillis() < deadline) {
                // Unlike ESP-Touch, which encodes the data in the lengths of broadcast and
                // multicast packets, this stub sends it as plain text to a single address.
                s.send(new DatagramPacket(message, message.length, device, DEVICE_PORT));
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(answer);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (devices.add(answer.getSocketAddress())) {
                    IEsptouchResult result = new Result(true, false);
                    results.add(result);
                    if (listener != null) {
                        listener.onEsptouchResultAdded(result);
                    }
                }
            }
        } catch (IOException e) {
            // The socket was closed by interrupt(), or the network can't be reached.
        }
        if (results.isEmpty()) {
            results.add(new Result(false, interrupted));
        }
        return results;
    }

    @Override
    public void interrupt() {
        interrupted = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    private static class Result implements IEsptouchResult {
        private final boolean suc;
        private final boolean cancelled;

        Result(boolean suc, boolean cancelled) {
            this.suc = suc;
            this.cancelled = cancelled;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
