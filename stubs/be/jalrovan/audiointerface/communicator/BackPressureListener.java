// Stand-in for the maker's audio framework (no registry serves it): only what the back end calls.
package be.jalrovan.audiointerface.communicator;

import be.jalrovan.javahelperclasses.queue.BlockingQueue;

/**
 * Told when the backlog of outgoing messages cannot be written as fast as it fills.
 */
public interface BackPressureListener {

    enum CAUSE {
        WRITER_EXECPTION,
        FAST_PRODUCER
    }

    void onBackPressureDetected(CAUSE cause, BlockingQueue backlog, Object causeInfo);
}
