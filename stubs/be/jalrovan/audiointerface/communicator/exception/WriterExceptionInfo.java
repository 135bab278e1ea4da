// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator.exception;

import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;

/**
 * Names the envelope whose write failed.
 */
public class WriterExceptionInfo {

    private SerializedMessageEnvelope failedMessageEnvelop;

    public WriterExceptionInfo(SerializedMessageEnvelope failedMessageEnvelop) {
        this.failedMessageEnvelop = failedMessageEnvelop;
    }

    public SerializedMessageEnvelope getFailedMessageEnvelop() {
        return failedMessageEnvelop;
    }
}
