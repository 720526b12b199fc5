/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fsn.cauly;

class CaulySquare$1 {}
