package app.core.result;

/**
 * Status says which field holds data. The factory leaves error null on success and value null on
 * failure.
 */
public final class UseCaseResult<T, Err> {

    public static final app.core.result.UseCaseResult.ResultFactory factory =
            new app.core.result.UseCaseResult.ResultFactory();
    public final Status status;
    public final T value;
    public final Err error;

    /**
     * A success may carry a null value, so check status rather than whether value is null.
     */
    public UseCaseResult(Status status, T value, Err error) {
        this.status = status;
        this.value = value;
        this.error = error;
    }

    public enum Status {
        SUCCESS,
        ERROR;

    }

    public static final class ResultFactory {

        public final <T> app.core.result.UseCaseResult success(T value) {
            return new app.core.result.UseCaseResult<>(Status.SUCCESS, value, null);
        }

        public final <Err> app.core.result.UseCaseResult failure(Err err) {
            return new app.core.result.UseCaseResult<>(Status.ERROR, null, err);
        }
    }
}
