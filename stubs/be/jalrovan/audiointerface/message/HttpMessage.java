// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.message;

import be.jalrovan.audiointerface.util.http.HttpVerb;

import java.util.Map;

/**
 * A request sent to a player's HTTP port; the communicator sends it with these parts and the
 * body that the serializer gives.
 */
public abstract class HttpMessage implements Message {

    private HttpVerb httpVerb;
    private String path;
    private Map headers;
    private String contentType;

    protected HttpMessage(HttpVerb httpVerb, String path, Map headers, String contentType) {
        this.httpVerb = httpVerb;
        this.path = path;
        this.headers = headers;
        this.contentType = contentType;
    }

    public HttpVerb getHttpVerb() {
        return httpVerb;
    }

    public String getPath() {
        return path;
    }

    public Map getHeaders() {
        return headers;
    }

    public String getContentType() {
        return contentType;
    }
}
