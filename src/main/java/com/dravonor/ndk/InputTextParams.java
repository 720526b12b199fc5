/*
 * Position, size, id and text for an on-screen input field.
 */
package com.dravonor.ndk;

public class InputTextParams {
	public int inputId;
	public int posY;
	public int posX;
	public int height;
	public int width;
	public String text;
}
