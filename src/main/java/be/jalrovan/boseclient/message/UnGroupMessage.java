/*
 * POSTs a zone body built the same way as GroupMessage's, but to the remove-zone-slave resource.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseRequest;

import java.util.List;

/**
 * Removes multiple devices from a group.
 */
public class UnGroupMessage extends BosePostMessage {

    public UnGroupMessage(String masterId, List slaves) {
        super(path(BoseRequest.REMOVE_ZONE_SLAVE));


        // With master M and one slave (d, u) the body is <zone master="M"><member
        // ipaddress="u">d</member></zone>; values are inserted as given and an empty list yields
        // just the zone element.
        StringBuilder zoneRequestBuilder = new StringBuilder("<zone master=\"" + masterId + "\">");

        for(int i = 0; i < slaves.size(); i++){
            Slave slave = (Slave) slaves.get(i);
            zoneRequestBuilder.append(generateSlaveMember(slave));
        }
        zoneRequestBuilder.append("</zone>");

        setPostBody(zoneRequestBuilder.toString());
    }


    private String generateSlaveMember(Slave slave) {
        return "<member ipaddress=\"" + slave.getUri() + "\">" + slave.getDeviceId() + "</member>";
    }

}
