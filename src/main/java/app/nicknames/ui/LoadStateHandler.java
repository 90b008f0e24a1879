/*
 * One-argument callback that takes a use case result and pushes it into the settings view model.
 * On success it posts true to isLoading and posts the nickname list, converted by toViewData, to
 * models. On error it hands the error to mapErrors through accessMapList, then posts false to
 * isLoading. Ordinals other than 0 and 1 are ignored, and it always returns Unit.
 */
package app.nicknames.ui;

import androidx.lifecycle.MutableLiveData;

import app.core.result.UseCaseResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadStateHandler extends Lambda implements Function1 {
    public final NicknameSettingsViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        UseCaseResult result = (UseCaseResult) o;
        // Status ordinal 0 is success, 1 is error.
        int ordinal = result.status.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                Object error = result.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                // The error object is cast to List here, so an error that is not a list throws
                // ClassCastException before isLoading is updated.
                NicknameSettingsViewModel.accessMapList(viewModel, (List) error);
                MutableLiveData<Boolean> isLoading = viewModel.isLoading;
                if (isLoading == null) {
                    Intrinsics.throwNpe();
                }
                isLoading.postValue(false);
            }
        } else {
            MutableLiveData<Boolean> isLoading = viewModel.isLoading;
            if (isLoading == null) {
                Intrinsics.throwNpe();
            }
            // postValue may be called off the main thread; observers receive the value later on
            // the main thread.
            isLoading.postValue(true);
            Object value = result.value;
            if (value == null) {
                Intrinsics.throwNpe();
            }
            viewModel.models.postValue(viewModel.toViewData((List) value));
        }
        return Unit.INSTANCE;
    }

    public LoadStateHandler(NicknameSettingsViewModel viewModel) {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
        super(1);
        this.viewModel = viewModel;
    }
}
