/*
 * A thread that writes a session to a file path with Java object serialization, replacing whatever
 * the file held. Each run writes once. I/O errors, including NotSerializableException for a
 * session that cannot be serialized, are printed and dropped.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.Session;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public final class SessionWriter extends Thread {
    public final String path;
    public final Object session;

    public SessionWriter(String path, Session session) {
        this.path = path;
        this.session = session;
    }

    @Override
    public void run() {
        // Try-with-resources closes the file even when writeObject throws.
        try (FileOutputStream outStream = new FileOutputStream(path)) {
            ObjectOutputStream objectStream = new ObjectOutputStream(outStream);
            objectStream.writeObject(session);
            objectStream.flush();
            objectStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
