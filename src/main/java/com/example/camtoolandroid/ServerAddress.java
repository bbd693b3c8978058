package com.example.camtoolandroid;

import java.net.URI;

/**
 * Where the camtool server is. The system property "camtool.server" (for the clients list on port
 * 81, "camtool.clients.server") replaces the scheme, host and port of an address written in the
 * code, for example "http://127.0.0.1:8080"; without it the written address stays.
 */
class ServerAddress {

    static String of(String address) {
        URI uri = URI.create(address);
        String server = System.getProperty(uri.getPort() == 81 ? "camtool.clients.server" : "camtool.server");
        return server == null ? address : server + uri.getRawPath();
    }
}
