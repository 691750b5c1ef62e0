/*
 * Process-wide singleton that forwards requests to an HttpRpcChannel built on a default
 * RpcEndpoint and wraps its checked URI and I/O failures in RpcException. init must run with a
 * non-null id before getInstance; later init calls keep the first instance and its id.
 */
package com.solbelor.rpc.client;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.RpcEndpoint;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.http.HttpRpcChannel;

import java.io.IOException;
import java.net.URISyntaxException;

public final class RpcClient
{

    private RpcClient(RpcEndpoint rpcendpoint, String imei)
    {
        endpoint = rpcendpoint;
        this.imei = imei;
        try
        {
            // The endpoint doubles as the channel's options, so the channel reads its timeout,
            // charset, content type and base URL from this same object.
            channel = new HttpRpcChannel(endpoint);
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fails until init has created the instance; the check takes no lock.
     */
    public static RpcClient getInstance()
    {
        if (instance == null)
        {
            throw new IllegalArgumentException("PLEASE INIT FIRST");
        }
        else
        {
            return instance;
        }
    }

    /**
     * Synchronized so two threads calling init at once still create a single instance.
     */
    public static synchronized void init(String imei)
    {
        if (imei == null)
        {
            throw new IllegalArgumentException("ERROR IMEIID");
        }
        if (instance == null)
        {
            instance = new RpcClient(new RpcEndpoint(), imei);
        }
    }

    public final void setBaseUrl(String url)
    {
        // The channel keeps its own copy of the base URL from construction, so both must be told
        // or post would keep using the old one.
        endpoint.setBaseUrl(url);
        channel.setBaseUrl(url);
    }

    public final String post(String path, String body) throws RpcException
    {
        try
        {
            return channel.post(path, body);
        }
        catch (URISyntaxException e)
        {
            // Both checked failures are wrapped the same way, so callers handle only RpcException.
            throw new RpcException(e);
        }
        catch (IOException e)
        {
            throw new RpcException(e);
        }
    }

    public final String postJson(String url, String body) throws RpcException
    {
        try
        {
            return channel.postJson(url, body);
        }
        catch (URISyntaxException e)
        {
            throw new RpcException(e);
        }
        catch (IOException e)
        {
            throw new RpcException(e);
        }
    }

    public final String get(String url) throws RpcException
    {
        try
        {
            return channel.get(url);
        }
        catch (URISyntaxException e)
        {
            throw new RpcException(e);
        }
        catch (IOException e)
        {
            throw new RpcException(e);
        }
    }

    protected RpcEndpoint endpoint;
    protected String      imei;
    protected RpcChannel  channel;
    /**
     * Set once by init and never replaced afterwards.
     */
    private static RpcClient instance = null;

}
