/*
 * Two action kinds; reportAction sends "action" for ACTION_COMPLETE and "exec" for the other.
 */
package com.fsn.cauly;

public enum CaulySquare$CaulySquareActionType
{
//--- Item members ---//
	EXECUTION_COMPLETE,
	ACTION_COMPLETE;
}
