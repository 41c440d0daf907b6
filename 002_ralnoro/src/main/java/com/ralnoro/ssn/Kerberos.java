/*
 * Builds an HTTP client for each call that routes through the given proxy and prefers SPNEGO, then
 * Kerberos, when the proxy asks for authentication. The client is kept so that shutdown can close
 * it after the caller has read the response.
 */
package com.ralnoro.ssn;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.config.AuthSchemes;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.util.Arrays;

/** A GET through a proxy that asks for Kerberos (SPNEGO) authentication. */
public class Kerberos {
    /**
     * Holds only the client from the latest call, because each call replaces it.
     */
    private CloseableHttpClient m_client = null;

    public HttpResponse invokeKerberos(String url, String user, String password, String proxyHost, int proxyPort)
            throws IOException {
        BasicCredentialsProvider credentials = new BasicCredentialsProvider();
        // Credentials are registered only when a user is given, and only for the proxy's host and
        // port; otherwise the provider stays empty.
        if (user != null)
            credentials.setCredentials(new AuthScope(proxyHost, proxyPort), new UsernamePasswordCredentials(user, password));
        m_client = HttpClients.custom()
            .setProxy(new HttpHost(proxyHost, proxyPort))
            .setDefaultCredentialsProvider(credentials)
            .setDefaultRequestConfig(RequestConfig.custom()
                .setProxyPreferredAuthSchemes(Arrays.asList(AuthSchemes.SPNEGO, AuthSchemes.KERBEROS)).build())
            .build();
        // Returns the response unread, so the caller must consume it before calling shutdown
        // closes the client.
        return m_client.execute(new HttpGet(url));
    }

    public void shutdown() {
        try {
            if (m_client != null)
                m_client.close();
        } catch (IOException e) {
            // A failure to close is logged only at the fine level and is not passed on to the
            // caller.
            Logging.log.fine("Error closing Kerberos client: " + e.getMessage());
        }
    }
}
