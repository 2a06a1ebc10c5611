package standin;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for a MongoDB server: serves mongo-java-server's in-memory backend on 127.0.0.1, at the
 * port given (27017 by default), until the process is stopped. Nothing is kept after that.
 */
public class MongoStandIn {

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", port);
        System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port + " (Ctrl+C stops it)");
        Thread.currentThread().join();
    }
}
