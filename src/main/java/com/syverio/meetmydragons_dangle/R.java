package com.syverio.meetmydragons_dangle;

public final class R {
}
