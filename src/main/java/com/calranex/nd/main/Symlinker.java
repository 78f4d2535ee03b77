package com.calranex.nd.main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Symlinker {

	public static void main(String[] args) {
		// Get the Array of directories the user wants to link together
		// Iterate through the Array of directories listing the entries of
		// each one
		// Create links to the entries in the lists
		Symlinker s = new Symlinker();
		
		// holds the dir where we will make the links Ex. /virtual/root
		String targetDir = args[0];
		
		// args[0] is both the link directory and an element of args, so iterateArg has to skip it.
		s.iterateArg(args, targetDir);
	}

	public void iterateArg(String[] args, String targetDir) {
		/* Iterate through the list of dirs supplied by user
		 * /virtual/root 
		 * /virtual/root/etc/apache
		 * /virtual/root/www/html
		 */

		for (String dirPath : args) {
			
			// skip over the target dir since we don't need to process it
			if (args[0].equals(dirPath)) {
				// Any argument equal to args[0] is skipped, repeats included.
				continue;
			}
			
			File dir = new File(dirPath);
			// iterate through the contents of each directory
			String[] list = dir.list();
			if (list == null)
				System.err.println("Cannot list directory: " + dirPath);
			else
				iterateList(list, dirPath, targetDir);
		}
	}

	public void iterateList(String[] list, String dirPath,
			String targetDir) {
		
		for (String item : list) {
			// Get the path of file from original dir
			Path target = Paths.get(dirPath, item);
			
			// Create Path for link at target directory
			Path newLink = Paths.get(targetDir, item);
			
			createLink(targetDir, item, newLink, target);
		}
	}

	public void createLink(String targetDir, String linkName,
			Path newLink, Path target) {

		try {
			
			// only create the link if nothing exists at that name yet
			File tFile = new File(targetDir + "/" + linkName);
			// On a name clash the earliest source directory in args wins; later entries find the
			// name taken.
			if (!tFile.exists()) 
				Files.createSymbolicLink(newLink, target.toAbsolutePath());
		} catch (IOException x) {
			// A failed link is only printed, and the remaining entries are still linked.
			System.err.println(x);
		}
	}
}
