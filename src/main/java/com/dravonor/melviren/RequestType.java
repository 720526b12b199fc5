package com.dravonor.melviren;

/** What a ConfigRequestThread fetches, and so which MelvirenManager method gets the answer. */
enum RequestType {
	GEN_USER_INFO,
	GET_USER_INFO,
	GET_CONFIG_INFO
}
