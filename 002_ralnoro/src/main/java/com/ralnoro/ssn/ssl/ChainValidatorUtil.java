/*
 * Checks a certificate file against a PKCS12 trust store and reports the outcome as a
 * ValidationResult that carries a message key and optional message values. validateData is the
 * entry point. It runs loadInputCerts (existence, reserved name, extension, base64 test, PEM block
 * parse, X.509 parse), then loadKeyStore, then validateChain on the parsed list, and returns null
 * only when every stage passes. The stages share instance state: the parsed certificates go into
 * _certList, the keystore into _keyStore, and the generated path into _cp, which getChainStr
 * reads. The certificate file name, keystore file name and password must be set before
 * validateData is called. computePathToTrustStore is separate and derives the trust store location
 * from the install registry.
 */
package com.ralnoro.ssn.ssl;

import com.ralnoro.ssn.Globals;
import com.ralnoro.ssn.Logging;
import com.ralnoro.ssn.ProductData;
import com.ralnoro.ssn.RegistryAccess;
import com.ralnoro.ssn.RegistryData;
import com.ralnoro.ssn.Utils;
import com.ralnoro.ssn.validate.ValidationResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FilenameUtils;

/**
 * State lives in the instance between calls, so one object can be reused for several files by
 * resetting the certificate file name. _certList, _keyStore and _cp keep their previous values
 * until a later run overwrites them.
 */
public class ChainValidatorUtil {

    // Message keys for validation results
    public static final String MSG_KEY_CERT_FILE_NOT_FOUND =
                    "certframe.cert.file.not.found";
    public static final String MSG_KEY_CERT_FILE_LOAD_PASSED =
                    "certframe.cert.file.load.passed";
    public static final String MSG_KEY_CERT_FILE_NO_CERTS_FAILED =
                    "certframe.cert.file.no.certs.failed";
    public static final String MSG_KEY_CERT_FILE_LOAD_FAILED =
                    "certframe.cert.file.load.failed";
    public static final String MSG_KEY_CERT_FILE_NAME_RESERVED =
                    "certframe.keystore.file.name.reserved";
    public static final String MSG_KEY_CERT_FILE_NOT_SUPPORTED =
                    "certframe.cert.file.not.supported";
    /**
     * Reported by validateEncoding when the raw file bytes fail the base64 test, with the file
     * path as the only message value.
     */
    public static final String MSG_KEY_CERT_FILE_BASE64_CHECK_FAILED =
                    "certframe.keystore.file.base64.check.failed";
    /**
     * Used by validateFormat with the file path as a value when no complete BEGIN/END block is
     * found, and by validatePEM with no value when a block does not parse.
     */
    public static final String MSG_KEY_CERT_FILE_NOT_PEM_FORMAT =
                    "certframe.cert.file.not.pem.format";
    public static final String MSG_KEY_KEYSTORE_FILE_NOT_FOUND =
                    "certframe.keystore.file.not.found";
    public static final String MSG_KEY_KEYSTORE_FILE_LOAD_PASSED =
                    "certframe.keystore.file.load.passed";
    public static final String MSG_KEY_KEYSTORE_FILE_LOAD_FAILED =
                    "certframe.keystore.file.load.failed";
    public static final String MSG_KEY_CERT_SIGNATURE_VERIFICATION_PASSED =
                    "certframe.cert.signature.verification.passed";
    public static final String MSG_KEY_CERT_SIGNATURE_VERIFICATION_FAILED =
                    "certframe.cert.signature.verification.failed";
    public static final String MSG_KEY_CERT_VALIDITY_CHECK_PASSED =
                    "certframe.validity.check.passed";
    public static final String MSG_KEY_CERT_VALIDITY_CHECK_FAILED =
                    "certframe.validity.check.failed";
    public static final String MSG_KEY_KEYSTORE_ALIAS_LOAD_PASSED =
                    "certframe.keystore.alias.load.passed";
    public static final String MSG_KEY_KEYSTORE_ALIAS_LOAD_FAILED =
                    "certframe.keystore.alias.load.failed";
    /**
     * In validateCert this key also ends up as the result when a keystore entry matched the issuer
     * but verification with its key threw, because signingCert stays null in that case.
     */
    public static final String MSG_KEY_SIGNING_CERT_IN_KEYSTORE_CHECK_FAILED =
                    "certframe.signing.cert.in.keystore.check.failed";
    public static final String MSG_KEY_GENERATE_CERTPATH_PASSED =
                    "certframe.generate.certpath.passed";
    /**
     * Both chain failure keys carry the exception message and the subject/issuer listing from
     * getChainStr as message values.
     */
    public static final String MSG_KEY_GENERATE_CERTPATH_FAILED =
                    "certframe.generate.certpath.failed";
    public static final String MSG_KEY_VALIDATE_CERTPATH_PASSED =
                    "certframe.validate.certpath.passed";
    public static final String MSG_KEY_VALIDATE_CERTPATH_FAILED =
                    "certframe.validate.certpath.failed";

    protected String _certFileName;
    protected String _keyStoreFileName;
    protected String _keyStorePassword;
    
    /**
     * Certificates parsed from the input file, in file order; validateChain treats the last
     * element as the top of the chain.
     */
    protected List<X509Certificate> _certList = null;
    /**
     * Assigned on every loadKeyStore call, so after a failed load it may be null or an instance
     * whose load threw.
     */
    protected KeyStore _keyStore = null;
    /**
     * Set only when validateChain ends with a passing result.
     */
    protected CertPathValidatorResult _cpvResult = null;
    /**
     * Reset to null at the start of validateChain and set only after generateCertPath succeeds, so
     * getChainStr lists certificates only for runs that got that far.
     */
    protected CertPath _cp = null;
    /**
     * Lowercase entries; loadInputCerts lowercases the file extension before comparing.
     */
    protected List<String> _supportedExtensions;
    /**
     * Compared against the lowercased base name, so a file such as "CACerts.pem" is rejected as
     * reserved.
     */
    protected List<String> _reservedFileNames ;
    /**
     * On z/OS or AIX validateX509 is skipped and validatePEM fills _certList instead.
     */
    protected boolean _isZos;
    protected boolean _isAix;
    
	public ChainValidatorUtil() {
		_supportedExtensions = new ArrayList<String>(3);
		_supportedExtensions.add("cer");
		_supportedExtensions.add("crt");
		_supportedExtensions.add("pem");
		_reservedFileNames = new ArrayList<String>(2);
		_reservedFileNames.add("cacerts");
		_reservedFileNames.add("trustedcerts");
		// The platform is detected once per instance; both z/OS codes count as z/OS.
		_isZos = Utils.getOS() == Utils.OS_MVS || Utils.getOS() == Utils.OS_Z64;
		_isAix = Utils.getOS() == Utils.OS_AIX;
	}

	public void setCertFileName(String fileName) {
        Logging.log.fine("ChainValidatorUtil.setCertFileName(): setting cert file to: " +
                      fileName);
        _certFileName = fileName;
	}

    //----------------------------------
    public String getCertFileName() {
        String retVal=null;

        retVal = _certFileName;

        Logging.log.fine("ChainValidatorUtil.getCertFileName(): returning cert file: " +
                      retVal);

        return retVal;
    }


	public void setKeyStoreFileName(String fileName) {
        Logging.log.fine("ChainValidatorUtil.setKeyStoreFileName(): setting keystore file to: " +
                      fileName);
        _keyStoreFileName = fileName;
	}

    //----------------------------------
    public String getKeyStoreFileName() {
        String retVal=null;

        retVal = _keyStoreFileName;

        Logging.log.fine("ChainValidatorUtil.getKeyStoreFileName(): returning cert file: " +
                      retVal);

        return retVal;
    }

	public void setKeyStorePassword(String pw) {
		 _keyStorePassword = pw;
	}

    //----------------------------------
    public String getKeyStorePassword() {
        return _keyStorePassword;
    }


    //----------------------------------
    public String getChainStr() {
        // Before any path has been generated there is nothing to list, so an empty string is
        // returned.
        if (_cp == null) {
            return "";
        }
        List<? extends Certificate> certsLoaded = _cp.getCertificates();
        Iterator<? extends Certificate> it = certsLoaded.iterator();
        X509Certificate theCert = null;
        String chainStr = "";

        // One line per certificate in path order, as "subject=<DN>,issuer=<DN>" ending in CRLF; a
        // two-certificate path gives two lines.
        while (it.hasNext()) {
            theCert = (X509Certificate) it.next();
            chainStr += "subject=" + theCert.getSubjectDN().getName() +
                        ",issuer=" +  theCert.getIssuerDN().getName() +
                        "\r\n";
        }

        return chainStr;
    }

    //-----------------------------------------------
    /**
     * Compute the location of the trustedcerts.p12 file.
     * @return String
     */
    public String computePathToTrustStore() {
        // retVal is assigned only at the very end of the try block, so any failure path returns
        // null.
        String retVal = null;
        RegistryAccess registryAccess = null;
        try {
            String certFrameInstallDirStr = null;

            String trustStorePathStr = null;

            // The registry location has to be set before RegistryAccess is built from the deploy
            // registry jar it names.
            RegistryData.setRegistry(Globals.g_cmtSASHome);

            registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
            if (registryAccess != null) {
                if (registryAccess.open()) {
                    // The product entry looked up under "certframe" supplies the code, version and
                    // platform that key the install location lookup.
                    ProductData prodData =
                        Globals.g_deploymentData.getProduct(Globals.g_order, "certframe", true);
                    certFrameInstallDirStr =
                        registryAccess.getInstallLoc(prodData.getProdCode(),
                                                     prodData.getProdVersion(),
                                                     prodData.getPlatform());
                    Logging.log.fine("ChainValidatorUtil.computePathToTrustStore(): certframe install location = " +
                                  certFrameInstallDirStr);
                    if (certFrameInstallDirStr == null) {
                        Logging.log.severe("ChainValidatorUtil.computePathToTrustStore(): certframe install location not found");
                        // A missing install location is turned into an exception so that it takes
                        // the same catch path, which returns null.
                        throw new Exception("certframe install location not found");
                    }
                }
            }

            // The trust store is expected at <install dir>/cacerts/trustedcerts.p12.
            certFrameInstallDirStr = Utils.joinPath(certFrameInstallDirStr, "cacerts");
            trustStorePathStr = Utils.joinPath(certFrameInstallDirStr, "trustedcerts.p12");
            // Collapses a leading run of "./" or "../" segments after the root into a single
            // slash. For example, "/../../opt/x/cacerts/trustedcerts.p12" becomes
            // "/opt/x/cacerts/trustedcerts.p12". Pattern.toString only returns the regex text
            // here.
            trustStorePathStr =
                trustStorePathStr.replaceAll(Pattern.compile("^/(\\.\\.?/)+").toString(),
                                             "/");
            Logging.log.fine("CertificateValidator.groovy: trustStorePathStr = " +
                          trustStorePathStr);
            retVal = trustStorePathStr;
        } catch (Exception e) {
            Logging.logStackTrace(e);
            if (registryAccess != null) {
                // Setting the variable to null after closing keeps the finally block from closing
                // the registry a second time.
                registryAccess.close();
                registryAccess = null;
            }
            return retVal;
        } finally { 
			if (registryAccess != null) {
				registryAccess.close();
			}
        }
        return retVal;
    }

    //-----------------------------------------------
    protected ValidationResult loadInputCerts() {
        // Each check runs only while result is still null, so the first failing check decides the
        // result. The order is existence, reserved name, extension, base64, PEM blocks, then the
        // X.509 parse.
        Logging.log.fine("ChainValidatorUtil.loadInputCerts(): BEGIN");
        ValidationResult result = null;
        String certFileName = getCertFileName();
        File certFile = new File(certFileName);
        if (!certFile.exists()) {
            Logging.log.severe("ChainValidatorUtil.loadInputCerts(): cert file not found: " +
                          certFileName);
            result = new ValidationResult();
            result.setResult(2, MSG_KEY_CERT_FILE_NOT_FOUND);
        }

        // check if file name is in list of reserved file names
        if (result == null) {
            Logging.log.fine("ChainValidatorUtil.loadInputCerts(): cert file exists: " +
                          certFileName);
            String baseFileName = FilenameUtils.getBaseName(certFileName);
            // Only the base name is compared, without directory or extension. For example,
            // "/tmp/TrustedCerts.pem" gives "TrustedCerts", which lowercases to "trustedcerts" and
            // is rejected.
            if (_reservedFileNames.contains(baseFileName.toLowerCase())) {
                result = new ValidationResult();
                result.setResult(2, MSG_KEY_CERT_FILE_NAME_RESERVED, baseFileName);
            }
        }

        // check supported extensions for cert file
        if (result == null) {
            Logging.log.fine("ChainValidatorUtil.loadInputCerts(): cert file name is accepted: " +
                          certFileName);
            String ext = FilenameUtils.getExtension(certFileName);
            // Commons IO returns an empty string when there is no extension, which is not in the
            // list, so a file without an extension is rejected. "chain.p7b" is rejected with "p7b"
            // as the message value.
            if (ext != null) {
                ext = ext.toLowerCase();
                if (!_supportedExtensions.contains(ext)) {
                    result = new ValidationResult();
                    result.setResult(2, MSG_KEY_CERT_FILE_NOT_SUPPORTED, ext);
                }
            }

        }

        // check for base64 encoding
        if (result == null) {
            Logging.log.fine("ChainValidatorUtil.loadInputCerts(): cert file extension is accepted: " +
                          certFileName);
            // validateEncoding and the later helpers return null on success, which lets the chain
            // of checks continue.
            result = validateEncoding(certFile, certFileName);
        }

        if (result == null) {
            Logging.log.fine("ChainValidatorUtil.loadInputCerts(): cert file is base64 encoded: " +
                          certFileName);
            result = validateFormat(certFileName);
        }
        
        if (result == null) {
            Logging.log.fine("ChainValidatorUtil.loadInputCerts(): cert file format is PEM: " +
                          certFileName);
         // use Java CertificateFactory to validate X509 if not on z/OS or AIX 
            if (!_isZos && !_isAix) { 
            	result = validateX509(certFileName);
            }
        }

        if (result == null) {
            Logging.log.fine("ChainValidatorUtil.loadInputCerts(): cert file has valid certificates: " +
                          certFileName);
            // Reached only when every earlier check returned null.
            result = new ValidationResult();
            result.setResult(0, MSG_KEY_CERT_FILE_LOAD_PASSED, certFileName);
        }
        
        Logging.log.fine("ChainValidatorUtil.loadInputCerts(): result = " +
                      result.getMessageKey());
        Logging.log.fine("ChainValidatorUtil.loadInputCerts(): END");
        return result;
    }
    //---------------------------------------
    protected ValidationResult loadKeyStore() {
        // Looks for the keystore file first; when it is absent the keystore is never built and
        // _keyStore becomes null.
        ValidationResult result = null;
        String keyStoreFileName = getKeyStoreFileName();
        String keyStorePassword = getKeyStorePassword();
        KeyStore keyStore = null;
        if (!new File(keyStoreFileName).exists()) {
            Logging.log.severe("ChainValidatorUtil.loadKeyStore(): keystore file not found: " +
                          keyStoreFileName);
            result = new ValidationResult();
            result.setResult(2, MSG_KEY_KEYSTORE_FILE_NOT_FOUND, keyStoreFileName);
        } else {
            Logging.log.fine("ChainValidatorUtil.loadKeyStore(): keyStoreFileName exists: " +
                          keyStoreFileName);
            FileInputStream fis = null;
            try {
                // PKCS12 is the only format tried, whatever the file's extension.
                keyStore = KeyStore.getInstance("PKCS12");
                fis = new FileInputStream(keyStoreFileName);
                // A wrong password or a corrupt file throws here and becomes a load failure
                // carrying the exception message. A null password also fails here, inside the try.
                keyStore.load(fis, keyStorePassword.toCharArray());
                result = new ValidationResult();
                result.setResult(0,
                                 MSG_KEY_KEYSTORE_FILE_LOAD_PASSED,
                                 keyStoreFileName);
            } catch (Exception e) {
                Logging.logStackTrace(e);
                result = new ValidationResult();
                result.setResult(2,
                                 MSG_KEY_KEYSTORE_FILE_LOAD_FAILED,
                                 e.getMessage());

            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    Logging.log.warning("Error closing input stream for '" +
                                 keyStoreFileName + "': " + e);
                    Logging.logStackTrace(e);
                }
            }
        }
            Logging.log.fine("ChainValidatorUtil.loadKeyStore(): loaded keystore");
            // Runs after both branches, so the field always reflects this attempt.
            _keyStore = keyStore;

        return result;
    }

    //-----------------------------------------------------
    protected ValidationResult validateChain(List<? extends Certificate> certList) {
        // Builds a PKIX path from certList in the order given and validates it, with the last
        // certificate taken as the top of the chain.
        ValidationResult result = null;
        CertPathValidator cpv = null;
        PKIXParameters params = null;
        CertificateFactory cf = null;
        CertPath cp = null;
        PKIXCertPathValidatorResult cpvResult = null;
        _cp = null;
        // certList must hold at least one certificate, since the last index is read before any try
        // block.
        int indexLast = certList.size() - 1;
        X509Certificate rootCert =
            (X509Certificate) certList.get(indexLast);
        String subjectdn = rootCert.getSubjectDN().getName();
        String issuerdn = rootCert.getIssuerDN().getName();

        try {
            // A certificate counts as self-signed when its subject and issuer DN strings are
            // equal. It then becomes the only trust anchor. Otherwise every trusted certificate
            // entry in _keyStore becomes an anchor, and a keystore without such entries throws
            // here.
            if (subjectdn.equals(issuerdn)) {
                // the root cert is a self-signed certificate
                Logging.log.fine("ChainValidatorUtil.validateChain(): Root cert is a self-signed certificate.");
                TrustAnchor ta = new TrustAnchor(rootCert, null);
                params = new PKIXParameters(Collections.singleton(ta));
            } else {
                // the list doesn't contain the root cert
                Logging.log.fine("ChainValidatorUtil.validateChain(): Root cert is not a self-signed certificate.");
                params = new PKIXParameters(_keyStore);
            }

            // disable revocation checking
            params.setRevocationEnabled(false);

            cf = CertificateFactory.getInstance("X.509");
            // The path keeps the list order. PKIX reads it with the end-entity first and the
            // certificate nearest the anchor last.
            cp = cf.generateCertPath(certList);
            _cp = cp;
            Logging.log.fine("ChainValidatorUtil.validateChain(): Cert path = " +
                          cp.toString());

            result = new ValidationResult();
            result.setResult(0, MSG_KEY_GENERATE_CERTPATH_PASSED);
        } catch (Exception e) {
            Logging.logStackTrace(e);
            Logging.log.fine("ChainValidatorUtil.validateChain(): message = " +
                          e.getMessage());
            result = new ValidationResult();
            result.setResult(2, MSG_KEY_GENERATE_CERTPATH_FAILED, e.getMessage(), getChainStr());
        }

        // This step runs even if path generation failed. In that case cp or params is null,
        // validate throws, and its failure result replaces the earlier one.
        try {
            cpv = CertPathValidator.getInstance("PKIX");
            cpvResult =
                    (PKIXCertPathValidatorResult) cpv.validate(cp, params);
            result = new ValidationResult();
            result.setResult(0, MSG_KEY_VALIDATE_CERTPATH_PASSED);

        } catch (Exception e) {
            Logging.logStackTrace(e);
            Logging.log.fine("ChainValidatorUtil.validateChain(): message = " +
                          e.getMessage());
            result = new ValidationResult();
            result.setResult(2,
                             MSG_KEY_VALIDATE_CERTPATH_FAILED, e.getMessage(), getChainStr());
        }

        // Only this final result decides whether the validator result is kept.
        if (result.getResultType() == ValidationResult.RESULT_TYPE_PASS) {
            Logging.log.fine("ChainValidatorUtil.validateChain(): created CertPathValidatorResult");
            _cpvResult = cpvResult;
        }

        return result;
    }

    //--------------------------------------------------
    protected ValidationResult validateCert(X509Certificate cert) {
        // Checks one certificate without building a path. A self-signed certificate is verified
        // with its own key. Otherwise the keystore is searched for a trusted certificate entry
        // whose subject DN is this issuer DN, and the signature is verified with that entry's key. A
        // validity-date check is made only if the signature step passed.
        String subjectdn = null;
        // The DN strings come from getName, and both the self-signed test and the keystore match
        // compare them exactly.
        String issuerdn = null;
        boolean selfSignedCert = false;
        ValidationResult result = null;

        subjectdn = cert.getSubjectDN().getName();
        issuerdn = cert.getIssuerDN().getName();

        Logging.log.fine("ChainValidatorUtil.validateCert(): SubjectName = " +
                      subjectdn);
        Logging.log.fine("ChainValidatorUtil.validateCert(): IssuerName = " +
                      issuerdn);

        if (subjectdn.equals(issuerdn)) {
            // this is a self-signed certificate - just verify it against itself
            Logging.log.fine("ChainValidatorUtil.validateCert(): This is a self-signed certificate.");
            selfSignedCert = true;
            try {
                // Verifying with the certificate's own public key proves only that the signature
                // is self-consistent, not that the certificate is trusted.
                cert.verify(cert.getPublicKey());
                Logging.log.fine("ChainValidatorUtil.validateCert(): Signature verification passed");
                result = new ValidationResult();
                result.setResult(0,
                                 MSG_KEY_CERT_SIGNATURE_VERIFICATION_PASSED,
                                 subjectdn);
            } catch (Exception e) {
                Logging.logStackTrace(e);
                result = new ValidationResult();
                result.setResult(2,
                                 MSG_KEY_CERT_SIGNATURE_VERIFICATION_FAILED,
                                 subjectdn);
            }
        }

        if (!selfSignedCert) {
            // this is not a self-signed certificate.
            // try to match the certificate against a certificate in the keystore.
            Logging.log.fine("ChainValidatorUtil.validateCert(): This is not a self-signed certificate");
            // create Enumeration to get keystore aliases

            Enumeration<String> en = null;

            try {
                // _keyStore must have been loaded first; when it is null this throws and becomes
                // an alias load failure.
                en = _keyStore.aliases();
                result = new ValidationResult();
                result.setResult(0,
                                 MSG_KEY_KEYSTORE_ALIAS_LOAD_PASSED);
            } catch (Exception e) {
                Logging.logStackTrace(e);
                result = new ValidationResult();
                result.setResult(2,
                                 MSG_KEY_KEYSTORE_ALIAS_LOAD_FAILED);
            }

            Logging.log.fine("ChainValidatorUtil.validateCert(): Searching in keystore for the issuer's certificate");
            // The keystore search is skipped when the aliases could not be read, and the alias
            // failure result is left in place.
            if (result.getResultType() == ValidationResult.RESULT_TYPE_PASS) {
                X509Certificate signingCert = null;
                String alias = null;
                X509Certificate keystoreCert = null;
                boolean aliasFound = false;
                // The search stops at the first alias whose subject DN matches, even if
                // verification with it then fails. The match compares the keystore entry's subject
                // with this certificate's issuer.
                while (en.hasMoreElements() && (aliasFound == false)) {
                    // loop through the keystore certs to find a match for the issuer dn
                    alias = en.nextElement();

                    Logging.log.fine("ChainValidatorUtil.validateCert(): keystore alias = " +
                                  alias);

                    try {
                        // Only trusted certificate entries are compared; private key entries are
                        // passed over.
                        if (_keyStore.isCertificateEntry(alias)) {
                            keystoreCert = (X509Certificate)_keyStore.getCertificate(alias);
                            if (keystoreCert.getSubjectDN().getName().equals(issuerdn)) {
                                // found matching entry
                                aliasFound = true;
                                Logging.log.fine("ChainValidatorUtil.validateCert(): Found matching issuer DN cert in keystore: issuerdn");
                                    // If this throws, aliasFound is already true, so the loop
                                    // ends. signingCert stays null, and the check below replaces
                                    // the failure with the signing-cert-not-found key.
                                    cert.verify(keystoreCert.getPublicKey());
                                    Logging.log.fine("ChainValidatorUtil.validateCert(): Signature verified on certificate");
                                    signingCert = keystoreCert;
                                    result = new ValidationResult();
                                    result.setResult(0,
                                                     MSG_KEY_CERT_SIGNATURE_VERIFICATION_PASSED,
                                                     issuerdn);

                            }
                        }
                    } catch (Exception e) {
                        Logging.logStackTrace(e);
                        result = new ValidationResult();
                        result.setResult(2,
                                         MSG_KEY_CERT_SIGNATURE_VERIFICATION_FAILED,
                                         issuerdn);
                    }
                }

                // This covers both an issuer that no entry matched and a matched entry whose key
                // did not verify the signature.
                if (signingCert == null) {
                    Logging.log.fine("ChainValidatorUtil.validateCert(): Issuer certificate not found in keystore: " +
                                  issuerdn);
                    result = new ValidationResult();
                    result.setResult(2,
                                     MSG_KEY_SIGNING_CERT_IN_KEYSTORE_CHECK_FAILED,
                                     issuerdn);
                }
            }
        }

        // The validity dates are checked against the current time, and only after a passing
        // signature step.
        if (result.getResultType() == ValidationResult.RESULT_TYPE_PASS) {
            try {
                cert.checkValidity();
                Logging.log.fine("ChainValidatorUtil.validateCert(): Certificate valid");
                result = new ValidationResult();
                result.setResult(0,
                                 MSG_KEY_CERT_VALIDITY_CHECK_PASSED,
                                 subjectdn);
            } catch (Exception e) {
                Logging.logStackTrace(e);
                result = new ValidationResult();
                result.setResult(2,
                                 MSG_KEY_CERT_VALIDITY_CHECK_FAILED,
                                 subjectdn);
            }
        }

        return result;
    }

    //---------------------------------------------
    public ValidationResult validateData() {
        // Returns null when every stage passes; otherwise it returns the first failing result.
        ValidationResult result = null;

        // check if the certificate file is loaded properly
        // and build certificate list

        Logging.log.fine("ChainValidatorUtil.validateData(): calling loadInputCerts()");
        result = loadInputCerts();

        Logging.log.fine("ChainValidatorUtil.validateData(): result from calling loadInputCerts() = " +
                      result.getMessageKey());

        if (result.getResultType() == ValidationResult.RESULT_TYPE_PASS) {

            Logging.log.fine("ChainValidatorUtil.validateData(): calling loadKeyStore()");
            // The keystore is loaded only after the input file passed all of its checks.
            result = loadKeyStore();

            if (result.getResultType() == ValidationResult.RESULT_TYPE_PASS) {
                Logging.log.fine("ChainValidatorUtil.validateData(): calling validateChain()");
                // Uses the _certList that the load step just filled (validatePEM on z/OS or AIX,
                // validateX509 elsewhere).
                result = validateChain(_certList);
            }
        }

        Logging.log.fine("ChainValidatorUtil.validateData(): result message key:" +
                      result.getMessageKey());

        if (result.getResultType() == ValidationResult.RESULT_TYPE_PASS) {
            // Callers see null for success, so a non-null return always means failure.
            result = null;
        }

        return result;
    }
    
    /**
     * Checks if the file is base64 encoded.
     * Returns a failure result if the file is not base64 encoded.
     * 
     * @param certFile
     * @param certFilePath
     * @return ValidationResult - null if successful
     */
    private ValidationResult validateEncoding(File certFile, String certFilePath) {
        ValidationResult result = null;
        // The buffer is sized from the file length, and one read call fills it.
        byte[] fileBytes = new byte[(int) certFile.length()];
        boolean isBase64 = true;
        
        InputStream inStream = null;
        try {
            inStream = new FileInputStream(certFile);
            inStream.read(fileBytes);
            // validate file is base64 encoded 
            isBase64 = Base64.isBase64(fileBytes);
            if (!isBase64) {
            	String message = "cert file is not base64 encoded";
                Logging.log.severe("ChainValidatorUtil.loadInputCerts(): " + message + ": " + certFilePath);
                // Throwing sends the non-base64 case through the same catch as I/O errors, so both
                // report the same key with the path.
                throw new Exception(message);
            }
        } catch (Exception e) {
            Logging.logStackTrace(e);
            result = new ValidationResult();
            result.setResult(2, MSG_KEY_CERT_FILE_BASE64_CHECK_FAILED, certFilePath);

        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                    inStream = null;
                }
            } catch (Exception e) {
                Logging.log.warning("Error closing input stream for '" +
                                    certFilePath + "': " + e);
                Logging.logStackTrace(e);
            }
        }
        return result;
    }

    
    /**
     * Parses the input certificate file for possible blocks of base64-encoded
     * certificate data. Each block consists of a begin tag, zero or 
     * more header lines, one or more lines of base64-encoded data, and an 
     * end tag. The header lines are optional. Each block is to be handed to
     * a Java CertificateFactory object to formally validate that it is a Base64
     * PEM format X.509 certificate. 
     * 
     * The goal here is to check each of the multiple blocks if there are more
     * than one block to validate PEM formatting of each.
     * 
     * @param certFilePath
     */
    private ValidationResult validateFormat(String certFilePath) {
    	// Reads the file line by line with a two-state scanner (outside or inside a block) and
    	// collects the base64 body of each complete BEGIN/END pair.
    	List<String> pemBlocks = new ArrayList<String>();
    	
        ValidationResult result = null;
        
        InputStream inStream = null;
        BufferedReader reader = null;
        boolean inBlock = false;
        // The reluctant ".*?" lets words sit between BEGIN and CERTIFICATE, so "-----BEGIN TRUSTED
        // CERTIFICATE-----" also opens a block.
        Pattern beginPattern = Pattern.compile("-+BEGIN.*?CERTIFICATE-+");
        Pattern endPattern = Pattern.compile("-+END.*?CERTIFICATE-+");
        try {
        	StringBuffer pemBlock = null;
        	inStream = new FileInputStream(certFilePath);
        	InputStreamReader isr = new InputStreamReader(inStream);
        	reader = new BufferedReader(isr);
        	String line = "";
        	while (line != null) {
        		line = reader.readLine();
        		if (line == null) {
        			break;
        		}
        		if (!inBlock) {
        			Matcher beginPatternMatcher = beginPattern.matcher(line);
        			// Text before a BEGIN line and the BEGIN line itself are dropped.
        			if (beginPatternMatcher.find()) {
                    	inBlock = true;
                    	pemBlock = new StringBuffer();
        			}
        		} else {
        			Matcher endPatternMatcher = endPattern.matcher(line);
        			if (endPatternMatcher.find()) {
                    	// Only blocks with an END line are kept, so a trailing block that never
                    	// closes is ignored.
                    	pemBlocks.add(pemBlock.toString());
                        inBlock = false;
        			} else {
        				// Body lines are joined with no separator into one base64 string per
        				// block.
        				pemBlock.append(line);
        			}
        		}
        	}
        } catch (Exception e) {
            Logging.logStackTrace(e);
            result = new ValidationResult();
            result.setResult(2, MSG_KEY_CERT_FILE_LOAD_FAILED, certFilePath);

        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
                Logging.log.warning("Error closing input stream for '" +
                                    certFilePath + "': " + e);
                Logging.logStackTrace(e);
            }
        }
        // With no complete block, this result is set even when a read error already produced one.
        if (pemBlocks.isEmpty()) {
            result = new ValidationResult();
            result.setResult(2, MSG_KEY_CERT_FILE_NOT_PEM_FORMAT, certFilePath);
        }
        
        if (result == null) {
        	if (_isZos || _isAix) {
        		// A fresh list is made here so validatePEM can append to it, and certificates from
        		// an earlier file do not carry over.
        		_certList = new ArrayList<X509Certificate>(pemBlocks.size());
        	}
	    	Iterator iterator = pemBlocks.iterator();
	    	while (iterator.hasNext()) {
	    		String pem = (String) iterator.next();
	    		// The first block that fails to parse stops the loop, and its result is returned.
	    		result = validatePEM(pem, certFilePath);
	    		if (null != result) {
	    			break; // break out of while loop
	    		}
	    	}
        }
    			
    	return result;
    }
    
    /**
     * Delegates to Java CertificateFactory class to formally validate the
     * certificate data as of the known format of PEM-formatted X.509
     * certificates.
     * 
     * @param certFilePath
     */
    private ValidationResult validatePEM(String pem, String certFilePath) {
        ValidationResult result = null;
        // Decoding happens before the try block; the factory then parses the DER bytes.
        byte[] der = Base64.decodeBase64(pem);
    	try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream (der);
			CertificateFactory cf = CertificateFactory.getInstance ("X.509");
			X509Certificate cert = (X509Certificate) cf.generateCertificate(inputStream);
			if (_isZos || _isAix) {
				// Only on z/OS and AIX do the parsed certificates become the chain input;
				// elsewhere this parse is just a format check.
				_certList.add(cert);
			}
		} catch (Exception e) {
			Logging.log.severe("Error loading certificate: " + e);
            result = new ValidationResult();
            result.setResult(2, MSG_KEY_CERT_FILE_NOT_PEM_FORMAT);
		}
		return result;
    }
    
    // loads the certificate list with CertificateFactory; not used on z/OS or AIX
    private ValidationResult validateX509(String certFilePath) { 
        // Parses every certificate in the file with the JDK factory and stores the list in
        // _certList.
        ValidationResult result = null;
    	InputStream inStream = null;
        CertificateFactory cf = null;
        List<X509Certificate> x509CertList = null;
        
        try {
            inStream = new FileInputStream(certFilePath);
            cf = CertificateFactory.getInstance("X.509");
            // generateCertificates reads all certificates in the stream, so a file holding a whole
            // chain yields one list entry per certificate, in file order.
            x509CertList = (List)cf.generateCertificates(inStream);
            // An empty parse is reported as a failure, but the empty list is still stored in
            // _certList on the next line.
            if (x509CertList == null || x509CertList.size() == 0) {
                result = new ValidationResult();
                result.setResult(2,
                                 MSG_KEY_CERT_FILE_NO_CERTS_FAILED);
            }
            _certList = x509CertList;
        } catch (Exception e) { 
            Logging.log.severe("Error loading certificate: " + e);
            Logging.logStackTrace(e);
            result = new ValidationResult();
            result.setResult(2,
                             MSG_KEY_CERT_FILE_LOAD_FAILED, e.getMessage());
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
                Logging.log.warning("Error closing input stream for '" +
                                    certFilePath + "': " + e);
                Logging.logStackTrace(e);
            }
        } 		
  	
    	return result;
    }
    

    
    /**
     * Sends all log levels to the console and runs validateData on six sample files with one
     * reused instance, printing the key and values for the last four results.
     */
    public static void main(String[] args) {
        Logging.createLog();
        ConsoleHandler handler  = new ConsoleHandler();
        handler.setLevel( Level.ALL );

        handler.setFormatter(new SimpleFormatter());
        Logging.log.addHandler(handler);

        Logging.log.setLevel( Level.ALL );


        String CERTFILE1 = "C:\\Testing\\S1455059\\certificates\\certchain.cer";
        String CERTFILE2 = "C:\\Testing\\S1455059\\certificates\\sas.crt";
        String CERTFILE3 = "C:\\Testing\\S1455059\\certificates\\certchain.p7b";
        String CERTFILE4 = "C:\\Testing\\S1455059\\certificates\\certchain.p7b.pem";
        String CERTFILE5 = "C:\\Testing\\S1455059\\certificates\\trustedcerts.pem";
        String CERTFILE6 = "C:\\Testing\\S1455059\\certificates\\cacerts.pem";
        String KEYSTORE =
                "C:\\Program Files\\SASHome\\SASSecurityCertificateFramework\\1.1\\cacerts\\trustedcerts.p12";
        String KEYSTORE_PW = "changeit";

        ChainValidatorUtil chainValidatorUtil = new ChainValidatorUtil();
        chainValidatorUtil.setKeyStoreFileName(KEYSTORE);
        chainValidatorUtil.setKeyStorePassword(KEYSTORE_PW);

        chainValidatorUtil.setCertFileName(CERTFILE1);
        ValidationResult result = chainValidatorUtil.validateData();


        chainValidatorUtil.setCertFileName(CERTFILE2);
        result = chainValidatorUtil.validateData();

        chainValidatorUtil.setCertFileName(CERTFILE3);
        result = chainValidatorUtil.validateData();
        System.out.println("Result key = " + result.getMessageKey() + ", data = " +
                            result.getMessageValues());

        chainValidatorUtil.setCertFileName(CERTFILE4);
        result = chainValidatorUtil.validateData();
        System.out.println("Result key = " + result.getMessageKey() + ", data = " +
                            result.getMessageValues());

        chainValidatorUtil.setCertFileName(CERTFILE5);
        result = chainValidatorUtil.validateData();

        System.out.println("Result key = " + result.getMessageKey() + ", data = " +
                            result.getMessageValues());

        chainValidatorUtil.setCertFileName(CERTFILE6);
        result = chainValidatorUtil.validateData();

        System.out.println("Result key = " + result.getMessageKey() + ", data = " +
                            result.getMessageValues());


    }
}
