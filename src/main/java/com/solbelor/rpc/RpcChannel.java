/*
 * Transport contract for string requests: JSON POST to a full URL or to a base-relative path, GET,
 * and base-URL changes.
 */
package com.solbelor.rpc;

import java.io.IOException;
import java.net.URISyntaxException;

public interface RpcChannel
{

    void setBaseUrl(String url);

    String postJson(String url, String body)
            throws URISyntaxException, IOException;

    String post(String path, String body) throws URISyntaxException,
            IOException;

    String get(String url) throws URISyntaxException, IOException;
}
