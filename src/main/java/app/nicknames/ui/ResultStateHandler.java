/*
 * Callback for the list use case that refresh starts. A success posts the nickname list, converted
 * by toViewData, to the view model's models. An error is cast to List and handed to mapErrors
 * through accessMapList, and the UiState that comes back becomes the return value. Unlike
 * LoadStateHandler, it never changes isLoading.
 */
package app.nicknames.ui;

import app.core.result.UseCaseResult;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultStateHandler extends Lambda implements Function1 {
    public final NicknameSettingsViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        UseCaseResult result = (UseCaseResult) o;
        // Status ordinal 0 is success, 1 is error.
        int ordinal = result.status.ordinal();
        Object handled;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Only a status ordinal above 1 reaches this line, so new status values throw
                // until they are handled.
                throw new NoWhenBranchMatchedException();
            }
            Object error = result.error;
            if (error == null) {
                Intrinsics.throwNpe();
            }
            handled = NicknameSettingsViewModel.accessMapList(viewModel, (List) error);
        } else {
            Object value = result.value;
            if (value == null) {
                Intrinsics.throwNpe();
            }
            // postValue may be called off the main thread; observers receive the converted list
            // later on the main thread.
            viewModel.models.postValue(viewModel.toViewData((List) value));
            handled = Unit.INSTANCE;
        }
        return handled;
    }

    public ResultStateHandler(NicknameSettingsViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
