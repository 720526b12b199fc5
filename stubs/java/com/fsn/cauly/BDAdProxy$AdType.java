package com.fsn.cauly;

/** Stand-in for the Cauly SDK's ad types (see BDAdProxy); the ordinal is what CaulySquare sends. */
public enum BDAdProxy$AdType {
	Display,
	Offerwall,
	ETC
}
