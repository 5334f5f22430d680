package com.dramevik.mscprovider

/**
 * Eyes part of an ESF frame report; read from the engine's JSON.
 */
class Eyes
