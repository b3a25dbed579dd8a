package com.cydarel.ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.DefaultHttpClient;

public final class UrlRedirectResolver {
	/** Links followed for one click at most; a longer chain, such as a cycle, ends with null. */
	private static final int MAX_HOPS = 20;

	/**
	 * Rebuilds a URL whose raw query does not parse. Each name=value pair is URL-decoded and added
	 * again through URIBuilder, which encodes it afresh. A pair without "=", or with "=" first,
	 * such as "b" or "=5", is dropped. With no "?" after the first character, the URL is returned
	 * unchanged.
	 */
	private static String normalizeQuery(String str)
			throws URISyntaxException, UnsupportedEncodingException {
		String encoding = "UTF-8";
		int queryIndex = str.indexOf("?");
		if (queryIndex > 0) {
			URIBuilder params = new URIBuilder(str.substring(0, queryIndex));
			String queryStr = str.substring(queryIndex + 1);
			String[] splits = queryStr.split("&");
			// A query made only of "&", such as "&&", splits to nothing, and the URL is returned
			// unchanged.
			if(splits == null || splits.length == 0){
				return str;
			}
			for (String param : splits) {
				int index = param.indexOf("=");
				if (index > 0) {
					String name = param.substring(0, index);
					String value = param.substring(index + 1);
					value = URLDecoder.decode(value, encoding);
					params.addParameter(name, value);
				}
			}

			str = params.toString();

		}

		return str;
	}

	private static HttpGet buildGet(String url)
			throws URISyntaxException, UnsupportedEncodingException {
		HttpGet request = null;
		try {
			request = new HttpGet(url);
			// If building the request throws, the URL is sent through normalizeQuery and built a
			// second time; that second attempt is not caught.
			request.toString();
		} catch (Exception e) {
			e.printStackTrace();
			request = new HttpGet(normalizeQuery(url));
		}

		return request;
	}

	public static String resolveRedirects(String url, String userAgent)
			throws IOException, URISyntaxException {
		// The hop check runs before each request, so at most 20 requests are made and a 21st pass
		// returns null.
		int hops = 0;
		redirects:
		while (!url.startsWith("market://")) {
			if (hops++ == MAX_HOPS) {
				url = null;
				break;
			}
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Automatic redirects are off so that each Location can be checked here.
			httpClient.getParams().setParameter("http.protocol.handle-redirects",
					Boolean.valueOf(false));
			URL u = new URL(url);

			// A play.google.com host ends the walk and returns this URL without fetching it.
			if (u.getHost().contains("play.google.com")) {
				break;
			}
			HttpGet request = buildGet(url);
			if ((userAgent != null) && (userAgent.length() > 0)) {
				request.setHeader("User-Agent", userAgent);
			}

			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only codes 301 to 399 are handled as redirects; 300 takes the null path below.
			if ((300 < statusCode) && (statusCode < 400)) {
				// Only the headers are read: this hop's client and connection end here.
				httpClient.getConnectionManager().shutdown();
				for (Header header : response.getAllHeaders()) {
					if (header.getName().equalsIgnoreCase("Location")) {
						url = header.getValue();
						if (!url.startsWith("market://")) {
							if (!url.startsWith("http")) {
								// relative location: rebuild it on the current host
								int port = -1;
								if (u.getPort() > 0) {
									port = u.getPort();
								}
								if (port > 0) {
									url = new StringBuilder(String.valueOf(u.getProtocol()))
											.append("://").append(u.getHost()).append(":").append(port)
											.append(url).toString();
								} else {
									url = new StringBuilder(String.valueOf(u.getProtocol()))
											.append("://").append(u.getHost())
											.append(url).toString();
								}
							}
							URL newUrl = new URL(url);
							// Only a play.google.com host or a path ending in .apk stops here; any
							// other link starts the next hop.
							if (!newUrl.getHost().contains("play.google.com")
									&& !newUrl.getPath().endsWith(".apk")) {
								continue redirects;
							}
						}
						return url;
					}
				}

			} else if (statusCode == 200) {
				InputStream is = response.getEntity().getContent();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The whole body is read into memory before the client is shut down.
				copyStream(is, baos, new byte[512]);
				httpClient.getConnectionManager().shutdown();

				// Decoded with the platform's default charset.
				String content = new String(baos.toByteArray());

				Pattern pattern = Pattern.compile(
						"location.+[^'\"]?(http[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(content);
				// A 200 page without such a match falls through to the null result.
				if (matcher.find()) {
					url = matcher.group(1);
					continue;
				}
			}

			// Reached for any other status, for a redirect without a Location header, and for a
			// page without a match.
			httpClient.getConnectionManager().shutdown();
			url = null;
			break;
		}

		return url;
	}

	/**
	 * Copies until the end of the stream and returns the number of bytes copied.
	 */
	private static long copyStream(InputStream in, OutputStream out, byte[] buffer)
			throws IOException {
		long total = 0L;
		int read;
		while (true) {
			read = in.read(buffer);
			if (-1 == read) {
				break;
			}
			out.write(buffer, 0, read);
			total += read;
		}
		return total;
	}
}
