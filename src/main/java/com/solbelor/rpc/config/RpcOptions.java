package com.solbelor.rpc.config;

/**
 * Settings of an RPC channel: where it posts, how long it waits, and how bodies are encoded.
 */
public class RpcOptions
{

    public String getBaseUrl()
    {
        return baseUrl;
    }

    public void setBaseUrl(String url)
    {
        baseUrl = url;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public String getCharset()
    {
        return charset;
    }

    public String getContentType()
    {
        return contentType;
    }

    protected String baseUrl     = "http://localhost:8080/";
    protected int    timeout     = 30000;
    protected String charset     = "UTF-8";
    protected String contentType = "text/json-gzip";

}
