package com.dravonor.util;

/**
 * Data versions the game reports with each server request: cv the CSV (table) version, pv the patch version.
 */
public class VersionInfo {
	public int cv;
	public int pv;
}
