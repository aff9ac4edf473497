/* The library that MyApplication loads with System.loadLibrary("native-lib"). No Java code calls
 * into it, so it declares no function. */
