package com.ralnoro.ssn;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.HeaderGroup;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class EsdInternet {
	private DefaultHttpClient client = null;
	private int status = 0;
	private String statusString = null;
	private String checksum = null;
	private boolean interrupted = false;
	private HeaderGroup headers = null;
	private HeaderGroup responseHeaders = new HeaderGroup();
	private String errorMessage = "";
	private boolean doEncryption = false;
	private String key = "";
	private boolean m_removeZeros = false;
	private int m_removeZerosCount = 0;

	private long sizeOfFileExpected = 0;
	private CookieStore cookieStore = null;
	private HttpContext localContext = null;
	protected static SSNResource bundle = new SSNResource(EsdInternet.class);

	/**
	 * Constructor - creates the HTTP client and its cookie store
	 */
	public EsdInternet() {
		client = new DefaultHttpClient();
		client.getParams().setParameter(ClientPNames.COOKIE_POLICY,
				CookiePolicy.NETSCAPE);
		headers = new HeaderGroup();
		cookieStore = new BasicCookieStore();
		localContext = new BasicHttpContext();
		localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
	}

	/**
	 * Downloads from url to filename. should we crypt the file?
	 * 
	 * @param url
	 * @param filename
	 * @param countBytes
	 *            tell statistics to count the number of bytes downloaded
	 * @param part
	 *            is the esd part that is being downloaded. Used to get the
	 *            checksum for decryption key.
	 * @throws IOException
	 */
	public void downloadFile(String url, String filename, boolean countBytes,
			EsdPart part) throws IOException {
		// if we are in secure mode and this is a self extracting file (ezip)
		// then we need to decrypt the downloaded file
		if (Globals.g_cipher != null
				&& (filename.endsWith(".ezip") || part.getType().indexOf('E') >= 0)) {
			// The key and expected size are set only for this call. The finally block clears them
			// so later plain downloads are not decrypted.
			doEncryption = true;
			key = part.getChecksum();
			sizeOfFileExpected = part.getSizeCompressed();
		}
		try {
			downloadFile(url, filename, countBytes);
		} finally {
			doEncryption = false;
			key = "";
		}
	}

	public void downloadFile(String url, String filename, boolean countBytes,
			EsdPart part, int removeZeros) throws IOException, HttpException {
		// The leading byte count is set only for this call; while set, resuming is disabled.
		if (removeZeros > 0) {
			m_removeZeros = true;
			m_removeZerosCount = removeZeros;
		}
		try {
			downloadFile(url, filename, countBytes, part);
		} finally {
			m_removeZeros = false;
			m_removeZerosCount = 0;
		}
	}

	/**
	 * 
	 * @param url
	 * @param toFilename
	 * @return True if download succeeded, false if it failed
	 * @throws IOException
	 */
	public boolean downloadFileRetries(String url, String toFilename,
			boolean countBytes) throws IOException {
		return downloadFileRetries(url, toFilename, countBytes, null);
	}

	/**
	 * 
	 * @param url
	 * @param toFilename
	 * @return True if download succeeded, false if it failed
	 * @throws IOException
	 */
	public boolean downloadFileRetries(String url, String toFilename,
			boolean countBytes, EsdPart part) throws IOException {
		boolean keepTrying = true;
		boolean success = false;
		int retries = 3;

		while (keepTrying && retries > 0) {
			try {
				if (part == null) {
					downloadFile(url, toFilename, countBytes);
				} else {
					downloadFile(url, toFilename, countBytes, part);
				}
				// These codes end the retry loop, including 401, 403 and 500. Only other codes
				// (for example 404, or 2 for a missing status line) use up a retry.
				if (checkStatus(this.getStatus())) {
					success = true;
					keepTrying = false;
				} else {
					// The failed file must go, or the next attempt would resume from it when it is
					// 1,000,000 bytes or more.
					if (toFilename != null && !new File(toFilename).delete()) {
						Logging.log.severe("Error removing partial/damaged file: "
								+ toFilename);
					}
					retries--;
					keepTrying = true;
					Logging.log.warning("Problem downloading file " + url
							+ ", status = " + this.getStatus());
				}
			} catch (SocketTimeoutException e) {
				// Each timeout doubles the multiplier up to 256, and only timeouts at the cap use
				// up a retry. Starting from 1, eight doublings happen before retries drop.
				Globals.g_useTimeouts *= 2;
				if (Globals.g_useTimeouts > 256) {
					Globals.g_useTimeouts = 256;
					retries--;
				}
				Logging.log
						.warning("For "
								+ url
								+ ", Socket Timeout Exception with 0 bytes transfered: Virus scanning proxy suspected--increasing timeout to:"
								+ Globals.g_useTimeouts);
				keepTrying = true;
			}

		}

		return success;
	}

	private boolean checkStatus(int status) {
		return (status == 200 || status == 206 || status == 304
				|| status == 204 || status == 402 || status == 401
				|| status == 409 || status == 415 || status == 410
				|| status == 500 || status == 403);
	}

	/**
	 * Downloads contents of www url to filename.
	 */
	public void downloadFile(String url, String filename, boolean countBytes)
			throws IOException {
		boolean needRange = false;
		long range = 0;
		int statusCode = 0;
		statusString = null;
		checksum = null;
		interrupted = false;
		// if file being downloaded to exists, then use a range on the
		// request...
		if (filename != null) {
			File fin = new File(filename);
			if (fin.exists() && fin.isFile()) {
				range = fin.length();
				// Files under 1,000,000 bytes, and any download that skips leading bytes, are
				// deleted and fetched from the start rather than resumed.
				if (range >= 1000000 && !m_removeZeros) {
					// Resume from an 8-byte boundary, then one block earlier so that block can act
					// as the CBC IV. Example: a 1,000,005-byte file rounds down to 1,000,000 and
					// the request starts at 999,992. An exact multiple such as 1,000,000 steps
					// back a whole block to 999,992, then to 999,984.
					needRange = true;
					// ensure the range is on 8 byte boundry for resumability
					range = (range % 8 == 0) ? (range - 8) : (range - (range % 8));
					// start requested range a full block before the one
					// downloaded since in the data stream
					// we need to start at the prior block when using CBC
					range -= 8;
				} else {
					fin.delete();
				}
			}
		}

		HttpGet method = new HttpGet(url);

		// decide whether the "http.proxySet" system property should be
		// switched off for this download
		if (Globals.g_proxyBypass && !Globals.g_useProxyAnyway
				&& "true".equals(System.getProperty("http.proxySet"))) {
			// turn off http proxy settings
			System.setProperty("http.proxySet", "false");
		} else if (!Globals.g_proxyBypass && !Globals.g_forceProxy
				&& !Globals.g_useProxyAnyway
				&& "true".equals(System.getProperty("http.proxySet"))
				&& Globals.g_order.startsWith("0")) {
			Logging.log
					.finer("Shutting off use of proxy since order number has leading zero");
			// turn off http proxy settings
			System.setProperty("http.proxySet", "false");
			// keep bypassing the proxy for later downloads
			Globals.g_proxyBypass = true;
		}
		// set up the proxy for this request
		setProxy();

		// Add a timeout so you never hang
		int timeout = Globals.g_useTimeouts * 45000;
		// Connect and read timeouts are the multiplier times 45 s: 1 gives 45 s, 256 gives 11,520
		// s.
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);

		if (needRange) {
			method.setHeader("Range", "bytes=" + range + "-");
			Logging.log.info("Continuing download of file  " + url
					+ " at byte offset " + range);
		}
		method.setHeader("Pragma", "no-cache");
		// keep the download out of client caches
		method.setHeader("Cache-Control", "no-store");
		method.setHeader("Expires", "-1");

		Header[] hdrs = headers.getAllHeaders();
		for (int i = 0; i < hdrs.length; i++) {
			method.setHeader(hdrs[i]);
		}
		// Download the file
		HttpResponse httpResponse = null;
		try {
			if (Globals.g_kerberosproxy) {
				Kerberos krb = new Kerberos();
				httpResponse = krb.invokeKerberos(url,
						System.getProperty("http.proxyUser"),
						System.getProperty("http.proxyPassword"),
						System.getProperty("http.proxyHost"),
						Integer.parseInt(System.getProperty("http.proxyPort",
								"3128")));
			} else
				httpResponse = client.execute(method, localContext);
			if (httpResponse.getStatusLine() == null) {
				// A status line of null is recorded as 2, which checkStatus treats as a failure.
				statusCode = 2; // some odd proxy thing
			} else {
				statusCode = httpResponse.getStatusLine().getStatusCode();
			}
		} catch (SocketTimeoutException e) {
			Globals.g_useTimeouts *= 2;
			if (Globals.g_useTimeouts > 256)
				Globals.g_useTimeouts = 256;
			Logging.log
					.warning("Socket Timeout Exception with 0 bytes transfered: Virus scanning proxy suspected--increasing timeout to:"
							+ Globals.g_useTimeouts);
			throw e;
		} catch (IOException e) {
			Logging.log.warning("Caught Exception:" + e.getLocalizedMessage());
			// The proxy fallback runs once. g_useProxyAnyway stays true so later requests no
			// longer bypass the proxy.
			if (Globals.g_proxyBypass && !Globals.g_useProxyAnyway) {
				Globals.g_useProxyAnyway = true;
				Logging.log
						.finer("Overriding proxy bypass since there was an error accessing a server");
				// turn http proxy settings back on
				System.setProperty("http.proxySet", "true");
				setProxy();
				httpResponse = client.execute(method, localContext);
				if (httpResponse.getStatusLine() == null) {
					statusCode = 2; // some odd proxy thing
				} else {
					statusCode = httpResponse.getStatusLine().getStatusCode();
				}
			} else
				throw e;
		}
		// necessary to check server supports content ranges
		if (needRange) {
			Header contentRange = httpResponse.getFirstHeader("Content-Range");
			Header contentLength = httpResponse
					.getFirstHeader("Content-Length");
			Header acceptHeader = httpResponse.getFirstHeader("Accept-Ranges");
			// A 206, a Content-Range, or a Content-Length no larger than the bytes still missing
			// keeps the resume. A plain 200 without these means the whole file is coming, so the
			// partial file is deleted and written from offset 0.
			if (statusCode == 206) { // Partial content
				// if we get a partial then proxy supports range
				// and should be used
				Logging.log.finer("Server returned 206:Partical Content");
			} else if (contentRange != null) {
				Logging.log.finer("Server supports Content-Range: "
						+ contentRange.getValue());
				// if we were able to see the content range then we know
				// that we should be able to resume at any point
			} else if (contentLength != null
					&& Long.parseLong(contentLength.getValue()) <= (sizeOfFileExpected - range)) {
				// if we can see that content length represents the number of
				// bytes left to download then we don't have to worry about
				// the change in content length across different servers
				Logging.log
						.finer("Content length seems to represent remaining bytes: "
								+ contentLength.getValue());
			} else if (statusCode != HttpStatus.SC_OK
					&& (acceptHeader == null
					|| "bytes".equals(acceptHeader.getValue())
					|| (contentLength != null && Long.parseLong(contentLength
							.getValue()) != sizeOfFileExpected))) {
				// if header is null do nothing
				// if server supports Range do nothing
				// if content length differs from the full file size then
				// keep the range
			} else {
				Logging.log
						.warning("Proxy does not support byte ranges! Instead it supports "
								+ (acceptHeader == null ? null : acceptHeader.getValue()));
				Utils.loggingToFiner();
				needRange = false;
				new File(filename).delete();
				Logging.log
						.warning("Deleting file and starting download from scratch for "
								+ filename);
			}
		}
		status = statusCode;
		InputStream fis = httpResponse.getEntity() == null ? null
				: httpResponse.getEntity().getContent();
		InputStream dis = null;
		RandomAccessFile raf = null;
		OutputStream fos = null;
		OutputStream dos = null;
		MessageDigest digester = null;
		boolean downloadingFile = false;
		byte[] ivBuf = new byte[8];

		// Only 200 and 206 bodies go to the file. Any other body is kept in memory as
		// errorMessage.
		if (filename != null
				&& (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT)) {
			downloadingFile = true;
			// Open the output file
			raf = new RandomAccessFile(filename, "rw");
			if (needRange) {
				// The first 8 response bytes are the prior ciphertext block and are not written.
				// Writing starts at range + 8, overwriting any trailing partial block. Example:
				// request at 999,992, IV from bytes 999,992 to 999,999, writing from 1,000,000.
				raf.seek(range + 8);
				// get the block prior to the one downloaded. It is used as the
				// initial vector (iv) for CBC decryption
				DataInputStream isr = new DataInputStream(fis);
				// Consumes exactly 8 bytes; a response shorter than that ends in EOFException.
				isr.readFully(ivBuf);
			} else if (m_removeZeros) {
				long bytesSkipped = fis.skip(m_removeZerosCount);
				if (bytesSkipped != m_removeZerosCount) {
					Logging.log.severe("Could not skip " + m_removeZerosCount
							+ " bytes from network byte stream. Skipped"
							+ bytesSkipped + "instead.");
				} else {
					Logging.log.info("Skipped " + bytesSkipped
							+ " bytes from network byte stream.");
				}
			}
			try {
				digester = MessageDigest.getInstance("MD5");
				if (doEncryption) {
					MessageDigest md = MessageDigest.getInstance("MD5");
					// The Blowfish key is the 16-byte MD5 of the part checksum, not the checksum
					// text itself.
					byte[] kbytes = md.digest(key.getBytes("UTF-8"));
					// the crypto objects are created through reflection
					Class sksC = Class.forName("javax.crypto.spec.SecretKeySpec");
					Constructor sksCtor = sksC.getConstructor(Array
							.newInstance(byte.class, kbytes.length).getClass(),
							String.class);
					Object sksI = sksCtor.newInstance(kbytes, "Blowfish");
					// javax.crypto.spec.IvParameterSpec
					Class ipsC = Class
							.forName("javax.crypto.spec.IvParameterSpec");
					Object ipsI = null;
					// A resumed stream uses the preceding ciphertext block as its IV. A fresh
					// stream uses the fixed 8-byte literal, matching Blowfish's 8-byte block.
					if (needRange) {
						Constructor ipsCtor = ipsC
								.getConstructor(Array.newInstance(byte.class,
										ivBuf.length).getClass());
						ipsI = ipsCtor.newInstance(new Object[] { ivBuf });
					} else {
						Constructor ipsCtor = ipsC
								.getConstructor(Array.newInstance(
										byte.class,
										"SASRulez".getBytes("UTF-8").length)
										.getClass());
						ipsI = ipsCtor
								.newInstance(new Object[] { "SASRulez"
										.getBytes("UTF-8") });
					}
					// The shared Globals.g_cipher is re-initialised on every encrypted download;
					// its mode and padding come from where it was created.
					Globals.g_cipher.init(Cipher.DECRYPT_MODE,
							(SecretKeySpec) sksI, (IvParameterSpec) ipsI);

					Class cisC = Class
							.forName("javax.crypto.CipherInputStream");
					Constructor cisCtor = cisC.getConstructor(InputStream.class,
							Cipher.class);
					Object cisI = cisCtor.newInstance(fis, Globals.g_cipher);
					dis = new DigestInputStream((InputStream) cisI, digester);
				} else {
					dis = new DigestInputStream(fis, digester);
				}
			} catch (Exception e) {
				Logging.logStackTrace(e);
				// display error message in dlg if not in quietmode
				if (!Globals.g_quietMode) {
					CustMsgBox.showMessageDialog(null, bundle
							.messageString("Common.ESD.UnexpectedError.txt"),
							bundle.getString("Common.Error.txt"),
							JOptionPane.OK_OPTION);
				}
				Globals.g_kit.exitKit(-1);
			}
		} else if (fis != null)// if we are getting an error then don't save the
								// output to a file, keep it as the error message.
		{
			// Error bodies are neither decrypted nor counted toward download statistics.
			doEncryption = false;
			countBytes = false;
			downloadingFile = false;
			fos = new ByteArrayOutputStream();
			dis = fis;
		}

		if (fis != null) {
			long totalCount = 0;
			byte[] buffer = new byte[262144];
			// resume the progress bar while bytes are counted
			if (countBytes) {
				// spin if g_wizard (set by main thread) has not been set yet
				while (Globals.g_wizard == null) {
					try {
						// give main thread time to set g_wizard
						Logging.log
								.finer("Waiting for main thread to set Globals.g_wizard");
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Logging.log
								.finer("Sleep failed while waiting for main thread to set Globals.g_wizard");
						Logging.logStackTrace(e);
					}
				}
				// g_wizard is non-null here; the loop above polls once a second with no limit.
				PanelProgress pp = (PanelProgress) Globals.g_wizard
						.getPanel("progress");
				pp.resumeProgressBar();
			}
			try {
				int length = 0;
				while ((length = dis.read(buffer)) != -1) {

					if (fos != null)
						fos.write(buffer, 0, length);
					else
						raf.write(buffer, 0, length);
					if (countBytes) {
						Globals.g_esdStats.addToTask("DOWNLOAD", length);
						totalCount += length;
					}
					// Thread.interrupted clears the flag. The read still runs to end of stream,
					// and callers learn of it through isInterrupted.
					if (Thread.interrupted()) {
						Logging.log.info("Downloading interrupted");
						interrupted = true;
					}
				}
			} catch (SocketTimeoutException e) {
				// The timeout grows only when nothing arrived; timeouts mid-transfer rethrow
				// unchanged.
				if (totalCount == 0) {
					Globals.g_useTimeouts *= 2;
					if (Globals.g_useTimeouts > 256)
						Globals.g_useTimeouts = 256;
					Logging.log
							.warning("Socket Timeout Exception with 0 bytes transfered: Virus scanning proxy suspected--increasing timeout to:"
									+ Globals.g_useTimeouts);
				}
				throw e;
			} catch (IOException e) {
				if (e.getMessage() != null
						&& e.getMessage().contains("Read timed out")
						&& totalCount == 0) {
					Globals.g_useTimeouts *= 2;
					if (Globals.g_useTimeouts > 256)
						Globals.g_useTimeouts = 256;
					Logging.log
							.warning("IO Timeout Exception with 0 bytes transfered: Virus scanning proxy suspected--increasing timeout to:"
									+ Globals.g_useTimeouts);
				}
				throw e;
			} finally {

				// Always make sure the connection is consumed & closed
				EntityUtils.consume(httpResponse.getEntity());

				fis.close();
				if (fos != null)
					fos.close();
				if (dos != null)
					dos.close();
				if (raf != null)
					raf.close();
			}

			if (countBytes) {
				// spin if g_wizard (set by main thread) has not been set yet
				while (Globals.g_wizard == null) {
					try {
						// give main thread time to set g_wizard
						Logging.log
								.finer("Waiting for main thread to set Globals.g_wizard");
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Logging.log
								.finer("Sleep failed while waiting for main thread to set Globals.g_wizard");
						Logging.logStackTrace(e);
					}
				}
				PanelProgress pp = (PanelProgress) Globals.g_wizard
						.getPanel("progress");
				pp.pauseProgressBar();
			}
			statusString = httpResponse.getStatusLine().getReasonPhrase();

			// After a 404 or 400 the queued request headers are kept for the next request and the
			// previous response headers stay visible.
			if (status != HttpStatus.SC_NOT_FOUND
					&& status != HttpStatus.SC_BAD_REQUEST) {
				headers.clear();
				responseHeaders.setHeaders(httpResponse.getAllHeaders());
			}
			if (downloadingFile) {
				// After a resume the stream digest covers only the tail, so the whole file is
				// hashed again from disk.
				if (needRange || (digester == null))
					checksum = getMd5sum(filename);
				else
					checksum = md5sumToString(digester);
			} else {
				errorMessage = fos.toString();
			}
			// This stays 0 unless countBytes was set.
			Globals.g_bytesMoved = totalCount;
		}
		method.releaseConnection();
	} // End downloadFile()

	private void setProxy() throws IOException {
		if ("true".equals(System.getProperty("http.proxySet"))) {
			String pHost = System.getProperty("http.proxyHost");
			// The default port here is 80; the Kerberos path defaults to 3128.
			String pPort = System.getProperty("http.proxyPort", "80");
			String pUserName = System.getProperty("http.proxyUser");
			String pPassword = System.getProperty("http.proxyPassword");

			client.getCredentialsProvider();

			HttpHost proxy = new HttpHost(pHost, Integer.parseInt(pPort),
					"http");

			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);

			if ((pUserName != null) && !"".equals(pUserName)
					&& (pPassword != null)) {
				String domain = "";
				String username = pUserName;
				// A value "dom\name" gives domain "dom" and user "name". A leading or trailing
				// backslash leaves the whole value as the user with an empty domain.
				int domainIndex = pUserName.indexOf('\\');
				if (domainIndex > 0 && pUserName.length() > domainIndex + 1) {
					domain = pUserName.substring(0, domainIndex);
					username = pUserName.substring(domainIndex + 1);
				}

				client.getCredentialsProvider().setCredentials(
						AuthScope.ANY,
						new NTCredentials(username, pPassword, InetAddress
								.getLocalHost().getHostName(), domain));
			}

		}
	}

	/**
	 * static method for getting an md5sum of a file
	 */
	public static String getMd5sum(String filename) {
		Logging.log.info("Starting MD5 scan on file: " + filename);
		MessageDigest digester = null;
		FileInputStream fis = null;
		DigestInputStream dis = null;
		try {
			fis = new FileInputStream(filename);
			digester = MessageDigest.getInstance("MD5");
			dis = new DigestInputStream(fis, digester);
			byte[] bytes = new byte[8192];
			// The loop reads the file only for the digest side effect.
			int count = dis.read(bytes);
			while (count != -1 && count <= 8192)
				count = dis.read(bytes);
			fis.close();
			dis.close();
		} catch (Exception e) {
			// Any failure returns null, which getChecksum reports as the string "null".
			try {
				fis.close();
				dis.close();
				Logging.log
						.finer("Closed files for md5 scanner in exception handler");
			} catch (Exception e2) {
				Logging.log
						.warning("Could not close files for md5 scanner in exception handler:"
								+ e.getLocalizedMessage());
			}
			Logging.logStackTrace(e);
			return null;
		}
		return md5sumToString(digester);
	}

	/**
	 * Converts a messagedigest to a string
	 */
	public static String md5sumToString(MessageDigest digester) {
		byte[] chk = digester.digest();
		String hexvalue = "";
		for (int i = 0; i < chk.length; i++) {
			int bytevalue;
			// Maps the signed byte to 0–255 and pads it to two hex digits. Examples: -1 becomes
			// "ff", 10 becomes "0a"; an MD5 gives 32 characters.
			if (chk[i] >= 0) {
				bytevalue = (int) chk[i];
			} else {
				bytevalue = 256 + (int) chk[i];
			}
			String hexvaluestring = Integer.toHexString(bytevalue);
			if (hexvaluestring.length() == 1) {
				hexvaluestring = "0" + hexvaluestring;
			}
			hexvalue += hexvaluestring;
		}
		return hexvalue;
	}

	/**
	 * returns the md5sum of the last download file following a
	 * downloadFile(url, filename) call.
	 */
	public String getChecksum() {
		// Callers get the string "null", never a null reference.
		return (checksum == null) ? "null" : checksum;
	}

	/**
	 * returns true if downloading was interrupted
	 */
	public boolean isInterrupted() {
		return interrupted;
	}

	/**
	 * get status of last download...
	 * 
	 * @see HttpURLConnection
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * returns the status sting of last request to url
	 */
	public String getStatusString() {
		return statusString;
	}

	/**
	 * sets the cookies for the associated domain. Will require this to be
	 * invoked before authentication
	 */
	public void setCookies(List<Cookie> cookies) {
		for (Cookie cookie : cookies) {
			cookieStore.addCookie(cookie);
		}
	}

	/**
	 * get the cookies from last request for the associated domain.
	 * 
	 */
	public List<Cookie> getCookies() {
		return cookieStore.getCookies();
	}

	/**
	 * Add a header. Convenience method to add a single header to the next
	 * request
	 */
	public void setHeader(String header, String value) {
		// Headers accumulate until a request with a status other than 404 or 400 clears them. They
		// override the default cache headers of the same name.
		headers.addHeader(new BasicHeader(header, value));
	}

	/**
	 * get the value of the header for previous method invocation given the
	 * header name
	 * 
	 */
	public String getHeader(String header) {
		// Returns the last value for that name, or "" when it is absent.
		Header h = responseHeaders.getLastHeader(header);
		if (h != null)
			return h.getValue();
		else {
			Logging.log.finer("Server did not return header:" + header);
			return "";
		}
	}

	/**
	 * return the contents of the error page from downloadFile when a non 200 is
	 * returned
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
} // End class EsdInternet
