package uz.myid.android.sdk

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A wrapper for an existing [Executor] that skips tasks while the [cancelled] flag is set.
 * The flag is checked both when a task is submitted and again right before it runs.
 */
internal class GuardedExecutor(
    private val executor: Executor,
) : Executor {

    val cancelled = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (cancelled.get()) {
            return
        }
        // Checked again inside the task, because the flag can be set after submission but before
        // the wrapped executor runs it.
        executor.execute { runIfNotCancelled(command) }
    }

    private fun runIfNotCancelled(runnable: Runnable) {
        if (cancelled.get()) {
            return
        }
        runnable.run()
    }
}
