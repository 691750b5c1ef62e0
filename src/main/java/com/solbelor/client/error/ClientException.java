package com.solbelor.client.error;

/**
 * A failure the client itself reports; not an I/O error.
 */
public class ClientException extends Exception
{
}
