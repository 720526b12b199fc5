/*
 * Holds the CaulySquare singleton, which the JVM creates when this holder class is first
 * initialized.
 */
package com.fsn.cauly;

class CaulySquare$CaulySquareHolder {
	final static CaulySquare instance = new CaulySquare();
	
	private CaulySquare$CaulySquareHolder() {
		
	}
}
