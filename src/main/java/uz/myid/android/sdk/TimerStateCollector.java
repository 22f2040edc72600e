/*
 * Flow collector that writes each emitted TimerState into the holder's mutableState.
 */
package uz.myid.android.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class TimerStateCollector implements FlowCollector {
    public final StateHolder viewModel;

    public TimerStateCollector(StateHolder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value that is not a TimerState throws ClassCastException here, before the state is
        // touched.
        TimerState state = (TimerState) value;
        this.viewModel.mutableState.setValue(state);
        // Returning Unit directly means each emit completes without suspending.
        return Unit.INSTANCE;
    }
}
