/*
 * Prunes the communicator's pending backlog when back pressure is reported, so that the queue
 * stops growing or retrying. A writer failure drops every queued envelope whose address URI
 * matches the failed envelope's URI. A fast producer instead thins out queued volume changes,
 * keeping only the last two. Any other cause is only logged. Both pruning paths cast every backlog
 * entry to SerializedMessageEnvelope, so the queue must hold only that type.
 */
package be.jalrovan.boseclient;

import be.jalrovan.audiointerface.communicator.BackPressureListener;
import be.jalrovan.audiointerface.communicator.exception.WriterExceptionInfo;
import be.jalrovan.audiointerface.communicator.io.SerializedMessageEnvelope;
import be.jalrovan.audiointerface.util.Logger;
import be.jalrovan.boseclient.message.SetVolumeMessage;
import be.jalrovan.javahelperclasses.queue.BlockingQueue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoseBackPressureHandler implements BackPressureListener {

    public void onBackPressureDetected(BackPressureListener.CAUSE cause, BlockingQueue backlog, Object causeInfo) {
        Logger.info("Possible back pressure detected because " + cause);

        // WRITER_EXECPTION is spelled as the listener's enum constant declares it.
        if(cause == BackPressureListener.CAUSE.WRITER_EXECPTION){
            handleWriterException(backlog, causeInfo);
        } else if(cause == BackPressureListener.CAUSE.FAST_PRODUCER){
            handleFastProducer(backlog, causeInfo);
        }
    }

    private void handleWriterException(BlockingQueue backlog, Object causeInfo){
        // Without a WriterExceptionInfo the failing player is unknown, so nothing is removed.
        if(!(causeInfo instanceof WriterExceptionInfo)){
            return;
        }

        WriterExceptionInfo info = (WriterExceptionInfo)causeInfo;

        // Players are matched by the string form of their URI, so two addresses with the same URI
        // count as the same player.
        String failingPlayer = info.getFailedMessageEnvelop().getAddress().getUri().toString();

        Logger.info("Total of " + backlog.size() + " backlog messages on queue for player " + failingPlayer);

        //Clear all messages for this player from the queue to avoid contantly retrying this one.
        Iterator iterator = backlog.toList().iterator();
        while(iterator.hasNext()) {
            Object next = iterator.next();
            SerializedMessageEnvelope messageEnvelope = (SerializedMessageEnvelope)next;
            if(messageEnvelope.getAddress().getUri().toString().equals(failingPlayer)){
                backlog.remove(next);
            }
        }
    }

    private void handleFastProducer(BlockingQueue backlog, Object causeInfo){
        compactVolumeMessages(backlog);
    }

    private void compactVolumeMessages(BlockingQueue backlog){
        List<SerializedMessageEnvelope> volumes = new ArrayList<SerializedMessageEnvelope>();

        Iterator iterator = backlog.toList().iterator();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            SerializedMessageEnvelope messageEnvelope = (SerializedMessageEnvelope)next;
            if(messageEnvelope.getOriginator() instanceof SetVolumeMessage){
                volumes.add(messageEnvelope);
            }
        }

        // With zero or one queued volume change there is nothing to compact.
        if(volumes.size() < 2){
            return;
        }

        // This removes the first size-2 entries and keeps the last two in toList order. With 5
        // volume messages, indices 0, 1 and 2 are removed and 3 and 4 stay. With exactly 2 the
        // loop does not run.
        for (int i=0;i<volumes.size()-2;i++){
            backlog.remove(volumes.get(i));
        }
    }
}
