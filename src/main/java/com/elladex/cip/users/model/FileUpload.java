/*
 * Holds the string read from or written to the file key.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;

public class FileUpload {

	@SerializedName("file")
	public String file;
}
