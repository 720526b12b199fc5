package com.fsn.cauly;

/** Stand-in for the Cauly SDK's log levels (see Logger). */
enum Logger$LogLevel {
	Debug
}
