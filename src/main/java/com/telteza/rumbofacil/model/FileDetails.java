/*
 * Immutable outcome holder with two shapes: the one-argument constructor sets only errorStr, the
 * two-argument one sets formName and downloadUrl, and the fields left out stay null.
 */
package com.telteza.rumbofacil.model;

public class FileDetails {
	private static final long serialVersionUID = 1L;

	public final String downloadUrl;
	public final String formName;
	public final String errorStr;

	public FileDetails(String errorStr) {
		this.downloadUrl = null;
		this.formName = null;
		this.errorStr = errorStr;
	}
	
	public FileDetails(String formName, String downloadUrl) {
		this.downloadUrl = downloadUrl;
		this.formName = formName;
		this.errorStr = null;
	}
}
