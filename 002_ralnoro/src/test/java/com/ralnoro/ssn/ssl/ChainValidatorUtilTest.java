/*
 * These tests create certificates with the JDK's keytool in a temporary folder and check
 * ChainValidatorUtil.validateData. A null result means the certificate file was accepted;
 * otherwise the message key names the failure. The keytool helper runs every command with the same
 * PKCS12 store type and password, discards stderr, fails the test on a nonzero exit, and returns
 * stdout, which is PEM text for commands given -rfc.
 */
package com.ralnoro.ssn.ssl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralnoro.ssn.Logging;
import com.ralnoro.ssn.validate.ValidationResult;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Certificates made here with keytool: a CA, a leaf it signs, and another CA of the same name. */
class ChainValidatorUtilTest {
    /**
     * Each test gets a new folder, and keytool runs inside it, so store names such as ca.p12 are
     * created there.
     */
    @TempDir
    Path dir;

    private String keytool(String... args) throws Exception {
        // The store password and type come before each call's own arguments, so every store,
        // including trust.p12, opens with "changeit".
        List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-storepass", "changeit", "-storetype", "PKCS12"));
        cmd.addAll(Arrays.asList(args));
        // Setting the working directory lets the relative file names in the arguments resolve into
        // the temporary folder.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes());
        // The failure message is the full command, which shows which keytool step went wrong.
        assertEquals(0, p.waitFor(), String.join(" ", cmd));
        return out;
    }

    private String validate(String certFile) {
        ChainValidatorUtil util = new ChainValidatorUtil();
        util.setKeyStoreFileName(dir.resolve("trust.p12").toString());
        util.setKeyStorePassword("changeit");
        util.setCertFileName(dir.resolve(certFile).toString());
        ValidationResult result = util.validateData();
        // Reduces the result to its message key; null stays null, meaning validation passed.
        return result == null ? null : result.getMessageKey();
    }

    @Test
    void validatesAChainAndRefusesABrokenOne() throws Exception {
        if (Logging.log == null)
            Logging.log = Logger.getLogger("test");
        // Two self-signed CA certificates share the name CN=TestCA but have different keys; bc:c
        // marks each as a certificate authority.
        keytool("-genkeypair", "-alias", "ca", "-dname", "CN=TestCA", "-ext", "bc:c", "-keyalg", "RSA", "-keystore", "ca.p12");
        keytool("-genkeypair", "-alias", "other", "-dname", "CN=TestCA", "-ext", "bc:c", "-keyalg", "RSA", "-keystore", "other.p12");
        keytool("-genkeypair", "-alias", "leaf", "-dname", "CN=leaf", "-keyalg", "RSA", "-keystore", "leaf.p12");
        Files.writeString(dir.resolve("leaf.csr"), keytool("-certreq", "-alias", "leaf", "-keystore", "leaf.p12"));
        // The leaf's request is signed with the ca key, so the leaf names CN=TestCA as its issuer.
        String leaf = keytool("-gencert", "-alias", "ca", "-keystore", "ca.p12", "-rfc", "-infile", "leaf.csr");
        String ca = keytool("-exportcert", "-alias", "ca", "-keystore", "ca.p12", "-rfc");
        String other = keytool("-exportcert", "-alias", "other", "-keystore", "other.p12", "-rfc");
        Files.writeString(dir.resolve("ca.pem"), ca);
        // Only the ca certificate becomes a trusted entry in trust.p12; the other CA is never
        // imported.
        keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.pem", "-keystore", "trust.p12");
        Files.writeString(dir.resolve("chain.pem"), leaf + ca);
        Files.writeString(dir.resolve("leaf.crt"), leaf);
        // The broken chain pairs the leaf with the other CA, which has the right issuer name but
        // the wrong key, so the leaf's signature does not verify and the path fails.
        Files.writeString(dir.resolve("broken.pem"), leaf + other);
        Files.writeString(dir.resolve("notpem.cer"), "not a certificate\n");

        assertNull(validate("chain.pem"));
        assertNull(validate("leaf.crt"));   // the issuer is found in the trust store
        assertEquals(ChainValidatorUtil.MSG_KEY_VALIDATE_CERTPATH_FAILED, validate("broken.pem"));
        assertEquals(ChainValidatorUtil.MSG_KEY_CERT_FILE_NOT_PEM_FORMAT, validate("notpem.cer"));
        // ca.p12 is a binary PKCS12 store and not a PEM or certificate text file.
        assertEquals(ChainValidatorUtil.MSG_KEY_CERT_FILE_NOT_SUPPORTED, validate("ca.p12"));
    }

    @Test
    void refusesAChainWhenTheTrustStoreHoldsNoTrustedCertificate() throws Exception {
        if (Logging.log == null)
            Logging.log = Logger.getLogger("test");
        keytool("-genkeypair", "-alias", "ca", "-dname", "CN=TestCA", "-ext", "bc:c", "-keyalg", "RSA", "-keystore", "ca.p12");
        keytool("-genkeypair", "-alias", "leaf", "-dname", "CN=leaf", "-keyalg", "RSA", "-keystore", "leaf.p12");
        Files.writeString(dir.resolve("leaf.csr"), keytool("-certreq", "-alias", "leaf", "-keystore", "leaf.p12"));
        Files.writeString(dir.resolve("leaf.crt"), keytool("-gencert", "-alias", "ca", "-keystore", "ca.p12", "-rfc", "-infile", "leaf.csr"));
        // Here trust.p12 holds only a private-key entry and no trusted certificate, so the leaf
        // has no anchor and path validation fails.
        keytool("-genkeypair", "-alias", "own", "-dname", "CN=own", "-keyalg", "RSA", "-keystore", "trust.p12");   // a key pair, no trusted entry

        assertEquals(ChainValidatorUtil.MSG_KEY_VALIDATE_CERTPATH_FAILED, validate("leaf.crt"));
    }
}
