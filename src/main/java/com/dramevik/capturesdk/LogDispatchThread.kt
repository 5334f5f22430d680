/*
 * Worker thread that takes log lines from a blocking queue and writes each one through
 * DumpLogLineAction while the target session has dumping enabled. start sets running before it
 * launches the thread, and interrupt clears it, so the loop ends once the blocked take is
 * interrupted.
 */
package com.dramevik.capturesdk

import java.util.concurrent.BlockingQueue

class LogDispatchThread(var logQueue: BlockingQueue<String>, var target: LogSink): Thread() {
  var running = false

  override fun run() {
    while (running) {
      try {
        // take blocks until a line arrives; an interrupt lands in the catch and the loop then
        // re-checks running.
        val line = logQueue.take()
        if (line != null) {
          val session = target as CaptureSession
          val action = DumpLogLineAction(session, line)
          // the line is only written while dumping is enabled
          if (session.dumpEnabled) {
            action()
          }
        }
      } catch (ex: InterruptedException) {
        ex.message
      }
    }
  }

  @Synchronized
  override fun start() {
    running = true
    super.start()
  }

  override fun interrupt() {
    running = false
    super.interrupt()
  }
}
