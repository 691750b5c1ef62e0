/*
 * Sends string bodies through Apache HttpClient and returns response bodies as strings, with every
 * setting read from an RpcOptions object. configureClient builds one client whose connection
 * manager lets threads share it, with equal connect and read timeouts, HTTP/1.1, plain and TLS
 * schemes on ports 80 and 443, and a new connection per request; it also copies the base URL.
 * postJson encodes the body in the options charset, gzip-compressing it when the content type is
 * text/json-gzip, and decodes the reply the same way; post prefixes the stored base URL. Any
 * status other than 200 aborts the request and becomes an IOException.
 */
package com.solbelor.rpc.http;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.RpcOptions;
import com.solbelor.util.GzipUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpRpcChannel implements RpcChannel
{

    public HttpRpcChannel(RpcOptions rpcoptions) throws URISyntaxException
    {
        options = rpcoptions;
        configureClient();
    }

    private void configureClient()
    {
        HttpParams httpparams = new BasicHttpParams();
        // Pooled connections are not probed before use; with reuse switched off below, each
        // request opens a fresh connection anyway.
        HttpConnectionParams.setStaleCheckingEnabled(httpparams, false);
        // The same options timeout, in milliseconds, bounds both connecting and waiting for data.
        HttpConnectionParams.setConnectionTimeout(httpparams,
                options.getTimeout());
        HttpConnectionParams.setSoTimeout(httpparams,
                options.getTimeout());
        HttpConnectionParams.setSocketBufferSize(httpparams, 8192);
        HttpConnectionParams.setTcpNoDelay(httpparams, true);
        HttpProtocolParams.setVersion(httpparams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpparams,
                options.getCharset());
        // The string is HttpClient's name for its browser-compatible cookie policy.
        HttpClientParams.setCookiePolicy(httpparams, "compatibility");
        SchemeRegistry schemeregistry = new SchemeRegistry();
        schemeregistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeregistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));
        // This connection manager lets the single client be used from several threads at once.
        ClientConnectionManager clientconnectionmanager = new ThreadSafeClientConnManager(
                httpparams, schemeregistry);
        // The base URL is re-read from options here, which is why setBaseUrl also writes it back
        // into options.
        baseUrl = options.getBaseUrl();
        httpClient = new DefaultHttpClient(clientconnectionmanager, httpparams);
        // Each connection is closed after its response instead of being kept alive.
        httpClient.setReuseStrategy(new NoConnectionReuseStrategy());
    }

    @Override
    public final void setBaseUrl(String url)
    {
        // Writing through to options keeps a later configureClient from restoring the old base
        // URL.
        options.setBaseUrl(url);
        baseUrl = url;
    }

    @Override
    public final String postJson(String url, String body)
            throws URISyntaxException, IOException
    {
        // A malformed url throws URISyntaxException here, before any network work.
        URI uri = new URI(url);
        HttpPost httppost = new HttpPost(uri);
        String contentType = options.getContentType();
        String charset = options.getCharset();
        // The match is exact; any other content type sends the encoded bytes uncompressed.
        if (contentType.equals("text/json-gzip"))
        {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            GZIPOutputStream gzipoutputstream = new GZIPOutputStream(
                    bytearrayoutputstream);
            gzipoutputstream.write(body.getBytes(charset));
            // Closing writes the gzip trailer; reading the buffer before this would give an
            // incomplete stream.
            gzipoutputstream.close();
            httppost.setEntity(new ByteArrayEntity(bytearrayoutputstream.toByteArray()));
        }
        else
        {
            httppost.setEntity(new ByteArrayEntity(body.getBytes(charset)));
        }
        // The header carries the configured type, so the server sees text/json-gzip exactly when
        // the body is compressed.
        httppost.setHeader("Content-Type", contentType);
        httppost.setHeader("Content-Encoding", charset);
        // The client is rebuilt only if the field has been cleared, since the constructor always
        // creates one.
        if (httpClient == null)
        {
            configureClient();
        }
        HttpResponse httpresponse = httpClient.execute(httppost);
        if (httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
        {
            // Aborting releases the connection without reading the error body.
            httppost.abort();
            throw new IOException("Network Error:" + httpresponse.getStatusLine()
                    + ",Error Code:" + httpresponse.getStatusLine().getStatusCode());
        }
        HttpEntity httpentity = httpresponse.getEntity();
        // The reply is treated like the request: in gzip mode the raw bytes are decompressed with
        // the charset, otherwise decoded as text.
        if (contentType.equals("text/json-gzip"))
        {
            return GzipUtil.decompress(EntityUtils.toByteArray(httpentity), charset);
        }
        else
        {
            return EntityUtils.toString(httpentity, charset);
        }
    }

    @Override
    public final String post(String path, String body) throws IOException,
            URISyntaxException
    {
        // No separator is added: base "/api" and path "/login" give "/api/login", so one side must
        // carry the slash.
        return postJson(baseUrl + path, body);
    }

    @Override
    public final String get(String url) throws URISyntaxException, IOException
    {
        URI uri = new URI(url);
        HttpGet httpget = new HttpGet(uri);
        // The GET sends the same headers as postJson even though it has no body.
        httpget.setHeader("Content-Type", options.getContentType());
        httpget.setHeader("Content-Encoding", options
                .getCharset());
        if (httpClient == null)
        {
            configureClient();
        }
        HttpResponse httpresponse = httpClient.execute(httpget);
        if (httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
        {
            httpget.abort();
            throw new IOException("Network Error:" + httpresponse.getStatusLine()
                    + ",Error Code:" + httpresponse.getStatusLine().getStatusCode());
        }
        else
        {
            // HttpClient uses the charset the response declares, else the options charset; gzip
            // mode is not applied to GET responses.
            return EntityUtils.toString(httpresponse.getEntity(), options.getCharset());
        }
    }

    /**
     * One client serves every request from this channel.
     */
    protected DefaultHttpClient httpClient;
    /**
     * Only post uses this prefix; postJson and get take complete URLs.
     */
    protected String            baseUrl;
    protected RpcOptions        options;
}
