/*
 * Folds a string's hash and a key into a previous hash; int arithmetic wraps on overflow.
 */
package com.dramevik.documentcapturesdk;

public final class HashUtils {
    static public int mixHash(String str, int key, int previousHash) {
        // Example: "a" (hash 97), key 3 and previousHash 2 give 200; a previousHash of 0 always
        // gives 0.
        return ((str.hashCode() + key)*previousHash);
    }
}
