package com.norvefen.wpfp183.Gallery_Files.model;

import java.util.ArrayList;

/**
 * One gallery folder: its first image's path, its name and the paths of all its images.
 */
public class GalleryItem {
	public String path;
	public String title;
	public ArrayList<String> imagePaths = new ArrayList<String>();
}
