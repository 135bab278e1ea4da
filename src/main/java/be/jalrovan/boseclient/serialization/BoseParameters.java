/*
 * Collects request settings: a map from SonosParameter keys to values, plus an optional raw POST
 * body. isEmpty checks only the map and hasBody only the body, so both are needed to tell whether
 * anything was set.
 */
package be.jalrovan.boseclient.serialization;

import be.jalrovan.boseclient.protocol.obsolete.SonosParameter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BoseParameters {

    private Map propertiesMap = new HashMap();

    private String postBody;

    public String getPostBody() {
        return postBody;
    }

    public void setPostBody(String postBody) {
        this.postBody = postBody;
    }

    public boolean hasBody() {
        return getPostBody() != null;
    }

    public boolean isEmpty() {
        return propertiesMap.isEmpty();
    }

    /**
     * Setting a key again replaces its value and returns the previous one, or null. The iterator
     * follows HashMap order, which is not defined.
     */
    public Object set(SonosParameter key, Object value) {
        return propertiesMap.put(key, value);
    }

    public Iterator entryIterator() {
        return propertiesMap.entrySet().iterator();
    }

}
