package com.brimeria.marathon2014.common

/**
 * Marker for the activity that hosts the main fragments: fragments cast their host to it to
 * check that they sit in the main activity. It has no members.
 */
interface FragmentMainActivityInterface
