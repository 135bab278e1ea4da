// Stand-in for the maker's helper library (no registry serves it): only what the back end calls.
package be.jalrovan.javahelperclasses.queue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A first-in first-out queue whose readers wait for an element.
 */
public class BlockingQueue {

    private LinkedBlockingQueue queue = new LinkedBlockingQueue();

    public void put(Object element) {
        queue.add(element);
    }

    public Object take() throws InterruptedException {
        return queue.take();
    }

    /**
     * Returns null when nothing arrives within the timeout.
     */
    public Object poll(long timeoutMillis) throws InterruptedException {
        return queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public int size() {
        return queue.size();
    }

    public boolean remove(Object element) {
        return queue.remove(element);
    }

    /**
     * A copy, so the queue can be changed while the copy is walked.
     */
    public List toList() {
        return new ArrayList(queue);
    }
}
