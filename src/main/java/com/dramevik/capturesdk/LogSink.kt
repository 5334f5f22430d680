package com.dramevik.capturesdk

/**
 * Where LogDispatchThread sends the engine's log lines.
 */
interface LogSink
