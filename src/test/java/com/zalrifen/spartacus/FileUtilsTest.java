/*
 * Tests FileUtils, which copies native libraries out of an assets folder into the app's private
 * "libs" directory and loads them. Loading is checked in /proc/self/maps, the Linux list of files
 * mapped into this process, so these tests need a Linux host and a libmegjb.so under the natives
 * asset folder. The tests also cover streamToFile in overwrite and append modes, FAILED for a
 * missing asset, createDir on existing paths, and loadAllFiles on a missing folder.
 */
package com.zalrifen.spartacus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void loadAllFilesCopiesAndLoadsLibraries() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FileUtils.loadAllFiles(context, "natives");
		File lib = assertLoaded(context);
		// Gives the copy an old timestamp; if the timestamp is unchanged after the second load,
		// the existing copy was reused and not written again.
		assertTrue(lib.setLastModified(1000));
		FileUtils.loadAllFiles(context, "natives");
		assertEquals(1000, lib.lastModified());
	}

	@Test
	public void aCopyThatFailsPartwayIsMadeAgainOnTheNextLoad() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AssetManager assets = mock(AssetManager.class);
		// The mocked asset stream yields two bytes and then throws, so the copy stops partway.
		when(assets.open("natives/libmegjb.so")).thenReturn(new InputStream() {
			int left = 2;
			@Override
			public int read() throws IOException {
				if (left-- <= 0) throw new IOException("read error");
				return 1;
			}
		});
		try {
			// Only the assets are swapped; getDir still comes from the app, so the partial file
			// lands where the next load looks.
			FileUtils.load(new ContextWrapper(app) {
				@Override
				public AssetManager getAssets() {
					return assets;
				}
			}, "libmegjb.so", "natives");
		} catch (UnsatisfiedLinkError e) {
		}
		// The load with the real assets must replace the two-byte file and load the library, so a
		// broken copy must not be taken as complete.
		FileUtils.load(app, "libmegjb.so", "natives");
		assertLoaded(app);
	}

	private static File assertLoaded(Context context) throws Exception {
		File lib = new File(context.getDir("libs", Context.MODE_PRIVATE), "libmegjb.so");
		// A loaded library appears in the process memory map under its canonical path.
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains(lib.getCanonicalPath()));
		return lib;
	}

	private static int write(File file, String text, boolean append) {
		return FileUtils.streamToFile(file, new ByteArrayInputStream(text.getBytes()), append);
	}

	@Test
	public void fileHelpers() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getCacheDir(), "sub/data");
		// The first write also creates the missing sub directory; append true adds to the file and
		// false replaces its content.
		assertEquals(FileUtils.SUCCESS, write(file, "ab", false));
		assertEquals(FileUtils.SUCCESS, write(file, "cd", true));
		assertEquals("abcd", new String(Files.readAllBytes(file.toPath())));
		assertEquals(FileUtils.SUCCESS, write(file, "e", false));
		assertEquals("e", new String(Files.readAllBytes(file.toPath())));

		// missing.so has no asset under natives, so the copy reports FAILED.
		assertEquals(FileUtils.FAILED, FileUtils.assetToFile(context, "missing.so", file, "natives"));

		assertEquals(FileUtils.SUCCESS, FileUtils.createDir(context.getCacheDir()));
		// createDir gives SUCCESS for a directory that already exists and also for a path that
		// holds a regular file, which afterwards is a directory.
		assertEquals(FileUtils.SUCCESS, FileUtils.createDir(file));
		assertTrue(file.isDirectory());

		// A missing asset folder must not throw.
		FileUtils.loadAllFiles(context, "missing");
	}
}
