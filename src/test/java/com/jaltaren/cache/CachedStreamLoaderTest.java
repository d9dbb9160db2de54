/*
 * Runs CachedStreamLoader against a picture served by the test server and against cache files
 * placed by hand at the path DiskCache.fileFor gives. Online, a missing or stale file is
 * downloaded and written to the cache, while a file modified a second ago is served unchanged.
 * Offline, any cached copy is served whatever its age, and a missing one yields null.
 */
package com.jaltaren.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import me.dorbevo.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CachedStreamLoader against the stubs/ server's pictures. */
@RunWith(RobolectricTestRunner.class)
public class CachedStreamLoaderTest extends AppTest {
	private static final String URL = "http://img.shopsite.example/pic/loader_test.jpg";
	private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

	private static byte[] read(InputStream in) throws IOException {
		try (InputStream s = in) {
			// try-with-resources closes the loader's stream after reading it whole.
			return s.readAllBytes();
		}
	}

	/**
	 * Writes content into the URL's cache file and moves its modified time back by age
	 * milliseconds, so freshness can be set per step.
	 */
	private static File cached(String content, long age) throws IOException {
		File file = new DiskCache(context()).fileFor(URL);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		file.setLastModified(System.currentTimeMillis() - age);
		return file;
	}

	@Test
	public void downloadsIntoCacheUnlessFresh() throws IOException {
		setOnline(true);
		File file = new DiskCache(context()).fileFor(URL);
		// Deleting the file forces the first open to download.
		file.delete();
		byte[] got = read(new CachedStreamLoader(context()).open(URL));
		assertArrayEquals(PNG, Arrays.copyOf(got, 4));
		// The downloaded bytes are stored whole in the cache file.
		assertArrayEquals(got, Files.readAllBytes(file.toPath()));

		// a fresh copy is served as it is, with no download
		cached("fresh copy", 1000);
		assertEquals("fresh copy", new String(read(new CachedStreamLoader(context()).open(URL)), StandardCharsets.UTF_8));

		// a stale one is downloaded again
		cached("stale copy", 60 * 1000);
		assertArrayEquals(got, read(new CachedStreamLoader(context()).open(URL)));
		assertArrayEquals(got, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void offlineServesAnyCopyOrNull() throws IOException {
		setOnline(false);
		// Even a day-old copy is served when offline.
		File file = cached("old copy", 24 * 60 * 60 * 1000);
		assertEquals("old copy", new String(read(new CachedStreamLoader(context()).open(URL)), StandardCharsets.UTF_8));
		file.delete();
		assertNull(new CachedStreamLoader(context()).open(URL));
	}
}
