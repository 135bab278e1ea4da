// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator;

import be.jalrovan.audiointerface.communicator.exception.WriterExceptionInfo;
import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.communicator.io.data.EventInputData;
import be.jalrovan.audiointerface.communicator.io.data.ResponseInputData;
import be.jalrovan.audiointerface.discovery.UpnpDiscovery;
import be.jalrovan.audiointerface.message.HttpMessage;
import be.jalrovan.audiointerface.util.Logger;
import be.jalrovan.javahelperclasses.queue.BlockingQueue;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

/**
 * Writes each message as an HTTP request to its player, from one writer thread that drains the
 * backlog, and receives the players' events over a WebSocket.
 */
public class WebSocketCommunicator implements Communicator {

    /**
     * A backlog longer than this tells the listener of a fast producer.
     */
    private static final int BACKLOG_BOUND = 3;

    private UpnpDiscovery discovery;
    private int httpPort;
    private int webSocketPort;
    private String subprotocol;
    private BackPressureListener backPressureListener;
    private List hosts = new ArrayList();
    private BlockingQueue backlog = new BlockingQueue();
    private BlockingQueue input = new BlockingQueue();
    private HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    public WebSocketCommunicator(UpnpDiscovery discovery, int httpPort, int webSocketPort, String subprotocol) {
        this.discovery = discovery;
        this.httpPort = httpPort;
        this.webSocketPort = webSocketPort;
        this.subprotocol = subprotocol;
        Thread writer = new Thread(this::write, "writer");
        writer.setDaemon(true);
        writer.start();
    }

    public Communicator setBackPressureListener(BackPressureListener backPressureListener) {
        this.backPressureListener = backPressureListener;
        return this;
    }

    public List discover(int players) throws IOException {
        List found = discovery.discover(players);
        for (Object host : found) {
            if (!hosts.contains(host)) {
                hosts.add(host);
                client.newWebSocketBuilder().subprotocols(subprotocol)
                        .buildAsync(URI.create("ws://" + host + ":" + webSocketPort), new EventListener((String) host)).join();
            }
        }
        return found;
    }

    public void send(SerializedMessageEnvelope envelope) {
        if (!envelope.getAddress().isSet()) {
            envelope = new SerializedMessageEnvelope(new Address((String) hosts.get(0)),
                    envelope.getMessageData(), envelope.getOriginator());
        }
        backlog.put(envelope);
        if (backlog.size() > BACKLOG_BOUND && backPressureListener != null) {
            backPressureListener.onBackPressureDetected(BackPressureListener.CAUSE.FAST_PRODUCER, backlog, null);
        }
    }

    public SerializedMessageEnvelope receive(long timeoutMillis) throws InterruptedException {
        return (SerializedMessageEnvelope) input.poll(timeoutMillis);
    }

    private void write() {
        while (true) {
            SerializedMessageEnvelope envelope;
            try {
                envelope = (SerializedMessageEnvelope) backlog.take();
            } catch (InterruptedException e) {
                return;
            }
            HttpMessage message = (HttpMessage) envelope.getOriginator();
            String body = (String) envelope.getMessageData();
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://" + envelope.getAddress().getUri() + ":" + httpPort + message.getPath()))
                    .method(message.getHttpVerb().name(), body.isEmpty() ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                    .header("Content-Type", message.getContentType());
            for (Iterator headers = message.getHeaders().entrySet().iterator(); headers.hasNext(); ) {
                Map.Entry header = (Map.Entry) headers.next();
                request.header((String) header.getKey(), (String) header.getValue());
            }
            try {
                HttpResponse<byte[]> response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
                input.put(new SerializedMessageEnvelope(envelope.getAddress(), new ResponseInputData(envelope, response.body()), null));
            } catch (IOException | InterruptedException e) {
                Logger.error("Could not write to " + envelope.getAddress(), e);
                if (backPressureListener != null) {
                    backPressureListener.onBackPressureDetected(BackPressureListener.CAUSE.WRITER_EXECPTION, backlog, new WriterExceptionInfo(envelope));
                }
            }
        }
    }

    /**
     * Hands each text message that a player pushes to the input as an event from that player.
     */
    private class EventListener implements WebSocket.Listener {

        private String host;
        private StringBuilder text = new StringBuilder();

        EventListener(String host) {
            this.host = host;
        }

        public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
            text.append(data);
            if (last) {
                input.put(new SerializedMessageEnvelope(new Address(host), new EventInputData(text.toString().getBytes(StandardCharsets.UTF_8)), null));
                text.setLength(0);
            }
            webSocket.request(1);
            return null;
        }
    }
}
