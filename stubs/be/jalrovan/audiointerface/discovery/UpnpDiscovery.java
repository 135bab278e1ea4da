// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds players by sending an SSDP search and collecting the answers that the verification
 * accepts. The search goes to the target that the system property upnp.discovery.target names
 * (host:port), or else to the HOST line of the search message.
 */
public class UpnpDiscovery {

    public static final String TARGET_PROPERTY = "upnp.discovery.target";

    private String searchMessage;
    private int timeoutMillis;
    private SsdpVerification ssdpVerification;

    public UpnpDiscovery(String searchMessage, int timeoutMillis, SsdpVerification ssdpVerification) {
        this.searchMessage = searchMessage;
        this.timeoutMillis = timeoutMillis;
        this.ssdpVerification = ssdpVerification;
    }

    /**
     * Returns the hosts of the players that answered, in the order they answered, once the given
     * number have answered or the timeout has passed.
     */
    public List discover(int players) throws IOException {
        List hosts = new ArrayList();
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] search = searchMessage.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(search, search.length, target()));
            long end = System.currentTimeMillis() + timeoutMillis;
            while (hosts.size() < players && System.currentTimeMillis() < end) {
                DatagramPacket answer = new DatagramPacket(new byte[2048], 2048);
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String host = answer.getAddress().getHostAddress();
                if (ssdpVerification.isValidResponse(answer) && !hosts.contains(host)) {
                    hosts.add(host);
                }
            }
        }
        return hosts;
    }

    private InetSocketAddress target() {
        Matcher hostLine = Pattern.compile("(?im)^HOST:\\s*(\\S+)").matcher(searchMessage);
        String target = System.getProperty(TARGET_PROPERTY, hostLine.find() ? hostLine.group(1) : "");
        int colon = target.lastIndexOf(':');
        return new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)));
    }
}
