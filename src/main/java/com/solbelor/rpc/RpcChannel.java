package com.solbelor.rpc;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Transport used by RpcClient. In HttpRpcChannel, post prefixes the base URL, while postJson and
 * get take full URLs.
 */
public interface RpcChannel
{

    public abstract void setBaseUrl(String s);

    public abstract String postJson(String s, String s1)
            throws URISyntaxException, IOException;

    public abstract String post(String s, String s1) throws URISyntaxException,
            IOException;

    public abstract String get(String s) throws URISyntaxException, IOException;
}
