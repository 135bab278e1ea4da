/*
 * Base for Bose HTTP messages: each is sent as text/xml with an empty header map and carries a
 * BoseParameters object that subclasses fill through set and setPostBody while they are
 * constructed.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.HttpMessage;
import be.jalrovan.audiointerface.util.http.HttpVerb;
import be.jalrovan.boseclient.protocol.obsolete.SonosParameter;
import be.jalrovan.boseclient.serialization.BoseParameters;

import java.util.Map;
import java.util.TreeMap;

public class BoseMessage extends HttpMessage {


    /**
     * Initialized before any subclass constructor body runs, so set and setPostBody can be called
     * there.
     */
    private BoseParameters boseParameters = new BoseParameters();


    /**
     * Create Message
     *
     * @param httpVerb HttpVerb
     * @param path     Path for the Message Payload
     */
    BoseMessage(HttpVerb httpVerb,
                String path) {
        super(httpVerb, path, headers(), "text/xml");
    }

    protected Object set(SonosParameter key, Object value) {
        return boseParameters.set(key, value);
    }

    protected void setPostBody(String body) {
        this.boseParameters.setPostBody(body);
    }


    private static Map headers() {
        return new TreeMap();
    }

    /**
     * Joins parts, adding a slash before each non-empty part that lacks one: parts x and /y give
     * /x/y, an empty part adds nothing, and a null part throws NullPointerException.
     */
    static String path(Object... parts) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Object part : parts) {
            String partText = part.toString();
            if (partText.length() > 0 && partText.charAt(0) != '/') {
                stringBuilder.append("/");
            }
            stringBuilder.append(partText);
        }
        return stringBuilder.toString();
    }


    public BoseParameters getBoseParameters() {
        return boseParameters;
    }
}
