package com.solbelor.rpc.exception;

import java.io.IOException;

/**
 * Any failure of an RPC call: a bad URI, an I/O error, or a reply other than 200.
 */
public class RpcException extends IOException
{

    public RpcException(Throwable throwable)
    {
        super(throwable);
    }

}
