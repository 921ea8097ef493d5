package stubserver;

import java.util.concurrent.CountDownLatch;

/**
 * Test helper: keeps the server replacement from answering (its requests wait on its state lock)
 * until {@link #release()}, as a server that is slow to answer.
 */
public class ServerHold {

    private final CountDownLatch held = new CountDownLatch(1);
    private final CountDownLatch released = new CountDownLatch(1);

    private ServerHold(final StubServer server) throws InterruptedException {
        Thread holder = new Thread("server-hold") {
            @Override
            public void run() {
                synchronized (server.store) {
                    held.countDown();
                    try {
                        released.await();
                    } catch (InterruptedException e) {
                        // released
                    }
                }
            }
        };
        holder.setDaemon(true);
        holder.start();
        held.await();
    }

    /** Returns once the server answers nothing more. */
    public static ServerHold hold(StubServer server) throws InterruptedException {
        return new ServerHold(server);
    }

    public void release() {
        released.countDown();
    }
}
