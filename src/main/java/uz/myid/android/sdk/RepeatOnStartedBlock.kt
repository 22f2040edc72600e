package uz.myid.android.sdk

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RepeatOnStartedBlock(
    private val activity: AppCompatActivity,
    private val block: suspend CoroutineScope.() -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored. The block restarts on every STARTED, is cancelled below it,
     * and this suspends until the activity is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

/**
 * Runs [block] in the activity's lifecycle scope each time the activity reaches STARTED and
 * cancels it when the activity stops.
 */
fun AppCompatActivity.repeatOnStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(block = RepeatOnStartedBlock(this, block))
