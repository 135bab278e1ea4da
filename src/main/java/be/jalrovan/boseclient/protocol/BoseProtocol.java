/*
 * Holds fixed protocol strings: an SSDP multicast search for UPnP media renderers and two lists of
 * websocket event names.
 */
package be.jalrovan.boseclient.protocol;

public class BoseProtocol {

    /**
     * Each header line ends in CRLF and an empty line closes the request, as SSDP's HTTP-style
     * framing requires; MX: 5 lets responders wait up to five seconds.
     */
    public static final String DISCOVERY_MESSAGE = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nMAN: \"ssdp:discover\"\r\nMX: 5\r\n\r\n";

    public static final String[] WEBSOCKET_EVENTS_TO_DISREGARD = new String[]{"SoundTouchSdkInfo", "userActivityUpdate", "userInactivityUpdate", "errorUpdate"};
    public static final String[] ERROR_EVENTS = new String[]{"errorUpdate", "errors", "error"};

}
