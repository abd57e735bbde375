/*
 * Wraps the JVM's default SSLSocketFactory and passes every call through to it. Each socket it
 * creates goes through enableTls before it is returned. Cipher-suite queries go straight to the
 * delegate unchanged, so the list of enabled protocols is the only difference from the default
 * factory.
 */
package app.marathon.core.common.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The process-wide factory of HttpsURLConnection: the platform's default factory, with TLS 1.2
 * (and 1.3 where offered) enabled on every socket it makes.
 */
public class SslSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    /**
     * SSLContext.getDefault throws NoSuchAlgorithmException when no default context can be built,
     * so callers must be ready for construction to fail.
     */
    public SslSocketFactory() throws NoSuchAlgorithmException {
        delegate = SSLContext.getDefault().getSocketFactory();
    }

    private Socket enableTls(Socket socket) {
        // Every protocol the socket reports as supported is enabled, not only its default set; a
        // socket that is not an SSLSocket is returned untouched.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(((SSLSocket) socket).getSupportedProtocols());
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an already connected socket for host and port. autoClose decides
        // whether closing the SSL socket also closes the socket beneath it.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
