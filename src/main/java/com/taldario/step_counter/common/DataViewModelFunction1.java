/*
 * One-argument function that hands a StepsCounterViewV2ViewModelStruct and the captured
 * DataViewModel to a DataViewModel result handler. Kind 0 goes to the daily-data reload update, 1
 * to the range-data reload update, and any other value to onStopNowSingleDailyData.
 */
package com.taldario.step_counter.common;

import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct;

import kotlin.jvm.functions.Function1;

public final class DataViewModelFunction1 implements Function1 {
    public final int kind;
    public final DataViewModel model;

    public DataViewModelFunction1(DataViewModel dataViewModel, int i) {
        this.kind = i;
        this.model = dataViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast before the call, so anything other than the struct (or
                // null) throws ClassCastException.
                return DataViewModel$reloadDailyData$1.updateDailyData(this.model, (StepsCounterViewV2ViewModelStruct) obj);
            case 1:
                return DataViewModel$reloadRangeData$1.updateRangeData(this.model, (StepsCounterViewV2ViewModelStruct) obj);
            default:
                return DataViewModel.onStopNowSingleDailyData(this.model, (StepsCounterViewV2ViewModelStruct) obj);
        }
    }
}
