/*
 * Checks whether a server certificate covers the host being connected to. verify takes the first
 * peer certificate from the TLS session. IP-address hosts need an exact match against IP-type
 * subject alternative names, and other hosts go through matchHostname against DNS-type names,
 * which handles trailing dots, letter case and one leading wildcard label. If the names cannot be
 * read, none are returned, so nothing matches.
 */
package net.ralmero;

import util.IpAddressUtil;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    private OkHostnameVerifier() {
    }

    public static List getAllSubjectAltNames(X509Certificate x509Certificate) {
        // IP-type names come first, then DNS-type names; the list is presized to their combined
        // count.
        List<String> subjectAltNamesOfType = getSubjectAltNamesOfType(x509Certificate, 7);
        List<String> subjectAltNamesOfType2 = getSubjectAltNamesOfType(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(subjectAltNamesOfType.size() + subjectAltNamesOfType2.size());
        arrayList.addAll(subjectAltNamesOfType);
        arrayList.addAll(subjectAltNamesOfType2);
        return arrayList;
    }

    // Subject alternative name types: 2 is a DNS name, 7 an IP address.
    private static List getSubjectAltNamesOfType(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                // Each entry is a list whose element 0 is the integer type and element 1 the
                // value; shorter or null entries are skipped.
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDns(String str, X509Certificate x509Certificate) {
        // Only the host is lowercased here; matchHostname lowercases each pattern itself.
        String lowerCase = str.toLowerCase(Locale.US);
        Iterator it = getSubjectAltNamesOfType(x509Certificate, 2).iterator();
        while (it.hasNext()) {
            if (matchHostname(lowerCase, (String) it.next())) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIp(String str, X509Certificate x509Certificate) {
        List<String> subjectAltNamesOfType = getSubjectAltNamesOfType(x509Certificate, 7);
        int size = subjectAltNamesOfType.size();
        for (int i = 0; i < size; i++) {
            // Textual comparison only, with no address parsing, so both sides must be written the
            // same way.
            if (str.equalsIgnoreCase(subjectAltNamesOfType.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String str, X509Certificate x509Certificate) {
        if (IpAddressUtil.isIpAddress(str)) {
            return verifyIp(str, x509Certificate);
        }
        return verifyDns(str, x509Certificate);
    }

    public boolean matchHostname(String str, String str2) {
        // Rejects empty names, a leading dot, or a doubled trailing dot on either side before any
        // comparison.
        if (str == null || str.length() == 0 || str.startsWith(".") || str.endsWith("..") || str2 == null || str2.length() == 0 || str2.startsWith(".") || str2.endsWith("..")) {
            return false;
        }
        if (!str.endsWith(".")) {
            // Both sides get a trailing dot, so "example.com" and "example.com." compare equal.
            str = str + '.';
        }
        if (!str2.endsWith(".")) {
            str2 = str2 + '.';
        }
        String lowerCase = str2.toLowerCase(Locale.US);
        if (!lowerCase.contains("*")) {
            return str.equals(lowerCase);
        }
        // Only a single leading "*." wildcard is accepted, and it covers exactly one label.
        if (!lowerCase.startsWith("*.") || lowerCase.indexOf(42, 1) != -1 || str.length() < lowerCase.length() || "*.".equals(lowerCase)) {
            // Also reached when the pattern is longer than the host or is exactly "*.".
            return false;
        }
        // Keeps the pattern from its first dot on, e.g. "*.b.com." becomes ".b.com.".
        String substring = lowerCase.substring(1);
        if (!str.endsWith(substring)) {
            return false;
        }
        int length = str.length() - substring.length();
        // The host part before that suffix must contain no dot; lastIndexOf(46) searches for '.'.
        // E.g. host "a.b.com." leaves "a" and matches, while "x.a.b.com." leaves "x.a" and fails.
        return length <= 0 || str.lastIndexOf(46, length - 1) == -1;
    }

    @Override
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            // Only the first (the peer's own) certificate is checked; an unverified peer throws
            // SSLPeerUnverifiedException, a kind of SSLException, which is reported as no match.
            return verifyCertificate(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
