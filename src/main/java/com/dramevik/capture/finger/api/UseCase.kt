package com.dramevik.capture.finger.api

/**
 * The base class of all use cases.
 */
sealed class UseCase
