package com.dramevik.mscprovider

/**
 * Document corners part of an ESF frame report; read from the engine's JSON.
 */
class Corners
