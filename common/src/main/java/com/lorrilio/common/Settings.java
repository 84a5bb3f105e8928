package com.lorrilio.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named values that can be saved to and loaded from a file with Java serialization.
 */
public class Settings implements Serializable {

    private String name;
    private Map values = new HashMap();
    /**
     * Not written by serialization, so a loaded instance has no file until loadIgnoreException
     * sets one, and saving an instance built with the constructor writes nothing.
     */
    private transient File file;

    public Settings(String name) {
        this.name = name;
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Returns the settings saved in the file, or empty settings bound to it when the file is
     * missing or unreadable.
     */
    public static Settings loadIgnoreException(File file) {
        Settings settings;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                settings = (Settings) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            // Any failure, including a missing file, a damaged stream or an object that is not
            // Settings, yields empty settings named after the file, so the result is never null.
            settings = new Settings(file.getName());
        }
        // Set after reading because the field is transient; later saves overwrite this same file.
        settings.file = file;
        return settings;
    }

    /**
     * Writes the settings back to the file they were loaded from; settings with no file are not
     * written.
     */
    public static void saveIgnoreException(Settings settings) {
        if (settings.file == null) {
            return;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(settings.file));
            try {
                out.writeObject(settings);
            } finally {
                out.close();
            }
        } catch (Exception ex) {
        }
    }
}
