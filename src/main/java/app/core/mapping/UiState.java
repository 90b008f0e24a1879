/*
 * Holds a screen's loading, empty and error flags plus an API error message. A second constructor
 * takes a bit mask that swaps chosen arguments for false or an empty string.
 */
package app.core.mapping;

import kotlin.jvm.internal.Intrinsics;

public class UiState {

	public boolean isLoading;
	public boolean isEmpty;
	public boolean isError;
	public String apiErrorMessage;

	/**
	 * A null apiErrorMessage is rejected with an exception, so callers without a message must pass
	 * one or use the mask.
	 */
	public UiState( boolean isLoading, boolean isEmpty, boolean isError, String apiErrorMessage) {
		Intrinsics.checkParameterIsNotNull(apiErrorMessage, "apiErrorMessage");
		this.isLoading = isLoading;
		this.isEmpty = isEmpty;
		this.isError = isError;
		this.apiErrorMessage = apiErrorMessage;
	}

	// Each set bit of defaultsMask replaces the matching argument with its default value.
	public UiState( boolean isLoading, boolean isEmpty, boolean isError, String apiErrorMessage,  int defaultsMask) {
		this((defaultsMask & 1) != 0 ? false : isLoading,
				(defaultsMask & 2) != 0 ? false : isEmpty,
				(defaultsMask & 4) != 0 ? false : isError,
				(defaultsMask & 8) != 0 ? "" : apiErrorMessage);
	}

	public UiState() {
		// Mask 15 sets bits 1, 2, 4 and 8, so every argument takes its default and the null
		// message becomes "" before the non-null check.
		this(false, false, false, null, 15);
	}
}
