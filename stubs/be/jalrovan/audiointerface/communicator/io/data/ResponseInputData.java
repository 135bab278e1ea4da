// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator.io.data;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;

/**
 * A player's answer to a request.
 */
public class ResponseInputData implements InputData {

    private SerializedMessageEnvelope request;
    private byte[] response;

    public ResponseInputData(SerializedMessageEnvelope request, byte[] response) {
        this.request = request;
        this.response = response;
    }

    public SerializedMessageEnvelope getRequest() {
        return request;
    }

    public byte[] getResponse() {
        return response;
    }
}
