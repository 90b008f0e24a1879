/*
 * Holds the outcome of an operation as a status plus either a value or an error, and builds such
 * outcomes through one shared factory. Results built by the factory carry a null error on success
 * and a null value on failure, so readers switch on status before reading a field. Every static
 * helper and alias below ends in the factory's success or failure method, so changing those two
 * changes all of them.
 */
package app.core.result;

public final class UseCaseResult<T, Err> {

    public static final app.core.result.UseCaseResult.ResultFactory factory =
            new app.core.result.UseCaseResult.ResultFactory();
    // The callers reach the one factory under these names too.
    public static final app.core.result.UseCaseResult.ResultFactory Companion = factory;
    public static final app.core.result.UseCaseResult.ResultFactory companion = factory;
    public static final app.core.result.UseCaseResult.ResultFactory resultFactory = factory;
    /**
     * SUCCESS means value holds the outcome and ERROR means error does; the factory leaves the
     * other field null.
     */
    public final Status status;
    public final T value;
    public final Err error;

    /**
     * Takes the three fields as given with no checks, so a caller using it directly can build a
     * status that disagrees with which field is set.
     */
    public UseCaseResult(Status status, T value, Err error) {
        this.status = status;
        this.value = value;
        this.error = error;
    }

    public static <T> app.core.result.UseCaseResult success(T value) {
        return factory.success(value);
    }

    public static <Err> app.core.result.UseCaseResult failure(Err err) {
        return factory.failure(err);
    }

    public enum Status {
        SUCCESS,
        ERROR;

    }

    public static final class ResultFactory {

        public final <T> app.core.result.UseCaseResult success(T value) {
            // error is fixed to null here; value may itself be null if the caller passes null.
            return new app.core.result.UseCaseResult<>(Status.SUCCESS, value, null);
        }

        public final <Err> app.core.result.UseCaseResult failure(Err err) {
            // value is fixed to null, so code that reads value must check status first.
            return new app.core.result.UseCaseResult<>(Status.ERROR, null, err);
        }

        // The same two results under the other names the callers use.
        public final <Err> app.core.result.UseCaseResult failures(Err err) {
            return failure(err);
        }

        public final <Err> app.core.result.UseCaseResult error(Err err) {
            return failure(err);
        }

        public final <Err> app.core.result.UseCaseResult fromErrors(Err err) {
            return failure(err);
        }

        public final <Err> app.core.result.UseCaseResult validationFailure(Err err) {
            return failure(err);
        }
    }

    /**
     * The factory as static calls.
     */
    public static final class ResultFactory2 {

        /**
         * Private so the class is only used through its static methods.
         */
        private ResultFactory2() {
        }

        public static <T> app.core.result.UseCaseResult success(T value) {
            return factory.success(value);
        }

        public static <T> app.core.result.UseCaseResult create(T value) {
            return factory.success(value);
        }

        public static <Err> app.core.result.UseCaseResult failure(Err err) {
            return factory.failure(err);
        }

        public static <Err> app.core.result.UseCaseResult errors(Err err) {
            return factory.failure(err);
        }
    }
}
