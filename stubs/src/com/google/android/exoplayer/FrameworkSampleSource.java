// Stand-in for ExoPlayer r1 com.google.android.exoplayer.FrameworkSampleSource: reads the media at a URI.
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The samples of the media at a URI: http(s), a file path (with or without "file:"), or a
 * content URI when a context is given. Preparing opens the media, so a URI that can't be read
 * fails there, and finds its duration: from the header of a WAV file, otherwise from its length
 * in bytes at an assumed 128 kbit/s. An http(s) DASH manifest (a path ending in ".mpd") stands for the
 * media its first BaseURL names, resolved against the manifest's address.
 */
public final class FrameworkSampleSource {

	/** Bytes a second of media that is not WAV, at the 128 kbit/s assumed. */
	private static final long ASSUMED_BYTES_PER_SECOND = 128000 / 8;
	private static final int TIMEOUT_MS = 15000;
	private static final Charset ASCII = Charset.forName("US-ASCII");
	private static final Pattern BASE_URL = Pattern.compile("<BaseURL>\\s*([^<]+?)\\s*</BaseURL>");

	private final Context context;
	private final Uri uri;
	private final Map<String, String> headers;
	private long durationMs = -1;
	private boolean released;

	public FrameworkSampleSource(Context context, Uri uri, Map<String, String> headers, int downstreamRendererCount) {
		this.context = context;
		this.uri = uri;
		this.headers = headers;
	}

	public synchronized void release() {
		released = true;
	}

	/**
	 * Opens the media and returns its duration in ms; runs on the player's worker thread. A source
	 * shared by several renderers is read once.
	 */
	synchronized long prepare() throws IOException {
		if (released) {
			throw new IOException("Sample source released: " + uri);
		}
		if (durationMs < 0) {
			durationMs = readDuration(uri);
		}
		return durationMs;
	}

	private long readDuration(Uri uri) throws IOException {
		if (uri.getPath() != null && uri.getPath().endsWith(".mpd")) {
			return readDuration(mediaOfManifest(uri));
		}
		String scheme = uri.getScheme();
		InputStream in;
		long length;
		HttpURLConnection connection = null;
		if ("http".equals(scheme) || "https".equals(scheme)) {
			connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			int code = connection.getResponseCode();
			if (code < 200 || code > 299) {
				connection.disconnect();
				throw new IOException("HTTP " + code + " reading " + uri);
			}
			in = connection.getInputStream();
			length = connection.getContentLengthLong();
		} else if (scheme == null || "file".equals(scheme)) {
			File file = new File(uri.getPath());
			in = new FileInputStream(file);
			length = file.length();
		} else if ("content".equals(scheme) && context != null) {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				throw new IOException("No content at " + uri);
			}
			length = -1;
		} else {
			throw new IOException("Unsupported media URI " + uri);
		}
		try {
			byte[] header = new byte[12];
			int read = readFully(in, header);
			long wavDuration = read == 12 && isWav(header) ? wavDurationMs(in) : -1;
			if (wavDuration >= 0) {
				return wavDuration;
			}
			if (length < 0) {
				length = read + count(in);
			}
			if (length <= 0) {
				throw new IOException("Empty media at " + uri);
			}
			return length * 1000 / ASSUMED_BYTES_PER_SECOND;
		} finally {
			in.close();
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * The address of the media a DASH manifest names.
	 */
	private Uri mediaOfManifest(Uri manifest) throws IOException {
		URL manifestUrl = new URL(manifest.toString());
		HttpURLConnection connection = (HttpURLConnection) manifestUrl.openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		try {
			int code = connection.getResponseCode();
			if (code < 200 || code > 299) {
				throw new IOException("HTTP " + code + " reading " + manifest);
			}
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) >= 0) {
				text.write(buffer, 0, read);
			}
			Matcher baseUrl = BASE_URL.matcher(text.toString("UTF-8"));
			if (!baseUrl.find()) {
				throw new IOException("No BaseURL in the manifest " + manifest);
			}
			return Uri.parse(new URL(manifestUrl, baseUrl.group(1).replace("&amp;", "&")).toString());
		} finally {
			connection.disconnect();
		}
	}

	private static boolean isWav(byte[] header) {
		return "RIFF".equals(new String(header, 0, 4, ASCII)) && "WAVE".equals(new String(header, 8, 4, ASCII));
	}

	/**
	 * Walks the chunks after the RIFF header: the byte rate comes from "fmt ", the size of the
	 * samples from "data". -1 when the file has no usable format.
	 */
	private static long wavDurationMs(InputStream in) throws IOException {
		byte[] chunk = new byte[8];
		long byteRate = -1;
		while (readFully(in, chunk) == 8) {
			String id = new String(chunk, 0, 4, ASCII);
			long size = littleEndian(chunk, 4);
			if ("fmt ".equals(id)) {
				byte[] format = new byte[(int) Math.min(size, 64)];
				if (readFully(in, format) < 12) {
					return -1;
				}
				byteRate = littleEndian(format, 8);
				skip(in, size - format.length + (size & 1));
			} else if ("data".equals(id)) {
				return byteRate > 0 ? size * 1000 / byteRate : -1;
			} else {
				skip(in, size + (size & 1));
			}
		}
		return -1;
	}

	private static long littleEndian(byte[] bytes, int offset) {
		return (bytes[offset] & 0xffL) | (bytes[offset + 1] & 0xffL) << 8 | (bytes[offset + 2] & 0xffL) << 16
				| (bytes[offset + 3] & 0xffL) << 24;
	}

	private static int readFully(InputStream in, byte[] buffer) throws IOException {
		int total = 0;
		while (total < buffer.length) {
			int read = in.read(buffer, total, buffer.length - total);
			if (read < 0) {
				break;
			}
			total += read;
		}
		return total;
	}

	private static void skip(InputStream in, long bytes) throws IOException {
		while (bytes > 0) {
			long skipped = in.skip(bytes);
			if (skipped <= 0) {
				if (in.read() < 0) {
					throw new IOException("Media ends inside a chunk");
				}
				skipped = 1;
			}
			bytes -= skipped;
		}
	}

	private static long count(InputStream in) throws IOException {
		byte[] buffer = new byte[8192];
		long total = 0;
		int read;
		while ((read = in.read(buffer)) >= 0) {
			total += read;
		}
		return total;
	}

	@Override
	public String toString() {
		return "FrameworkSampleSource[" + uri + "]";
	}
}
