// Stand-in for PRDownloader's com.downloader.core.Core (the library is not served here): holds the
// one executor supplier that every caller shares.
package com.downloader.core;

public class Core {
    private static Core instance;
    private final DefaultExecutorSupplier executorSupplier = new DefaultExecutorSupplier();

    private Core() {
    }

    public static synchronized Core getInstance() {
        if (instance == null) {
            instance = new Core();
        }
        return instance;
    }

    public DefaultExecutorSupplier getExecutorSupplier() {
        return executorSupplier;
    }
}
