/*
 * Stand-in for SnappyDB (see DBFactory): a missing key throws SnappydbException, and, as with the
 * real store, a folder opens again only once its open handle is closed.
 */
package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DB {
    private static final Set<File> OPEN = ConcurrentHashMap.newKeySet();

    private final File dir;
    private final Kryo kryo = new Kryo();
    private boolean open;

    DB(File dir) throws SnappydbException {
        this.dir = dir;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Can't open " + dir);
        }
        kryo.setRegistrationRequired(false);
        if (!OPEN.add(dir.getAbsoluteFile())) {
            throw new SnappydbException("Still open, close it first: " + dir);
        }
        open = true;
    }

    public void put(String key, Object value) throws SnappydbException {
        // Each key becomes a file named by the key, so a key that is not a usable file name fails
        // here, unlike SnappyDB, which keeps keys inside its LevelDB store.
        try (Output output = new Output(new FileOutputStream(new File(dir, key)))) {
            kryo.writeClassAndObject(output, value);
        } catch (IOException | KryoException e) {
            throw new SnappydbException("Can't put " + key + ": " + e);
        }
    }

    public <T> T get(String key, Class<T> className) throws SnappydbException {
        File file = new File(dir, key);
        if (!file.exists()) {
            throw new SnappydbException("Key not found: " + key);
        }
        try (Input input = new Input(new FileInputStream(file))) {
            return className.cast(kryo.readClassAndObject(input));
        } catch (IOException | KryoException | ClassCastException e) {
            throw new SnappydbException("Can't get " + key + ": " + e);
        }
    }

    public void putInt(String key, int value) throws SnappydbException {
        put(key, value);
    }

    public int getInt(String key) throws SnappydbException {
        return get(key, Integer.class);
    }

    public boolean isOpen() throws SnappydbException {
        return open;
    }

    /**
     * Every value is written through at once, so closing only lets the folder be opened again.
     */
    public void close() throws SnappydbException {
        if (open) {
            open = false;
            OPEN.remove(dir.getAbsoluteFile());
        }
    }
}
