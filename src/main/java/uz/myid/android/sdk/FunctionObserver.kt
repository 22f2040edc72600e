/*
 * Adapts a one-argument function into a LiveData Observer that passes each changed value straight
 * to that function.
 */
package uz.myid.android.sdk

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
    ) : Observer<Any?>, FunctionAdapter {
        
        override fun hashCode(): Int = function.hashCode()
        
        /**
         * Two wrappers of the same function compare equal, and hashCode stays consistent with
         * that.
         */
        override fun equals(other: Any?): Boolean = 
            other is Observer<*> && 
            other is FunctionAdapter && 
            function == other.functionDelegate
        
        override fun onChanged(value: Any?) {
            function(value)
        }
        
        override fun getFunctionDelegate(): Function<*> = function
    }
