package com.ralnoro.tools.installs.resource;

import com.ralnoro.tools.installs.it.view.SSNResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Reader of a licence data (SID) file, whose setinit statements the license task extracts and
 * applies. Licence data is accepted only when its signature verifies against the maker's key;
 * this build holds no such key, so every file is read and then refused with an IOException, and
 * no setinit is ever extracted from it.
 */
public class SID
{
	private static final SSNResource EN_BUNDLE = SSNResource.EnglishResource(SID.class);

	private final SetinitFile setinit;

	public SID(InputStream in) throws IOException
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// The loop ends at end of stream (-1). A read into a non-empty buffer blocks until at
		// least one byte arrives, so 0 does not end it early.
		for (int n; (n = in.read(buffer)) > 0;)
		{
			data.write(buffer, 0, n);
		}
		// The caller's stream is closed here only when every read succeeded; an IOException from
		// read leaves it open.
		in.close();
		// The whole file is decoded before verification because the check takes the complete text.
		// Malformed UTF-8 bytes become replacement characters.
		String text = new String(data.toByteArray(), StandardCharsets.UTF_8);
		verify(text);
		setinit = new SetinitFile(text);
	}

	/** No verification key is available, so no licence data passes. */
	private static void verify(String text) throws IOException
	{
		throw new IOException(EN_BUNDLE.messageString("SID.Unverified"));
	}

	public SetinitFile getSetinit()
	{
		return setinit;
	}

	/** The setinit statements of the licence data. */
	public static class SetinitFile
	{
		private final String statements;

		SetinitFile(String statements)
		{
			this.statements = statements;
		}

		/** Writes the statements to the writer, which stays open. */
		public void extract(Writer writer) throws IOException
		{
			writer.write(statements);
			writer.flush();
		}
	}
}
