/*
 * Checks that Symlinker.main, given a target directory and then source directories, fills the
 * target with an entry resolving to each entry of every source. It also checks that on a name
 * clash the earlier entry is kept, and that failures are reported on standard error without
 * stopping later sources.
 */
package com.calranex.nd.main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SymlinkerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Makes a folder under the per-test temporary root and writes each file with content name plus
	 * file name, so t/own holds "town" and a read shows whose file a path reaches.
	 */
	Path dir(String name, String... files) throws IOException {
		Path d = tmp.newFolder(name).toPath();
		for (String f : files)
			Files.writeString(d.resolve(f), name + f);
		return d;
	}

	@Test
	public void linksEveryEntryOfEverySource() throws IOException {
		Path t = dir("t"), a = dir("a", "1", "2"), b = dir("b", "3", "4");
		// Passing b relative to the working directory checks that relative source paths resolve
		// too.
		Path rel = Path.of("").toAbsolutePath().relativize(b);
		Symlinker.main(new String[] { t.toString(), a.toString(), rel.toString() });
		// isSameFile follows links, so this holds only when t's entry resolves to the source's own
		// file.
		for (Path f : new Path[] { a.resolve("1"), a.resolve("2"), b.resolve("3"), b.resolve("4") })
			assertTrue(Files.isSameFile(f, t.resolve(f.getFileName())));
	}

	@Test
	public void skipsTargetKeepsFirstAndGoesOnAfterFailure() throws IOException {
		Path t = dir("t", "own"), a = dir("a", "both", "gone"), b = dir("b", "both", "own", "last");
		Files.createDirectory(a.resolve("sub"));
		// This dangling link already holds the name gone, so a's gone cannot be linked and must be
		// reported.
		Files.createSymbolicLink(t.resolve("gone"), t.resolve("nowhere"));
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		System.setErr(new PrintStream(err));
		try {
			// Sources run a, the target itself, a nonexistent path, then b, so b's last only
			// appears if processing continues past both failures.
			Symlinker.main(new String[] { t.toString(), a.toString(), t.toString(), "missing", b.toString() });
		} finally {
			System.setErr(old);
		}
		assertTrue(err.toString().contains("gone"));
		assertTrue(err.toString().contains("missing"));
		// isDirectory follows the link, so a linked subdirectory satisfies it.
		assertTrue(Files.isDirectory(t.resolve("sub")));
		assertTrue(Files.isSameFile(a.resolve("both"), t.resolve("both")));
		assertEquals("town", Files.readString(t.resolve("own")));
		assertTrue(Files.isSameFile(b.resolve("last"), t.resolve("last")));
	}
}
