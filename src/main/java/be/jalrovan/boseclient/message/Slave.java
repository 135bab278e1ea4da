/*
 * Holds a device id and a URI, set once at creation, used to build the member entries of group and
 * ungroup requests; both must be non-empty, and equality and hashing use both fields.
 */
package be.jalrovan.boseclient.message;

import java.util.LinkedList;
import java.util.List;

public class Slave {

    private String deviceId;
    private String uri;


    public static Slave create(String deviceId,
                               String uri) {
        return new Slave(deviceId, uri);
    }

    /**
     * Wraps one slave in a new mutable LinkedList, the raw List shape the group messages iterate
     * over.
     */
    public static List toSlaveCollection(Slave slave) {
        LinkedList slaves = new LinkedList();
        slaves.add(slave);

        return slaves;
    }

    /**
     * Rejects null or empty values with IllegalArgumentException, so the other methods can use
     * both fields without null checks.
     */
    private Slave(String deviceId,
                  String uri) {
        if (deviceId == null
                || deviceId.length() == 0) {
            throw new IllegalArgumentException("deviceId should not be empty");
        }

        if (uri == null
                || uri.length() == 0) {
            throw new IllegalArgumentException("uri should not be empty");
        }

        this.deviceId = deviceId;
        this.uri = uri;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUri() {
        return uri;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Slave slave = (Slave) o;

        if (!deviceId.equals(slave.deviceId)) return false;
        if (!uri.equals(slave.uri)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as deviceId hash times 31 plus uri hash, matching equals,
        // which compares both fields.
        int result = deviceId.hashCode();
        result = 31 * result + uri.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Slave{" +
                "deviceId='" + deviceId + '\'' +
                ", uri='" + uri + '\'' +
                '}';
    }
}
