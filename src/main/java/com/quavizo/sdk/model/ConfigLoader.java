/*
 * Reads the SDK's asset config file into one string. load copies the asset through a 1 KB buffer
 * and decodes the bytes as UTF-8 only after the whole file is read. A missing asset or a read
 * error surfaces as an IOException from load, and getData returns the raw text unparsed.
 */
package com.quavizo.sdk.model;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the SDK's JSON config from the app's assets.
 */
public class ConfigLoader {

    private static final String CONFIG_FILE = "quavizo_sdk_config.json";

    private String data;

    public static ConfigLoader load(Context context) throws IOException {
        InputStream in = context.getAssets().open(CONFIG_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, so the loop stops there.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            ConfigLoader loader = new ConfigLoader();
            loader.data = out.toString("UTF-8");
            return loader;
        } finally {
            // Closes the stream even when reading or decoding throws.
            in.close();
        }
    }

    public String getData() {
        return data;
    }
}
