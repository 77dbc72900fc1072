/*
 * Gives HttpClient a connection by opening a fresh one from the URL on each call; nothing is kept
 * between calls.
 */
package com.zenbefen.hoonet.framework;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class UrlConnectionPool {

    public URLConnection findHealthyConnection(URL url) throws IOException {
        return url.openConnection();
    }

}
