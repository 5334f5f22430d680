/*
 * Exception subclass that carries only a message, with no cause or extra fields.
 */
package com.dramevik.capture.document.api

class UseCaseNotSupportedException(message: String) : Exception(message)
