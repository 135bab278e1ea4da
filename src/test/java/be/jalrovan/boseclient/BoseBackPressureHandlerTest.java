/*
 * Checks how BoseBackPressureHandler trims a backlog queue in place for each cause. A writer
 * failure drops the envelopes for the failed address, and a fast producer thins out volume
 * changes.
 */
package be.jalrovan.boseclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import be.jalrovan.audiointerface.communicator.BackPressureListener;
import be.jalrovan.audiointerface.communicator.exception.WriterExceptionInfo;
import be.jalrovan.audiointerface.communicator.io.Address;
import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.message.Message;
import be.jalrovan.boseclient.message.PauseMessage;
import be.jalrovan.boseclient.message.SetVolumeMessage;
import be.jalrovan.javahelperclasses.queue.BlockingQueue;

import java.util.List;

import org.junit.jupiter.api.Test;

class BoseBackPressureHandlerTest {

    private BoseBackPressureHandler handler = new BoseBackPressureHandler();
    private BlockingQueue backlog = new BlockingQueue();

    /**
     * Appends the envelope to the backlog and returns it, so the expected lists can be written in
     * queue order.
     */
    private SerializedMessageEnvelope queued(String host, Message message) {
        SerializedMessageEnvelope envelope = new SerializedMessageEnvelope(new Address(host), "", message);
        backlog.put(envelope);
        return envelope;
    }

    @Test
    void aFailedWriteDropsEveryMessageForThatPlayerOnly() {
        // Never queued itself; only its address ties it to the backlog.
        SerializedMessageEnvelope failed = new SerializedMessageEnvelope(new Address("127.0.0.5"), "", new PauseMessage());
        queued("127.0.0.5", new PauseMessage());
        SerializedMessageEnvelope other = queued("127.0.0.6", new PauseMessage());
        queued("127.0.0.5", new SetVolumeMessage(10));

        // Info that is not a WriterExceptionInfo leaves all three envelopes queued.
        handler.onBackPressureDetected(BackPressureListener.CAUSE.WRITER_EXECPTION, backlog, "not the writer's info");
        assertEquals(3, backlog.size());

        handler.onBackPressureDetected(BackPressureListener.CAUSE.WRITER_EXECPTION, backlog, new WriterExceptionInfo(failed));
        assertEquals(List.of(other), backlog.toList());
    }

    @Test
    void aFastProducerKeepsTheLastTwoVolumeChanges() {
        SerializedMessageEnvelope pause = queued("127.0.0.5", new PauseMessage());
        queued("127.0.0.5", new SetVolumeMessage(10));
        queued("127.0.0.6", new SetVolumeMessage(20));
        SerializedMessageEnvelope third = queued("127.0.0.5", new SetVolumeMessage(30));
        SerializedMessageEnvelope fourth = queued("127.0.0.5", new SetVolumeMessage(40));

        handler.onBackPressureDetected(BackPressureListener.CAUSE.FAST_PRODUCER, backlog, null);
        assertEquals(List.of(pause, third, fourth), backlog.toList());

        // A second pass changes nothing.
        handler.onBackPressureDetected(BackPressureListener.CAUSE.FAST_PRODUCER, backlog, null);
        assertEquals(List.of(pause, third, fourth), backlog.toList());
    }
}
