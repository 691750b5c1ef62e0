package com.solbelor.rpc.config;

/**
 * The game server's endpoint, with the default options.
 */
public class RpcEndpoint extends RpcOptions
{

    public RpcEndpoint()
    {
    }

}
