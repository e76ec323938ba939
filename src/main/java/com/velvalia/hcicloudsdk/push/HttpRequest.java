package com.velvalia.hcicloudsdk.push;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The Class HttpRequest.
 * 
 */
public final class HttpRequest
{

	/** The Constant defaultCharset. */
	private static String defaultCharset = Charset.defaultCharset().name();

	/** The method. */
	private HttpMethod2 method = HttpMethod2.GET;

	/** The url. */
	private String url;

	/** The post body. */
	private String postBody;

	/** The encoding. */
	private String encoding = defaultCharset;

	/** The connect timeout. */
	private int connectTimeout = 60000; // 1 min

	/** The read timeout. */
	private int readTimeout = 60000; // 1 min

	/** The buffer size. */
	private int bufferSize = 1024; // 1k

	/** The headers. */
	private Map headers = new HashMap();

	/**
	 * Quietly close.
	 * 
	 * @param closeable
	 *            the closeable
	 */
	private static void closeQuietly(InputStream closeable)
	{
		// Null is allowed so the finally block can call this even when the stream was never
		// opened.
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
				// Close failures are only printed, so the original result or exception still
				// reaches the caller.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Apply headers.
	 * 
	 * @param connection
	 *            the connection
	 * @param headers
	 *            the headers
	 */
	private static void applyHeaders(URLConnection connection, Map headers)
	{
		// A null connection, null headers or an empty header map is a no-op.
		if (connection == null || headers == null || headers.size() == 0)
		{
			return;
		}

		Iterator it = headers.entrySet().iterator();
		while (it.hasNext())
		{
			Entry entry = (Entry) it.next();

			// Keys and values are cast to String, so a non-String entry throws ClassCastException
			// at request time.
			connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}
	}

	/**
	 * Fetch bytes.
	 * 
	 * @return the byte[]
	 */
	private synchronized byte[] fetchBytes()
	{
		// All failures, including the InterruptedException below, are rethrown unchecked through
		// sneakyThrow.
		try
		{
			HttpURLConnection connection;
			InputStream inputStream = null;
			try
			{
				// Open connection.
				connection = (HttpURLConnection) new URL(this.url).openConnection();
				connection.setConnectTimeout(this.connectTimeout);
				connection.setReadTimeout(this.readTimeout);

				// Apply headers.
				applyHeaders(connection, this.headers);

				// POST data.
				if (this.method == HttpMethod2.POST)
				{
					// Set output flag.
					connection.setDoOutput(true);

					// Write data to output
					if (this.postBody != null)
					{
						// The body is written only for POST with a non-null body, using the
						// configured encoding.
						OutputStream outputStream = connection.getOutputStream();
						outputStream.write(this.postBody.getBytes(this.encoding));
						outputStream.close();
					}
				}

				// Get input stream
				inputStream = connection.getInputStream();

				// Read result to byte stream.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[this.bufferSize];
				while (true)
				{

					// Reads in bufferSize chunks of 1024 bytes until end of stream; a 3000 byte
					// body takes three reads.
					int size = inputStream.read(buf);
					if (size == -1)
						break;

					bos.write(buf, 0, size);

					// Interruption is checked after each chunk, and Thread.interrupted() clears
					// the flag as it checks.
					if (Thread.interrupted())
					{
						throw new InterruptedException();
					}
				}

				return bos.toByteArray();

			}
			catch (IOException e)
			{
				throw e;
			}
			finally
			{
				// The input stream is always closed here; the connection itself is never
				// disconnected.
				closeQuietly(inputStream);
			}
		}
		catch (Throwable t)
		{
			// Rethrow checked exceptions without declaring them.
			throw sneakyThrow(t);
		}
	}

	/**
	 * The cast is erased at runtime, so the original checked exception is thrown unchanged.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	/**
	 * Sets the method.
	 * 
	 * @param method
	 *            the method
	 * @return the http request
	 */
	public final HttpRequest setMethod(HttpMethod2 method)
	{
		// Null falls back to GET, so the method field is never null.
		if (method == null)
		{
			this.method = HttpMethod2.GET;
		}
		else
		{
			this.method = method;
		}

		return this;
	}

	/**
	 * Sets the url.
	 * 
	 * @param url
	 *            url
	 * @return the http request
	 */
	public final HttpRequest setUrl(String url)
	{
		this.url = url;

		return this;
	}

	/**
	 * Adds the headers.
	 * 
	 * @param headers
	 *            the headers
	 * @return the http request
	 */
	public final HttpRequest addHeaders(Map headers)
	{
		// Entries are merged into the existing map, and a duplicate key replaces the earlier
		// value.
		if (headers != null && headers.size() != 0)
		{
			Iterator it = headers.entrySet().iterator();
			while (it.hasNext())
			{
				Entry entry = (Entry) it.next();
				this.headers.put(entry.getKey(), entry.getValue());
			}
		}

		return this;
	}

	/**
	 * Executes the request and decodes the response.
	 * 
	 * @return the response text
	 * @throws IOException
	 *             when the request fails or the encoding is unsupported
	 * @throws InterruptedException
	 *             when the thread is interrupted while reading
	 */
	public final synchronized String getResponseText() throws InterruptedException, IOException
	{
		byte[] byteArray = fetchBytes();

		// Decoded with the same encoding used for the POST body, which is the platform default
		// charset.
		return byteArray == null ? null : new String(byteArray, this.encoding);

	}

	/**
	 * Sets the post body.
	 * 
	 * @param postBody
	 *            the post body
	 * @return the http request
	 */
	public final HttpRequest setPostBody(String postBody)
	{
		this.postBody = postBody;

		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString()
	{
		// Tracks the longest line so the separator of '=' signs matches it; newlines count toward
		// the length.
		int widthOfPropName = 0;

		StringBuilder sb = new StringBuilder();

		// URL
		String name = "URL:" + url + "\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// REQUEST METHOD
		name = "REQUEST METHOD:" + method + "\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// POST BODY
		name = "POST BODY:" + postBody + "\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// ENCODING
		name = "ENCODING:" + encoding + "\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// CONNECT TIME OUT
		name = "CONNECT TIME OUT:" + connectTimeout + " ms\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// READ TIME OUT
		name = "READ TIME OUT:" + readTimeout + " ms\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// BUFFER SIZE
		name = "BUFFER SIZE:" + bufferSize + " bytes\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// HEADERS
		name = "HEADERS:" + headers + "\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// BINARYCALLBACK
		name = "BINARYCALLBACK:" + null + "\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		// SUPER
		name = "super.toString():" + super.toString() + "\n";
		widthOfPropName = getWidth(name, widthOfPropName);
		sb.append(name);

		StringBuilder separate = new StringBuilder();
		for (int i = 0; i < widthOfPropName; i++)
		{
			separate.append("=");
		}
		// The separator is placed both above and below the listed properties.
		sb.insert(0, separate + "\n").append(separate);

		return sb.toString();
	}

	/**
	 * Gets the width.
	 * 
	 * @param name
	 *            the name
	 * @param widthOfPropName
	 *            the width of prop name
	 * @return the width
	 */
	private static int getWidth(String name, int widthOfPropName)
	{
		// Returns the larger of the line length and the current width.
		widthOfPropName = name.length() > widthOfPropName ? name.length() : widthOfPropName;
		return widthOfPropName;
	}

}
