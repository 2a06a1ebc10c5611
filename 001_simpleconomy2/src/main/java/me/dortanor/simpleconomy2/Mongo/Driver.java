/*
 * Wraps a MongoDB connection for per-player balance documents of the form {player, balance} in a
 * configured collection. When MongoDB is disabled in config, the constructor returns early and db
 * stays null, so callers check the same setting before using it, as Set and SLAPI do. Each client
 * opened goes into a shared static list, which closeClients closes and empties when the plugin is
 * disabled.
 */
package me.dortanor.simpleconomy2.Mongo;

import java.util.ArrayList;
import java.util.List;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import me.dortanor.simpleconomy2.SimpleConomy;
import me.dortanor.simpleconomy2.files.MongoFile;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.bukkit.Bukkit;

public class Driver {

    private SimpleConomy sc = SimpleConomy.getInstance;
    private String prefix = sc.prefix;
    private MongoFile mf = new MongoFile(sc);

    /**
     * Every client a Driver opens, so onDisable can close them.
     */
    private static final List<MongoClient> clients = new ArrayList<>();

    private MongoClient mc;
    private MongoClientURI mongoClientURI;
    private MongoDatabase db;

    /**
     * Field initializers run before the constructor body, so these are read from
     * SimpleConomy.getInstance's config, not from the plugin argument.
     */
    private String uri = sc.getConfig().getString("SimpleConomy.Settings.MongoDB.MongoURI");
    private String dbName = sc.getConfig().getString("SimpleConomy.Settings.MongoDB.MongoDBName");
    private String collectionName = sc.getConfig().getString("SimpleConomy.Settings.MongoDB.MongoCollection");

    public Driver(SimpleConomy plugin) {
        sc = plugin;
        if(!sc.getConfig().getBoolean("SimpleConomy.Settings.MongoDB.Using_MongoDB")) return;
        Bukkit.broadcastMessage("Starting!");
        mongoClientURI = new MongoClientURI(uri);
        // Each Driver instance opens its own client, and the static list lets closeClients reach
        // all of them.
        mc = new MongoClient(mongoClientURI);
        clients.add(mc);
        Bukkit.broadcastMessage("Connected!");
            db = mc.getDatabase(dbName);

    }

    // Closes every client opened, with its connections and threads
    public static void closeClients() {
        for(MongoClient client : clients) {
            client.close();
        }
        clients.clear();
    }

    public void createAccount(String name, double bal) {
        MongoCollection<Document> coll = db.getCollection(collectionName);

        Document doc = new Document("player", name)
                .append("balance", bal);

        coll.insertOne(doc);
    }

    public Double getBal(String name) {
        MongoCollection<Document> collection = db.getCollection(collectionName);
        // Expects a matching document; first() yields null when none exists.
        Document found = collection.find(new Document("player", name)).first();

        double balance = found.getDouble("balance");

        return balance;

    }

    public void updateBal(String name, double bal) {
        MongoCollection<Document> collection = db.getCollection(collectionName);
        Document found = collection.find(new Document("player", name)).first();

        // Only existing documents are updated; a player without one is left without one. updateOne
        // matches on the whole found document, and $set replaces only the balance field.
        if(found != null) {

            Bson updatedValue = new Document("balance", bal);
            Bson updateOperation = new Document("$set", updatedValue);
            collection.updateOne(found, updateOperation);

        }
    }
}
