/*
 * A plain stand-in for SoundTouch speakers (a device, which is not rebuilt here). Each speaker sits
 * on a loopback address of its own, keeps a little state, answers in the speaker's XML over HTTP
 * on 8090, pushes updates over a WebSocket on 8080 (subprotocol gabbo) and answers the SSDP
 * searches that reach the address in the system property upnp.discovery.target (127.0.0.1:1900
 * when not set). It prints every request it receives.
 * Usage: SoundTouchStandIn 127.0.0.2 127.0.0.3
 */
package soundtouch;

import be.jalrovan.audiointerface.discovery.UpnpDiscovery;
import be.jalrovan.javahelperclasses.serialization.xml.Parser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoundTouchStandIn {

    private static final String[] PRESETS = {"Radio One", "Jazz Lounge", "Morning News"};

    private List speakers = new ArrayList();

    public static void main(String[] args) throws Exception {
        start(args);
    }

    /**
     * Starts a speaker on each address and answers the searches for all of them; returns the
     * speakers.
     */
    public static List start(String... addresses) throws Exception {
        SoundTouchStandIn standIn = new SoundTouchStandIn();
        for (String address : addresses) {
            standIn.speakers.add(standIn.new Speaker(address));
        }
        String target = System.getProperty(UpnpDiscovery.TARGET_PROPERTY, "127.0.0.1:1900");
        int colon = target.lastIndexOf(':');
        DatagramSocket ssdp = new DatagramSocket(new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1))));
        new Thread(() -> standIn.answerSearches(ssdp), "ssdp").start();
        System.out.println("SoundTouch stand-in: speakers at " + String.join(", ", addresses) + ", SSDP on " + target);
        return standIn.speakers;
    }

    private void answerSearches(DatagramSocket socket) {
        try {
            while (true) {
                DatagramPacket search = new DatagramPacket(new byte[2048], 2048);
                socket.receive(search);
                if (new String(search.getData(), 0, search.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) {
                    System.out.println("SSDP search from " + search.getSocketAddress());
                    for (Object speaker : speakers) {
                        ((Speaker) speaker).answerSearch(search.getSocketAddress());
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("SSDP stopped: " + e);
        }
    }

    private Speaker findSpeaker(String deviceID) {
        for (Object speaker : speakers) {
            if (((Speaker) speaker).deviceID.equals(deviceID)) {
                return (Speaker) speaker;
            }
        }
        throw new IllegalArgumentException("No speaker " + deviceID);
    }

    public class Speaker {

        private String address;
        private String deviceID;
        private List received = Collections.synchronizedList(new ArrayList());
        private DatagramSocket ssdp;
        private WebSocketServer webSocket;

        private boolean standby = true;
        private String source = "TUNEIN";
        private String sourceAccount;
        private int preset = 1;
        private int track = 1;
        private String playStatus = "PLAY_STATE";
        private int volume = 20;
        private boolean muted;
        private Speaker master;
        private List slaves = new ArrayList();

        Speaker(String address) throws Exception {
            this.address = address;
            byte[] ip = InetAddress.getByName(address).getAddress();
            deviceID = String.format("0800%02X%02X%02X%02X", ip[0], ip[1], ip[2], ip[3]);
            ssdp = new DatagramSocket(new InetSocketAddress(address, 0));
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 8090), 0);
            http.createContext("/", this::handle);
            http.start();
            CountDownLatch started = new CountDownLatch(1);
            webSocket = new WebSocketServer(new InetSocketAddress(address, 8080),
                    List.of(new Draft_6455(List.of(), List.of(new Protocol("gabbo"))))) {
                public void onOpen(WebSocket connection, ClientHandshake handshake) {
                    System.out.println(address + " WebSocket opened by " + connection.getRemoteSocketAddress());
                }

                public void onClose(WebSocket connection, int code, String reason, boolean remote) {
                }

                public void onMessage(WebSocket connection, String message) {
                }

                public void onError(WebSocket connection, Exception exception) {
                    System.out.println(address + " WebSocket error: " + exception);
                }

                public void onStart() {
                    started.countDown();
                }
            };
            webSocket.setReuseAddr(true);
            webSocket.start();
            started.await(5, TimeUnit.SECONDS);
        }

        /**
         * What the speaker received, a line a request, as it printed them.
         */
        public List getReceived() {
            return received;
        }

        private void log(String line) {
            received.add(line);
            System.out.println(address + " " + line);
        }

        void answerSearch(SocketAddress searcher) throws IOException {
            // This answer has no LOCATION header, which the UPnP device architecture requires in
            // answers to M-SEARCH; it gives only the status line, CACHE-CONTROL, ST and USN.
            byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                    + "USN: uuid:BO5E-" + deviceID + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
            ssdp.send(new DatagramPacket(answer, answer.length, searcher));
        }

        private void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String soapAction = exchange.getRequestHeaders().getFirst("SOAPACTION");
            log(exchange.getRequestMethod() + " " + path + (soapAction == null ? "" : " " + soapAction) + " " + body.replace("\n", ""));
            String answer;
            synchronized (SoundTouchStandIn.this) {
                answer = exchange.getRequestMethod().equals("GET") ? get(path) : post(path, Parser.parse(body));
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(answer.startsWith("<errors") ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        }

        private String get(String path) {
            return switch (path) {
                case "/info" -> "<info deviceID=\"" + deviceID + "\"><name>SoundTouch " + address + "</name><type>SoundTouch 10</type>"
                        + "<networkInfo type=\"SCM\"><macAddress>" + deviceID + "</macAddress><ipAddress>" + address + "</ipAddress></networkInfo></info>";
                case "/sources" -> "<sources deviceID=\"" + deviceID + "\">"
                        + "<sourceItem source=\"AUX\" sourceAccount=\"AUX\" status=\"READY\" isLocal=\"true\" multiroomallowed=\"true\">AUX IN</sourceItem>"
                        + "<sourceItem source=\"BLUETOOTH\" status=\"UNAVAILABLE\" isLocal=\"true\" multiroomallowed=\"true\" />"
                        + "<sourceItem source=\"TUNEIN\" status=\"READY\" isLocal=\"false\" multiroomallowed=\"true\" /></sources>";
                case "/presets" -> presets();
                case "/volume" -> volume();
                case "/now_playing" -> nowPlaying();
                case "/getZone" -> zone();
                case "/bass" -> "<bass deviceID=\"" + deviceID + "\"><targetbass>0</targetbass><actualbass>0</actualbass></bass>";
                default -> "<errors deviceID=\"" + deviceID + "\"><error name=\"HTTP_STATUS_NOT_FOUND\">" + path + "</error></errors>";
            };
        }

        private String post(String path, Node root) {
            switch (path) {
                case "/key" -> key(((Element) root).getAttribute("state"), root.getTextContent());
                case "/select" -> {
                    select(((Element) root).getAttribute("source"), ((Element) root).getAttribute("sourceAccount"));
                    push("nowPlayingUpdated", nowPlaying());
                }
                case "/volume" -> {
                    volume = Integer.parseInt(root.getTextContent());
                    push("volumeUpdated", volume());
                }
                case "/setZone" -> setZone(root);
                case "/removeZoneSlave" -> removeZoneSlaves(root);
                case "/MediaRenderer/AVTransport/Control" -> {
                    return avTransport(root.getFirstChild().getFirstChild());
                }
                default -> {
                    return get(path);
                }
            }
            return "<status>" + path + "</status>";
        }

        private void key(String state, String key) {
            switch (state + " " + (key.startsWith("PRESET_") ? "PRESET" : key)) {
                case "release POWER" -> standby = !standby;
                case "release PRESET" -> {
                    preset = Integer.parseInt(key.substring("PRESET_".length()));
                    select("TUNEIN", null);
                    push("nowSelectionUpdated", "<preset id=\"" + preset + "\">" + contentItem(preset) + "</preset>");
                }
                case "press PLAY" -> {
                    standby = false;
                    playStatus = "PLAY_STATE";
                }
                case "press PAUSE" -> playStatus = "PAUSE_STATE";
                case "press STOP" -> playStatus = "STOP_STATE";
                case "press NEXT_TRACK" -> track++;
                case "press PREV_TRACK" -> track = Math.max(1, track - 1);
                case "press MUTE" -> {
                    muted = !muted;
                    push("volumeUpdated", volume());
                    return;
                }
                default -> {
                    return;
                }
            }
            push("nowPlayingUpdated", nowPlaying());
        }

        private void select(String source, String sourceAccount) {
            this.source = source;
            this.sourceAccount = sourceAccount;
            standby = false;
            playStatus = "PLAY_STATE";
            track = 1;
        }

        /**
         * The leader takes the listed members into its zone.
         */
        private void setZone(Node zone) {
            master = this;
            for (Object member : Parser.findNodes(zone, "member")) {
                Speaker slave = findSpeaker(((Node) member).getTextContent());
                if (!slaves.contains(slave)) {
                    slaves.add(slave);
                }
                slave.master = this;
                slave.push("zoneUpdated", slave.zone());
            }
            push("zoneUpdated", zone());
        }

        /**
         * The leader lets the listed members go; a zone left without members ends.
         */
        private void removeZoneSlaves(Node zone) {
            for (Object member : Parser.findNodes(zone, "member")) {
                Speaker slave = findSpeaker(((Node) member).getTextContent());
                slaves.remove(slave);
                slave.master = null;
                slave.push("zoneUpdated", slave.zone());
            }
            if (slaves.isEmpty()) {
                master = null;
            }
            push("zoneUpdated", zone());
        }

        private String avTransport(Node action) {
            StringBuilder parameters = new StringBuilder();
            for (Node parameter = action.getFirstChild(); parameter != null; parameter = parameter.getNextSibling()) {
                parameters.append(" ").append(parameter.getNodeName()).append("=").append(parameter.getTextContent());
            }
            log("AVTransport " + action.getNodeName() + parameters);
            return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + action.getNodeName()
                    + "Response xmlns:u=\"" + ((Element) action).getAttribute("xmlns:u") + "\"/></s:Body></s:Envelope>";
        }

        /**
         * Pushes the content inside an update of that name.
         */
        private void push(String updateName, String content) {
            webSocket.broadcast("<updates deviceID=\"" + deviceID + "\"><" + updateName + ">" + content + "</" + updateName + "></updates>");
        }

        private String contentItem(int number) {
            return "<ContentItem source=\"TUNEIN\" location=\"/station/" + number + "\" isPresetable=\"true\"><itemName>"
                    + PRESETS[number - 1] + "</itemName><containerArt>preset" + number + ".png</containerArt></ContentItem>";
        }

        private String presets() {
            StringBuilder presets = new StringBuilder("<presets>");
            for (int number = 1; number <= PRESETS.length; number++) {
                presets.append("<preset id=\"").append(number).append("\">").append(contentItem(number)).append("</preset>");
            }
            return presets.append("</presets>").toString();
        }

        private String volume() {
            return "<volume deviceID=\"" + deviceID + "\"><targetvolume>" + volume + "</targetvolume><actualvolume>" + volume
                    + "</actualvolume><muteenabled>" + muted + "</muteenabled></volume>";
        }

        private String nowPlaying() {
            if (standby) {
                return "<nowPlaying deviceID=\"" + deviceID + "\" source=\"STANDBY\"><ContentItem source=\"STANDBY\" isPresetable=\"false\" /></nowPlaying>";
            }
            String account = sourceAccount == null ? "" : " sourceAccount=\"" + sourceAccount + "\"";
            String item = !source.equals("TUNEIN") ? "<ContentItem source=\"" + source + "\"" + account + " isPresetable=\"false\" />"
                    : contentItem(preset) + "<track>Song " + track + "</track><artist>Artist " + track + "</artist><album>"
                    + PRESETS[preset - 1] + " hits</album><stationName>" + PRESETS[preset - 1] + "</stationName>";
            return "<nowPlaying deviceID=\"" + deviceID + "\" source=\"" + source + "\"" + account + ">" + item
                    + "<playStatus>" + playStatus + "</playStatus></nowPlaying>";
        }

        private String zone() {
            if (master == null) {
                return "<zone />";
            }
            StringBuilder zone = new StringBuilder("<zone master=\"" + master.deviceID + "\">");
            zone.append("<member ipaddress=\"").append(master.address).append("\">").append(master.deviceID).append("</member>");
            for (Object slave : master.slaves) {
                zone.append("<member ipaddress=\"").append(((Speaker) slave).address).append("\">").append(((Speaker) slave).deviceID).append("</member>");
            }
            return zone.append("</zone>").toString();
        }
    }
}
