// Stand-in for the offerwall SDK's wire cipher (com.dorrezo.space.common.util.A): the SDK passes every
// gzipped request body to its ad server through encrypt and the init response through decrypt. The
// algorithm is not in the first commit, so bodies pass unchanged; the local server's offerwall
// stand-in reads the plain gzip.
package com.dorrezo.space.common.util;

public class A {

    public static byte[] encrypt(byte[] data) {
        return data;
    }

    public static byte[] decrypt(byte[] data) {
        return data;
    }
}
