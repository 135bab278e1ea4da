/*
 * POSTs to the set-zone resource a body listing one master and its members as XML.
 */
package be.jalrovan.boseclient.message;

import be.jalrovan.boseclient.protocol.BoseRequest;

import java.util.List;

/**
 * Transforms multiple devices into one group.
 */
public class GroupMessage extends BosePostMessage {

    public GroupMessage(String masterId, List slaves) {
        super(path(BoseRequest.SET_ZONE));

        // With master M and one slave (d, u) the body is <zone master="M"><member
        // ipaddress="u">d</member></zone>; values are inserted as given.
        StringBuilder zoneRequestBuilder = new StringBuilder("<zone master=\"" + masterId + "\">");

        for(int i = 0; i < slaves.size(); i++){
            // The raw list must hold only Slave objects; any other element throws
            // ClassCastException.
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
