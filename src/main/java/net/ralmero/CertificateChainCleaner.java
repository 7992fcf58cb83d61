/*
 * Declares clean, which takes a list and a string and may throw SSLPeerUnverifiedException; get
 * obtains a concrete instance for a trust manager from Platform.get().
 */
package net.ralmero;

import platform.Platform;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class CertificateChainCleaner {
    public abstract List clean(List list, String str) throws SSLPeerUnverifiedException;

    public static CertificateChainCleaner get(X509TrustManager x509TrustManager) {
        return Platform.get().buildCertificateChainCleaner(x509TrustManager);
    }
}
