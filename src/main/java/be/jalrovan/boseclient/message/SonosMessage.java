/*
 * Base for SOAP-style HTTP messages sent as text/xml: besides the verb and path it keeps a schema
 * and an action, turns them into a SOAPACTION header, and carries a BoseParameters object that
 * subclasses fill through set during construction.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.audiointerface.message.HttpMessage;
import be.jalrovan.audiointerface.util.http.HttpVerb;
import be.jalrovan.boseclient.protocol.obsolete.SonosParameter;
import be.jalrovan.boseclient.serialization.BoseParameters;

import java.text.MessageFormat;
import java.util.Map;
import java.util.TreeMap;

public class SonosMessage extends HttpMessage {

    /**
     * MessageFormat fills {0} with the schema and {1} with the action; schema AVTransport and
     * action Play give urn:schemas-upnp-org:service:AVTransport:1#Play.
     */
    private static final String SOAP_PATTERN = "urn:schemas-upnp-org:service:{0}:1#{1}";

    private BoseParameters boseParameters = new BoseParameters();
    private String schema;
    private String action;


    /**
     * create SonosMessage
     *
     * @param httpVerb HttpVerb
     * @param path     Path for the Message Payload
     */
    SonosMessage(HttpVerb httpVerb,
                 String path) {
        // This form sends no SOAPACTION header and leaves schema and action null.
        super(httpVerb, path, headers(), "text/xml");
    }


    /**
     * create SonosMessage
     *
     * @param httpVerb HttpVerb
     * @param path     Path for the Message Payload
     * @param schema   Schema for the Message Payload
     * @param action   Action for the Message Payload
     */
    SonosMessage(HttpVerb httpVerb,
                 String path,
                 String schema,
                 String action) {
        super(httpVerb, path, headers(schema, action), "text/xml");
        this.schema = schema;
        this.action = action;
    }

    protected Object set(SonosParameter key, Object value) {
        return boseParameters.set(key, value);
    }


    /**
     * Starts from an empty TreeMap and adds the SOAPACTION entry, so the result holds exactly one
     * header.
     */
    private static Map headers(String schema, String action) {
        Map headers = headers();
        headers.put("SOAPACTION", MessageFormat.format(SOAP_PATTERN, schema, action));
        return headers;
    }

    private static Map headers() {
        return new TreeMap();
    }

    /**
     * Same joining rule as BoseMessage.path: a slash is added before each non-empty part that does
     * not start with one.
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

    public String getSchema() {
        return schema;
    }

    public String getAction() {
        return action;
    }

}
