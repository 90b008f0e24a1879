package unnamed;

/**
 * What the in-call screen asks of its audio or video fragment: notification actions and the
 * call buttons' main moves.
 */
public interface CallActionController {
    void answer();

    void reject();

    void switchCalls();

    void hangUp();
}
