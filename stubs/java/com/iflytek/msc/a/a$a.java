// Stand-in for the iFlytek voice SDK: the session state enum, which the SDK source names a$a (the inner class of
// com.iflytek.msc.a.a as seen from outside), kept here as a top-level type of that name. Written from its callers.
package com.iflytek.msc.a;

public enum a$a {
	idle, init, exiting, exited
}
